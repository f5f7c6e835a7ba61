/*
 * Wipes working data: it clears the JSON response cache, empties the tables of in-progress images,
 * videos, progress and downloaded or active images, then deletes video files in the app's external
 * Movies folder. A file is deleted only if its name contains "TRUCKS_VID_" and it is not
 * referenced by SavedInspectionVideos or InspectionVideo. Those file names are collected from both
 * tables before any file is deleted.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import app.db.TrucksDatabaseHelper;
import app.util.JsonResponseCache;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class ClearStaleDataTask implements Callable<Boolean> {

    private final Context context;

    public ClearStaleDataTask(Context context) {
        this.context = context;
    }

    @Override
    public Boolean call() {
        // Clear cache
        JsonResponseCache.getInstance().clear();

        // Clear staled data
        final SQLiteDatabase database = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        // IncompleteInspectionVideo is emptied before the scan below and is not one of the tables
        // read there, so a file referenced only by an incomplete video is not protected from
        // deletion.
        database.execSQL(String.format("DELETE FROM %s;", "IncompleteInspectionImage"));
        database.execSQL(String.format("DELETE FROM %s", "DownloadedImage"));
        database.execSQL(String.format("DELETE FROM %s;", "Progress"));
        database.execSQL(String.format("DELETE FROM %s;", "IncompleteInspectionVideo"));
        database.execSQL(String.format("DELETE FROM %s", "ActiveImage"));
        final List<String> existingVideoPaths = new LinkedList<>();
        Cursor savedVideosCursor = database.query(
                "SavedInspectionVideos",
                new String[]{"uri", "video_path"},
                null,
                null,
                null,
                null,
                null
        );
        while (savedVideosCursor.moveToNext()) {
            final String path = savedVideosCursor.getString(savedVideosCursor.getColumnIndex("video_path"));
            // Only the last path segment is kept because the comparison below uses File.getName(),
            // e.g. "/a/Movies/TRUCKS_VID_1.mp4" gives "TRUCKS_VID_1.mp4".
            final String[] pathSegments = path.split("/");
            final String videoName = pathSegments[pathSegments.length - 1];
            existingVideoPaths.add(videoName);
        }
        savedVideosCursor.close();

        Cursor videosCursor = database.query(
                "InspectionVideo",
                new String[]{"video_uri", "video_path"},
                null,
                null,
                null,
                null,
                null
        );
        while (videosCursor.moveToNext()) {
            final String path = videosCursor.getString(videosCursor.getColumnIndex("video_path"));
            final String[] pathSegments = path.split("/");
            final String videoName = pathSegments[pathSegments.length - 1];
            existingVideoPaths.add(videoName);
        }
        videosCursor.close();


        // getExternalFilesDir returns null when external storage is unavailable, and listFiles
        // returns null when the path can't be listed; in both cases no file is touched.
        final File moviesDirs = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (moviesDirs != null) {
            final File[] files = moviesDirs.listFiles();
            if (files != null) {
                for (File file : files) {
                    // A file whose name lacks the marker is always kept, even if no table
                    // references it.
                    if (!existingVideoPaths.contains(file.getName()) && file.getName().contains("TRUCKS_VID_"))
                        file.delete();
                }
            }
        }

        return true;
    }
}
