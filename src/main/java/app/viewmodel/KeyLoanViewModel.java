/*
 * Backs a key check-in screen. A scanned key barcode fills the key fields and triggers a server
 * lookup that fills the loanee fields; submitKeyLoan then posts the key id to the check-in
 * endpoint. The text fields come from a SavedStateHandle, so their values are restored when the
 * ViewModel is rebuilt from saved state. Both requests send the session guid plus the key id as
 * data.stock_attribute_id, and each request's response, error or build failure returns progress to
 * 0.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.util.DealerPrefs;
import app.util.VolleyManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.StatusResult;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class KeyLoanViewModel extends AndroidViewModel {

    /**
     * Public and mutable, so any holder can set them; each is bound to its own SavedStateHandle
     * key.
     */
    public MutableLiveData<String> name;
    public MutableLiveData<String> surname;
    public MutableLiveData<String> idNumber;
    public MutableLiveData<String> cellNumber;
    public MutableLiveData<String> keyId;
    public MutableLiveData<String> keyVin;
    public MutableLiveData<String> keyReg;
    public MutableLiveData<String> keyVehicle;

    /**
     * 2 during a key lookup, 1 during check-in, and 0 when either finishes.
     */
    public MutableLiveData<Integer> progress;
    /**
     * The first StatusResult argument is a code: 0 for input problems, 4 and 5 for lookup
     * outcomes, 2 for check-in failures and 3 for a successful check-in.
     */
    public SingleLiveEvent<StatusResult> result;

    public KeyLoanViewModel(Application application, SavedStateHandle handle) {
        super(application);

        name = handle.getLiveData("mName");
        surname = handle.getLiveData("mSurname");
        idNumber = handle.getLiveData("mIDNumber");
        cellNumber = handle.getLiveData("mCellNumber");
        keyId =  handle.getLiveData("mKeyID");
        keyVin = handle.getLiveData("mKeyVIN");
        keyReg = handle.getLiveData("mKeyReg");
        keyVehicle = handle.getLiveData("mKeyVehicle");
        progress = new MutableLiveData<>();
        result = new SingleLiveEvent<>();
    }

    /**
     * Uses keyId as set by processBarcode; method 1 is Volley's POST.
     */
    private void lookupKey() {
        progress.setValue(2);

        JSONObject json = new JSONObject();
        try {
            json.put("session_guid", DealerPrefs.getSessionGuid(
                    getApplication()));

            // Append local data
            JSONObject data = new JSONObject();
            data.put("stock_attribute_id", keyId.getValue());
            json.put("data", data);

            String url = DealerPrefs.getBaseUrl(getApplication()) + "KeyLookup";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (1, url, json,
                            response -> handleLookupResponse(response),
                            error -> handleLookupError(error));

            VolleyManager.getInstance().addToRequestQueue(jsonObjectRequest, getApplication(), KeyLoanViewModel.class.toString());

        } catch (JSONException e) {
            progress.setValue(0);
            result.setValue(new StatusResult(4, getApplication().getString(R.string.key_retrieval_error), true, "JSON error on get user data request: " + e.getLocalizedMessage()));
        }
    }

    /**
     * On success with a loanee, the four fields are filled, with "" for any missing key. Success
     * without data reports msg as code 5, while data without a loanee sets nothing and posts no
     * result. Any other success value reports msg as code 4.
     */
    private void handleLookupResponse(JSONObject response) {
        try {
            if (response.getInt("success") == 1) {
                // Load data into screen
                JSONObject dataObj = response.optJSONObject("data");
                if (dataObj != null) {
                    JSONObject loaneeObj = dataObj.optJSONObject("loanee");
                    if (loaneeObj != null) {
                        idNumber.setValue(loaneeObj.optString("idnumber"));
                        name.setValue(loaneeObj.optString("firstname"));
                        surname.setValue(loaneeObj.optString("lastname"));
                        cellNumber.setValue(loaneeObj.optString("cell"));
                    }
                } else {
                    result.setValue(new StatusResult(5, response.getString("msg")));
                }
            } else {
                result.setValue(new StatusResult(4, response.getString("msg")));
            }
        } catch (JSONException je) {
           result.setValue(new StatusResult(4, getApplication().getString(R.string.unexpected_response_error), true,
            "Unexpected server response while getting key loan in user data. " + je.getLocalizedMessage() + "\nwith:" + response));
        }

        progress.setValue(0);
    }

    private void handleLookupError(VolleyError error) {
        String message = getApplication().getString(R.string.unexpected_response_error);
        boolean report = true;
        // Connection problems get the connection text and false as the third argument; other
        // errors get the generic text and true.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            message = getApplication().getString(R.string.connection_error);
            report = false;
        }
       result.setValue(new StatusResult(4, message, report, message + " on key loan in user data." + error.getLocalizedMessage()));
        progress.setValue(0);
    }

    public LiveData<StatusResult> getResult(){ return result; }

    public LiveData<Integer> getProgress(){ return progress; }

    /**
     * Expects at least five |-separated parts and ignores any extras. Example:
     * "KEY_123|AB12CD|VIN9|Truck|X1" gives key id 123, reg AB12CD, VIN VIN9 and vehicle "Truck
     * X1", then starts the lookup.
     */
    public void processBarcode(String barcode){
        if (barcode != null) {
            // The pipe is escaped because split takes a regex; trailing empty parts are dropped,
            // so "KEY_1|a|b|c|" yields four parts and is rejected.
            String[] barcodeParts = barcode.split("\\|");

            if (barcodeParts.length >= 5) {
                // Process a key barcode: key id|reg|vin|vehicle description parts
                String barcodeId = barcodeParts[0];

                // The prefix check trims, but the stored id is untrimmed with every "KEY_"
                // removed.
                if (barcodeId.trim().startsWith("KEY_")) {
                    // Fill details
                    keyId.setValue(barcodeId.replace("KEY_", ""));
                    keyReg.setValue(barcodeParts[1]);
                    keyVin.setValue(barcodeParts[2]);
                    keyVehicle.setValue(barcodeParts[3] + " " +  barcodeParts[4]);

                    lookupKey();
                } else {
                    result.setValue(new StatusResult(0, getApplication().getString(R.string.not_key_barcode)));
                }
            } else {
                result.setValue(new StatusResult(0, getApplication().getString(R.string.key_invalid_barcode)));
            }
        } else {
            result.setValue(new StatusResult(0, getApplication().getString(R.string.key_invalid_barcode)));
        }
    }

    /**
     * Only a non-blank key id is required; the loanee fields are not checked.
     */
    public void submitKeyLoan() {
        if (keyId.getValue() != null && !keyId.getValue().trim().isEmpty()) {
            checkInKey();
        } else {
            result.setValue(new StatusResult(0, getApplication().getString(R.string.required)));
        }
    }

    /**
     * Success 1 posts code 3 with empty text; any other value posts the server msg as code 2, with
     * the key id and full reply attached.
     */
    private void handleCheckInResponse(JSONObject response) {
        try {
            if(response.getInt("success") == 1) {
                result.setValue(new StatusResult(3, ""));
            } else {
                result.setValue(new StatusResult(2, response.getString("msg"), true,
                                "Server response on key in for " + keyId.getValue() + ": " + response));
            }
        } catch (JSONException je) {
            result.setValue(new StatusResult(2, getApplication().getString(R.string.unexpected_response_error),
                            true, "Unexpected response while submitting key loan in: " + je.getLocalizedMessage()));
        }

        progress.setValue(0);
    }

    private void handleCheckInError(VolleyError error) {
        String message =  getApplication().getString(R.string.unexpected_response_error);
        boolean report = true;
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            message = getApplication().getString(R.string.key_submit_conn_error);
            report = false;
        }
        result.setValue(new StatusResult(2, message, report, "Unexpected response on key loan in: " + error.getLocalizedMessage()));
        progress.setValue(0);
    }

    /**
     * Sends the same body shape as lookupKey, but to CheckInKeyLoan.
     */
    private void checkInKey() {
        progress.setValue(1);

        JSONObject json = new JSONObject();

        try {
            json.put("session_guid", DealerPrefs.getSessionGuid(
                    getApplication()));

            // Append local data
            JSONObject data = new JSONObject();
            data.put("stock_attribute_id", keyId.getValue());
            json.put("data", data);

            String url = DealerPrefs.getBaseUrl(getApplication()) + "CheckInKeyLoan";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (1, url, json,
                            response -> handleCheckInResponse(response),
                            error -> handleCheckInError(error));

            VolleyManager.getInstance().addToRequestQueue(jsonObjectRequest, getApplication(), KeyLoanViewModel.class.toString());

        } catch (JSONException e) {
            progress.setValue(0);
            result.setValue(new StatusResult(2, getApplication().getString(R.string.key_submit_internal), true, "Internal error on submit: " + e.getLocalizedMessage()));
        }
    }
}
