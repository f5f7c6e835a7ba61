/*
 * Marks one Document row as submitted by writing "1" to its submitted column, through the writable
 * database. Returns the number of rows changed, so 0 means no document had that id.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

/**
 * Database task for setting a document to 'submitted' (has already been sent).
 */
public class DocumentSubmitter
    implements Callable<Integer> {

    private final Context context;

    private final Long documentId;

    public DocumentSubmitter(Context context, Long documentId) {
        this.context = context;
        this.documentId = documentId;
    }

    @Override
    public Integer call() {
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("submitted", "1");

        // With no wildcard in the bound id, LIKE works as an equality test here; a null documentId
        // becomes the string "null", which matches no numeric id.
        return db.update(
            "Document",
            values,
            "_id LIKE ?",
            new String[] { String.valueOf(this.documentId) }
        );
    }
}
