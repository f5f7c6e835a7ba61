/*
 * Writes progress entries, each a JSON object keyed by an integer id, to both JsonResponseCache
 * and the Progress table. Entries with null JSON are skipped. A null or empty argument array
 * returns true without opening the database.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;
import app.util.JsonResponseCache;

import androidx.core.util.Pair;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Database task for saving the json response returned from the backend after a successful progress
 * request.
 */
public class ProgressSaver
    implements Callable<Boolean> {

    private final Context context;
    private final Pair<Integer, JSONObject>[] progressEntries;


    @SafeVarargs
    public ProgressSaver(Context context, Pair<Integer, JSONObject>... progressEntries) {
        this.context = context;
        this.progressEntries = progressEntries;
    }


    @Override
    public Boolean call() {
        JsonResponseCache jsonCache = JsonResponseCache.getInstance();

        // Save the progress to the cache and to the database
        if (progressEntries != null && progressEntries.length > 0) {
            SQLiteDatabase db = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();

            for (Pair<Integer, JSONObject> entry : progressEntries) {
                if (entry.second != null) {
                    // The cache receives the JSONObject itself, while the table stores its
                    // toString text under the same id.
                    jsonCache.put(entry.first, entry.second);

                    ContentValues values = new ContentValues();
                    values.put("_id", entry.first);
                    values.put("value", entry.second.toString());
                    // replace overwrites any row with the same _id, so when an id repeats among
                    // the entries, the last one wins in both the cache and the table.
                    db.replace("Progress", null, values);
                }
            }
        }

        return true;
    }
}
