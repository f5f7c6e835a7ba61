/*
 * Removes each IncompleteInspectionVideo row whose video_app_name equals the given name. Only
 * database rows change; no video file is deleted here.
 */
package app.database.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

public class DeleteIncompleteVideoTask implements Callable<Boolean> {

    private final Context context;
    private final String videoAppName;

    public DeleteIncompleteVideoTask(Context context, String videoAppName) {
        this.context = context;
        this.videoAppName = videoAppName;
    }

    @Override
    public Boolean call() {
        final SQLiteDatabase database = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        database.delete(
                "IncompleteInspectionVideo",
                "video_app_name = ? ",
                new String[]{videoAppName}
        );
        // The result is null, not a Boolean, so a ResultCallback gets null on success and must not
        // unbox it.
        return null;
    }
}
