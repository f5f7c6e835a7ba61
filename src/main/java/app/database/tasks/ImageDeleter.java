/*
 * Deletes the image row with the given _id from ActiveImage or from IncompleteInspectionImage,
 * chosen by the isActive flag. Returns true whether or not a row matched.
 */
package app.database.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

/**
 * Database task for deleting an image record from the active or the incomplete inspection image table.
 */
public class ImageDeleter
    implements Callable<Boolean> {

    private final Context context;

    private final String identifier;
    private final boolean isActive;

    public ImageDeleter(Context context, String identifier, boolean isActive) {
        this.context = context;
        this.identifier = identifier;
        this.isActive = isActive;
    }

    @Override
    public Boolean call() {
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        String column = "_id";
        // For example, isActive true with identifier "x" runs DELETE FROM ActiveImage WHERE _id =
        // 'x'. The deleted-row count that delete returns is discarded.
        db.delete(
            isActive ? "ActiveImage" : "IncompleteInspectionImage",
            column + "= ?",
            new String[]{identifier}
        );

        return true;
    }
}
