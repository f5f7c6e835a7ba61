/*
 * Loads one document's header fields and every signature placed on its pages, and returns both as
 * a pair. The Document row is read first into a DocumentDetails. The same id argument is then
 * reused to select Signature rows whose page belongs to that document, and each row becomes a
 * ShipmentRecord. Both queries share one readable database handle and close their cursors before
 * the method returns.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;
import app.model.DocumentDetails;
import app.model.ShipmentRecord;
import androidx.core.util.Pair;

public class DocumentWithSignaturesLoader implements Callable<Pair<DocumentDetails,List<ShipmentRecord>>>  {
    private final Context context;
    private final Long documentId;
    public DocumentWithSignaturesLoader(Context context, Long documentId) {
        this.context = context;
        this.documentId = documentId;
    }

    @Override
    public Pair<DocumentDetails,List<ShipmentRecord>> call() {
        SQLiteDatabase db = TrucksDatabaseHelper
                .getInstance(this.context.getApplicationContext()).getReadableDatabase();
        // One argument array serves both queries, since each has a single placeholder bound to the
        // document id.
        String[] args = new String[]{ this.documentId.toString() };
        Cursor cursor = db.query("Document",
                new String[]{"notes","collection_rep","collection_rep_cell","transporter"},
                " _id = ?", args, null, null, null);
        // Empty strings are the defaults, so a document id with no row still yields a
        // DocumentDetails with blank fields rather than null.
        String collectionRep = "";
        String collectionRepCell = "";
        String transporter = "";
        String notes = "";
        // Each row overwrites the four values, so if several rows matched, only the last row's
        // values would survive.
        while(cursor.moveToNext()) {
            collectionRep = cursor.getString(cursor.getColumnIndex("collection_rep"));
            collectionRepCell = cursor.getString(cursor.getColumnIndex("collection_rep_cell"));
            transporter = cursor.getString(cursor.getColumnIndex("transporter"));
            notes = cursor.getString(cursor.getColumnIndex("notes"));
        }
        DocumentDetails documentDetails =
                new DocumentDetails(collectionRep, collectionRepCell, transporter, notes);
        cursor.close();
        String[] columns = new String[] {
                "_id","signing_name","base64","position_x",
                "position_y","width","height","page_id","system_id"};
        // The subquery matches pages by document_id, so signatures on any page of the document are
        // returned, in no set order since there is no ORDER BY.
        Cursor sigCursor = db.query("Signature", columns,
                " page_id IN (SELECT _id FROM Page WHERE document_id = ?) ",
                args, null, null, null);
        List<ShipmentRecord> records = new LinkedList<>();
        while(sigCursor.moveToNext()) {
            Long id = sigCursor.getLong(sigCursor.getColumnIndex("_id"));
            String signName = sigCursor.getString(sigCursor.getColumnIndex("signing_name"));
            String base64 = sigCursor.getString(sigCursor.getColumnIndex("base64"));
            int posx = sigCursor.getInt(sigCursor.getColumnIndex("position_x"));
            int posy = sigCursor.getInt(sigCursor.getColumnIndex("position_y"));
            int width = sigCursor.getInt(sigCursor.getColumnIndex("width"));
            int height = sigCursor.getInt(sigCursor.getColumnIndex("height"));
            long pageId = sigCursor.getLong(sigCursor.getColumnIndex("page_id"));
            String systemId = sigCursor.getString(sigCursor.getColumnIndex("system_id"));
            // The constructor order differs from the read order: the page id comes before the
            // position and size, and the system id comes last.
            records.add(new ShipmentRecord(id,signName,base64,pageId,posx,posy,width,height,systemId));
        }
        sigCursor.close();
        return new Pair<>(documentDetails,records);
    }
}
