/*
 * Saves the URI and path of an incomplete video under its app name in IncompleteInspectionVideo.
 * It first looks for a row with that name: when none is found it inserts one, otherwise it updates
 * that row in place. A later save for the same name therefore changes the earlier row instead of
 * adding another.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

public class SaveIncompleteVideoTask implements Callable<Boolean> {

    private final Context context;
    private final String videoAppName;
    private final String videoUri;
    private final String videoPath;

    public SaveIncompleteVideoTask(Context context, String videoAppName, String videoUri, String videoPath) {
        this.context = context;
        this.videoAppName = videoAppName;
        this.videoUri = videoUri;
        this.videoPath = videoPath;
    }

    /**
     * Returns the _id of the first row with this video_app_name, or -1 when there is none.
     */
    private long findIncompleteVideoId(String videoAppName, SQLiteDatabase database) {
        final Cursor incompleteVideoCursor = database.query(
                "IncompleteInspectionVideo",
                new String[]{"_id"},
                "video_app_name= ? ",
                new String[]{videoAppName},
                null,
                null,
                null
        );

        // -1 is the sentinel meaning not found, which call() checks.
        long id = -1L;
        if (incompleteVideoCursor.moveToNext()) {
            id = incompleteVideoCursor.getLong(incompleteVideoCursor.getColumnIndex("_id"));
        }

        // Necessary to close cursor.
        incompleteVideoCursor.close();

        return id;
    }

    @Override
    public Boolean call() {
        final SQLiteDatabase database = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();

        // Values of the incomplete inspection video to insert or update
        final ContentValues incompleteVideoContentValues = new ContentValues();
        incompleteVideoContentValues.put("video_app_name", videoAppName);
        incompleteVideoContentValues.put("video_uri", videoUri);
        incompleteVideoContentValues.put("video_path", videoPath);

        // The lookup runs before the write, so its result decides between insert and update.
        final long videoId = findIncompleteVideoId(videoAppName, database);

        // Example: the first save for "v1" finds -1 and inserts; the next save for "v1" finds that
        // row's id and updates it.
        if (videoId == -1) {
            database.insert(
                    "IncompleteInspectionVideo",
                    null,
                    incompleteVideoContentValues
            );
        } else {
            database.update(
                    "IncompleteInspectionVideo",
                    incompleteVideoContentValues,
                    " _id = ?",
                    new String[]{Long.toString(videoId)}
            );
        }

        // The result is null, and the insert and update results are not checked.
        return null;
    }
}
