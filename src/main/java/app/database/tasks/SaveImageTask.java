/*
 * Stores a base64 image under an id, in ActiveImage when isActive is true and otherwise in
 * IncompleteInspectionImage, matching the table choice in LoadImageTask.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

public class SaveImageTask implements Callable<Boolean> {

    private final String imageId;
    private final String base64;
    private final boolean isActive;
    private final Context context;

    public SaveImageTask(Context context, String imageId, String base64, boolean isActive) {
        this.context = context;
        this.imageId = imageId;
        this.base64 = base64;
        this.isActive = isActive;
    }

    @Override
    public Boolean call() {
        // A null context returns false and nothing is written.
        if (context == null)
            return false;

        final String tableName = isActive ? "ActiveImage" : "IncompleteInspectionImage";
        final SQLiteDatabase database
                = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        final ContentValues values = new ContentValues();
        values.put("_id", imageId);
        values.put("base64", base64);
        // replace inserts the row, or overwrites an existing one on a uniqueness conflict, so
        // saving the same id again replaces its image.
        database.replace(tableName, null, values);
        return true;
    }
}
