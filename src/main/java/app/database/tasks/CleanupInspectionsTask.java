/*
 * Purges finished work from the local database and returns true. call first removes the media rows
 * of inspections flagged complete, then those inspections, then clears the error flag on the
 * inspections that remain. Last, it drops policies whose expiry date is past, along with their
 * documents, pages and signatures. Both deletion chains remove child rows before parent rows,
 * because each child delete finds its rows through a subquery on the parent table.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;

public class CleanupInspectionsTask implements Callable<Boolean> {
    private final Context context;

    public CleanupInspectionsTask(Context context) {
        this.context = context;
    }

    /**
     * Runs four deletes from the deepest table up. Each delete finds its rows through nested
     * subqueries on Policy.expiry_date, so Policy must go last. Deleting it first would leave the
     * subqueries empty, and the Document, Page and Signature rows would stay behind. The cutoff is
     * the device's current local date-time.
     */
    private void deleteExpiredPolicies(SQLiteDatabase db) {
        // Delete expired policy documents, pages and signatures
        db.delete("Signature", "page_id IN (" +
                "SELECT _id FROM Page WHERE document_id IN (" +
                "SELECT _id FROM Document WHERE policy_id IN (" +
                "SELECT _id FROM Policy WHERE expiry_date < DATETIME('now', 'localtime')" +
                ")))", null);
        db.delete("Page", "document_id IN (" +
                "SELECT _id FROM Document WHERE policy_id IN (" +
                "SELECT _id FROM Policy WHERE expiry_date < DATETIME('now', 'localtime')" +
                "))", null);
        db.delete("Document", "policy_id IN (" +
                "SELECT _id FROM Policy WHERE expiry_date < DATETIME('now', 'localtime')" +
                ")", null);
        db.delete("Policy", "expiry_date < DATETIME('now', 'localtime')", null);
    }

    @Override
    public Boolean call() {
        TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // Delete inspection images of complete inspections
        db.execSQL(String.format("DELETE FROM %s WHERE %s IN (SELECT %s FROM %s WHERE %s = 1);",
                "InspectionImage", "inspection_id", "_id", "Inspection", "complete"));

        // Delete inspection videos of complete inspections
        db.execSQL(String.format("DELETE FROM %s WHERE %s IN (SELECT %s FROM %s WHERE %s = 1);",
                "InspectionVideo", "inspection_id", "_id", "Inspection", "complete"));

        // Delete complete inspections
        db.delete("Inspection", "complete= ?", new String[]{"1"});

        // Count remaining images and videos; the results are not used
        Cursor imageCursor = db.rawQuery(String.format("select count(*) from %s", "InspectionImage"), null);
        imageCursor.moveToFirst();
        imageCursor.getInt(0);

        Cursor videoCursor = db.rawQuery(String.format("select count(*) from %s", "InspectionVideo"), null);
        videoCursor.moveToFirst();
        videoCursor.getInt(0);

        imageCursor.close();
        videoCursor.close();

        // Clear error flag on inspections
        ContentValues values = new ContentValues();
        values.put("error", 0);
        // Resets error from 1 to 0 only on the inspections still present, since the complete ones
        // were deleted just above.
        db.update("Inspection", values, " error = ?", new String[]{"1"});

        // Delete expired policies and related data
        deleteExpiredPolicies(db);

        return true;
    }
}
