/*
 * Submits one stocktake record to the server and reports the outcome through a single
 * ResultCallback. submitStocktake needs a last known location from LocationTracker, puts the
 * session, vehicle and position into query parameters, and queues a Volley GET. The response goes
 * to handleResponse, and transport failures go to handleError. When the server asks for an
 * inspection, the vehicle details and approved drivers are passed on to EvaluationJson, and the
 * callback fires only after that finishes.
 */
package app.util;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

import app.model.SubmissionPayload;
import za.co.drarador.onlinetrucks.application.OnlineTrucksApplication;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class StocktakeSubmitter {

    /**
     * error marks a failure and msg is text for the user. postSuccess is true only when the
     * inspection hand-off completed without error.
     */
    public interface ResultCallback {
        void onResult(boolean error, String msg, boolean postSuccess);
    }

    private static void reportOutcome(ResultCallback callback, Application app, boolean failed) {
        if (!failed) {
            callback.onResult(false, "", true);
        } else {
            callback.onResult(true, app.getString(R.string.unexpected_response_error), false);
        }
    }

    /**
     * Missing success or msg keys throw JSONException, which gives the generic error. Without an
     * inspection request, error is the inverse of success and the server message is passed
     * through, with postSuccess false either way.
     */
    private static void handleResponse(String asset, String vin, Application app, ResultCallback callback, JSONObject jsonObject) {
        try {
            int success = jsonObject.getInt("success");
            boolean postSuccess = success == 1;
            String serverMessage = jsonObject.getString("msg");
            if (jsonObject.has("inspection_required")) {
                int required = jsonObject.getInt("inspection_required");
                if (required == 1) {
                    JSONArray approvedDrivers = jsonObject.optJSONArray("approved_drivers");
                    // An inspection needs at least one approved driver, so a missing or empty
                    // array stops here with an error.
                    if (approvedDrivers == null || approvedDrivers.length() == 0) {
                        callback.onResult(true, app.getString(R.string.stock_drivers_required), false);
                        return;
                    }
                    JSONObject vehicle = jsonObject.getJSONObject("vehicle");
                    // The request's asset and VIN are copied into the returned vehicle object
                    // before it is loaded.
                    if (asset != null && !asset.isEmpty()) {
                        vehicle.put("asset_type", asset);
                    }
                    vehicle.put("vin_no", vin);
                    EvaluationJson.loadVehicleDetails((OnlineTrucksApplication) app, vehicle, approvedDrivers, (err) -> {
                        reportOutcome(callback, app, err);
                    });
                    return;
                }
            }
            if (postSuccess) {
                callback.onResult(false, serverMessage, false);
            } else {
                callback.onResult(true, serverMessage, false);
            }
        } catch (JSONException ignored) {
            callback.onResult(true, app.getString(R.string.unexpected_response_error), false);
        }
    }

    private static void handleError(Application app, ResultCallback callback, VolleyError error) {
        String msg = app.getString(R.string.unexpected_response_error);
        // TimeoutError and NoConnectionError get their own message. Every other error gets the generic one.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            msg = app.getString(R.string.volley_response_error);
        }
        callback.onResult(true, msg, false);
    }

    /**
     * A null last location ends the call at once with the location error, and nothing is sent.
     */
    public static void submitStocktake(Application app, String asset, String vin, String reg, String location, ResultCallback callback) {
        LocationTracker tracker = LocationTracker.getInstance(app);
        SubmissionPayload current = tracker.getLastLocation();
        if (current == null) {
            callback.onResult(true, app.getString(R.string.location_error), false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        String sessionGuid = DealerPrefs.getSessionGuid(app);
        String baseUrl = DealerPrefs.getBaseUrl(app);
        params.put("sessionguid", sessionGuid);
        if (reg == null) {
            reg = "";
        }
        params.put("reg_no", reg);
        // Asset and stock location are sent only when non-blank, while a null registration is sent
        // as an empty value.
        if (asset != null && !asset.isEmpty()) {
            params.put("asset_type", asset);
        }
        params.put("vin_no", vin);
        params.put("lat", Double.toString(current.getLatitude()));
        params.put("long", Double.toString(current.getLongitude()));
        params.put("accuracy", Float.toString(current.getAccuracy()));
        if (location != null && !location.trim().isEmpty()) {
            params.put("stock_location", location);
        }
        String url = VehicleDataApi.buildUrl(baseUrl + "SubmitStocktake", params);
        JSONObject request = new JSONObject();
        // Method 0 is Volley's GET, so all data travels in the URL and the empty JSON body carries
        // nothing.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(0, url, request, (final JSONObject jsonObject) -> {
            StocktakeSubmitter.handleResponse(asset, vin, app, callback, jsonObject);
        }, (final VolleyError error) -> {
            StocktakeSubmitter.handleError(app, callback, error);
        });
        VolleyManager.getInstance().addToRequestQueue(jsObjRequest, app, StocktakeSubmitter.class.toString());
    }
}
