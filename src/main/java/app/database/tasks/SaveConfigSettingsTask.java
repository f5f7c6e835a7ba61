/*
 * Writes each setting into ConfigSetting, with the key as _id and the value as value, using
 * replace.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;
import app.model.TitledValue;

import java.util.List;
import java.util.concurrent.Callable;

public class SaveConfigSettingsTask implements Callable<Boolean> {

    private final Context context;
    private final List<TitledValue> settings;

    public SaveConfigSettingsTask(Context context, List<TitledValue> settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public Boolean call() {
        // A null context returns false before the database is opened.
        if (context == null)
            return false;

        final SQLiteDatabase database = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        // One ContentValues is reused for all settings. Both keys are overwritten on every pass,
        // so no field carries over from the previous setting.
        final ContentValues contentValues = new ContentValues();

        for (TitledValue setting : settings) {
            contentValues.put("_id", setting.getKey());
            contentValues.put("value", setting.getValue());
            // replace overwrites a row on a uniqueness conflict, so if the key is duplicated in
            // the list, the last value wins. An empty list writes nothing and still returns true.
            database.replace(
                    "ConfigSetting",
                    null,
                    contentValues
            );
        }

        return true;
    }
}
