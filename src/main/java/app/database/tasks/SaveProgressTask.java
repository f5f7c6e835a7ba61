/*
 * Replaces all stored progress with the given map and returns true. call deletes every Progress
 * row and all incomplete inspection media. It then writes one Progress row for each entry with a
 * non-null JSON value, keyed by the map's integer key and holding the object's text.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.db.TrucksDatabaseHelper;

public class SaveProgressTask implements Callable<Boolean> {
    private final Context context;
    private final Map<Integer, JSONObject> progressMap;

    public SaveProgressTask(Context context, Map<Integer, JSONObject> progressMap) {
        this.context = context;
        this.progressMap = progressMap;
    }

    @Override
    public Boolean call() {
        TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // Clear existing progress data and incomplete inspection media
        db.execSQL(String.format("DELETE FROM %s", "Progress"));
        db.execSQL(String.format("DELETE FROM %s", "IncompleteInspectionVideo"));
        db.execSQL(String.format("DELETE FROM %s", "IncompleteInspectionImage"));

        // Null values are skipped, so their ids end up with no row, and replace overwrites any row
        // with the same _id. Only the database is written here; the JsonResponseCache entries read
        // by LoadProgressTask stay as they were.
        for (Map.Entry<Integer, JSONObject> entry : progressMap.entrySet()) {
            if (entry.getValue() != null) {
                ContentValues values = new ContentValues();
                values.put("_id", entry.getKey());
                values.put("value", entry.getValue().toString());
                db.replace("Progress", null, values);
            }
        }

        return true;
    }
}
