/*
 * Sets uploaded to 1 on InspectionVideo rows that match both the video name and the inspection id.
 * It returns false, with a warning, when none match.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

public class MarkVideoUploadedTask implements Callable<Boolean> {

    private final Context context;
    private final String videoName;
    private final String inspectionId;

    public MarkVideoUploadedTask(Context context, String videoName, String inspectionId) {
        this.context = context;
        this.videoName = videoName;
        this.inspectionId = inspectionId;
    }

    @Override
    public Boolean call() {
        final SQLiteDatabase database = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("uploaded", 1);
        // Both conditions must hold. Every row meeting them is updated, and one or more changed
        // rows gives true.
        int updated = database.update("InspectionVideo", values, " video_name = ? AND inspection_id= ?", new String[]{videoName, inspectionId});
        if (updated <= 0) {
            Log.w("InspectionVideo Update", "No image was marked as uploaded for " + videoName + " on inspection " + inspectionId);
            return false;
        }

        return true;
    }
}
