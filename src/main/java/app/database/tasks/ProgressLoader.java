/*
 * Reads two JSON values from the Progress table. Row 20 is parsed into a list of Publication
 * extras, and row 1 is parsed through SummaryParser into a label and key pair. Parse failures are
 * swallowed, so callers get empty defaults rather than an exception. The two reads do not depend
 * on each other, though the extras are read first.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.TrucksDatabaseHelper;
import app.model.Publication;
import app.model.SongDetails;
import app.util.SummaryParser;
import androidx.core.util.Pair;

/**
 * Returns the running vehicle's mm code and year from Progress row 1, together with the extras
 * parsed from Progress row 20.
 */
public class ProgressLoader implements Callable<Pair<Pair<String,String>,ArrayList<Publication>>> {
    private final Context context;

    public ProgressLoader(Context context) {
        this.context = context;
    }

    /**
     * Falls back to a pair of empty strings when row 1 is missing, empty or not valid JSON.
     */
    private Pair<String,String> loadProgressState(SQLiteDatabase rdb) {
        Cursor cursor = rdb.query("Progress", new String[]{"value"}, "_id= ?", new String[]{String.valueOf(1)}, null, null, null);
        String str = "";
        Pair<String,String> runningState = new Pair<>(str,str);

        if(cursor.moveToNext()) {
            String strRunningState = cursor.getString(cursor.getColumnIndex("value"));
            if (strRunningState != null && !strRunningState.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(strRunningState);
                    SongDetails song = SummaryParser.parseVehicle(json);
                    // The pair holds the parsed object's label first and its key second.
                    String vehicle = song.getLabel();
                    String reg = song.getKey();
                    runningState = new Pair<>(vehicle,reg);
                } catch (JSONException e) {
                }
            }
        }
        cursor.close();
        return runningState;
    }

    @Override
    public Pair<Pair<String,String>,ArrayList<Publication>> call() {
        SQLiteDatabase rdb = TrucksDatabaseHelper.getInstance(this.context.getApplicationContext()).getReadableDatabase();

        // Starts as an empty list, so a missing or unparsable row 20 still yields a non-null
        // result.
        ArrayList<Publication> extras = new ArrayList<>();
        Cursor cursor = rdb.query("Progress", new String[]{"value"}, "_id= ?", new String[]{String.valueOf(20)}, null, null, null);

        // Each parsable row replaces the extras, so only the last one would count.
        while(cursor.moveToNext()) {
            String str = cursor.getString(cursor.getColumnIndex("value"));
            if (str != null && !str.isEmpty()) {
                try {
                    extras = SummaryParser.parseExtras(new JSONObject(str));
                } catch (JSONException e) {
                }
            }
        }
        cursor.close();
        Pair<String,String> progress = loadProgressState(rdb);
        return new Pair<>(progress,extras);
    }
}
