/*
 * Reads every make_id from the MakesFilter table into a list, in cursor order and with no
 * filtering.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;

public class MakesFilterLoader implements Callable<List<String>> {

    private final Context context;

    public MakesFilterLoader(Context context) {
        this.context = context;
    }

    @Override
    public List<String> call() {
        // There is no selection, so all rows are returned; an empty table gives an empty list,
        // never null.
        Cursor cursor = TrucksDatabaseHelper.getInstance(
                this.context.getApplicationContext()).getReadableDatabase()
                .query("MakesFilter", new String[]{"make_id"}, null, null, null, null, null);
        List<String> results = new LinkedList<String>();
        while(cursor.moveToNext()) {
            String make = cursor.getString(cursor.getColumnIndex("make_id"));
            results.add(make);
        }
        cursor.close();
        return results;
    }
}
