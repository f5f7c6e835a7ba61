/*
 * Rebuilds the incomplete-inspection media tables from one saved inspection. call empties
 * IncompleteInspectionImage, loads the saved image ids for the inspection and copies each image's
 * base64 under its identifier. It then does the same for saved videos into
 * IncompleteInspectionVideo. The two load helpers only read ids, while the two copy helpers each
 * read one saved row and insert one row. An id of -1 skips both loads, so the call then only
 * empties the image table.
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

public class IncompleteInspectionCopier implements Callable<Boolean> {

    private final Context context;
    /**
     * The constructor unboxes the Long into this field, so a null id throws at construction.
     */
    private final long inspectionId;

    public IncompleteInspectionCopier(Context context, Long id) {
        this.context = context;
        this.inspectionId = id.longValue();
    }

    private List<String> loadSavedImageIds(SQLiteDatabase rdb) {
        LinkedList<String> singleArrayList = new LinkedList();
        String[] args = new String[]{Long.toString(this.inspectionId)};
        Cursor cursor = rdb.query("SavedInspectionImages", new String[]{"_id"}, "inspection_id= ?", args, null, null, null);
        while (cursor.moveToNext()) {
            singleArrayList.add(cursor.getString(cursor.getColumnIndex("_id")));
        }
        cursor.close();
        return singleArrayList;
    }

    private List<String> loadSavedVideoIds(SQLiteDatabase rdb) {
        LinkedList<String> singleArrayList = new LinkedList();
        String[] args = new String[]{Long.toString(this.inspectionId)};
        Cursor cursor = rdb.query("SavedInspectionVideos", new String[]{"_id"}, "inspection_id= ?", args, null, null, null);
        while (cursor.moveToNext()) {
            singleArrayList.add(cursor.getString(cursor.getColumnIndex("_id")));
        }
        cursor.close();
        return singleArrayList;
    }


    private void copyImageToIncomplete(SQLiteDatabase rdb, String imageId) {
        String identifier = "";
        String[] args = new String[]{imageId};
        Cursor cursor = rdb.query("SavedInspectionImages", new String[]{"base64", "identifier"}, "_id= ?", args, null, null, null);
        // base64 starts as the same empty string as identifier, so a missing saved row leaves both
        // empty and the insert below is skipped.
        String base64 = identifier;
        if (cursor.moveToNext()) {
            base64 = cursor.getString(cursor.getColumnIndex("base64"));
            identifier = cursor.getString(cursor.getColumnIndex("identifier"));
        }
        cursor.close();
        // Only rows with both a non-empty identifier and non-empty base64 are copied, and the
        // identifier, not the saved row's _id, becomes the new _id.
        if (identifier != null && !identifier.isEmpty() && base64 != null && !base64.isEmpty()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("base64", base64);
            contentValues.put("_id", identifier);
            rdb.insert("IncompleteInspectionImage", null, contentValues);
        }
    }

    private void copyVideoToIncomplete(SQLiteDatabase rdb, String videoId) {
        // Unlike images, no emptiness check follows here: a row is inserted whatever was read,
        // with empty strings if no saved row matched.
        String uri = "";
        String[] args = new String[]{videoId};
        String videoPath = uri;
        String identifier = videoPath;
        Cursor cursor = rdb.query("SavedInspectionVideos",
                new String[]{"uri", "video_path", "identifier"}, "_id= ?", args, null, null, null);
        if (cursor.moveToNext()) {
            uri = cursor.getString(cursor.getColumnIndex("uri"));
            videoPath = cursor.getString(cursor.getColumnIndex("video_path"));
            identifier = cursor.getString(cursor.getColumnIndex("identifier"));
        }
        cursor.close();
        ContentValues contentValues = new ContentValues();
        contentValues.put("video_uri", uri);
        contentValues.put("video_path", videoPath);
        contentValues.put("video_app_name", identifier);
        rdb.insert("IncompleteInspectionVideo", null, contentValues);
    }

    @Override
    public Boolean call() {
        SQLiteDatabase readableDatabase = TrucksDatabaseHelper
                .getInstance(this.context.getApplicationContext()).getReadableDatabase();
        // Only the image table is emptied before copying, so afterwards it holds just this
        // inspection's images.
        readableDatabase.execSQL(String.format("DELETE FROM %s", "IncompleteInspectionImage"));
        List<String> singleArrayList = new LinkedList();
        if (this.inspectionId != -1) {
            singleArrayList.addAll(loadSavedImageIds(readableDatabase));
        }
        for (String imageId : singleArrayList) {
            copyImageToIncomplete(readableDatabase, imageId);
        }
        // A fresh list keeps the image ids from being copied again as videos.
        singleArrayList = new LinkedList();
        if (this.inspectionId != -1) {
            singleArrayList.addAll(loadSavedVideoIds(readableDatabase));
        }
        for (String videoId : singleArrayList) {
            copyVideoToIncomplete(readableDatabase, videoId);
        }
        // Returns false on every path, whether or not any rows were copied.
        return Boolean.valueOf(false);
    }
}
