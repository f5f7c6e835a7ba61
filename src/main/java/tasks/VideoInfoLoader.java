/*
 * Runs one query on the shared database helper for the inspection's videos that are not uploaded.
 * It returns the name and uri of the first row, or null when the query returns no rows.
 */
package tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.util.Pair;

import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;

/**
 * Finds the next video of an inspection that is not uploaded yet, as (video name, video uri), or
 * null when none is left.
 */
public class VideoInfoLoader implements Callable<Pair<String, String>> {
    private final Context context;
    private final String inspectionId;

    public VideoInfoLoader(Context context, String inspectionId) {
        this.context = context;
        this.inspectionId = inspectionId;
    }

    @Override
    public Pair<String, String> call() {
        SQLiteDatabase db = TrucksDatabaseHelper
                .getInstance(this.context.getApplicationContext()).getReadableDatabase();
        // The query matches uploaded stored as "0", orders by _id and limits to 1, so it returns
        // the pending video with the lowest _id.
        Cursor cursor = db.query("InspectionVideo", new String[]{"video_name", "video_uri"},
                "inspection_id = ? AND uploaded = ?", new String[]{ this.inspectionId, "0" },
                null, null, "_id", "1");
        Pair<String, String> result = null;
        if (cursor.moveToFirst()) {
            // Column indexes 0 and 1 follow the projection order: name, then uri.
            result = new Pair<>(cursor.getString(0), cursor.getString(1));
        }
        // The cursor is closed on both paths before returning; result stays null when the cursor
        // had no row.
        cursor.close();
        return result;
    }
}
