/*
 * Loads the two saved progress records with LoadProgressTask2 on a MainThreadTaskRunner, wraps
 * them as customer_data and questions in one JSON body and POSTs it to the covid endpoint with the
 * session GUID in the query string. Progress is published through loadingState, which is 1 while
 * busy and 0 once a path finishes. Each outcome goes through submitResult as a pair: the first
 * value is 1 for an accepted submit and 0 for any failure, and the second is the text to show.
 * Every failure path, local or network, sets both values before returning.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.core.util.Pair;

import app.util.DealerPrefs;
import app.util.VolleyManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

import app.database.tasks.LoadProgressTask2;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class HealthSubmitViewModel extends AndroidViewModel {

    private final MutableLiveData<Integer> loadingState = new MutableLiveData<>();

    public LiveData<Pair<Integer, String>> getSubmitResult() {
        return submitResult;
    }

    public LiveData<Integer> getLoadingState() {
        return loadingState;
    }

    /**
     * Exposed as LiveData by getSubmitResult; the first value is 1 only from onSubmitResponse when
     * the server reports success.
     */
    public final SingleLiveEvent<Pair<Integer, String>> submitResult = new SingleLiveEvent<>();

    public HealthSubmitViewModel(Application application) {
        super(application);
    }

    public void submit() {
        // Set before the task starts; each callback branch below resets it to 0, so the busy
        // indicator clears whichever way the submit ends.
        loadingState.setValue(1);
        MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
        taskRunner.execute(new LoadProgressTask2(getApplication()), new ResultCallback<Map<Integer, JSONObject>>() {
            @Override
            public void onFailure(Exception e) {
                submitResult.setValue(new Pair<>(0, getApplication().getString(R.string.health_internal_err_submit)));
                loadingState.setValue(0);
            }

            @Override
            public void onSuccess(Map<Integer, JSONObject> results) {
                JSONObject obj = new JSONObject();
                try {
                    // Key 100 is checked before key 101, so when both are missing only the
                    // customer-data error is shown.
                    if (!results.containsKey(100)) {
                        submitResult.setValue(new Pair<>(0, getApplication().getString(R.string.health_internal_err_submit_customer)));
                        loadingState.setValue(0);
                        return;
                    }
                    obj.put("customer_data", results.get(100));
                    if (!results.containsKey(101)) {
                        submitResult.setValue(new Pair<>(0, getApplication().getString(R.string.health_internal_err_submit_question)));
                        loadingState.setValue(0);
                        return;
                    }
                    obj.put("questions", results.get(101));
                    // Reached only when both records are present; loadingState stays 1 until the
                    // Volley callback runs.
                    postHealthData(obj);
                } catch (JSONException e) {
                    submitResult.setValue(new Pair<>(0, getApplication().getString(R.string.health_internal_err_submit)));
                    loadingState.setValue(0);
                }
            }
        });
    }

    // posting the collected health data to the server
    private void postHealthData(JSONObject obj) {
        String url = DealerPrefs.getBaseUrl(getApplication()) + "covid?sessionguid=" + DealerPrefs.getSessionGuid(getApplication());
        // Method 1 is Volley's POST; the response goes to onSubmitResponse and any transport or
        // HTTP error goes to onSubmitError.
        JsonObjectRequest statusRequest = new JsonObjectRequest(1, url, obj,
                this::onSubmitResponse, this::onSubmitError);

        VolleyManager.getInstance().addToRequestQueue(statusRequest, getApplication(), HealthSubmitViewModel.class.toString());
    }

    private void onSubmitError(VolleyError volleyError) {
        String message = getApplication().getString(R.string.health_submit_err);
        // Only NoConnectionError gets the connection message. Every other type gets the generic submit error.
        if (volleyError instanceof NoConnectionError) {
            message = getApplication().getString(R.string.health_submit_conn_err);
        }
        submitResult.setValue(new Pair<>(0, message));
        loadingState.setValue(0);
    }

    private void onSubmitResponse(JSONObject jsonObject) {
        // optInt gives 0 when success is missing or not numeric, so such a reply counts as a
        // failure.
        boolean success = jsonObject.optInt("success") == 1;
        if (!success) {
            // The server's msg text is shown as it is; the unexpected-response string is used only
            // when msg is absent.
            String error = jsonObject.optString("msg", getApplication().getString(R.string.unexpected_response_error));
            submitResult.setValue(new Pair<>(0, error));
        } else {
            submitResult.setValue(new Pair<>(1, getApplication().getString(R.string.health_submit_done)));
        }
        loadingState.setValue(0);
    }
}
