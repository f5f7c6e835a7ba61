/*
 * Loads one Page row by id and wraps its document id, page index, base64 content, width and height
 * in a PageInfo, or returns null when no page has that id.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;
import app.model.PageInfo;

public class PageLoader implements Callable<PageInfo> {
    private final Context context;
    private final Long pageId;
    public PageLoader(Context context, Long pageId) {
        this.context = context;
        this.pageId = pageId;
    }

    @Override
    public PageInfo call() {
        SQLiteDatabase db = TrucksDatabaseHelper
                .getInstance(this.context.getApplicationContext()).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT p._id, p.document_id, p.page_index, p.base64, p.width, p.height FROM Page p  WHERE p._id = ?",
            new String[]{ String.valueOf(this.pageId) });
        PageInfo pageInfo = null;
        // moveToFirst reads only the first match, and with no match pageInfo stays null.
        if (cursor.moveToFirst()) {
            Long pageId = cursor.getLong(cursor.getColumnIndex("_id"));
            Long documentId = cursor.getLong(cursor.getColumnIndex("document_id"));
            int pageIndex = cursor.getInt(cursor.getColumnIndex("page_index"));
            String base64 = cursor.getString(cursor.getColumnIndex("base64"));
            int width = cursor.getInt(cursor.getColumnIndex("width"));
            int height = cursor.getInt(cursor.getColumnIndex("height"));
            pageInfo = new PageInfo(pageId,documentId,pageIndex,base64,width,height);
        }
        cursor.close();
        return pageInfo;
    }
}
