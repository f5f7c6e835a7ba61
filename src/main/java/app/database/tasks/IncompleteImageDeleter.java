/*
 * Deletes every IncompleteInspectionImage row whose _id appears in the given list, using a single
 * DELETE with one bound placeholder per identifier. A null or empty list returns true without
 * opening the database.
 */
package app.database.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Database task for deleting incomplete inspection image records.
 */
public class IncompleteImageDeleter
    implements Callable<Boolean> {

    private final Context context;

    private final List<String> identifiers;

    public IncompleteImageDeleter(Context context, List<String> identifiers) {
        this.context = context;
        this.identifiers = identifiers;
    }

    @Override
    public Boolean call() {
        // Returning early here also avoids building an invalid empty IN () clause.
        if (identifiers == null || identifiers.isEmpty()) {
            return true;
        }

        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        StringBuilder ids = new StringBuilder();

        // One bound placeholder per identifier
        int i = 0;
        for (String identifier : identifiers) {
            String id = "?";
            // A comma prefixes every placeholder after the first, so three ids build "?,?,?".
            if (i > 0) {
                id = "," + id;
            }

            ids.append(id);
            i++;
        }

        String deleteInspectionImageQuery =  String.format(
            "DELETE FROM %s WHERE %s IN (%s);",
            "IncompleteInspectionImage",
            "_id",
            ids.toString()
        );
        // toArray keeps the list order, so the nth identifier binds to the nth placeholder.
        db.execSQL(deleteInspectionImageQuery, identifiers.toArray());

        return true;
    }
}
