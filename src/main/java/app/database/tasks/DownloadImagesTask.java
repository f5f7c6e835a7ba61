/*
 * Downloads remote images into the DownloadedImage table, using map keys as row ids and map values
 * as URLs, and skips keys already stored. Each image is fetched, decoded to a Bitmap, re-encoded
 * as JPEG base64 through UiHelper, and written with replace. A failure on one entry is logged and
 * the loop moves on, so the result is true whenever a context is given.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.db.TrucksDatabaseHelper;
import app.util.UiHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class DownloadImagesTask implements Callable<Boolean> {

    private final Context context;
    private final Map<String, String> imageUrls;

    public DownloadImagesTask(Context context, Map<String, String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public Boolean call() {
        if (context == null)
            return false;

        if (!imageUrls.isEmpty()) {
            // This opens a new helper instead of the shared getInstance, and the database is
            // closed at the end of this block.
            SQLiteDatabase database = new TrucksDatabaseHelper(context).getReadableDatabase();
            Cursor cursor = database.query("DownloadedImage",
                    new String[]{"_id"},
                    null,
                    null,
                    null,
                    null,
                    null);

            // These are the ids of images already stored, used to skip repeat downloads.
            final List<String> activityIds = new LinkedList<>();
            while (cursor.moveToNext()) {
                activityIds.add(cursor.getString(cursor.getColumnIndex("_id")));
            }

            cursor.close();

            final List<Map.Entry<String, String>> imageToDownload = new LinkedList<>();
            // Example: keys a, b and c with only a stored mean b and c are fetched. With an empty
            // table, every entry is fetched.
            if (!activityIds.isEmpty()) {
                for (Map.Entry<String, String> entry : imageUrls.entrySet()) {
                    if (!activityIds.contains(entry.getKey()))
                        imageToDownload.add(entry);
                }
            } else {
                imageToDownload.addAll(imageUrls.entrySet());
            }

            if (!imageToDownload.isEmpty()) {
                for (Map.Entry<String, String> imageEntry : imageToDownload) {
                    // Any exception, such as a malformed URL or a network error, ends only the
                    // current entry and is logged.
                    try {
                        final String imageUrl = imageEntry.getValue();
                        final InputStream in = new URL(imageUrl).openStream();
                        final Bitmap downloadedImage;
                        try {
                            downloadedImage = BitmapFactory.decodeStream(in);
                        } finally {
                            // The stream is closed in finally, so it is released even when
                            // decoding throws.
                            in.close();
                        }
                        final String base64 = UiHelper.encodeBitmapToBase64(downloadedImage, Bitmap.CompressFormat.JPEG, 100);
                        // Only a non-empty encoding is written. The bitmap is encoded a second
                        // time for the value that is stored.
                        if (base64 != null && !base64.isEmpty()) {
                            final ContentValues values = new ContentValues();
                            values.put("_id", imageEntry.getKey());
                            values.put("base64", UiHelper.encodeBitmapToBase64(downloadedImage, Bitmap.CompressFormat.JPEG, 100));
                            database.replace("DownloadedImage", null, values);
                        }
                    } catch (Exception e) {
                        Log.e("Error", e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            database.close();
        }

        // Also true when imageUrls is empty, in which case the database is never opened.
        return true;
    }
}
