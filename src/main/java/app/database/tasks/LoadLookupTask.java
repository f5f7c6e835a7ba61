/*
 * Reads one code table chosen by LookupType and returns its rows as TitledValue pairs. call maps
 * the type to a table name and reads that table's id and desc columns with an unfiltered query. It
 * builds the list in cursor order, with id as the key and desc as the value.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.TitledValue;
import app.db.TrucksDatabaseHelper;

public class LoadLookupTask implements Callable<List<TitledValue>> {

    /**
     * Each constant names one table, and all six tables are read through the same id and desc
     * columns.
     */
    public enum LookupType {
        PROVINCE,
        NATIS,
        PAPER,
        SERVICE_HISTORY,
        SPARE_KEYS,
        STOCK_LOCATIONS
    }

    private final Context context;
    private final LookupType lookupType;

    public LoadLookupTask(Context context, LookupType lookupType) {
        this.context = context;
        this.lookupType = lookupType;
    }

    @Override
    public List<TitledValue> call() {
        String table = "";
        String column1 = "";
        // desc is the value column for every lookup table; only table and column1 change from case
        // to case.
        String column2 = "desc";

        // A null lookupType throws NullPointerException at this switch. Every constant of
        // LookupType has its own case, so none of them reaches default.
        switch (lookupType) {
            case PROVINCE:
                table = "Province";
                column1 = "id";
                break;
            case NATIS:
                table = "Natis";
                column1 = "id";
                break;
            case PAPER:
                table = "Paper";
                column1 = "id";
                break;
            case SERVICE_HISTORY:
                table = "ServiceHistory";
                column1 = "id";
                break;
            case SPARE_KEYS:
                table = "SpareKeys";
                column1 = "id";
                break;
            case STOCK_LOCATIONS:
                table = "StockLocations";
                column1 = "id";
                break;
            default:
                column2 = "";
                table = "";
                break;
        }

        TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        String[] columns = new String[]{column1, column2};

        List<TitledValue> lookupList = new LinkedList<>();

        // No selection, grouping or ordering is passed, so every row comes back in the order
        // SQLite returns it. An empty table yields an empty list.
        Cursor cursor = db.query(table, columns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String key = cursor.getString(cursor.getColumnIndex(column1));
            String value = cursor.getString(cursor.getColumnIndex(column2));

            TitledValue lookup = new TitledValue(key, value);
            lookupList.add(lookup);
        }
        cursor.close();

        return lookupList;
    }
}
