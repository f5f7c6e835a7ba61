/*
 * Loads the accessories for one vehicle type from the Accessory table as TitledValue items built
 * from id and desc. An unknown type gives an empty list rather than null.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.TrucksDatabaseHelper;
import app.model.TitledValue;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class LoadAccessoriesTask implements Callable<List<TitledValue>> {

    private final Context context;
    private final String vehicleType;

    public LoadAccessoriesTask(Context context, String vehicleType) {
        this.context = context;
        this.vehicleType = vehicleType;
    }

    @Override
    public List<TitledValue> call() {
        TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        // The vehicle type is bound as a selection argument rather than spliced into the SQL text.
        Cursor cursor = database.query(
                "Accessory",
                new String[]{"id", "desc"},
                "vehicle_type= ?",
                new String[]{vehicleType},
                null,
                null,
                null
        );
        // The list keeps the order in which the cursor returns rows. No ORDER BY is given, so
        // SQLite decides that order.
        final List<TitledValue> accessories = new LinkedList<>();
        while (cursor.moveToNext()) {
            final String id = cursor.getString(cursor.getColumnIndex("id"));
            final String desc = cursor.getString(cursor.getColumnIndex("desc"));
            // The id is passed first and the description second.
            final TitledValue titledValue = new TitledValue(id, desc);
            accessories.add(titledValue);
        }
        cursor.close();
        return accessories;
    }
}
