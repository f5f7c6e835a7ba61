/*
 * Reports whether the Progress table holds any row, using DatabaseUtils.queryNumEntries to count
 * them.
 */
package app.database.tasks;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

public class HasProgressTask implements Callable<Boolean> {
    private final Context context;

    public HasProgressTask(Context context) {
        this.context = context;
    }

    @Override
    public Boolean call() {
        final TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        final SQLiteDatabase database = databaseHelper.getReadableDatabase();
        final long count = DatabaseUtils.queryNumEntries(database, "Progress");

        // The count is cast to int before the nonzero test.
        return (int) count != 0;
    }
}
