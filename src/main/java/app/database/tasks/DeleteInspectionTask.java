/*
 * Deletes one saved inspection from the local database by id, together with its saved image rows
 * and saved video rows.
 */
package app.database.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

public class DeleteInspectionTask implements Callable<Boolean> {

    private final Context context;
    private final long inspectionId;

    public DeleteInspectionTask(Context context, long inspectionId) {
        this.context = context;
        this.inspectionId = inspectionId;
    }

    @Override
    public Boolean call() {
        final SQLiteDatabase database = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();

        String id = Long.toString(inspectionId);
        String[] selectionArgs = {id};

        // Child rows keyed by inspection_id go first, then the SavedInspections row keyed by _id.
        // A delete that matches nothing has no effect.
        database.delete("SavedInspectionImages", "inspection_id= ?", selectionArgs);
        database.delete("SavedInspectionVideos", "inspection_id= ?", selectionArgs);
        database.delete("SavedInspections", "_id= ?", selectionArgs);

        // True in every case that doesn't throw; the delete counts are not checked.
        return true;
    }
}
