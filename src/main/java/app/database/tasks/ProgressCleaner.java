/*
 * Resets saved progress in three steps. It empties the in-memory JSON response cache, deletes the
 * Progress rows whose _id is one of StageHelper's stage types, and deletes
 * IncompleteInspectionImage rows except for a fixed set of photo ids. Both SQL lists are built as
 * literal text, not bound arguments. Returns true once all steps finish.
 */
package app.database.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;
import app.util.JsonResponseCache;
import app.util.StageHelper;

import java.util.concurrent.Callable;

/**
 * Database task for clearing stored progress records and incomplete inspection images.
 */
public class ProgressCleaner
    implements Callable<Boolean> {

    private final Context context;

    public ProgressCleaner(Context context) {
        this.context = context;
    }

    @Override
    public Boolean call() {
        // Clear the in-memory response cache.
        JsonResponseCache.getInstance().clear();

        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();

        // Build the comma separated list of stage IDs whose progress records are removed.
        int[] stages = StageHelper.getStageTypes();
        StringBuilder serviceIds = new StringBuilder();
        int i = 0;

        // Every stage but the last gets a trailing comma, and the last is appended alone, so
        // stages {1, 4, 7} give "1,4,7". An empty array would make stages[stages.length - 1]
        // throw.
        for (; i < stages.length - 1; i++) {
            serviceIds.append(stages[i]);
            serviceIds.append(",");
        }

        serviceIds.append(stages[stages.length - 1]);

        // Remove the stored progress records.
        db.execSQL(String.format("DELETE FROM %s WHERE %s IN (%s);",
            "Progress", "_id", serviceIds.toString()));



        // Delete all incomplete inspection images except the photos listed here.
        String[] photos = new String[]{
            "driverLicensePhoto",
            "carPicture_Pic_1",
            "carPicture_Pic_2",
            "carPicture_Pic_3",
            "carPicture_Pic_4",
            "carPicture_Pic_5",
            "carPicture_Pic_6",
            "tools_photo",
            "cluster_photo",
            "spare_wheel_photo"
        };

        StringBuilder inspectionServiceIds = new StringBuilder();
        inspectionServiceIds.append("(");
        // Each photo id is wrapped in single quotes, with ", " before every id after the first,
        // producing ('driverLicensePhoto', 'carPicture_Pic_1', ...).
        for (i = 0; i < photos.length; i++) {
            if (i == 0) {
                inspectionServiceIds.append("'");
                inspectionServiceIds.append(photos[i]);
                inspectionServiceIds.append("'");
            } else {
                inspectionServiceIds.append(", '");
                inspectionServiceIds.append(photos[i]);
                inspectionServiceIds.append("'");
            }

        }
        inspectionServiceIds.append(")");
        // whereArgs is null because the list is already literal. Rows with these ten ids survive,
        // and every other row in the table is removed.
        db.delete(
            "IncompleteInspectionImage",
            "_id NOT IN " + inspectionServiceIds.toString(),
            null
        );



        return true;
    }

}
