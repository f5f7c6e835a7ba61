/*
 * Loads the stock check rows, validates the answers and saves them, and reports all of this to the
 * UI through LiveData. Loading starts in the constructor from locally saved progress
 * (LoadProgressTask with 16). It falls back to a network request when nothing is stored or the
 * stored catalog has no sections, and the network response is parsed into header and question
 * rows. saveChecks bundles the rows, drivers and selected driver into a Catalog and hands it to
 * ProgressSaver with the same 16. Errors, the scroll index and the save result use
 * SingleLiveEvent, while the other streams are MutableLiveData.
 */
package stock.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;
import app.dealer.ui.SingleLiveEvent;
import app.model.Catalog;
import app.model.Reference;
import app.model.Section;
import app.util.DealerPrefs;
import app.util.SummaryParser;
import app.util.VehicleDataApi;
import app.util.VolleyManager;

import androidx.core.util.Pair;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class StockChecksViewModel extends AndroidViewModel {

    /**
     * Values of loadingLiveData, read by the fragment's handleLoading.
     */
    public final static int LOADING_PROGRESS = 1;
    public final static int LOADING_COMPLETE = 0;

    /**
     * First element of errorLiveData pairs; the fragment chooses a dialog title for each code.
     */
    public final static int ERROR_DATABASE = 3;
    public final static int ERROR_DATA_REQUIRED = 2;
    public final static int ERROR_LOAD = 1;
    public final static int ERROR_SAVE = 0;

    private final MutableLiveData<ArrayList<Section>> checksLiveData = new MutableLiveData<>();

    /**
     * first TRUE means no rows could be loaded, and second holds the message. validateChecks
     * refuses to save while first is TRUE.
     */
    private final MutableLiveData<Pair<Boolean, String>> statusLiveData = new MutableLiveData<>();
    private final SingleLiveEvent<Pair<Integer, String>> errorLiveData = new SingleLiveEvent<>();

    private final MutableLiveData<Integer> loadingLiveData = new MutableLiveData<>();

    /**
     * List position the fragment scrolls to when validation fails.
     */
    private final SingleLiveEvent<Integer> selectedIndexLiveData = new SingleLiveEvent<>();
    /**
     * Carries the orientation given to saveChecks once a save succeeds.
     */
    private final SingleLiveEvent<Integer> resultLiveData = new SingleLiveEvent<>();

    /**
     * Set only by the local load and by selectDriver; the network path leaves both unchanged.
     */
    private ArrayList<Reference> drivers = new ArrayList<>();
    private Reference selectedDriver;

    public StockChecksViewModel(Application application) {
        super(application);
        loadInitialData();

    }

    /**
     * A null result, or a catalog with no sections, falls back to loadChecks. Drivers and the
     * selected driver are still taken from the catalog when its sections are empty. A local
     * failure reports ERROR_DATABASE without trying the network and without changing the loading
     * state.
     */
    public void loadInitialData() {
        new MainThreadTaskRunner().execute(new LoadProgressTask(getApplication(), 16),
                new ResultCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result != null) {
                            Catalog catalog = SummaryParser.parseInspection(result);
                            ArrayList<Section> sections = new ArrayList<>();
                            sections.addAll(catalog.getSections());
                            drivers = new ArrayList<>(catalog.getReferences());
                            selectedDriver = catalog.getCurrent();
                            if (!sections.isEmpty()) {
                                checksLiveData.setValue(sections);
                                statusLiveData.setValue(new Pair<>(Boolean.FALSE, ""));
                            }
                            else
                                loadChecks();

                        }
                        else
                            loadChecks();

                    }

                    @Override
                    public void onFailure(Exception e) {
                        errorLiveData.setValue(new Pair<>(ERROR_DATABASE, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.title_stock_checks))));
                    }
                });
    }

    /**
     * Sets LOADING_PROGRESS before queuing, so the dialog stays up until parseChecks or
     * handleLoadError sets LOADING_COMPLETE. Method 0 is Volley's GET, with type=STOCKINVENTORY
     * added to the InspectionList URL; the class name string is the request tag.
     */
    public void loadChecks() {
        loadingLiveData.setValue(LOADING_PROGRESS);
        Map<String,String> params = new HashMap<>();
        params.put("type", "STOCKINVENTORY");

        String inspectionUrl = VehicleDataApi.buildUrl(DealerPrefs.getBaseUrl(getApplication()) + "InspectionList", params);
        JSONObject request = new JSONObject();

        VolleyManager.getInstance().addToRequestQueue(
                new JsonObjectRequest(
                        0,
                        inspectionUrl,
                        request,
                        this::parseChecks,
                        this::handleLoadError),
                getApplication(), StockChecksViewModel.class.toString());
    }

    /**
     * Each top-level key becomes a header row, built with 2 and the key as its text, followed by
     * one row per array element. An element becomes type 1 with its options when options is
     * present and not JSON null, and type 0 with an empty list otherwise. Example:
     * {"Tyres":[{"id":"7","description":"Spare?","options":["Yes","No"]}]} gives a Tyres header
     * and then a type 1 row with id 7 and two options.
     */
    private void parseChecks(JSONObject response) {
        try {
            Section section;
            Iterator<String> keys = response.keys();
            ArrayList<Section> data = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each key starts a header row followed by its questions
                section = new Section(2, "", key, null, null);
                data.add(section);

                JSONArray jsonArray = response.getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String questionId = jsonObject.getString("id");
                    // isNull is also true when the key is missing, so elements without options
                    // become type 0 rows.
                    boolean isNotNull = !jsonObject.isNull("options");
                    int sectionType = 0;
                    ArrayList<String> options = new ArrayList<>();

                    if (isNotNull) {
                        sectionType = 1;
                        JSONArray dropdownItems = jsonObject.getJSONArray("options");
                        for (int j = 0; j < dropdownItems.length(); j++) {
                            options.add(dropdownItems.getString(j));
                        }
                    }

                    // A missing id or description throws JSONException, which abandons the whole
                    // response instead of publishing part of it.
                    String description = jsonObject.getString("description");
                    data.add(new Section(sectionType, questionId, description, options, ""));
                }
            }
            // Rows are published first, then loading completes and the empty state is cleared.
            int errState = LOADING_COMPLETE;
            checksLiveData.setValue(data);
            loadingLiveData.setValue(errState);
            statusLiveData.setValue(new Pair<>(Boolean.FALSE, ""));
        }
        catch (JSONException e)
        {
            // The same message goes to the one-shot error dialog and to the empty panel, which
            // offers retry.
            String errMessage = getApplication().getString(R.string.stock_checks_unexpected_error);
            errorLiveData.setValue(new Pair<>(ERROR_LOAD, errMessage));
            loadingLiveData.setValue(LOADING_COMPLETE);
            statusLiveData.setValue(new Pair<>(Boolean.TRUE, errMessage));
        }
    }

    /**
     * Timeouts and lost connections get the connection message. Other errors keep their own
     * message, or the server error text when that message is null. Every path ends loading and
     * shows the empty panel.
     */
    private void handleLoadError(VolleyError networkError) {
        String errMessage = networkError.getMessage();

        if (networkError instanceof TimeoutError || networkError instanceof NoConnectionError) {
            errMessage = getApplication().getString(R.string.stock_checks_conn_error);
        } else if (networkError.getMessage() == null)
            errMessage = getApplication().getString(R.string.stock_checks_server_error);

        errorLiveData.setValue(new Pair<>(ERROR_LOAD, errMessage));
        loadingLiveData.setValue(LOADING_COMPLETE);
        statusLiveData.setValue(new Pair<>(Boolean.TRUE, errMessage));
    }

    /**
     * Returns false without a message while the empty panel is showing. A missing driver scrolls
     * to 0 and asks for a driver. Otherwise, the first row that is not skipped and has a null or
     * empty note triggers the checks request and is scrolled to. The index also counts skipped
     * rows, so it matches list positions. Example: header, answered row, then a row with note ""
     * gives index 2.
     */
    private boolean validateChecks() {
        if (statusLiveData.getValue() != null && statusLiveData.getValue().first) {
            return false;
        }
        if (selectedDriver == null) {
            selectedIndexLiveData.setValue(0);
            errorLiveData.setValue(new Pair<>(ERROR_DATA_REQUIRED, getApplication().getString(R.string.stock_driver_select_required)));
            return false;
        }
        if (checksLiveData.getValue() != null) {
            int sectionIndex = 0;
            for (Section section : checksLiveData.getValue()) {
                // Header rows need no answer
                if (!(section.getPosition() == 2)) {
                    if (section.getNote() == null || section.getNote().isEmpty()) {
                        errorLiveData.setValue(
                                new Pair<>(
                                        ERROR_DATA_REQUIRED,
                                        getApplication().getString(R.string.complete_checks_request)));
                        selectedIndexLiveData.setValue(sectionIndex);
                        return false;
                    }
                }
                sectionIndex++;
            }
        }
        return true;
    }


    /**
     * An orientation of 0 must pass validateChecks before saving, while any other value saves
     * without validation. A serialisation failure and a save failure both report ERROR_SAVE.
     */
    public void saveChecks(int orientation) {
        if (orientation != 0 || validateChecks()) {
            try {
                Catalog catalog = new Catalog(checksLiveData.getValue(), drivers, selectedDriver);
                JSONObject data = SummaryParser.inspectionToJson(catalog);
                new MainThreadTaskRunner().execute(new ProgressSaver(getApplication(), new Pair<>(16, data)),
                        new ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                resultLiveData.setValue(orientation);
                            }

                            @Override
                            public void onFailure(Exception e) {
                                errorLiveData.setValue(new Pair<>(ERROR_SAVE, getApplication().getString(R.string.save_error)));
                            }
                        });
            } catch (JSONException e) {
                errorLiveData.setValue(new Pair<>(ERROR_SAVE, getApplication().getString(R.string.save_error)));
            }
        }

    }

    /**
     * Each getter exposes its mutable holder as read-only LiveData.
     */
    public LiveData<ArrayList<Section>> getChecks() {
        return checksLiveData;
    }

    public LiveData<Pair<Integer, String>> getErrors() {
        return errorLiveData;
    }

    public LiveData<Integer> getLoading() {
        return loadingLiveData;
    }

    public LiveData<Integer> getResult() {
        return resultLiveData;
    }

    public LiveData<Pair<Boolean, String>> getStatus() {
        return statusLiveData;
    }

    public LiveData<Integer> getSelectedIndex() {
        return selectedIndexLiveData;
    }

    public Reference getSelectedDriver() {
        return selectedDriver;
    }

    /**
     * Sets the field directly, so no observer is notified.
     */
    public void selectDriver(Reference driver)
    {
        selectedDriver = driver;
    }


    /**
     * Returns the held list itself, not a copy.
     */
    public ArrayList<Reference> getDrivers() {
        return drivers;
    }
}
