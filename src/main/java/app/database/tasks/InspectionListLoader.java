/*
 * Loads the inspection list split in two by owner. The first list holds rows whose userid equals
 * the given user, and the second holds rows whose userid differs. Both lists come from the same
 * helper, which maps each Inspection row to a SelectionState and swaps a bare-comma description
 * for a localized unknown-make label.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;
import app.model.SelectionState;
import androidx.core.util.Pair;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class InspectionListLoader
        implements Callable<Pair<List<SelectionState>, List<SelectionState>>> {

    private final Context context;
    private final String userId;

    public InspectionListLoader(Context context, String userId) {
        this.userId = userId;
        this.context = context;
    }

    private List<SelectionState> queryInspections(SQLiteDatabase rdb, boolean ownInspections) {
        String id;
        // Under SQL rules, userid != ? is not true for rows with a NULL userid, so such rows land
        // in neither list.
        String selection = (ownInspections ? "userid= ?" : "userid!= ?");
        String[] args = {this.userId};

        String[] projection = new String[]{
                "_id","desc",
                "date_saved","complete",
                "data_uploaded","error",
                "error_message","inspection_type",
                "user_name","user_company"};
        List<SelectionState> singleArrayList = new LinkedList<SelectionState>();
        Cursor cursor = rdb.query("Inspection", projection, selection, args, null, null, null);
        while(cursor.moveToNext()) {
            id = cursor.getString(cursor.getColumnIndex("_id"));
            String description = cursor.getString(cursor.getColumnIndex("desc"));
            String dateSaved = cursor.getString(cursor.getColumnIndex("date_saved"));
            // Each flag is true only when the stored value is exactly 1; any other value, such as
            // 0 or 2, reads as false.
            boolean complete = cursor.getInt(cursor.getColumnIndex("complete")) == 1;
            boolean dataUploaded = cursor.getInt(cursor.getColumnIndex("data_uploaded")) == 1;
            boolean error = cursor.getInt(cursor.getColumnIndex("error")) == 1;
            String errorMessage = cursor.getString(cursor.getColumnIndex("error_message"));
            String userName = cursor.getString(cursor.getColumnIndex("user_name"));
            String userCompany = cursor.getString(cursor.getColumnIndex("user_company"));
            int type = cursor.getInt(cursor.getColumnIndex("inspection_type"));
            // A description that trims to ",", such as " , ", is replaced by the unknown-make
            // label.
            if (description.trim().equals(",")) {
                description = this.context.getString(R.string.unknown_make);
            }
            singleArrayList.add(new SelectionState(type, id, dateSaved, description, userName, userCompany,
                    complete, dataUploaded, error, errorMessage));
        }
        cursor.close();
        return singleArrayList;
    }
    @Override
    public Pair<List<SelectionState>, List<SelectionState>> call() {
        SQLiteDatabase readableDatabase = TrucksDatabaseHelper
                .getInstance(this.context.getApplicationContext()).getReadableDatabase();
        // Own inspections are queried first and become the pair's first element.
        return new Pair<>(this.queryInspections(readableDatabase, true),
                this.queryInspections(readableDatabase, false));
    }
}
