/*
 * Records that an inspection has synced by setting data_uploaded to 1 and storing the given
 * systemId on the Inspection row with the given _id. Returns true if a row changed, and otherwise
 * logs a warning and returns false.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

/**
 * Database task for saving an inspection that has synced, marking as uploaded with its system ID.
 */
public class InspectionUploadMarker
    implements Callable<Boolean> {

    private final Context context;

    private final String inspectionId;
    private final String systemId;

    public InspectionUploadMarker(Context context, String inspectionId, String systemId) {
        this.context = context;
        this.inspectionId = inspectionId;
        this.systemId = systemId;
    }

    @Override
    public Boolean call() {
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        ContentValues values = new ContentValues();

        values.put("data_uploaded", 1);
        // A null systemId is stored as NULL, overwriting any earlier value.
        values.put("system_id", systemId);

        // Both columns change in one update, so the flag and the system id are written together.
        int rows = db.update("Inspection", values, " _id = ?", new String[]{inspectionId});

        if (rows > 0) {
            return true;
        } else {
            Log.w("UPDATE INSPECTION DB", "No inspection was updated as uploaded. Please investigate.");
            return false;
        }
    }
}
