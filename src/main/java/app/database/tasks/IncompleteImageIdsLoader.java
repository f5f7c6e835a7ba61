/*
 * Returns the ids of incomplete inspection images whose id starts with the given prefix, as a list
 * in cursor order, or an empty list when none match.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;

public class IncompleteImageIdsLoader implements Callable<List<String>> {
    private final Context context;
    private final String idPrefix;

    public IncompleteImageIdsLoader(Context context, String idPrefix) {
        this.context = context;
        this.idPrefix = idPrefix;
    }
    @Override
    public List<String> call() {
        SQLiteDatabase db = TrucksDatabaseHelper
                .getInstance(this.context.getApplicationContext()).getReadableDatabase();
        Cursor cursor = db.query("IncompleteInspectionImage",
                new String[]{"_id"},
                "_id LIKE ?",
                new String[]{ this.idPrefix +"%" },
                null,null,null);
        List<String> results = new LinkedList<>();
        while(cursor.moveToNext()) {
            results.add(cursor.getString(cursor.getColumnIndex("_id")));
        }
        cursor.close();
        return results;
    }
}
