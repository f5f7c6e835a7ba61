/*
 * Queries the Signature table for one page id and turns each row into a ShipmentRecord with the
 * signer name, base64 image, placement box and system id. The query has no ORDER BY, so the rows
 * have no set order. An unknown page id gives an empty list, and the cursor is closed only after
 * all rows are read.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;
import app.model.ShipmentRecord;

/**
 * Loads the signatures placed on one page. Each record carries the Signature row id as its order
 * id, the key that signing and saving use.
 */
public class PageSignaturesLoader implements Callable<List<ShipmentRecord>> {
    private final Context context;
    private final Long pageId;

    public PageSignaturesLoader(Context context, Long pageId) {
        this.context = context;
        this.pageId = pageId;
    }

    @Override
    public List<ShipmentRecord> call() {
        SQLiteDatabase db = TrucksDatabaseHelper
                .getInstance(this.context.getApplicationContext()).getReadableDatabase();
        Cursor cursor = db.query("Signature",
                new String[]{"_id", "signing_name", "base64", "position_x", "position_y", "width", "height", "system_id"},
                "page_id = ?", new String[]{ String.valueOf(this.pageId) }, null, null, null);
        List<ShipmentRecord> records = new LinkedList<>();
        while (cursor.moveToNext()) {
            // Columns are looked up by name, so this mapping does not depend on the projection
            // order above.
            Long id = cursor.getLong(cursor.getColumnIndex("_id"));
            records.add(new ShipmentRecord(id,
                    cursor.getString(cursor.getColumnIndex("signing_name")),
                    cursor.getString(cursor.getColumnIndex("base64")),
                    id,
                    cursor.getInt(cursor.getColumnIndex("position_x")),
                    cursor.getInt(cursor.getColumnIndex("position_y")),
                    cursor.getInt(cursor.getColumnIndex("width")),
                    cursor.getInt(cursor.getColumnIndex("height")),
                    cursor.getString(cursor.getColumnIndex("system_id"))));
        }
        // Not in a finally block, so an exception while reading skips this close.
        cursor.close();
        return records;
    }
}
