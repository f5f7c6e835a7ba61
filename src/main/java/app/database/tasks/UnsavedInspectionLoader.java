/*
 * Fetches one unfinished inspection for the given user: the first Inspection row with complete 0
 * and error 0 for that userid, mapped into a Song with all its fields. The system id is not a
 * constructor argument; it is set afterwards as the note. Returns null when the user has no such
 * inspection.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;
import app.model.Song;

public class UnsavedInspectionLoader implements Callable<Song> {

    private final Context context;
    private final String userId;
    public UnsavedInspectionLoader(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public Song call() {
        SQLiteDatabase db = TrucksDatabaseHelper
            .getInstance(this.context.getApplicationContext()).getReadableDatabase();

        String selection = "complete= ? AND error= ? AND userid= ? ";
        String[] args = new String[] { "0","0", this.userId };
        String[] columns = new String[] {
            "_id","userid","date_saved","desc","data_uploaded","images_uploaded",
            "complete","session_guid","inspection_type",
            "data","system_id","user_company","user_name" };
        Cursor cursor = db.query("Inspection", columns,
                selection, args, null, null, null, "1");
        Song result = null;

        if(cursor.moveToNext()) {
            int index = cursor.getColumnIndex("_id");
            String id = cursor.getString(index);
            String user = cursor.getString(cursor.getColumnIndex("userid"));
            String dateSaved = cursor.getString(cursor.getColumnIndex("date_saved"));
            String description = cursor.getString(cursor.getColumnIndex("desc"));
            boolean dataUploaded = cursor.getInt(cursor.getColumnIndex("data_uploaded")) == 1;
            boolean imagesUploaded = cursor.getInt(cursor.getColumnIndex("images_uploaded")) == 1;
            boolean complete = cursor.getInt(cursor.getColumnIndex("complete")) == 1;
            String sessionGuid = cursor.getString(cursor.getColumnIndex("session_guid"));
            // inspection_type is read as text here, while InspectionListLoader reads the same
            // column as an int.
            String inspectionType = cursor.getString(cursor.getColumnIndex("inspection_type"));
            String jsonData = cursor.getString(cursor.getColumnIndex("data"));
            String systemId = cursor.getString(cursor.getColumnIndex("system_id"));
            String userName = cursor.getString(cursor.getColumnIndex("user_name"));
            String userCompany = cursor.getString(cursor.getColumnIndex("user_company"));
            result = new Song(jsonData,sessionGuid,complete,dataUploaded,imagesUploaded,description,dateSaved,user,id,inspectionType,userName, userCompany);
            result.setNote(systemId);
        }
        cursor.close();
        return result;
    }
}
