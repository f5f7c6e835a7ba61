/*
 * Finds one image of an inspection that is still waiting for upload and reports its place in the
 * upload run. A pending image has uploaded set to 0 and a non-empty base64. When one exists, two
 * counts are added so the caller can show progress: all images plus videos, and images already
 * uploaded. Returns null when nothing is pending.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;
import app.model.InspectionImageInfo;

public class PendingImageLoader  implements Callable<InspectionImageInfo> {
    private final Context context;
    private final String inspectionId;

    public PendingImageLoader(Context context, String inspectionId) {
        this.context = context;
        this.inspectionId = inspectionId;
    }

    @Override
    public InspectionImageInfo call() {
        SQLiteDatabase db = TrucksDatabaseHelper
                .getInstance(this.context.getApplicationContext()).getReadableDatabase();

        Cursor cursor = db.query("InspectionImage",
                new String[]{"base64","identifier"},
                "inspection_id= ? AND uploaded= ? AND base64 != ?",
                new String[]{this.inspectionId,"0",""},
                null,null,null,"1");
        InspectionImageInfo result = null;
        if(cursor.moveToNext()) {
            String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
            String base64 = cursor.getString(cursor.getColumnIndex("base64"));

            // the total counts both images and videos of the inspection
            String[] args = { this.inspectionId };
            // queryNumEntries returns a long, which is cast to int before the video count is
            // added.
            int totalImages = (int) DatabaseUtils
                    .queryNumEntries(db, "InspectionImage", "inspection_id = ? ", args);
            String[] video_args = { this.inspectionId };
            totalImages += (int) DatabaseUtils
                    .queryNumEntries(db, "InspectionVideo", "inspection_id = ? ", video_args);
            // Counts uploaded images that still have data: with 3 of 5 images uploaded and 2
            // videos, the index is 3 and the total is 7.
            int nextImageIndex = (int) DatabaseUtils.queryNumEntries(db,
                    "InspectionImage", "inspection_id = ? AND uploaded = ? AND base64 != ? ",
                    new String[]{ this.inspectionId, "1","" });

            result = new InspectionImageInfo(identifier,base64,nextImageIndex, totalImages);
        }
        cursor.close();
        return result;
    }
}
