/*
 * Marks one Inspection row as failed by setting error to 1 and storing the message. It returns
 * true only when at least one row was changed.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

public class MarkInspectionErrorTask implements Callable<Boolean> {

    private final Context context;
    private final String inspectionId;
    private final String errorMessage;

    public MarkInspectionErrorTask(Context context, String inspectionId, String errorMessage) {
        this.context = context;
        this.inspectionId = inspectionId;
        this.errorMessage = errorMessage;
    }

    @Override
    public Boolean call() {
        final SQLiteDatabase database = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        final ContentValues values = new ContentValues();
        values.put("error", 1);
        values.put("error_message", errorMessage);
        // update returns the number of rows changed. 0 means no Inspection row has this _id.
        final int updated = database.update("Inspection", values, " _id = ?", new String[]{inspectionId});
        // No match is logged as a warning and reported as false rather than thrown, so onSuccess
        // receives false.
        if (updated <= 0) {
            Log.w("UPDATE INSPECTION DB", "No inspection was updated as ERROR. Please investigate.");
            return false;
        }

        return true;
    }
}
