/*
 * Counts one user's pending inspections: Inspection rows with complete set to 0 for that user, and
 * SavedInspections rows for that user. The pair holds the in-progress count first and the
 * to-upload count second.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.util.Pair;

import app.db.TrucksDatabaseHelper;

import java.util.concurrent.Callable;

/**
 * Counts pending inspections (on progress + to upload)
 */
public class CountInspectionsTask implements Callable<Pair<Integer, Integer>> {

    private final Context context;
    private final String userId;

    public CountInspectionsTask(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public Pair<Integer, Integer> call() {
        final TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        final SQLiteDatabase database = databaseHelper.getReadableDatabase();

        int inProgressInspections = 0;
        int toUploadInspections = 0;
        // The projection is null because only getCount is used. Note the user column is userid in
        // this table but user_id in SavedInspections.
        final Cursor onProgressCursor = database.query(
                "Inspection",
                null,
                "complete= ? AND userid= ? ",
                new String[]{"0", userId},
                null,
                null,
                null
        );
        // getCount is the number of matching rows, or 0 when the user has none.
        inProgressInspections = onProgressCursor.getCount();
        onProgressCursor.close();

        final Cursor toUploadCursor = database.query(
                "SavedInspections",
                null,
                "user_id= ? ",
                new String[]{userId},
                null,
                null,
                null
        );
        toUploadInspections = toUploadCursor.getCount();
        toUploadCursor.close();

        return new Pair<>(inProgressInspections, toUploadInspections);
    }
}
