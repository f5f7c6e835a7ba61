/*
 * Returns the stored data text of one saved inspection, or null when no row has that id or the
 * stored value is NULL.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;

public class SavedInspectionDataLoader implements Callable<String> {
    private final Context context;
    private final long inspectionId;

    public SavedInspectionDataLoader(Context context, long id) {
        this.context = context;
        this.inspectionId = id;
    }
    @Override
    public String call() {
        SQLiteDatabase readableDatabase = TrucksDatabaseHelper
            .getInstance(this.context.getApplicationContext()).getReadableDatabase();
        Cursor cursor = readableDatabase.query("SavedInspections", new String[]{"data"},
                "_id= ?", new String[]{Long.toString(this.inspectionId)}, null, null, null);
        // Only the first matching row is read.
        String data = cursor.moveToNext() ? cursor.getString(
            cursor.getColumnIndex("data")) : null;
        cursor.close();
        return data;
    }
}
