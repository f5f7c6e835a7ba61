/*
 * Sets images_uploaded to 1 on the Inspection row with the given _id. It returns false, with a
 * warning, when no row matched, and true otherwise.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

public class MarkInspectionUploadedTask implements Callable<Boolean> {

    private final Context context;
    private final String inspectionId;

    public MarkInspectionUploadedTask(Context context, String inspectionId) {
        this.context = context;
        this.inspectionId = inspectionId;
    }

    @Override
    public Boolean call() {
        final SQLiteDatabase database = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("images_uploaded", 1);
        // The id is bound as text. The returned row count alone decides the result.
        int updated = database.update("Inspection", values, " _id = ?", new String[]{inspectionId});
        if (updated <= 0) {
            Log.w("UPDATE INSPECTION DB", "No inspection was updated as uploaded. Please investigate.");
            return false;
        }

        return true;
    }
}
