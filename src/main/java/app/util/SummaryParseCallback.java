/*
 * Second stage of the summary total. It starts from the recon sum carried over from
 * SummaryLoadCallback and adds the integer hint of every tile in every parsed mechanical group,
 * then passes the total to the listener. If this load fails, the error names the mechanical and
 * electrical section.
 */
package app.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.database.tasks.ResultCallback;
import app.model.Tile;

import za.co.drarador.onlinetrucks.dealersonline.R;

class SummaryParseCallback implements ResultCallback<JSONObject> {
    final SummaryLoadCallback outer;
    final int initialTotal;

    SummaryParseCallback(SummaryLoadCallback outer, int initialTotal) {
        this.outer = outer;
        this.initialTotal = initialTotal;
    }

    @Override
    public void onSuccess(JSONObject result) {
        int total = initialTotal;
        Map<String, HashMap<String, Tile>> receipts = SummaryParser.parseMechDamages(result);
        for(HashMap<String, Tile> set : receipts.values()){
            for(Tile tile : set.values()){
                try {
                    // Hints that are not integers, null included, are logged and skipped. For
                    // example, a starting sum of 5 with hints "2", "n/a" and "3" gives 10.
                    total +=Integer.parseInt(tile.getHint());
                }catch (NumberFormatException ex){
                    Log.w("SUMMARY ERR", "Could not parse "+tile.getHint());
                }
            }
        }
        outer.listener.onTotal(total);
    }

    @Override
    public void onFailure(Exception e) {
        outer.listener.onError(outer.application.getString(R.string.db_error_load, outer.application.getString(R.string.title_mech_elec)));
    }
}
