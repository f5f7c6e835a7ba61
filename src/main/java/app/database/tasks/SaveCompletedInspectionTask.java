/*
 * Turns the inspection being worked on into a stored, completed record. call inserts one
 * Inspection row from the fields of the passed object. It then copies each image from
 * IncompleteInspectionImage into InspectionImage and each video from IncompleteInspectionVideo
 * into InspectionVideo, linking them by the new row id and marking them not uploaded. The
 * incomplete tables are only read here, not cleared. Returns the new Inspection row id, or -1 when
 * that insert fails, in which case no media is copied.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.Song;
import app.db.TrucksDatabaseHelper;

public class SaveCompletedInspectionTask implements Callable<Long> {
    private final Context context;
    private final Song inspection;

    public SaveCompletedInspectionTask(Context context, Song inspection) {
        this.context = context;
        this.inspection = inspection;
    }

    /**
     * Collects every incomplete image _id in cursor order except ALL_DAMAGES, so that entry is
     * never copied into InspectionImage.
     */
    private List<String> queryIncompleteImageIds(SQLiteDatabase db) {
        List<String> identifiers = new LinkedList<>();
        Cursor cursor = db.query(
                "IncompleteInspectionImage",
                new String[]{"_id"},
                null,
                null,
                null,
                null,
                null
        );

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            if (!id.equals("ALL_DAMAGES")) {
                identifiers.add(id);
            }
        }
        cursor.close();

        return identifiers;
    }

    private List<String> queryIncompleteVideoNames(SQLiteDatabase db) {
        List<String> videoNames = new LinkedList<>();
        Cursor cursor = db.query(
                "IncompleteInspectionVideo",
                new String[]{"video_app_name"},
                null,
                null,
                null,
                null,
                null
        );

        while (cursor.moveToNext()) {
            videoNames.add(cursor.getString(cursor.getColumnIndex("video_app_name")));
        }
        cursor.close();

        return videoNames;
    }

    /**
     * Copies at most one image, because the break ends the loop after the first row for the
     * identifier. A row whose base64 is null or empty is skipped, so an identifier without image
     * data produces no InspectionImage row.
     */
    private void insertImage(SQLiteDatabase db, String identifier, long inspectionId) {
        Cursor cursor = db.query(
                "IncompleteInspectionImage",
                new String[]{"base64"},
                "_id= ?",
                new String[]{identifier},
                null,
                null,
                null
        );

        while (cursor.moveToNext()) {
            String base64 = cursor.getString(cursor.getColumnIndex("base64"));
            if (base64 != null && !base64.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("base64", base64);
                values.put("identifier", identifier);
                values.put("uploaded", false);
                values.put("inspection_id", inspectionId);
                db.insert("InspectionImage", null, values);
            }
            break;
        }
        cursor.close();
    }

    /**
     * Unlike insertImage, this always inserts an InspectionVideo row. When no
     * IncompleteInspectionVideo row has the given video_app_name, video_uri and video_path are
     * stored as empty strings. When several rows match, only the first is used. The identifier is
     * stored as video_name.
     */
    private void insertVideo(SQLiteDatabase db, String identifier, long inspectionId) {
        String uri = "";
        String videoPath = "";

        Cursor cursor = db.query(
                "IncompleteInspectionVideo",
                new String[]{"video_uri", "video_path"},
                "video_app_name= ?",
                new String[]{identifier},
                null,
                null,
                null
        );

        while (cursor.moveToNext()) {
            uri = cursor.getString(cursor.getColumnIndex("video_uri"));
            videoPath = cursor.getString(cursor.getColumnIndex("video_path"));
            break;
        }
        cursor.close();

        ContentValues values = new ContentValues();
        values.put("video_uri", uri);
        values.put("video_path", videoPath);
        values.put("video_name", identifier);
        values.put("uploaded", false);
        values.put("inspection_id", inspectionId);
        db.insert("InspectionVideo", null, values);
    }

    @Override
    public Long call() {
        TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // Each Inspection column takes the getter shown beside it. complete, data_uploaded and
        // images_uploaded are filled from boolean getters.
        ContentValues values = new ContentValues();
        values.put("data", inspection.getId());
        values.put("complete", inspection.isDownloaded());
        values.put("date_saved", inspection.getAlbum());
        values.put("desc", inspection.getArtist());
        values.put("session_guid", inspection.getName());
        values.put("inspection_type", inspection.getArtworkUrl());
        values.put("data_uploaded", inspection.isPinned());
        values.put("images_uploaded", inspection.isPlayed());
        values.put("userid", inspection.getGenre());
        values.put("user_company", inspection.getLyricsUrl());
        values.put("user_name", inspection.getStreamUrl());

        // insert returns -1 on failure, and both guards below check for that before any media is
        // read.
        long inspectionId = db.insert("Inspection", null, values);

        List<String> imageIdentifiers = new LinkedList<>();
        if (inspectionId != -1) {
            // The new row id is written back into the passed-in object as a string; for example,
            // row 42 becomes "42".
            inspection.setLocalPath(Long.toString(inspectionId));
            imageIdentifiers.addAll(queryIncompleteImageIds(db));
        }

        // Images are copied before videos. Each copy queries the incomplete table again by its
        // identifier.
        for (String identifier : imageIdentifiers) {
            insertImage(db, identifier, inspectionId);
        }

        List<String> videoNames = new LinkedList<>();
        if (inspectionId != -1) {
            videoNames.addAll(queryIncompleteVideoNames(db));
        }

        for (String videoName : videoNames) {
            insertVideo(db, videoName, inspectionId);
        }

        return inspectionId;
    }
}
