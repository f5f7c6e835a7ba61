/*
 * Looks up one value in the ConfigSetting table, using the toString of the given setting as the
 * bound _id. Returns the value column of the matching row, or null when no row matches.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;
import app.util.ConfigLoader;

import java.util.concurrent.Callable;

/**
 * Database task for reading a config setting from the database
 */
public class ConfigSettingReader
    implements Callable<String> {

    private final Context context;

    private final ConfigLoader.ConfigSetting id;

    public ConfigSettingReader(Context context, ConfigLoader.ConfigSetting id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public String call() {
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        Cursor configCursor = db.query("ConfigSetting",
            new String[]{"value"}, "_id= ?", new String[]{id.toString()},
            null, null, null);

        String value = null;

        // Only the first matching row is read, so if several rows share the same _id, only one of
        // them counts.
        if (configCursor.moveToNext()) {
            value = configCursor.getString(configCursor.getColumnIndex("value"));
        }
        // The cursor is closed before returning on both paths; a stored NULL value also comes back
        // as null, the same as a missing row.
        configCursor.close();

        return value;
    }
}
