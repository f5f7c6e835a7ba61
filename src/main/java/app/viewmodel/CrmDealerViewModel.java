/*
 * Backs a dealer-visit form. On creation it fetches the visit issues and, only after they parse,
 * the dealerships, while separately loading any stored dealer photo from the local database. The
 * form fields (dealership, person visited, both issue lists, photo path) are bound to
 * SavedStateHandle keys. The view reads progress through loading, one-shot outcomes through
 * messages, and per-field errors through validationErrors. submit() validates every field, and
 * only when all pass does it read the location and stored photo before posting the visit as JSON;
 * a success runs a cleanup task and then posts status 3.
 */
package app.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.util.DealerPrefs;
import app.util.LocationTracker;
import app.util.UiHelper;
import app.util.VehicleDataApi;
import app.util.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.StatusResult;
import app.model.SubmissionPayload;
import app.model.TitledValue;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import app.database.tasks.ClearStaleDataTask;
import app.database.tasks.LoadImageTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.SaveImageTask;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class CrmDealerViewModel extends AndroidViewModel {
    /**
     * Public and mutable, bound to the saved-state key; submit() rejects it when it is null or
     * blank after trimming.
     */
    public MutableLiveData<String> personVisited;
    /**
     * Progress code set by this class: 2 while issues load, 1 while dealerships load, 3 while a
     * visit is submitted, and 0 after any outcome.
     */
    private final MutableLiveData<Integer> loading;
    private final SavedStateHandle savedState;
    private final MutableLiveData<String> selectedDealership;
    private final MutableLiveData<List<TitledValue>> dealerships;
    private final MutableLiveData<List<TitledValue>> issues;
    private final MutableLiveData<Bitmap> photo;
    /**
     * Null until first touched; every accessor and mutator below replaces null with an empty list
     * before use.
     */
    private final MutableLiveData<ArrayList<String>> issuesToDiscuss;
    private final MutableLiveData<ArrayList<String>> issuesDiscussed;
    private String photoPath;
    /**
     * One-shot outcomes keyed by status: 0 for issue or dealership load failures, 1 for photo load
     * or save failures, 2 for submit failures, 3 once a submission completes, and 4 once
     * dealerships have loaded.
     */
    private final SingleLiveEvent<StatusResult> messages = new SingleLiveEvent<>();
    /**
     * Field errors as (field index, text): 0 dealership, 1 person visited, 2 photo, 3 issues to
     * discuss, 4 issues discussed; a null text clears that field's error.
     */
    private final SingleLiveEvent<Pair<Integer, String>> validationErrors = new SingleLiveEvent<>();
    /**
     * One-shot index of the field to move to after validation fails, using the same numbering as
     * validationErrors.
     */
    private final SingleLiveEvent<Integer> navigationStep = new SingleLiveEvent<>();

    public CrmDealerViewModel(@NonNull Application application, SavedStateHandle savedState) {
        super(application);
        this.savedState = savedState;
        dealerships = new MutableLiveData<>();
        issues = new MutableLiveData<>();
        photo = new MutableLiveData<>();
        // The LiveData fields stay tied to their keys, but photoPath is a plain String copy, so
        // setPhotoPath must write it back explicitly.
        selectedDealership = savedState.getLiveData("mDealershipSelected");
        personVisited = savedState.getLiveData("mPersonVisited");
        issuesToDiscuss = savedState.getLiveData("mIssuesToDiscuss");
        issuesDiscussed = savedState.getLiveData("mIssuesDiscussed");
        photoPath = (String) savedState.get("mPhotoPath");
        loading = new MutableLiveData<>();
        loadInitialData();
    }


    /**
     * Timeouts and lost connections get a generic connection message. Any other error is turned
     * into text by parseErrorDetails with the issues fallback, and only that branch adds the flag
     * and log detail. Either way loading returns to 0, and the dealership request, which is
     * chained after issues, is not made.
     */
    private void onIssuesError(VolleyError error) {
        int loading_status = 0;
        String logTag = "Error on get CRM get issues: ";
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Integer status = 0;
            String err = getApplication().getString(R.string.crm_connection_error);
            messages.setValue(new StatusResult(status, err));
        } else {
            String msg = VehicleDataApi.parseErrorDetails(error, getApplication().getString(R.string.unexpected_server_response_issues));
            messages.setValue(new StatusResult(0, msg, true, logTag + error.getLocalizedMessage()));
        }
        loading.setValue(loading_status);
    }

    /**
     * Fills the caller's list from a JSON array, skipping entries that are not objects, then
     * publishes it and starts the dealership request; this is what orders the two loads. If the
     * body is not an array, a JSON object's msg field replaces the default text, e.g.
     * {"msg":"Session expired"} shows that text, while any other body keeps the default.
     */
    private void parseIssues(final List<TitledValue> issues, String response) {
        try {
            JSONArray jArr = new JSONArray(response);
            for (int idx = 0; idx < jArr.length(); ++idx) {
                JSONObject jo = jArr.optJSONObject(idx);
                if (jo != null) {
                    // Missing fields become empty strings through optString, so an entry can have
                    // an empty id or description.
                    issues.add(new TitledValue(jo.optString("visit_issue_id"), jo.optString("description")));
                }
            }
            this.issues.setValue(issues);
            // Loading stays at 2 only until this call sets it to 1.
            fetchDealerships();
            return;
        } catch (JSONException e) {
        }
        String msg = getApplication().getString(R.string.unexpected_server_response_issues);
        try {
            JSONObject jo = new JSONObject(response);
            msg = jo.optString("msg", msg);
        } catch (JSONException je) {
        }
        loading.setValue(0);
        messages.setValue(new StatusResult(0, msg, true, msg + ":" + response));
    }

    private void parseDealerships(final List<TitledValue> dealerships, String response) {
        try {
            JSONArray jArr = new JSONArray(response);
            for (int idx = 0; idx < jArr.length(); ++idx) {
                JSONObject jo = jArr.optJSONObject(idx);
                if (jo != null) {
                    dealerships.add(new TitledValue(jo.optString("system_account_id"), jo.optString("trading_name")));
                }
            }
            this.dealerships.setValue(dealerships);
            // Re-setting the selection to its own value notifies observers again now that the
            // dealership list exists, so a restored selection can be matched against it.
            selectedDealership.setValue(selectedDealership.getValue());
            messages.setValue(new StatusResult(4, ""));
            loading.setValue(0);
            return;
        } catch (JSONException e) {
        }
        String msg = getApplication().getString(R.string.unexpected_server_response_dealerships);
        try {
            JSONObject jo = new JSONObject(response);
            msg = jo.optString("msg", msg);
        } catch (JSONException je) {
        }
        loading.setValue(0);
        messages.setValue(new StatusResult(0, msg, true, "Unexpected response on load dealers: " + response));
    }

    /**
     * Same split as onIssuesError, but with the dealerships fallback text, and the log detail
     * begins with the parsed message.
     */
    private void onDealershipsError(VolleyError error) {
        int loading_state = 0;
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            String err = getApplication().getString(R.string.crm_connection_error);
            messages.setValue(new StatusResult(0, err));
        } else {
            String msg = VehicleDataApi.parseErrorDetails(error, getApplication().getString(R.string.unexpected_server_response_dealerships));
            messages.setValue(new StatusResult(0, msg, true, msg + "\n" + error.getLocalizedMessage()));
        }
        loading.setValue(loading_state);
    }

    private void loadInitialData() {
        loadIssues();
        loadPhoto();
    }

    /**
     * GET request (Volley method 0) to the base URL plus "dealerships", with the session GUID as a
     * query parameter. A fresh list is built per call, so a repeated load never appends to an
     * earlier response.
     */
    private void fetchDealerships() {
        loading.setValue(1);
        Map<String, String> params = new HashMap<>();
        params.put("sessionguid", DealerPrefs.getSessionGuid(getApplication()));
        String dealers = DealerPrefs.getBaseUrl(getApplication()) + "dealerships";
        dealers = VehicleDataApi.buildUrl(dealers, params);
        List<TitledValue> dealerships = new ArrayList<>();
        VolleyManager.getInstance().addToRequestQueue(new com.android.volley.toolbox.StringRequest(0, dealers,
                response -> parseDealerships(dealerships, response),
                error -> onDealershipsError(error)), getApplication(), CrmDealerViewModel.class.toString());
    }

    /**
     * Reads the Base64 image stored under "dealer_photo". Nothing is published when none is
     * stored, so photo stays null and submit() reports it as required. Failures post status 1
     * without touching loading.
     */
    private void loadPhoto() {
        MainThreadTaskRunner r = new MainThreadTaskRunner();
        r.execute(new LoadImageTask(getApplication(), "dealer_photo"), new ResultCallback<String>() {
            @Override
            public void onFailure(Exception e) {
                messages.setValue(new StatusResult(1, getApplication().getString(R.string.db_error_load, "dealer_photo"), true, "Database error on loading photo for CRM Dealer " + e.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && !result.isEmpty()) {
                    Bitmap scaled = UiHelper.scaleDownBitmap(UiHelper.decodeBase64Bitmap(result));
                    photo.setValue(scaled);
                }
            }
        });
    }

    /**
     * Requires a last known location first; without one it posts status 2 and never enters loading
     * state 3. The image sent is the Base64 string reloaded from the database, not the bitmap in
     * memory, so it is whatever savePhoto last stored.
     */
    private void submitVisit(final String systemAccountId, final String visitor) {
        SubmissionPayload info = LocationTracker.getInstance(getApplication()).getLastLocation();
        if (info == null) {
            messages.setValue(new StatusResult(2, getApplication().getString(R.string.location_error)));
            return;
        }
        loading.setValue(3);
        MainThreadTaskRunner r = new MainThreadTaskRunner();
        r.execute(new LoadImageTask(getApplication(), "dealer_photo"), new ResultCallback<String>() {
            @Override
            public void onFailure(Exception e) {
                loading.setValue(0);
                messages.setValue(new StatusResult(2, getApplication().getString(R.string.db_error_load, "dealer_photo"), true, "Database error while loading CRM photo: " + e.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(String photoData) {
                // A missing stored image is reported as a database failure, even though validation
                // saw a photo in memory.
                if (photoData == null || photoData.isEmpty()) {
                    loading.setValue(0);
                    messages.setValue(new StatusResult(2, getApplication().getString(R.string.db_error_load, "dealer_photo"), true, "Database error while loading CRM photo"));
                    return;
                }
                try {
                    JSONObject request = new JSONObject();
                    // Credentials go at the top level and visit fields under data; the issue lists
                    // are copied into JSON arrays at submit time.
                    request.put("user_id", DealerPrefs.getUserId(getApplication()));
                    request.put("session_guid", DealerPrefs.getSessionGuid(getApplication()));
                    JSONObject data = new JSONObject();
                    JSONArray disc = new JSONArray();
                    for (String i : getIssuesDiscussed()) {
                        disc.put(i);
                    }
                    JSONArray notDisc = new JSONArray();
                    for (String i : getIssuesToDiscuss()) {
                        notDisc.put(i);
                    }
                    data.put("system_account_id", systemAccountId);
                    data.put("visitor", visitor);
                    data.put("issues_discussed", disc);
                    data.put("issues_to_discuss", notDisc);
                    data.put("image", photoData);
                    data.put("latitude", info.getLatitude());
                    data.put("longitude", info.getLongitude());
                    request.put("data", data);

                    String dealers = DealerPrefs.getBaseUrl(getApplication()) + "submitVisit";
                    // Volley method 1 is POST, with the JSON object as the body.
                    VolleyManager.getInstance().addToRequestQueue(new com.android.volley.toolbox.JsonObjectRequest(1, dealers, request,
                            response -> handleSubmitResponse(response),
                            error -> handleSubmitError(error)), getApplication(), CrmDealerViewModel.class.toString());
                } catch (JSONException e) {
                    loading.setValue(0);
                    messages.setValue(new StatusResult(2, getApplication().getString(R.string.health_internal_err_submit), true, "JSON error while trying to compile CRM submit. " + e.getLocalizedMessage()));
                }
            }

            // Only success equal to 1 counts; a missing field defaults to 0 and is reported with
            // the server's msg or a generic text. Loading is reset here at once, before the
            // cleanup started by finishSubmission finishes.
            private void handleSubmitResponse(JSONObject response) {
                int success = response.optInt("success", 0);
                if (success == 1) {
                    finishSubmission();
                } else {
                    String msg = response.optString("msg", getApplication().getString(R.string.unexpected_response_error));
                    messages.setValue(new StatusResult(2, msg, true, "Unexpected server response on CRM submit: " + response));
                }
                loading.setValue(0);
            }

            private void handleSubmitError(VolleyError error) {
                // The third StatusResult argument is true here only for timeouts and lost
                // connections, while the other four-argument submit failures pass true.
                boolean networkError = error instanceof TimeoutError || error instanceof NoConnectionError;
                String msg = getApplication().getString(R.string.unexpected_response_error);
                if (networkError) {
                    msg = getApplication().getString(R.string.key_submit_conn_error);
                }
                messages.setValue(new StatusResult(2, msg, networkError, msg + " on CRM submit:" + error.getLocalizedMessage()));
                loading.setValue(0);
            }
        });
    }

    /**
     * Posts status 3 whether the cleanup succeeds or fails, so a cleanup error never hides a
     * completed submission.
     */
    private void finishSubmission() {
        MainThreadTaskRunner runner = new MainThreadTaskRunner();
        runner.execute(new ClearStaleDataTask(getApplication()), new ResultCallback<Boolean>() {
            @Override
            public void onFailure(Exception e) {
                messages.setValue(new StatusResult(3, ""));
            }

            @Override
            public void onSuccess(Boolean result) {
                messages.setValue(new StatusResult(3, ""));
            }
        });
    }

    public LiveData<Integer> getNavigationStep() {
        return navigationStep;
    }

    public LiveData<Pair<Integer, String>> getValidationErrors() {
        return validationErrors;
    }

    /**
     * Public entry point that restarts the whole chain: it sets loading to 2 and sends a GET to
     * the base URL plus "issues", and a good parse then leads into fetchDealerships.
     */
    public void loadIssues() {
        loading.setValue(2);
        Map<String, String> params = new HashMap<>();
        params.put("sessionguid", DealerPrefs.getSessionGuid(getApplication()));
        String dealers = DealerPrefs.getBaseUrl(getApplication()) + "issues";
        dealers = VehicleDataApi.buildUrl(dealers, params);
        List<TitledValue> issues = new ArrayList<>();
        VolleyManager.getInstance().addToRequestQueue(new com.android.volley.toolbox.StringRequest(0, dealers,
                response -> parseIssues(issues, response),
                error -> onIssuesError(error)), getApplication(), CrmDealerViewModel.class.toString());
    }

    /**
     * Needs setPhotoPath first. It decodes photoPath with factor 4 and stores it as a quality-85
     * Base64 JPEG under "dealer_photo". Only after that write succeeds does it publish a copy
     * passed through scaleDownBitmap, so the stored image that submitVisit sends differs from the
     * displayed one.
     */
    public void savePhoto() {
        // get the thumbnail so not to run out of memory
        Bitmap photo = UiHelper.loadScaledBitmap(photoPath, 4);
        if (photo == null) {
            messages.setValue(new StatusResult(1, getApplication().getString(R.string.image_failure_msg), true, "Error on saving photo for CRM Dealer."));
            return;
        }
        String encodedBitmap = UiHelper.encodeBitmapToBase64(photo, Bitmap.CompressFormat.JPEG, 85);
        MainThreadTaskRunner r = new MainThreadTaskRunner();
        r.execute(new SaveImageTask(getApplication(), "dealer_photo", encodedBitmap, false), new ResultCallback<Boolean>() {
            @Override
            public void onFailure(Exception e) {
                messages.setValue(new StatusResult(1, getApplication().getString(R.string.photo_error_msg), true, "Database error on saving photo for CRM Dealer: " + e.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(Boolean result) {
                Bitmap scaled = UiHelper.scaleDownBitmap(photo);
                // Qualified with the outer class because the local variable photo shadows the
                // LiveData field.
                CrmDealerViewModel.this.photo.setValue(scaled);
            }
        });
    }

    /**
     * Changes the stored list in place without setValue, so observers of issuesDiscussed get no
     * notification. Only the first matching entry is removed, and an absent issue is ignored.
     */
    public void removeIssueDiscussed(String issue) {
        if (issuesDiscussed.getValue() == null)
            issuesDiscussed.setValue(new ArrayList<>());
        issuesDiscussed.getValue().remove(issue);
    }

    public void removeIssueToDiscuss(String issue) {
        if (issuesToDiscuss.getValue() == null)
            issuesToDiscuss.setValue(new ArrayList<>());
        issuesToDiscuss.getValue().remove(issue);
    }

    public void setSelectedDealership(String selectedDealership) {
        this.selectedDealership.setValue(selectedDealership);
    }

    /**
     * Set the photo path so that it survives screen rotations
     *
     * @param photoPath_ Currently selected photo for this page
     */
    public void setPhotoPath(String photoPath_) {
        photoPath = photoPath_;
        savedState.set("mPhotoPath", photoPath);
    }

    /**
     * Appends without a duplicate check, so adding one issue twice keeps two copies; as with
     * removal, observers get no change notification.
     */
    public void addIssueDiscussed(String issue) {
        if (issuesDiscussed.getValue() == null)
            issuesDiscussed.setValue(new ArrayList<>());
        validationErrors.setValue(new Pair<>(4, null)); // Clear the issues discussed error
        issuesDiscussed.getValue().add(issue);
    }

    public void addIssueToDiscuss(String issue) {
        if (issuesToDiscuss.getValue() == null)
            issuesToDiscuss.setValue(new ArrayList<>());
        validationErrors.setValue(new Pair<>(3, null)); // Clear the issues to discuss error
        issuesToDiscuss.getValue().add(issue);
    }

    /**
     * Checks every field before stopping, so each failing field gets its own error. The checks run
     * photo, issues to discuss, issues discussed, person visited, then dealership, and the last
     * failure sets the step. For example, with only the photo and issues discussed missing the
     * step ends at 4, but if the dealership is also missing it ends at 0.
     */
    public void submit() {
        boolean run = true;
        int step = -1;
        String msgRequired = getApplication().getString(R.string.required);
        if (photo.getValue() == null) {
            step = 2;
            run = false;
            validationErrors.setValue(new Pair<>(2, msgRequired));
        }
        if (getIssuesToDiscuss().isEmpty()) {
            step = 3;
            run = false;
            validationErrors.setValue(new Pair<>(3, msgRequired));
        }
        if (getIssuesDiscussed().isEmpty()) {
            step = 4;
            run = false;
            validationErrors.setValue(new Pair<>(4, msgRequired));
        }
        String personVisited = this.personVisited.getValue();
        // Whitespace-only names fail, but the untrimmed value is what gets sent.
        if (personVisited == null || personVisited.trim().isEmpty()) {
            step = 1;
            run = false;
            validationErrors.setValue(new Pair<>(1, msgRequired));
        }
        // An empty string counts as no selection; the value is sent as system_account_id.
        String contact =  selectedDealership.getValue();
        if (contact == null || contact.isEmpty()) {
            step = 0;
            run = false;
            validationErrors.setValue(new Pair<>(0, msgRequired));
        }
        if (!run) {
            navigationStep.setValue(step);
            return;
        }
        submitVisit(contact, personVisited);
    }

    public LiveData<List<TitledValue>> getIssues() {
        return issues;
    }

    public LiveData<String> getSelectedDealershipLive() {
        return selectedDealership;
    }

    public LiveData<List<TitledValue>> getDealerships() {
        return dealerships;
    }

    public LiveData<Bitmap> getPhoto() {
        return photo;
    }

    public LiveData<StatusResult> getMessages() {
        return messages;
    }

    /**
     * Never returns null, because a missing list is replaced with an empty one. The returned list
     * is the stored instance, so a caller's changes alter what submit() sends.
     */
    public ArrayList<String> getIssuesDiscussed() {
        if (issuesDiscussed.getValue() == null)
            issuesDiscussed.setValue(new ArrayList<>());
        return issuesDiscussed.getValue();
    }

    public ArrayList<String> getIssuesToDiscuss() {
        if (issuesToDiscuss.getValue() == null)
            issuesToDiscuss.setValue(new ArrayList<>());
        return issuesToDiscuss.getValue();
    }

    public LiveData<Integer> getLoading() {
        return loading;
    }
}
