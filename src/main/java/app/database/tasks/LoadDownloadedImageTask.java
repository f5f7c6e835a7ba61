/*
 * Reads the base64 text stored for one image id in DownloadedImage, the table that
 * DownloadImagesTask fills.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

public class LoadDownloadedImageTask implements Callable<String> {

    private final Context context;
    private final String imageId;

    public LoadDownloadedImageTask(Context context, String imageId) {
        this.context = context;
        this.imageId = imageId;
    }

    @Override
    public String call() {
        final TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        final SQLiteDatabase database = databaseHelper.getReadableDatabase();
        final Cursor cursor = database.query("DownloadedImage",
                new String[]{"base64"},
                "_id= ?",
                new String[]{imageId},
                null,
                null,
                null);

        // An empty string means no row matched. A row whose base64 column is null returns null
        // instead.
        String loadedImage = "";
        if (cursor.moveToNext()) {
            loadedImage = cursor.getString(cursor.getColumnIndex("base64"));
        }

        cursor.close();
        return loadedImage;
    }
}
