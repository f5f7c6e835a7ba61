package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import app.db.TrucksDatabaseHelper;
import app.sync.SyncException;
import app.util.DealerPrefs;
import app.util.EvaluationJson;
import app.util.OptionLoader;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Database task for saving the json response returned from the backend after a successful login.
 * The task steps through the data table by table, and stores the data that is relevant.
 */
public class LoginDataSaver
    implements Callable<Boolean> {

    private final Context context;

    private final JSONObject json;

    private final String email;
    private final String password;


    public LoginDataSaver(Context context, JSONObject json, String email, String password) {
        this.context = context;
        this.json = json;

        this.email = email;
        this.password = password;
    }


    @Override
    public Boolean call() throws SyncException {
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(context.getApplicationContext()).getReadableDatabase();

        saveUser(db);
        saveNatis(db);
        savePapers(db);
        saveProvince(db);

        saveAccessories(db);
        saveSalesExecs(db);
        saveSpareKeys(db);
        saveServiceHistory(db);
        saveStockLocations(db);
        saveMakesFilter(db);

        return true;
    }


    /**
     * The password is stored only as this salted PBKDF2 hash. The same login always gives the
     * same hash, so it still finds the user's row.
     */
    private static String hashPassword(String email, String password) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), email.getBytes(StandardCharsets.UTF_8), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }


    /**
     * Gets the user's database ID from the user table.
     * If the user is not found, we return -1.
     *
     * @param db The database instance.
     * @return The user ID
     * @throws SyncException If there is an issue reading the JSON
     */
    private int findUserId(SQLiteDatabase db)
        throws SyncException {
        String[] projection = {"_id"};

        Cursor userCursor;
        int userId;

        try {
            String user_id = EvaluationJson.getStringField(json, "userid", false);

            userCursor = db.query("User",
                projection, " email= ? AND password=? AND userid=?",
                new String[]{
                    email,
                    hashPassword(email, password),
                    user_id
                }, null, null, null);

            if (userCursor.moveToNext()) {
                userId = userCursor.getInt(userCursor.getColumnIndex("_id"));
                userCursor.close();
            } else {
                userCursor.close();
                userId = -1;
            }
        } catch (JSONException exception) {
            throw new SyncException(context.getString(R.string.task_err_save_login, "userid"));
        }

        return userId;
    }


    /**
     * Removes the provided user's relationship to its SalesExec records.
     *
     * @param db     The database instance.
     * @param userId The ID of the user.
     */
    private void deleteUserSalesExecs(SQLiteDatabase db, int userId) {
        // Delete all sales execs related to the given user account
        String deleteSalesExecsQuery = String.format(
            "DELETE FROM %s WHERE %s IN (SELECT %s FROM %s WHERE %s = %s);",
            "SalesExec",
            "_id",
            "salesExecID",
            "UserSalesExec",
            "userID",
            userId
        );
        db.execSQL(deleteSalesExecsQuery);

        // Delete the link between the given user account and sales execs
        db.delete(
            "UserSalesExec",
            "userID= ?",
            new String[]{
                Integer.toString(userId)
            }
        );
    }


    /**
     * Links the given SalesExec records (matching the provided list of IDs) to the active user.
     *
     * @param db          The database instance.
     * @param salesExecIds The array of SalesExec IDs
     * @param userId      The ID of the user to link the sales execs to.
     */
    private void linkSalesExecs(SQLiteDatabase db, ArrayList<String> salesExecIds, int userId) {
        // Load the IDs of each sales exec
        HashMap<String, Integer> salesExecs = loadSalesExecIds(db);




        // Step over each sales exec ID and store a record that associates the exec record to the user account.
        for (String salesExecId : salesExecIds) {
            ContentValues execValues = new ContentValues();

            execValues.put("userID", userId);
            execValues.put("salesExecID", salesExecs.get(salesExecId));

            db.replace("UserSalesExec", null, execValues);
        }
    }


    /**
     * Loads the ID values of all records in the SalesExec table.
     *
     * @param db The database instance.
     * @return A map of sales exec IDs to row IDs
     */
    private HashMap<String, Integer> loadSalesExecIds(SQLiteDatabase db) {
        HashMap<String, Integer> salesExecs = new HashMap<>();

        // Load the IDs of each sales exec
        Cursor salesExecCursor = db.query(
            "SalesExec",
            new String[]{"id", "_id"},
            null, null, null, null, null
        );

        // Read in the IDs
        while (salesExecCursor.moveToNext()) {
            int rowId = salesExecCursor.getInt(salesExecCursor.getColumnIndex("_id"));
            String id = salesExecCursor.getString(salesExecCursor.getColumnIndex("id"));

            salesExecs.put(id, rowId);
        }
        salesExecCursor.close();

        return salesExecs;
    }


    /**
     * Reads all values of the given column from the given table.
     *
     * @param db     The database instance.
     * @param table  The name of the table to read (e.g. User, Accessory etc.)
     * @param column The name of the column whose values are to be read.
     * @return An array list of the stored values. This can be used for semantic comparison.
     */
    private ArrayList<String> queryColumn(SQLiteDatabase db, String table, String column) {
        // Get all values that have already been stored so that we can update, rather than duplicate
        Cursor cursor = db.query(table,
            new String[]{column}, null, null, null, null, null);

        ArrayList<String> removedData = new ArrayList<>();

        while (cursor.moveToNext()) {
            removedData.add(cursor.getString(cursor.getColumnIndex(column)));
        }

        cursor.close();
        return removedData;
    }


    /**
     * Saves the currently active user's details.
     *
     * @param db The database instance.
     * @throws SyncException If there is an issue reading the JSON
     */
    private void saveUser(SQLiteDatabase db)
        throws SyncException {
        try {
            ArrayList<String> existingEmails = queryColumn(db, "User", "email");

            String userId = json.getString("userid");

            String fullName = json.getString("fullname");
            String tradingName = json.getString("trading_name");
            String sessId = json.getString("sessionguid");

            int newBtn = json.optInt("btn_new", 0);
            int continueBtn = json.optInt("btn_continue", 0);
            int auctionBtn = json.optInt("btn_auction", 0);
            int quickyBtn = json.optInt("btn_quicky", 0);
            int dealerNetworkBtn = json.optInt("btn_dealernetwork", 0);
            int editBtn = json.optInt("btn_edit", 0);
            int testDriveBtn = json.optInt("btn_testdrive", 0);
            int loanBtn = json.optInt("btn_loan", 0);
            int keyLoanBtn = json.optInt("btn_key_loan", 0);
            int workshopBtn = json.optInt("btn_workshop", 0);
            int deliveryBtn = json.optInt("btn_delivery", 0);
            int requestValuationBtn = json.optInt("btn_request_valuation", 0);
            int stocktakeBtn = json.optInt("btn_stocktake", 0);
            int covidBtn = json.optInt("btn_covid", 0);
            int visitBtn = json.optInt("btn_visit", 0);

            int siteId = json.optInt("site_id", -1);

            JSONObject systemAccountSettings = json.optJSONObject("system_account_settings");
            boolean corporateGrid = systemAccountSettings != null &&
                systemAccountSettings.optInt("corporate_grid", 0) == 1;

            JSONObject vdataAccounts = json.optJSONObject("vdata_accounts");
            String vdataService = "TRANS_UNION";
            String vinMemLogin = "";
            String vinMemPassword = "";

            if (vdataAccounts != null) {
                vdataService = vdataAccounts.optString("service", "TRANS_UNION");

                JSONObject vinToMm = vdataAccounts.optJSONObject("VIN_TO_MM");
                if (vinToMm != null) {
                    vinMemLogin = vinToMm.optString("login");
                    vinMemPassword = vinToMm.optString("password");
                }
            }

            String storedUserId = DealerPrefs.getUserId(context.getApplicationContext());

            // Clear any outstanding progress requests when a different user logs in
            if (storedUserId != null && !storedUserId.equals(userId)) {
                String deleteProgressQuery = String.format("DELETE FROM %s;", "Progress");
                db.execSQL(deleteProgressQuery);
            }

            saveSessionSettings(
                fullName, tradingName, userId, sessId,
                newBtn, continueBtn, auctionBtn, quickyBtn, dealerNetworkBtn, editBtn,
                testDriveBtn, loanBtn, keyLoanBtn, workshopBtn, deliveryBtn,
                requestValuationBtn, stocktakeBtn, covidBtn, visitBtn,
                vdataService, vinMemLogin, vinMemPassword,
                siteId, corporateGrid
            );

            ContentValues values = new ContentValues();


            values.put("email", email);
            values.put("full_name", fullName);
            values.put("trading_name", tradingName);
            values.put("session_id", sessId);
            values.put("password", hashPassword(email, password));
            values.put("userid", userId);
            values.put("btn_auction", auctionBtn);
            values.put("btn_continue", continueBtn);
            values.put("btn_dealernetwork", dealerNetworkBtn);
            values.put("btn_edit", editBtn);
            values.put("btn_new", newBtn);
            values.put("btn_quicky", quickyBtn);
            values.put("btn_testdrive", testDriveBtn);
            values.put("btn_loan", loanBtn);
            values.put("btn_workshop", workshopBtn);
            values.put("btn_new_delivery", deliveryBtn);
            values.put("btn_request_valuation", requestValuationBtn);
            values.put("btn_stock", stocktakeBtn);


            if (existingEmails.contains(email)) {
                db.update("User", values, " email = ? ", new String[]{email});
            } else {
                db.insert("User", null, values);
            }
        } catch (JSONException e) {
            throw new SyncException(context.getString(R.string.task_err_user_login));
        }
    }

    /**
     * Stores the information about a user's session in the dealer preferences.
     */
    private void saveSessionSettings(String fullName,
                                     String tradingName,
                                     String userId,
                                     String sessionGuid,
                                     int newBtn,
                                     int continueBtn,
                                     int auctionBtn,
                                     int quickyBtn,
                                     int dealerNetworkBtn,
                                     int editBtn,
                                     int testDriveBtn,
                                     int loanBtn,
                                     int keyLoanBtn,
                                     int workshopBtn,
                                     int deliveryBtn,
                                     int requestValuationBtn,
                                     int stocktakeBtn,
                                     int covidBtn,
                                     int visitBtn,
                                     String vdataService,
                                     String vinMemLogin,
                                     String vinMemPassword,
                                     int siteId,
                                     boolean corporateGrid) {
        DealerPrefs.saveSession(context,
            fullName, tradingName, userId, sessionGuid,
            newBtn, continueBtn, auctionBtn, quickyBtn, dealerNetworkBtn, editBtn,
            testDriveBtn, loanBtn, keyLoanBtn, workshopBtn, deliveryBtn,
            requestValuationBtn, stocktakeBtn, covidBtn, visitBtn,
            vdataService, vinMemLogin, vinMemPassword,
            siteId, corporateGrid
        );
    }


    /**
     * Saves all accessory records returned from the backend.
     * This clears the accessory table completely, and simply re-write the records.
     *
     * @param db The database instance.
     * @throws SyncException If there is an issue reading the JSON
     */
    private void saveAccessories(SQLiteDatabase db)
        throws SyncException {

        try {
            if (json.has("accessories")) {
                // Remove currently stored accessories
                db.delete("Accessory", null, null);

                JSONObject jAccessories = json.getJSONObject("accessories");

                // Step over each vehicle type and store any accessories that it has.
                for (String type : OptionLoader.loadVehicleNames(context)) {
                    if (jAccessories.has(type)) {
                        JSONArray jTypeAccessories = jAccessories.getJSONArray(type);
                        int count = jTypeAccessories.length();

                        for (int i = 0; i < count; i++) {
                            ContentValues values = new ContentValues();
                            JSONObject jTypeAccessory = jTypeAccessories.getJSONObject(i);

                            values.put("id", EvaluationJson.getStringField(jTypeAccessory, "id", false));
                            values.put("desc", EvaluationJson.getStringField(jTypeAccessories.getJSONObject(i), "description", false));
                            values.put("vehicle_type", type);
                            values.put("quicky", EvaluationJson.getIntField(jTypeAccessories.getJSONObject(i), "quicky", true));

                            db.insert("Accessory", null, values);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            throw new SyncException(context.getString(R.string.task_err_save_login, "accessories"));
        }
    }


    /**
     * Saves a given list of items from the given json table to the given database table.
     *
     * @param db          The database instance.
     * @param jsonName    The name of the JSON table to read in from.
     * @param tableName   The name of the database table to store the data in.
     * @param idColName   The name of the database column that holds ID information.
     * @param descColName The name of the database column that holds the descriptions of each entity.
     * @throws JSONException If there is an issue reading the JSON
     */
    private void saveTable(SQLiteDatabase db, String jsonName, String tableName, String idColName, String descColName)
        throws JSONException {
        if (json.has(jsonName)) {
            JSONArray jArr = json.getJSONArray(jsonName);
            db.delete(tableName, null, null);

            int count = jArr.length();

            for (int i = 0; i < count; i++) {
                JSONObject jNatis = jArr.getJSONObject(i);
                String natisId = EvaluationJson.getStringField(jNatis, "id", false);

                ContentValues natisValues = new ContentValues();
                natisValues.put(idColName, natisId);
                natisValues.put(descColName, EvaluationJson.getStringField(jArr.getJSONObject(i), "description", false));

                db.insert(tableName, null, natisValues);
            }
        }
    }


    /**
     * Saves all natis records returned from the backend.
     *
     * @param db The database instance.
     * @throws SyncException If there is an issue reading the JSON
     */
    private void saveNatis(SQLiteDatabase db)
        throws SyncException {
        try {
            saveTable(
                db,
                "natis",
                "Natis",
                "id",
                "desc"
            );
        } catch (JSONException e) {
            throw new SyncException(context.getString(R.string.task_err_save_login, "natis"));
        }
    }


    /**
     * Saves all paper records returned from the backend.
     *
     * @param db The database instance.
     * @throws SyncException If there is an issue reading the JSON
     */
    private void savePapers(SQLiteDatabase db)
        throws SyncException {
        try {
            saveTable(
                db,
                "papers",
                "Paper",
                "id",
                "desc"
            );
        } catch (JSONException e) {
            throw new SyncException(context.getString(R.string.task_err_save_login, "papers"));
        }
    }


    /**
     * Saves all province records returned from the backend.
     *
     * @param db The database instance.
     * @throws SyncException If there is an issue reading the JSON
     */
    private void saveProvince(SQLiteDatabase db)
        throws SyncException {
        try {
            saveTable(
                db,
                "province",
                "Province",
                "id",
                "desc"
            );
        } catch (JSONException e) {
            throw new SyncException(context.getString(R.string.task_err_save_login, "province"));
        }
    }

    /**
     * Saves all inspection specific sales executive records returned from the backend.
     * These are created such that a user may select it on their inspection.
     *
     * @param db The database instance.
     * @throws SyncException If there is an issue reading the JSON
     */
    private void saveSalesExecs(SQLiteDatabase db)
        throws SyncException {
        try {
            if (json.has("sales_execs")) {
                // The id of the user whose sales executives we're reading in
                int userId = findUserId(db);

                // Delete all sales execs related to the given user account
                deleteUserSalesExecs(db, userId);

                // Step over the sales execs in the json
                JSONArray jSalesExecs = json.getJSONArray("sales_execs");

                // The list of sales execs that already exist
                ArrayList<String> existingSalesExecs = queryColumn(db, "SalesExec", "id");

                // Store the IDs in case we need to link them.
                ArrayList<String> newSalesExecIds = new ArrayList<>();

                int count = jSalesExecs.length();

                for (int i = 0; i < count; i++) {
                    ContentValues salesExecValues = new ContentValues();
                    JSONObject jSalesExec = jSalesExecs.getJSONObject(i);

                    String id = EvaluationJson.getStringField(jSalesExec, "id", false);

                    salesExecValues.put("id", id);
                    salesExecValues.put(
                        "desc",
                        EvaluationJson.getStringField(jSalesExecs.getJSONObject(i), "description", false)
                    );

                    newSalesExecIds.add(id);

                    // Update or store the sales exec record
                    if (existingSalesExecs.contains(id)) {
                        db.update("SalesExec", salesExecValues, " id = ? ", new String[]{id});
                    } else {
                        db.insert("SalesExec", null, salesExecValues);
                    }
                }

                // Link the new sales executives to the user
                linkSalesExecs(db, newSalesExecIds, userId);
            }
        } catch (JSONException e) {
            throw new SyncException(context.getString(R.string.task_err_save_login, "sales_execs"));
        }
    }


    /**
     * Saves all service history records returned from the backend.
     *
     * @param db The database instance.
     * @throws SyncException If there is an issue reading the JSON
     */
    private void saveServiceHistory(SQLiteDatabase db)
        throws SyncException {
        try {
            saveTable(
                db,
                "service_history",
                "ServiceHistory",
                "id",
                "desc"
            );
        } catch (JSONException e) {
            throw new SyncException(context.getString(R.string.task_err_save_login, "service_history"));
        }
    }


    /**
     * Stores all spare key records returned from the backend.
     *
     * @param db The database instance.
     * @throws SyncException If there is an issue reading the JSON
     */
    private void saveSpareKeys(SQLiteDatabase db)
        throws SyncException {
        try {
            saveTable(
                db,
                "spare_key",
                "SpareKeys",
                "id",
                "desc"
            );
        } catch (JSONException e) {
            throw new SyncException(context.getString(R.string.task_err_save_login, "spare_key"));
        }
    }


    /**
     * Stores all stock location records returned from the backend.
     *
     * @param db The database instance.
     * @throws SyncException If there is an issue reading the JSON
     */
    private void saveStockLocations(SQLiteDatabase db)
        throws SyncException {
        if (json.has("stock_locations")) {
            try {
                saveTable(
                    db,
                    "stock_locations",
                    "StockLocations",
                    "id",
                    "desc"
                );
            } catch (JSONException e) {
                throw new SyncException(context.getString(R.string.task_err_save_login, "stock_locations"));
            }
        } else {
            db.delete("StockLocations", null, null);
        }
    }

    /**
     * Stores all records in the list of make filters returned from the backend.
     *
     * @param db The database instance.
     * @throws SyncException If there is an issue reading the JSON
     */
    private void saveMakesFilter(SQLiteDatabase db)
        throws SyncException {
        db.delete("MakesFilter", null, null);

        try {
            if (json.has("filterMakes")) {
                JSONArray jMakeIds = json.getJSONArray("filterMakes");
                int count = jMakeIds.length();

                for (int i = 0; i < count; i++) {
                    try {
                        String makeId = jMakeIds.getString(i);

                        ContentValues makeValues = new ContentValues();
                        makeValues.put("make_id", makeId);

                        db.insert("MakesFilter", null, makeValues);
                    } catch (JSONException e) {
                        Log.w("DB UPDATE", "Makes Filter update failed" + e.getMessage());
                    }
                }
            }
        } catch (JSONException e) {
            throw new SyncException(context.getString(R.string.task_err_save_login, "filter"));
        }
    }

}
