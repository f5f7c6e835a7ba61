/*
 * Stores a downloaded image's base64 text under its id in DownloadedImage, replacing any row with
 * the same key, so downloading the same image again overwrites it rather than adding a copy.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

/**
 * Database task for saving a remote image that has been downloaded.
 */
public class DownloadedImageSaver
    implements Callable<Boolean> {

    private final Context context;
    private final String imageId;
    private final String base64;

    public DownloadedImageSaver(Context context, String imageId, String base64) {
        this.context = context;
        this.imageId = imageId;
        this.base64 = base64;
    }

    @Override
    public Boolean call() {
        // This is the only path that returns false, and it returns without touching the database.
        if (context == null) {
            return false;
        }

        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("_id", imageId);
        values.put("base64", base64);

        // replace is an insert-or-replace. Its result is not checked, so true is returned even
        // when the write reports -1.
        db.replace("DownloadedImage", null, values);

        return true;
    }
}
