/*
 * Sets uploaded to 1 on the InspectionImage rows that match both an image identifier and an
 * inspection id. Returns true when at least one row changed, and otherwise logs a warning and
 * returns false.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

/**
 * Database task for marking an image record as uploaded.
 */
public class ImageUploadMarker
    implements Callable<Boolean> {

    private final Context context;

    private final String identifier;
    private final String inspectionId;

    public ImageUploadMarker(Context context, String identifier, String inspectionId) {
        this.context = context;
        this.identifier = identifier;
        this.inspectionId = inspectionId;
    }

    @Override
    public Boolean call() {
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        ContentValues updateVals = new ContentValues();
        updateVals.put("uploaded", 1);

        // Both keys must match, so the same identifier under another inspection stays unmarked;
        // the bound values are compared as strings.
        int rows = db.update("InspectionImage", updateVals, " identifier = ? AND inspection_id= ?", new String[]{identifier, inspectionId});

        // Any positive count is success, so several matching rows still give true.
        if (rows > 0) {
            return true;
        } else {
            Log.w("InspectionImage Update", "No image was marked as uploaded for " + identifier + " on inspection " + inspectionId);
            return false;
        }
    }
}
