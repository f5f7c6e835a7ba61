/*
 * Deletes every row of the ActiveImage table as a Callable task, keeping the table itself; call
 * returns true once the DELETE has run, and a failing statement surfaces as an SQLException
 * instead of false.
 */
package app.database.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

/**
 * Database task for deleting all contents of the active image table.
 */
public class ActiveImageClearer
    implements Callable<Boolean> {
    private final Context context;

    public ActiveImageClearer(Context context) {
        this.context = context;
    }

    @Override
    public Boolean call() {
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        // There is no WHERE clause, so all rows go, and the returned true does not reflect how
        // many rows existed.
        db.execSQL(String.format("DELETE FROM %s", "ActiveImage"));
        return true;
    }
}
