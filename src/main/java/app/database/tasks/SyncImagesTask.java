/*
 * Moves chosen images from the ActiveImage staging table into IncompleteInspectionImage and
 * removes discarded ones. For each id in imageIds, a non-empty ActiveImage entry is copied across.
 * Then the rows listed in imageIdsToDelete are deleted from IncompleteInspectionImage. Finally
 * ActiveImage is emptied, even when both lists are null or empty.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.List;
import java.util.concurrent.Callable;

public class SyncImagesTask implements Callable<Boolean> {

    private final Context context;
    private final List<String> imageIds;
    private final List<String> imageIdsToDelete;

    public SyncImagesTask(Context context,
                          List<String> imageIds,
                          List<String> imageIdsToDelete) {
        this.context = context;
        this.imageIds = imageIds;
        this.imageIdsToDelete = imageIdsToDelete;
    }

    private void insertImage(String id, String base64, SQLiteDatabase database) {
        // VALUES is positional, so this relies on the table having exactly two columns, id first
        // and base64 second.
        final String sql = "INSERT OR REPLACE INTO IncompleteInspectionImage VALUES (?, ?);";
        database.execSQL(sql, new Object[]{id, base64});
    }

    @Override
    public Boolean call() {
        if (context == null)
            return false;

        final SQLiteDatabase database
                = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();

        // An id with no ActiveImage row, or with an empty one, is skipped and leaves any existing
        // IncompleteInspectionImage row unchanged.
        if (imageIds != null && !imageIds.isEmpty()) {
            for (String id : imageIds) {
                final Cursor activeImageCursor = database.query("ActiveImage",
                        new String[]{"base64"},
                        "_id= ?",
                        new String[]{id},
                        null,
                        null,
                        null);
                String base64 = "";
                if (activeImageCursor.moveToNext()) {
                    base64 = activeImageCursor.getString(activeImageCursor.getColumnIndex("base64"));
                    if (base64 != null && !base64.isEmpty()) {
                        insertImage(id, base64, database);
                    }
                }
                activeImageCursor.close();
            }
        }

        if (imageIdsToDelete != null && !imageIdsToDelete.isEmpty()) {
            // One bound placeholder per id to delete
            final StringBuilder idList = new StringBuilder();
            int count = 0;
            // Example: three ids build "?,?,?", and toArray binds them in list order.
            for (String id : imageIdsToDelete) {
                String idString = "?";
                if (count > 0)
                    idString = "," + idString;

                idList.append(idString);
                count++;
            }

            // The delete runs after the copy, so an id in both lists ends up deleted.
            database.execSQL(String.format("DELETE FROM %s WHERE %s IN (%s);", "IncompleteInspectionImage", "_id", idList.toString()),
                    imageIdsToDelete.toArray());
        }

        // ActiveImage is cleared last, after its data has been copied.
        database.execSQL(String.format("DELETE FROM %s;", "ActiveImage"));

        return true;
    }
}
