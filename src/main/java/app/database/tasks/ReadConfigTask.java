/*
 * Reads one on/off setting from ConfigSetting by key name. The value in the row whose _id equals
 * key.toString() is read as an integer. The result is true for 1, false for any other number, and
 * null when no such row exists, so callers must check for null before unboxing.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;
import app.util.ConfigLoader.ConfigKey;

public class ReadConfigTask implements Callable<Boolean> {
    private final Context context;
    private final ConfigKey key;

    public ReadConfigTask(Context context, ConfigKey key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public Boolean call() {
        TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.query(
                "ConfigSetting",
                new String[]{"value"},
                "_id= ?",
                new String[]{key.toString()},
                null,
                null,
                null
        );

        Boolean result = null;
        // Only the first matching row is read; any further rows are ignored.
        if (cursor.moveToNext()) {
            int value = cursor.getInt(cursor.getColumnIndex("value"));
            result = (value == 1);
        }
        cursor.close();

        return result;
    }
}
