/*
 * Supplies the warranty inspection checklist as a flat list of Block rows. On creation it first
 * tries saved progress under key 14. Only when that yields no rows does it GET the
 * "InspectionList" endpoint through the shared Volley queue. Server JSON is flattened into a
 * header block per section followed by that section's content blocks. loading (1 while fetching, 0
 * when done) and loadStatus (0 loaded, 1 fetch failed) tell the UI what state it is in.
 * saveChecklist writes the current list back under the same key 14.
 */
package app.inspection;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.DealerPrefs;
import app.util.SummaryParser;
import app.util.VehicleDataApi;
import app.util.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.Block;
import app.model.StatusResult;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;

import com.android.volley.toolbox.JsonObjectRequest;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class WarrantyChecklistViewModel extends AndroidViewModel {
    private final MutableLiveData<Integer> loading;
    private final MutableLiveData<Integer> loadStatus;
    private final MutableLiveData<ArrayList<Block>> checklistItems;
    private final SingleLiveEvent<StatusResult> dialogEvent;
    private final SingleLiveEvent<Integer> saveEvent;

    public WarrantyChecklistViewModel (@NonNull Application application) {
        super(application);
        loading = new MutableLiveData<>();
        loadStatus = new MutableLiveData<>();
        checklistItems = new MutableLiveData<>();
        dialogEvent = new SingleLiveEvent<>();
        saveEvent = new SingleLiveEvent<>();
        loadSavedChecklist();
    }

    private void fetchInspectionList () {
        loading.setValue(1);
        // The parameter map is empty, so the URL is the base URL plus "InspectionList" with no
        // query arguments.
        final String url = VehicleDataApi.buildUrl(DealerPrefs.getBaseUrl(getApplication()) + "InspectionList", new HashMap<>());
        JsonObjectRequest checklistRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, url, new JSONObject(),
            this::parseInspectionList, this::handleFetchError);
        // The class name is used as the request tag, so all checklist requests share one tag in
        // the queue.
        VolleyManager.getInstance().addToRequestQueue(checklistRequest, getApplication(), WarrantyChecklistViewModel.class.toString());
    }

    /**
     * Each top-level key becomes a header row, followed by one CONTENT row per array entry. For
     * example, {"Engine":[{"id":"e1","description":"Oil"}]} gives [Block("Engine"),
     * Block("e1","Oil",CONTENT)].
     */
    private void parseInspectionList(JSONObject data) {
        ArrayList<Block> checklist = new ArrayList<>();
        Iterator<String> keys = data.keys();
        boolean errors = false;
        JSONArray sectionList;
        String sectionName, key;
        JSONObject item;
        int i;
        while (keys.hasNext()) {
            // The try covers one whole section. A bad entry keeps the header and the entries
            // before it, skips the rest of that section and moves on to the next key. For example,
            // a second item with no "description" leaves the header and first item only.
            try {
                key = keys.next();
                sectionName = key;
                checklist.add(new Block(sectionName));
                sectionList = data.getJSONArray(key);
                for (i = 0; i < sectionList.length(); i++) {
                    item = sectionList.getJSONObject(i);
                    checklist.add(new Block(item.getString("id"),
                        item.getString("description"), Block.BlockKind.CONTENT));
                }
            } catch (JSONException e) {
                errors = true; // Don't throw exception - try to handle as much as possible!
            }
        }
        // The partial list is published with status 0 even when errors occurred; the parse-error
        // dialog follows it.
        loading.setValue(0);
        checklistItems.setValue(checklist);
        loadStatus.setValue(0);
        if (errors) dialogEvent.setValue(new StatusResult(0,
            getApplication().getString(R.string.parse_error), true, "Parse error: " + data));
    }

    private void handleFetchError(VolleyError error) {
        loading.setValue(0);
        // An empty list is published so observers still get a value after a failure.
        checklistItems.setValue(new ArrayList<>());
        loadStatus.setValue(1);
        // A missing connection gets its own message with no technical details; any other Volley
        // error is reported as a parse error with its message.
        if (error instanceof NoConnectionError) dialogEvent.setValue(new StatusResult(0,
            getApplication().getString(R.string.warranty_volley_error_connection)));
        else dialogEvent.setValue(new StatusResult(0,
            getApplication().getString(R.string.parse_error), true, error.getLocalizedMessage()));
    }

    private void loadSavedChecklist() {
        ResultCallback<JSONObject> callback = new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                ArrayList<Block> checklist;
                // A null result, a null parse or an empty parsed list all fall through to the
                // network fetch below.
                if (data != null && (checklist = SummaryParser.parseChecklist(data)) != null && !checklist.isEmpty()) {
                    checklistItems.setValue(checklist);
                    loadStatus.setValue(0);
                    return;
                }
                fetchInspectionList();
            }

            @Override
            public void onFailure(Exception exception) {
                // On a database failure, nothing is fetched from the network and neither
                // checklistItems nor loadStatus is set.
                dialogEvent.setValue(new StatusResult(2,
                    getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.title_warranty_checklist)),
                    true, "Database exception on loading progress: " + exception.getLocalizedMessage()));
            }
        };
        new MainThreadTaskRunner().execute(new LoadProgressTask(getApplication(), 14), callback);
    }

    public LiveData<StatusResult> getDialogEvent () {
        return dialogEvent;
    }

    public LiveData<Integer> getSaveEvent () {
        return saveEvent;
    }

    public LiveData<Integer> getLoading() {
        return loading;
    }

    public LiveData<Integer> getLoadStatus () {
        return loadStatus;
    }

    /**
     * The mutable LiveData is returned, so whatever value callers set here is what saveChecklist
     * serializes.
     */
    public MutableLiveData<ArrayList<Block>> getChecklistItems() {
        return checklistItems;
    }

    /**
     * The current checklistItems value is serialized under key 14, so the next instance restores
     * it instead of fetching. The id is passed back through saveEvent on success.
     */
    public void saveChecklist(int id) {
        new MainThreadTaskRunner().execute(
            new ProgressSaver(getApplication(), new Pair<>(14,
                SummaryParser.checklistToJson(checklistItems.getValue()))),
            new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    saveEvent.setValue(id);
                }

                @Override
                public void onFailure(Exception exception) {
                    dialogEvent.setValue(new StatusResult(1, getApplication().getString(
                        R.string.save_error), true, "Database error saving data:" + exception.getLocalizedMessage()));
                }
            });
    }
}
