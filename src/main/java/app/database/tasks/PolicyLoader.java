/*
 * Builds the list of policies, each filled with its documents as ClaimEntry items. Policies are
 * read first, filtered by user when a user id is given. For each policy, a second query fetches
 * its documents together with a per-document signature count. Each ClaimEntry carries the policy
 * id and number, a submitted flag and whether the document has any signature.
 */
package app.database.tasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.TrucksDatabaseHelper;
import app.model.ClaimEntry;
import app.model.Policy;

public class PolicyLoader implements Callable<List<Policy>> {

    private final Context context;
    private final String userId;

    public PolicyLoader(Context context, String userId) {
        this.userId = userId;
        this.context = context;
    }

    @Override
    public List<Policy> call() {
        SQLiteDatabase db = TrucksDatabaseHelper.getInstance(this.context.getApplicationContext())
                .getReadableDatabase();

        String[] args = null;
        String clause = "";
        // A null or blank user id leaves the clause empty and args null, so every policy is
        // loaded.
        if (this.userId != null && !this.userId.trim().isEmpty()) {
            clause = " WHERE p.user_id = ?";
            args = new String[]{ this.userId };
        }

        String query =
                "SELECT p._id, p.policy_no, p.expiry_date FROM Policy p " + clause;
        List<Policy> policies = new LinkedList<>();
        Cursor docCursor = db.rawQuery(query, args);
        while(docCursor.moveToNext()) {
            Long policyId = docCursor.getLong(docCursor.getColumnIndex("_id"));
            String policyNum = docCursor.getString(docCursor.getColumnIndex("policy_no"));
            String expiryDate = docCursor.getString(docCursor.getColumnIndex("expiry_date"));

            // The policy stores this.userId even when it is null or blank and all policies were
            // loaded, and it gets an empty string as its fourth field.
            Policy policy = new Policy(policyId,policyNum,this.userId,"",expiryDate);

            // The left join keeps documents without signatures too, with sigs read as 0 for them.
            // This query runs once per policy.
            String recordQuery =
                    "SELECT d._id, d.document_name, d.system_id, d.submitted, IFNULL(c.sigs, 0) sigs  FROM Document d "
                    +" LEFT JOIN (SELECT COUNT(*) sigs, p.document_id FROM Signature s, Page p WHERE p._id = s.page_id GROUP BY document_id) c ON c.document_id = d._id "
                    +" WHERE d.policy_id = ?";
            String[] rec_args = new String[]{ policyId.toString() };
            Cursor recCursor = db.rawQuery(recordQuery,rec_args);
            while(recCursor.moveToNext()) {
                Long recId = recCursor.getLong(recCursor.getColumnIndex("_id"));
                String title = recCursor.getString(recCursor.getColumnIndex("document_name"));
                String shipmentId = recCursor.getString(recCursor.getColumnIndex("system_id"));
                int submitted = recCursor.getInt(recCursor.getColumnIndex("submitted"));
                int sigs = recCursor.getInt(recCursor.getColumnIndex("sigs"));
                ClaimEntry item = new ClaimEntry(recId,title,shipmentId,
                            policyId,policyNum,(submitted == 1), (sigs > 0));
                policy.addItem(item);
            }
            recCursor.close();
            policies.add(policy);
        }
        docCursor.close();
        return policies;
    }
}
