/*
 * Deletes every row of the ConfigSetting table and returns true. After this, ReadConfigTask
 * returns null for any key until a setting is written again.
 */
package app.database.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;

public class ClearConfigTask implements Callable<Boolean> {
    private final Context context;

    public ClearConfigTask(Context context) {
        this.context = context;
    }

    @Override
    public Boolean call() {
        TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        db.execSQL(String.format("DELETE FROM %s;", "ConfigSetting"));

        return true;
    }
}
