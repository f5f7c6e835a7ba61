/*
 * Loads every Progress row into a map from its integer _id to the JSON object parsed from its
 * value column. Rows with a null or empty value are skipped, and rows that fail to parse are
 * logged and left out, so the map can hold fewer entries than the table.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.TrucksDatabaseHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadProgressTask2 implements Callable<Map<Integer, JSONObject>> {

    private final Context context;

    public LoadProgressTask2(Context context) {
        this.context = context;
    }

    @Override
    public Map<Integer, JSONObject> call() {
        final TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        final SQLiteDatabase database = databaseHelper.getReadableDatabase();
        final Cursor cursor = database.query("Progress",
                new String[]{"value", "_id"},
                null,
                null,
                null,
                null,
                null);
        // A HashMap keeps no row order, so callers must look entries up by id.
        final Map<Integer, JSONObject> answersProgress = new HashMap<>();
        while (cursor.moveToNext()) {
            final String value = cursor.getString(cursor.getColumnIndex("value"));
            final Integer id = cursor.getInt(cursor.getColumnIndex("_id"));
            try {
                if (value != null && !value.isEmpty())
                    answersProgress.put(id, new JSONObject(value));
            } catch (JSONException e) {
                // A parse failure drops only this row; the loop carries on with the rest.
                Log.w("ACTIVITY JSON", "COULD NOT RETRIEVE PROPERLY> PLEASE INVESTIGATE>");
            }
        }

        cursor.close();
        return answersProgress;
    }
}
