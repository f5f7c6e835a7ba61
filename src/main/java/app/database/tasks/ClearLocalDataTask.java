/*
 * Wipes the locally held in-progress state and returns true. It clears the in-memory
 * JsonResponseCache and empties the Progress, IncompleteInspectionVideo, IncompleteInspectionImage
 * and DownloadedImage tables.
 */
package app.database.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;
import app.util.JsonResponseCache;

public class ClearLocalDataTask implements Callable<Boolean> {
    private final Context context;

    public ClearLocalDataTask(Context context) {
        this.context = context;
    }

    @Override
    public Boolean call() {
        TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // Clear in-memory progress cache
        JsonResponseCache.getInstance().clear();

        // Clear progress, incomplete inspection media and downloaded images
        db.execSQL(String.format("DELETE FROM %s;", "Progress"));
        db.execSQL(String.format("DELETE FROM %s;", "IncompleteInspectionVideo"));
        db.execSQL(String.format("DELETE FROM %s;", "IncompleteInspectionImage"));
        db.execSQL(String.format("DELETE FROM %s", "DownloadedImage"));

        return true;
    }
}
