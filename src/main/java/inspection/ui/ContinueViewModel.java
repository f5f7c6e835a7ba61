/*
 * Fetches from a server the records that can be continued. When one is chosen, it clears stale
 * local data and saves that record's details as the current progress. The constructor starts the
 * Volley fetch at once, and every result from parseOptions or onNetworkError ends in postResult,
 * which sets the list, the empty/error state and finally the STOP loading state. saveSelection
 * chains ClearStaleDataTask and then SaveProgressTask on one MainThreadTaskRunner, and it ends
 * with MSG_VIEW or MSG_LOCATION_ERROR. The fragment switches on the public int constants.
 */
package inspection.ui;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.dealer.ui.SingleLiveEvent;
import app.database.tasks.ClearStaleDataTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.SaveProgressTask;
import app.model.CustomerData;
import app.model.InspectionAnswers;
import app.model.MeasureRecord;
import app.model.RecordDetails;
import app.model.Signatory;
import app.model.SongDetails;
import app.model.StatusResult;
import app.model.TitledValue;
import app.util.DealerPrefs;
import app.util.EvaluationJson;
import app.util.SummaryParser;
import app.util.StringRequest;
import app.util.VehicleDataApi;
import app.util.VolleyManager;

import com.android.volley.VolleyError;
import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class ContinueViewModel extends AndroidViewModel {
    /**
     * NO_DATA means rows exist and the list should be visible; postResult sets it for a non-empty
     * list without error.
     */
    public static final int EMPTY_STATE_NO_DATA = 0;
    public static final int EMPTY_STATE_EMPTY = 1;
    public static final int EMPTY_STATE_ERROR = 2;

    /**
     * The fragment maps STOP to hiding all progress, FETCH to the inline indicator and SELECT to a
     * progress dialog.
     */
    public static final int LOADING_STATE_STOP = 0;
    public static final int LOADING_STATE_FETCH = 1;
    public static final int LOADING_STATE_SELECT = 2;

    /**
     * Codes carried in StatusResult.getCode(). MSG_VIEW is the success signal that turns the
     * screen landscape; the other two open error dialogs.
     */
    public static final int MSG_VIEW = 1;
    public static final int MSG_LOCATION_ERROR = 2;
    public static final int MSG_CONNECTION_ERROR = 0;

    /**
     * Plain MutableLiveData keeps its last value, so a recreated view receives it again.
     */
    private final MutableLiveData<Integer> loadingState,
            resultState;
    protected final SingleLiveEvent<StatusResult> messageEvent;

    private final MutableLiveData<ArrayList<RecordDetails>> continueOptions;
    /**
     * Kept so onCleared can cancel the fetch.
     */
    private Request request;

    /**
     * ViewModelProvider hands back this same instance across configuration changes, so the fetch
     * in the constructor is not repeated on rotation.
     */
    public ContinueViewModel(@NonNull Application application) {
        super(application);

        loadingState = new MutableLiveData<>();
        messageEvent = new SingleLiveEvent<>();
        resultState = new MutableLiveData<>();

        continueOptions = new MutableLiveData<>();

        // Get options to use now
        loadOptions();
    }

    /**
     * A JSON array is the success shape. Any other body is read as a status object with optional
     * "success" and "msg" keys.
     */
    private void parseOptions(String response){
        ArrayList<RecordDetails> options = new ArrayList<>();

        boolean success;
        JSONArray array;
        try {
            array = new JSONArray(response);
            int count = array.length();
            success = true;

            // Each entry is parsed in its own try, so one bad entry does not drop the rest. For
            // example, with 3 entries where the second fails, 2 options are shown with a
            // parse_error dialog and the state is NO_DATA.
            for(int i = 0; i < count; i++){
                try {
                    JSONObject object = array.getJSONObject(i);
                    RecordDetails details = EvaluationJson.parseEvaluation(getApplication(), object);
                    options.add(details);
                } catch (JSONException e) {
                    success = false;
                }
            }

            // Some entries could not be parsed
            if(!success) {
                String errorMessage = getApplication().getString(R.string.parse_error);
                messageEvent.setValue(new StatusResult( MSG_CONNECTION_ERROR, errorMessage));
            }
            // A partial list is posted without the error flag. If every entry failed, the list is
            // empty and the state becomes EMPTY, together with the parse_error message.
            postResult(false, options);
            return;
        } catch (JSONException e) {
            // success starts false, so an object with no "success" key counts as a failure.
            success = false;
            try {
                JSONObject main = new JSONObject(response);

                if(main.has("success")){
                    int value = main.getInt("success");
                    // Only a value of exactly 1 counts as success.
                    success = value == 1;
                }

                // The server's msg is shown only for an unsuccessful object that has one. It
                // replaces the generic message below.
                if(!success && main.has("msg")){
                    String errorMessage = main.getString("msg");
                    messageEvent.setValue(new StatusResult( MSG_CONNECTION_ERROR, errorMessage));

                    postResult(true, new ArrayList<>());
                    return;
                }
            } catch (JSONException E) {}
        }

        // Reached for a body that is not JSON, an object without "msg" or an object with success
        // 1. For example, {"success":1} with no array ends here with the generic error.
        postResult(true, new ArrayList<>());
        messageEvent.setValue(new StatusResult( MSG_CONNECTION_ERROR, getApplication().getString(R.string.continue_error)));
    }

    /**
     * Every Volley failure gives the error state and the network message; details from e are not
     * used.
     */
    private void onNetworkError(VolleyError e){
        // Display empty state and error message
        postResult(true, new ArrayList<>());
        messageEvent.setValue(new StatusResult(MSG_CONNECTION_ERROR, getApplication().getString(R.string.continue_network_error)));
    }
    
    /**
     * setValue must run on the main thread; this first call happens during construction.
     */
    private void loadOptions(){
        // Fetch now
        loadingState.setValue(LOADING_STATE_FETCH);

        Map<String, String> parameters = new HashMap<>();
        // The same parameter map is put into the URL through buildUrl and is also passed to
        // StringRequest.
        parameters.put("sessionguid", DealerPrefs.getSessionGuid(getApplication()));

        String url = DealerPrefs.getBaseUrl(getApplication())+"continueEvaluation";
        String completeUrl = VehicleDataApi.buildUrl(url, parameters);

        // parseOptions handles a response and onNetworkError handles a failure.
        request = new StringRequest(completeUrl, parameters,
                this::parseOptions, this::onNetworkError);
        // The request is tagged with this class's name string.
        VolleyManager.getInstance().addToRequestQueue(
                request, getApplication(), ContinueViewModel.class.toString());
    }

    /**
     * The list is set before the state so that the adapter is in place when visibility changes.
     * STOP comes last so progress hides only after the views are updated.
     */
    private void postResult(boolean error, ArrayList<RecordDetails> options){
        continueOptions.setValue(options);

        if(error){
            resultState.setValue(EMPTY_STATE_ERROR);
        }else if(options == null || options.isEmpty()){
            resultState.setValue(EMPTY_STATE_EMPTY);
        }else{
            resultState.setValue(EMPTY_STATE_NO_DATA);
        }

        // No longer loading
        loadingState.setValue(LOADING_STATE_STOP);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if(request != null){
            // A cancelled Volley request does not deliver its response, so no callback reaches a
            // cleared ViewModel.
            request.cancel();
        }
    }

    public LiveData<StatusResult> getMessage(){
        return messageEvent;
    }

    public LiveData<Integer> getLoadingLiveData(){
        return loadingState;
    }

    public LiveData<ArrayList<RecordDetails>> getOptions() {
        return continueOptions;
    }

    public LiveData<Integer> getResultState() {
        return resultState;
    }

    public void saveSelection(RecordDetails details) {
        // The public entry point always uses inspection type 2, which is stored only after a
        // successful save.
        saveSelection(details, 2);
    }

    protected void saveSelection(RecordDetails details, final int inspectionType) {
        final String recordId = details.getRecordId();

        // An empty id stops loading and reports the failure with the hidden flag and a log-style
        // extra; no task runs.
        if (recordId.isEmpty()) {
            loadingState.setValue(LOADING_STATE_STOP);
            messageEvent.setValue(new StatusResult(MSG_LOCATION_ERROR,
                    getApplication().getString(R.string.continue_selected_error),
                    true, "Continue eval id was empty."));
            return;
        }
        // SELECT makes the fragment show the progress dialog.
        loadingState.setValue(LOADING_STATE_SELECT);

        // Save our id to prefs and clear stale data
        MainThreadTaskRunner taskRunner =
                new MainThreadTaskRunner();
        // Stale data is cleared first; nothing about the selection is written unless this
        // succeeds.
        taskRunner.execute(
                new ClearStaleDataTask(getApplication()), new ResultCallback<Boolean>() {
                    @Override
                    public void onFailure(Exception e) {
                        loadingState.setValue(LOADING_STATE_STOP);
                        messageEvent.setValue(new StatusResult(MSG_LOCATION_ERROR,
                                getApplication().getString(R.string.continue_selected_error), true,
                                "Database exception while saving selected option: " + e.getLocalizedMessage()));
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The record id is stored before the JSON is built, so it stays set even
                        // if the later save fails.
                        DealerPrefs.setValuationIdValue(getApplication(), recordId);
                        TitledValue phone = new TitledValue(details.getPhone());
                        TitledValue sn = new TitledValue(details.getSerial());
                        TitledValue model = new TitledValue(
                                details.getModel(),
                                details.getModel());
                        InspectionAnswers answers = new InspectionAnswers(
                                details.getPackaging(),
                                "", "");
                        SongDetails vehicle = new SongDetails(
                                details.getOwnerName(),
                                details.getRegion(),
                                null, null,
                                details.getPostalCode(),
                                details.getCity(),
                                "",
                                model, phone, sn,
                                details.getBrand(),
                                details.getLegalName(),
                                details.getBarcode(),
                                details.getBatch(), details.getCountry(),
                                details.getCategory(),
                                details.getStatus(),
                                details.getSource(), "", "", "",
                                "", "","", null, details.isFeatured()
                        );
                        vehicle.setDescription(details.getReference());

                        MeasureRecord extras = new MeasureRecord(details.getRegion(),
                                details.getOwnerName(),
                                details.getPostalCode(), details.getStatus(),
                                details.getSource(), details.getCountry(),
                                details.getCategory(),"");
                        // The same preference decides whether key 19 is added below.
                        if (DealerPrefs.isShowGetworthOptions(getApplication())) {
                            extras.setMeasures(details.getPrice(),
                                    details.getHeight(),
                                    details.getDepth(), null);
                        }
                        CustomerData customerData =
                                new CustomerData(
                                        details.getSize(), details.getSubtype(),
                                        details.getGroup(), details.getWeight(),
                                        "", "", "", details.getColor(),
                                        details.getMaterial(),
                                        "", "", false);
                        customerData.setProvince(details.getFinish());
                        Signatory signatory = new Signatory("","",
                                details.getWarranty(), "", -1,
                                DealerPrefs.isSendToTradeDefault(getApplication()));

                        // If conversion fails, signature stays null and null is still stored under
                        // key 7.
                        JSONObject signature = null;
                        try {
                            signature = SummaryParser.clientNameToJson(
                                    details.getSubtype() + " " + details.getGroup());
                        } catch (JSONException e) {
                            Log.i("CONTINUE", "Customer signature data broken");
                        }

                        // The puts run in this order, and a JSONException ends the block, so only
                        // entries put before it are saved. For example, if accidentToJson throws
                        // for an approved record, the map is empty and the else branch reports an
                        // error. If summaryToJson throws, entries up to key 7 are saved but not 6
                        // or 2.
                        Map<Integer, JSONObject> values = new HashMap<>();
                        try {
                            if (details.isApproved()) {
                                values.put(18, SummaryParser.accidentToJson(
                                        details.isArchived(),
                                        details.getNotes(),
                                        details.getAlias()));
                            }
                            if (DealerPrefs.isShowGetworthOptions(getApplication())) {
                                values.put(19, SummaryParser.dealToJson(null, null,
                                        details.getNote(), null));
                            }
                            JSONObject extrasJson = new JSONObject();
                            JSONArray incidents = new JSONArray();
                            try {
                                // The checksum string is read as a JSON array; if it does not
                                // parse, an empty array is used.
                                incidents = new JSONArray(details.getChecksum());
                            } catch (JSONException ignored) {}

                            EvaluationJson.putExtrasArray(extrasJson, incidents);
                            values.put(20, extrasJson);
                            values.put(-1,
                                    SummaryParser.reconInfoToJson(answers));
                            values.put(-2,
                                    SummaryParser.vehicleInfoToJson(extras));
                            values.put(1,
                                    SummaryParser.vehicleToJson(vehicle));
                            values.put(9,
                                    SummaryParser.driverToJson(customerData));
                            values.put(7, signature);
                            values.put(6,
                                    SummaryParser.summaryToJson(signatory));
                            values.put(2,
                                    SummaryParser.accessoriesToJson(null,
                                            details.getVersion()));
                        } catch (JSONException e) {
                            Log.w("CONTINUE ACTIVITY", "could not convert continue to JSON");
                        }

                        // Save progress if success
                        if (!values.isEmpty()) {
                            taskRunner.execute(
                                    new SaveProgressTask(getApplication(), values),
                                    new ResultCallback<Boolean>() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            loadingState.setValue(LOADING_STATE_STOP);
                                            messageEvent.setValue(new StatusResult(MSG_LOCATION_ERROR,
                                                    getApplication().getString(R.string.continue_selected_error),
                                                    true,
                                                    "Database exception while saving " +
                                                            "continue selection: " + e.getLocalizedMessage()));
                                        }

                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            // The inspection type is stored only after a
                                            // successful save. MSG_VIEW with an empty message then
                                            // tells the fragment to go landscape.
                                            DealerPrefs.setInspectionType(getApplication(), inspectionType);

                                            loadingState.setValue(LOADING_STATE_STOP);
                                            messageEvent.setValue(new StatusResult(MSG_VIEW,
                                                    ""));
                                        }
                                    }
                            );
                        } else {
                            // Nothing could be converted, so the error is reported without an
                            // extra.
                            loadingState.setValue(LOADING_STATE_STOP);
                            messageEvent.setValue(new StatusResult(MSG_LOCATION_ERROR,
                                    getApplication().getString(R.string.continue_selected_error)));
                        }
                    }
                });
    }
}
