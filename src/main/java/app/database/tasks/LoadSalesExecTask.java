/*
 * Lists the sales executives linked to the signed-in user as TitledValue pairs of id and desc. The
 * user id from DealerPrefs is matched against User.userid. That row's _id is joined through
 * UserSalesExec to SalesExec, and the rows are returned in cursor order.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.DealerPrefs;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.TitledValue;
import app.db.TrucksDatabaseHelper;

public class LoadSalesExecTask implements Callable<List<TitledValue>> {
    private final Context context;

    public LoadSalesExecTask(Context context) {
        this.context = context;
    }

    @Override
    public List<TitledValue> call() {
        TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        List<TitledValue> salesExecs = new LinkedList<>();

        // If no User row has the given userid, the subquery yields NULL, the equality matches
        // nothing and the list comes back empty. The key returned is SalesExec.id, not the _id
        // used in the join.
        String query = "SELECT s.id,s.desc FROM SalesExec s, UserSalesExec r WHERE " +
                "r.userID= (SELECT _id FROM User WHERE userid = ?) AND s._id = r.salesExecID";
        Cursor cursor = db.rawQuery(query,
                new String[]{DealerPrefs.getUserId(context.getApplicationContext())});

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String desc = cursor.getString(cursor.getColumnIndex("desc"));

            salesExecs.add(new TitledValue(id, desc));
        }
        cursor.close();

        return salesExecs;
    }
}
