/*
 * Runs as a Callable, so the caller picks the thread; it opens the shared readable database, runs
 * one query over Page with a correlated Signature subquery, and maps each row to a Document. The
 * cursor is read to the end and closed before the list is returned.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;
import app.model.Document;

/**
 * Loads the pages of one document in page order, each labelled with its page number and marked
 * signed when none of its signatures lacks image data.
 */
public class DocumentsLoader implements Callable<List<Document>> {
    private final Context context;
    private final Long documentId;

    public DocumentsLoader(Context context, Long documentId) {
        this.context = context;
        this.documentId = documentId;
    }

    @Override
    public List<Document> call() {
        SQLiteDatabase db = TrucksDatabaseHelper
                .getInstance(this.context.getApplicationContext()).getReadableDatabase();
        // NOT EXISTS gives 1 when every signature on the page has non-empty base64, and also when
        // the page has none; a single blank signature gives 0.
        Cursor cursor = db.rawQuery("SELECT p._id, p.page_index, NOT EXISTS (SELECT 1 FROM Signature s"
                + " WHERE s.page_id = p._id AND (s.base64 IS NULL OR s.base64 = '')) signed"
                + " FROM Page p WHERE p.document_id = ? ORDER BY p.page_index",
                new String[]{ String.valueOf(this.documentId) });
        List<Document> pages = new LinkedList<>();
        while (cursor.moveToNext()) {
            // page_index is read as text and becomes the page's label.
            pages.add(new Document(cursor.getLong(0), cursor.getString(1), cursor.getInt(2) == 1));
        }
        cursor.close();
        return pages;
    }
}
