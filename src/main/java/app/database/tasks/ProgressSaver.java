package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;
import app.util.JsonResponseCache;

import h0.Pair;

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
                if (entry.b != null) {
                    jsonCache.put(entry.a, entry.b);

                    ContentValues values = new ContentValues();
                    values.put("_id", entry.a);
                    values.put("value", entry.b.toString());
                    db.replace("Progress", null, values);
                }
            }
        }

        return true;
    }
}
