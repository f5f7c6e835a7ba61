package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.util.Pair;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

/**
 * Reads the uri and path of the IncompleteInspectionVideo row with the given video app name; both
 * are null when there is no such row, and the pair itself is never null.
 */
public class LoadVideoTask implements Callable<Pair<String, String>> {

    private final Context context;
    private final String videoAppName;

    public LoadVideoTask(Context context, String videoAppName) {
        this.context = context;
        this.videoAppName = videoAppName;
    }

    @Override
    public Pair<String, String> call() {
        SQLiteDatabase database = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();
        Cursor cursor = database.query("IncompleteInspectionVideo", new String[]{"video_uri", "video_path"},
                "video_app_name = ? ", new String[]{videoAppName}, null, null, null);
        Pair<String, String> video = new Pair<>(null, null);
        if (cursor.moveToFirst()) {
            video = new Pair<>(cursor.getString(0), cursor.getString(1));
        }
        cursor.close();
        return video;
    }
}
