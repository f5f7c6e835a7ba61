/*
 * Checks whether every signature on a document's pages has image data. Per page, it counts all
 * Signature rows and the rows with a non-empty base64, sums both counts over the document's pages,
 * and returns true when the sums are equal or when no page of the document has a signature.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

public class AreSignaturesCompleteTask implements Callable<Boolean> {

    private final Context context;
    private final Long documentId;

    public AreSignaturesCompleteTask(Context context, Long documentId) {
        this.context = context;
        this.documentId = documentId;
    }

    @Override
    public Boolean call() {
        final TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        final SQLiteDatabase database = databaseHelper.getReadableDatabase();
        // Example: pages with 2 and 3 signatures, with 2 and 0 filled, give sums 5 and 2, so
        // complete is 0. The left join yields null for a page with none filled, and SUM skips
        // nulls. If no page has a filled signature, the second SUM is NULL, so the comparison is
        // not true and CASE gives 0.
        final String sql = "SELECT (CASE WHEN SUM(all_sigs.sigs) = SUM(complete_sigs.sigs) THEN 1 ELSE 0 END) as complete "
                + " FROM Page p "
                + " JOIN (SELECT COUNT(*) sigs, s.page_id FROM Signature s GROUP BY s.page_id) all_sigs "
                + " ON p._id = all_sigs.page_id "
                + " LEFT OUTER JOIN (SELECT COUNT(*) sigs, s.page_id FROM Signature s WHERE s.base64 != '' AND s.base64 IS NOT null GROUP BY s.page_id) complete_sigs "
                + " ON p._id = complete_sigs.page_id "
                + " WHERE p.document_id = ? "
                + " GROUP BY p.document_id";

        final Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(documentId)});
        // moveToFirst fails only when no page of the document has any signature, and that case
        // counts as complete.
        final boolean complete = !cursor.moveToFirst()
                || cursor.getInt(cursor.getColumnIndex("complete")) == 1;
        cursor.close();
        return complete;
    }
}
