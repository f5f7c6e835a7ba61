/*
 * Writes a base64 signature image onto the Signature row with the given _id and returns the number
 * of rows updated, 0 when no row has that id. AreSignaturesCompleteTask counts a signature as
 * filled once this value is non-empty.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

public class UpdateSignatureTask implements Callable<Integer> {

    private final Context context;
    private final Long signatureId;
    private final String base64;

    public UpdateSignatureTask(Context context, Long signatureId, String base46) {
        this.context = context;
        this.signatureId = signatureId;
        this.base64 = base46;
    }

    @Override
    public Integer call() {
        // This task asks for the writable database, because it updates a row.
        final SQLiteDatabase database
                = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put("base64", base64);
        return database.update(
                "Signature",
                values,
                "_id = ?",
                new String[]{String.valueOf(signatureId)}
        );
    }
}
