/*
 * First stage of the summary total. It parses the loaded damage data, sums the recon count of
 * every damage report, then starts the second load on the same runner and hands the partial sum to
 * SummaryParseCallback. If this load fails, the listener gets an error naming the damage panel and
 * the second stage is never started, so no total is reported.
 */
package app.util;

import android.app.Application;

import java.util.Map;

import org.json.JSONObject;

import app.database.tasks.LoadProgressTask;
import app.database.tasks.ResultCallback;
import app.database.tasks.ThreadPoolTaskRunner;
import app.model.DamageReport;

import za.co.drarador.onlinetrucks.dealersonline.R;

class SummaryLoadCallback implements ResultCallback<JSONObject> {
    final ThreadPoolTaskRunner taskRunner;
    final Application application;
    final UiHelper.SummaryListener listener;

    SummaryLoadCallback(ThreadPoolTaskRunner taskRunner, Application application, UiHelper.SummaryListener listener) {
        this.taskRunner = taskRunner;
        this.application = application;
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject result) {
        int total = 0;
        // An empty damage map leaves the sum at 0, and the second stage still runs with that
        // value.
        Map<String, DamageReport> damages= SummaryParser.parseDamages(result);
        for(DamageReport report : damages.values()){
            total += report.getReconCount();
        }
        taskRunner.execute(new LoadProgressTask(application, 4),
                new SummaryParseCallback(this, total));

    }

    @Override
    public void onFailure(Exception e) {
        listener.onError(application.getString(R.string.db_error_load, application.getString(R.string.summary_panel_damage_title)));
    }
}
