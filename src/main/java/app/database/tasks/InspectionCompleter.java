/*
 * Sets complete to 1 on the Inspection row with the given _id. Returns true when a row changed,
 * and false with a warning log when no inspection had that id.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

/**
 * Database task for marking an inspection as complete.
 */
public class InspectionCompleter
    implements Callable<Boolean> {

    private final Context context;

    private final String inspectionId;

    public InspectionCompleter(Context context, String inspectionId) {
        this.context = context;
        this.inspectionId = inspectionId;
    }

    @Override
    public Boolean call() {
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("complete", 1);

        // Only the complete column is written; the other columns of the row keep their values.
        int rows = db.update(
            "Inspection",
            values, " _id = ?", new String[]{inspectionId}
        );

        // update returns the affected row count, so 0 means the id was not found.
        if (rows > 0) {
            return true;
        } else {
            Log.w("UPDATE INSPECTION DB", "No inspection was updated as complete. Please investigate.");
            return false;
        }
    }
}
