/*
 * Returns the progress JSON stored under one id, reading through JsonResponseCache. A non-empty
 * cached object is returned at once. Otherwise the value of the Progress row is parsed, put in the
 * cache and returned. The result is null when no row matches, or when the stored text is empty or
 * not valid JSON.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.TrucksDatabaseHelper;
import app.util.JsonResponseCache;

public class LoadProgressTask implements Callable<JSONObject> {
    private final Context context;
    private final int progressId;

    public LoadProgressTask(Context context, int progressId) {
        this.context = context;
        this.progressId = progressId;
    }

    @Override
    public JSONObject call() {
        JsonResponseCache cache = JsonResponseCache.getInstance();
        JSONObject cached = cache.get(progressId);
        // An empty cached object counts as a miss, so a cached {} forces a fresh read from the
        // database.
        if (cached != null && cached.length() > 0) {
            return cached;
        }

        TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.query(
                "Progress",
                new String[] {"value"},
                "_id= ?",
                new String[] {String.valueOf(progressId)},
                null,
                null,
                null
        );

        JSONObject progressData = null;
        // Every matching row is parsed, so if several match, the last one that parses wins. A row
        // with null, empty or malformed text leaves progressData unchanged.
        while (cursor.moveToNext()) {
            String jsonString = cursor.getString(cursor.getColumnIndex("value"));
            if (jsonString != null && !jsonString.isEmpty()) {
                try {
                    progressData = new JSONObject(jsonString);
                } catch (JSONException ignored) {
                    // Skip malformed value
                }
            }
        }
        cursor.close();

        // null is never cached, so a missing or unreadable row is looked up again on every call.
        if (progressData != null) {
            cache.put(progressId, progressData);
        }

        return progressData;
    }
}
