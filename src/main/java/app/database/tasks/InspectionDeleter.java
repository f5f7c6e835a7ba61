/*
 * Removes an inspection together with its InspectionImage and InspectionVideo rows, using three
 * deletes keyed on the same id. The child rows go first and the Inspection row last. The
 * statements run without a transaction, so a failure partway leaves the earlier deletes applied.
 */
package app.database.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

/**
 * Database task for deleting an inspection.
 */
public class InspectionDeleter
    implements Callable<Boolean> {

    private final Context context;

    private final String inspectionId;

    public InspectionDeleter(Context context, String inspectionId) {
        this.context = context;
        this.inspectionId = inspectionId;
    }

    @Override
    public Boolean call() {
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();

        // First delete the inspection's images.
        String deleteIncompleteImagesQuery =  String.format(
            "DELETE FROM %s WHERE %s = ?;",
            "InspectionImage",
            "inspection_id"
        );
        // Images and videos are matched on inspection_id, while the parent row is matched on _id.
        db.execSQL(deleteIncompleteImagesQuery, new Object[]{ inspectionId });

        // Then delete the inspection's videos.
        String deleteIncompleteVideosQuery =  String.format(
            "DELETE FROM %s WHERE %s = ?;",
            "InspectionVideo",
            "inspection_id"
        );
        db.execSQL(deleteIncompleteVideosQuery, new Object[]{ inspectionId });

        // Then delete the inspection itself.
        db.delete(
            "Inspection",
            "_id= ?",
            new String[]{ inspectionId }
        );

        // An unknown id deletes nothing and still returns true.
        return true;
    }
}
