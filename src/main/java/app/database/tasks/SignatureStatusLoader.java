/*
 * Reports, for each page of a document, whether all of that page's signatures have image data.
 * Every Signature row is first grouped by page id into a map of (signature id, has-base64) pairs.
 * The document's pages are then walked, and each page with at least one signature gets true or
 * false. Pages with no signatures are left out of the result, so a missing key does not mean
 * false.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;
import androidx.core.util.Pair;

public class SignatureStatusLoader implements Callable<Map<Long,Boolean>> {
    private final Context context;
    private final Long documentId;
    public SignatureStatusLoader(Context context, Long documentId) {
        this.context = context;
        this.documentId = documentId;
    }
    @Override
    public Map<Long,Boolean> call() {
        SQLiteDatabase db = TrucksDatabaseHelper
                .getInstance(this.context.getApplicationContext()).getReadableDatabase();

        // All signatures in the table are read, not only this document's; the page query below
        // narrows them down.
        Cursor cursor = db.query("Signature",
                new String[]{ "page_id","base64","_id" },
                null, null,null,null,null);

        Map<Long,List<Pair<Long,Boolean>>> pageMap = new HashMap<>();
        while(cursor.moveToNext()) {
            Long signatureId = cursor.getLong(cursor.getColumnIndex("_id"));
            Long pageId = cursor.getLong(cursor.getColumnIndex("page_id"));
            String base64 = cursor.getString(cursor.getColumnIndex("base64"));
            boolean hasBase64 = base64 != null && !base64.isEmpty();
            if (pageMap.containsKey(pageId)) {
                pageMap.get(pageId).add(new Pair<Long,Boolean>(signatureId,hasBase64));
            } else {
                List<Pair<Long,Boolean>> signatures = new LinkedList<>();
                signatures.add(new Pair<Long,Boolean>(signatureId,hasBase64));
                pageMap.put(pageId,signatures);
            }
        }
        cursor.close();

        Cursor pageCursor = db.query("Page",
            new String[]{ "_id" }, "document_id LIKE ?",
            new String[]{ String.valueOf(this.documentId) },
            null,null,null);

        Map<Long,Boolean> result = new HashMap<>();
        while(pageCursor.moveToNext()) {
            Long id = pageCursor.getLong(pageCursor.getColumnIndex("_id"));
            boolean value = true;
            if (pageMap.containsKey(id)) {
                // a page counts as signed only when every signature on it has image data
                List<Pair<Long, Boolean>> signatures = pageMap.get(id);
                for (Pair<Long, Boolean> sig : signatures) {
                    // Once value is false it stays false: for the flags true, false, true it goes
                    // true, false, false.
                    if (!value || !sig.second) {
                        value = false;
                    } else {
                        value = true;
                    }
                }
                result.put(id, value);
            }
        }
        pageCursor.close();
        return result;
    }
}
