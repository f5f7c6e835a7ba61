/*
 * Lists a user's saved inspections as InspectionItem objects, one for each SavedInspections row
 * whose user_id matches, in cursor order. An empty ArrayList comes back when the user has none.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;
import app.dealer.ui.InspectionItem;

public class SavedInspectionListLoader implements Callable<ArrayList<InspectionItem>> {
    private final Context context;
    private final String userId;
    public SavedInspectionListLoader(Context context,String userId) {
        this.context = context;
        this.userId = userId;
    }
    @Override
    public ArrayList<InspectionItem> call() {
        SQLiteDatabase rdb = TrucksDatabaseHelper.getInstance(this.context
                .getApplicationContext()).getReadableDatabase();
        // The data column is not fetched here; SavedInspectionDataLoader reads it by id.
        Cursor cursor = rdb.query("SavedInspections", new String[]{"_id","inspection_type","vehicle_description","reg_no"},"user_id= ?", new String[]{this.userId}, null, null, null);
        ArrayList<InspectionItem> arrayList = new ArrayList<>();
        while(cursor.moveToNext()) {
            String vehicle = cursor.getString(cursor.getColumnIndex("vehicle_description"));
            int type = cursor.getInt(cursor.getColumnIndex("inspection_type"));
            String reg = cursor.getString(cursor.getColumnIndex("reg_no"));
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            // The constructor order is id, reg, type, vehicle, which is not the order in which the
            // columns are read.
            arrayList.add(new InspectionItem(id,reg,type,vehicle));
        }
        cursor.close();
        return arrayList;
    }
}
