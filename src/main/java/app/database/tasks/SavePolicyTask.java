/*
 * Stores one policy and its signing documents for a given user from a JSON payload. call opens a
 * transaction, and savePolicy looks up the policy by user id and policy number. It either inserts
 * the policy, or clears its old documents and updates it. insertDocuments then writes each
 * document, its pages and their signature boxes. A JSONException from any step returns false and
 * rolls back every change; success commits and returns true.
 */
package app.database.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.TrucksDatabaseHelper;

public class SavePolicyTask implements Callable<Boolean> {
    private final Context context;
    private final String userId;
    /**
     * Must hold expiry_date, policy_no and a documents array. Each document needs document_name,
     * document_id and page_data. Each page needs page_no, page_base64, page_width and page_height,
     * and may also have signature_data.
     */
    private final JSONObject policyData;
    /**
     * These four values are copied onto every Document row written for the policy.
     */
    private final String collectionRep;
    private final String collectionRepCell;
    private final String transporter;
    private final String notes;

    public SavePolicyTask(Context context, String userId, JSONObject policyData,
                         String collectionRep, String collectionRepCell,
                         String transporter, String notes) {
        this.context = context;
        this.userId = userId;
        this.policyData = policyData;
        this.collectionRep = collectionRep;
        this.collectionRepCell = collectionRepCell;
        this.transporter = transporter;
        this.notes = notes;
    }

    /**
     * Removes a policy's signatures, pages and documents, children first. Page ids are collected
     * while the documents still exist. Each delete by id list is skipped when its list is empty,
     * so a policy with no documents only runs the final Document delete.
     */
    private void deletePolicyDocuments(long policyId, SQLiteDatabase db) {
        List<Long> documentIds = queryDocumentIds(policyId, db);
        List<Long> pageIds = queryPageIds(documentIds, db);

        if (pageIds.size() > 0) {
            db.delete("Signature", "page_id IN " + buildInClause(pageIds), null);
        }
        if (documentIds.size() > 0) {
            db.delete("Page", "document_id IN " + buildInClause(documentIds), null);
        }

        db.delete("Document", "policy_id= ?", new String[]{Long.toString(policyId)});
    }

    /**
     * Builds a parenthesised list of quoted ids for an SQL IN clause; for example, [3, 8] gives
     * ('3', '8'). An empty list gives ().
     */
    private String buildInClause(List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        boolean isFirst = true;

        for (Long id : ids) {
            if (isFirst) {
                isFirst = false;
                sb.append("'");
            } else {
                sb.append(", '");
            }
            sb.append(id);
            sb.append("'");
        }

        return sb.append(")").toString();
    }

    private List<Long> queryDocumentIds(long policyId, SQLiteDatabase db) {
        Cursor cursor = db.query(
                "Document",
                new String[]{"_id"},
                "policy_id= ?",
                new String[]{Long.toString(policyId)},
                null,
                null,
                null
        );

        List<Long> documentIds = new LinkedList<>();
        while (cursor.moveToNext()) {
            documentIds.add(cursor.getLong(cursor.getColumnIndex("_id")));
        }
        cursor.close();

        return documentIds;
    }

    /**
     * Returns the _id of the first Policy row matching both userId and policyNo, or -1 when no row
     * matches.
     */
    private long queryPolicyId(String userId, String policyNo, SQLiteDatabase db) {
        Cursor cursor = db.query(
                "Policy",
                new String[]{"_id"},
                "user_id= ? AND policy_no = ?",
                new String[]{userId, policyNo},
                null,
                null,
                null
        );

        long policyId = -1;
        while (cursor.moveToNext()) {
            policyId = cursor.getLong(cursor.getColumnIndex("_id"));
            break;
        }
        cursor.close();

        return policyId;
    }

    /**
     * Takes every list returned by queryDocumentIds, including an empty one, which produces the
     * clause document_id IN ().
     */
    private List<Long> queryPageIds(List<Long> documentIds, SQLiteDatabase db) {
        Cursor cursor = db.query(
                "Page",
                new String[]{"_id"},
                "document_id IN " + buildInClause(documentIds),
                null,
                null,
                null,
                null
        );

        List<Long> pageIds = new LinkedList<>();
        while (cursor.moveToNext()) {
            pageIds.add(cursor.getLong(cursor.getColumnIndex("_id")));
        }
        cursor.close();

        return pageIds;
    }

    /**
     * Walks documents, then the page_data of each document, then the signature_data of each page.
     * Each child row is inserted with the id returned for its parent. A missing required key
     * throws JSONException, which makes call roll back the whole save.
     */
    private void insertDocuments(long policyId, SQLiteDatabase db) throws JSONException {
        JSONArray documents = policyData.getJSONArray("documents");

        for (int i = 0; i < documents.length(); i++) {
            JSONObject document = documents.getJSONObject(i);

            ContentValues values = new ContentValues();
            values.put("document_name", document.getString("document_name"));
            values.put("system_id", document.getString("document_id"));
            values.put("policy_id", policyId);
            values.put("collection_rep", collectionRep);
            values.put("collection_rep_cell", collectionRepCell);
            values.put("transporter", transporter);
            values.put("notes", notes);

            long documentId = db.insert("Document", null, values);

            JSONArray pageData = document.getJSONArray("page_data");
            for (int j = 0; j < pageData.length(); j++) {
                JSONObject page = pageData.getJSONObject(j);
                String base64 = page.getString("page_base64");

                values = new ContentValues();
                // page_no is read as a string and parsed. call does not catch
                // NumberFormatException, so it propagates, and the transaction ends without being
                // marked successful.
                values.put("page_index", Integer.parseInt(page.getString("page_no")));
                values.put("document_id", documentId);
                values.put("base64", base64);
                values.put("width", page.getInt("page_width"));
                values.put("height", page.getInt("page_height"));

                long pageId = db.insert("Page", null, values);

                if (page.has("signature_data")) {
                    JSONArray signatures = page.getJSONArray("signature_data");

                    for (int k = 0; k < signatures.length(); k++) {
                        JSONObject signature = signatures.getJSONObject(k);

                        values = new ContentValues();
                        values.put("signing_name", signature.getString("signing_name"));
                        values.put("page_id", pageId);
                        values.put("system_id", signature.getString("signature_id"));
                        // Positions may be decimal strings and are truncated toward zero; for
                        // example, "12.7" gives 12 and "-3.9" gives -3. Box sizes must be
                        // whole-number strings.
                        values.put("position_x", (int) Double.parseDouble(signature.getString("position_x")));
                        values.put("position_y", (int) Double.parseDouble(signature.getString("position_y")));
                        values.put("width", Integer.parseInt(signature.getString("box_width")));
                        values.put("height", Integer.parseInt(signature.getString("box_height")));

                        db.insert("Signature", null, values);
                    }
                }
            }
        }
    }

    private long savePolicy(SQLiteDatabase db) throws JSONException {
        String expiryDate = policyData.getString("expiry_date");
        String policyNo = policyData.getString("policy_no");

        // An existing policy is matched only on user_id and policy_no. Saving the same number
        // again therefore replaces the earlier documents instead of adding a second policy.
        long policyId = queryPolicyId(userId, policyNo, db);

        if (policyId == -1) {
            // Insert new policy
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            values.put("expiry_date", expiryDate);
            values.put("policy_no", policyNo);
            policyId = db.insert("Policy", null, values);
        } else {
            // Update existing policy
            ContentValues values = new ContentValues();
            values.put("expiry_date", expiryDate);
            values.put("policy_no", policyNo);

            String id = Long.toString(policyId);
            // Old documents are deleted before the update, and insertDocuments later writes the
            // new set under the same policy id. user_id is not changed on update.
            deletePolicyDocuments(policyId, db);
            db.update("Policy", values, " _id = ? ", new String[]{id});
        }

        return policyId;
    }

    @Override
    public Boolean call() {
        TrucksDatabaseHelper databaseHelper = TrucksDatabaseHelper.getInstance(context.getApplicationContext());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // A transaction wraps these steps, so rows written before a JSONException are rolled back
        // while false is returned.
        db.beginTransaction();
        try {
            long policyId = savePolicy(db);
            insertDocuments(policyId, db);
            db.setTransactionSuccessful();
            return true;
        } catch (JSONException e) {
            return false;
        } finally {
            // Runs on every path, including an unchecked exception, which also ends without a
            // commit.
            db.endTransaction();
        }
    }
}
