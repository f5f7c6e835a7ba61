/*
 * Saves the inspection in progress as a draft that can be reopened. call writes one
 * SavedInspections row, inserting it when draftId is negative and updating row draftId otherwise.
 * It then copies the incomplete images and videos into SavedInspectionImages and
 * SavedInspectionVideos under that id. On an update, the draft's earlier media rows are deleted
 * first, so the copies replace them rather than add to them. Returns the draft id, or -1 when a
 * new insert fails.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;

public class SaveDraftInspectionTask implements Callable<Long> {
    private final Context context;
    private final String data;
    private final String inspectionType;
    private final String regNo;
    private final String userId;
    private final String vehicleDescription;
    /**
     * A negative value means no saved draft exists yet; zero or more names the SavedInspections
     * row to overwrite.
     */
    private final long draftId;

    public SaveDraftInspectionTask(Context context, String data, String inspectionType,
                                  String regNo, String userId, String vehicleDescription, long draftId) {
        this.context = context;
        this.data = data;
        this.inspectionType = inspectionType;
        this.regNo = regNo;
        this.userId = userId;
        this.vehicleDescription = vehicleDescription;
        this.draftId = draftId;
    }

    /**
     * Returns every IncompleteInspectionImage _id except ALL_DAMAGES, in cursor order, so that
     * entry is never copied into a draft.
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
     * Copies at most one row for the identifier, stopping after the first. A row with null or
     * empty base64 is skipped. Unlike insertImage in the completed save, no uploaded flag is
     * written.
     */
    private void copyImage(SQLiteDatabase db, String identifier, long inspectionId) {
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
                values.put("inspection_id", inspectionId);
                db.insert("SavedInspectionImages", null, values);
            }
            break;
        }
        cursor.close();
    }

    /**
     * Always inserts one SavedInspectionVideos row. With no matching IncompleteInspectionVideo
     * row, uri and video_path are stored as empty strings. The source column video_uri is stored
     * under uri, and the video name under identifier.
     */
    private void copyVideo(SQLiteDatabase db, String identifier, long inspectionId) {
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
        values.put("uri", uri);
        values.put("video_path", videoPath);
        values.put("identifier", identifier);
        values.put("inspection_id", inspectionId);
        db.insert("SavedInspectionVideos", null, values);
    }

    @Override
    public Long call() {
        TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("data", data);
        values.put("inspection_type", inspectionType);
        values.put("reg_no", regNo);
        values.put("user_id", userId);
        values.put("vehicle_description", vehicleDescription);

        // Example: draftId -1 takes the insert branch; if the new row is 7, media is copied under
        // 7 and 7 is returned. draftId 5 updates row 5, clears its old media and returns 5,
        // whatever number of rows the update changed.
        long savedId = draftId;
        String idToInvolve = Long.toString(savedId);

        if (savedId >= 0) {
            // Update existing saved inspection
            db.update("SavedInspections", values, " _id = ?", new String[]{idToInvolve});
            // Deleting before copying stops a re-saved draft from holding each image and video
            // twice.
            db.delete("SavedInspectionImages", "inspection_id= ?", new String[]{idToInvolve});
            db.delete("SavedInspectionVideos", "inspection_id= ?", new String[]{idToInvolve});
        } else {
            // Insert new saved inspection
            savedId = db.insert("SavedInspections", null, values);
        }

        List<String> imageIdentifiers = new LinkedList<>();
        // Only a failed insert gives -1, and then nothing is copied and -1 is returned.
        if (savedId != -1) {
            imageIdentifiers.addAll(queryIncompleteImageIds(db));
        }

        for (String identifier : imageIdentifiers) {
            copyImage(db, identifier, savedId);
        }

        List<String> videoNames = new LinkedList<>();
        if (savedId != -1) {
            videoNames.addAll(queryIncompleteVideoNames(db));
        }

        for (String videoName : videoNames) {
            copyVideo(db, videoName, savedId);
        }

        return savedId;
    }
}
