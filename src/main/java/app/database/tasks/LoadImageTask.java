/*
 * Reads a stored base64 image by id from ActiveImage when isActive is set, otherwise from
 * IncompleteInspectionImage. It picks the table the same way SaveImageTask does when writing.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

public class LoadImageTask implements Callable<String> {

    private final String imageId;
    private final Context context;
    private final boolean isActive;

    /**
     * Without the flag, the read goes to IncompleteInspectionImage.
     */
    public LoadImageTask(Context context, String imageId) {
        this(context, imageId, false);
    }

    public LoadImageTask(Context context, String imageId, boolean isActive) {
        this.context = context;
        this.imageId = imageId;
        this.isActive = isActive;
    }

    @Override
    public String call() {
        final TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        final SQLiteDatabase database = databaseHelper.getReadableDatabase();
        final String tableName = isActive ? "ActiveImage" : "IncompleteInspectionImage";
        final Cursor cursor = database.query(tableName,
                new String[]{"base64"},
                "_id= ?",
                new String[]{imageId},
                null,
                null,
                null);

        // An empty string means no row has this id. Only the first matching row is read.
        String loadedImage = "";
        if (cursor.moveToNext()) {
            loadedImage = cursor.getString(cursor.getColumnIndex("base64"));
        }

        cursor.close();
        return loadedImage;
    }
}
