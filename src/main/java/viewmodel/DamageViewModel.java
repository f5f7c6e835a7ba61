/*
 * Each load runs as a task on the runner, and its callback publishes the result to a LiveData.
 * refresh starts three independent loads, and their callbacks may arrive in any order. The upload
 * list is then changed locally through removeSubmission, openEditor, openDetails and saveDraft, so
 * rows change without a reload. restoreSaved chains the draft loader, the preference writes, the
 * stage load and the evaluation save; restored fires only after the save succeeds.
 */
package viewmodel;

import android.app.Application;

import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.database.tasks.CountInspectionsTask;
import app.database.tasks.DeleteInspectionTask;
import app.database.tasks.InspectionListLoader;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.SavedInspectionDataLoader;
import app.database.tasks.SavedInspectionListLoader;
import app.dealer.ui.InspectionItem;
import app.dealer.ui.SingleLiveEvent;
import app.model.SelectionState;
import app.model.StatusResult;
import app.util.DealerPrefs;
import app.util.EvaluationJson;
import app.util.StageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * The main menu's lists: saved drafts and the inspections waiting for upload, their badge counts
 * (uploads, drafts), the upload row picked for deletion and the one the service is uploading.
 * Status code 0 is a load or restore error.
 */
public class DamageViewModel extends AndroidViewModel {

    /**
     * The callbacks use setValue, which LiveData allows only on the main thread, so the runner
     * must deliver them there.
     */
    private final MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
    private final SingleLiveEvent<StatusResult> status = new SingleLiveEvent<>();
    private final MutableLiveData<Pair<Integer, Integer>> badgeCounts = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<InspectionItem>> savedInspections = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<SelectionState>> uploads = new MutableLiveData<>();
    private final MutableLiveData<String> uploadingId = new MutableLiveData<>();
    private final SingleLiveEvent<Long> restored = new SingleLiveEvent<>();
    /**
     * A plain field, not LiveData. UploadFragment sets it on a long press; onNo and
     * removeSubmission clear it.
     */
    private SelectionState selected;

    public DamageViewModel(Application application) {
        super(application);
    }

    public LiveData<StatusResult> getStatus() {
        return status;
    }

    public LiveData<Pair<Integer, Integer>> getBadgeCounts() {
        return badgeCounts;
    }

    public LiveData<ArrayList<InspectionItem>> getSavedInspections() {
        return savedInspections;
    }

    public LiveData<ArrayList<SelectionState>> getUploads() {
        return uploads;
    }

    public LiveData<String> getUploadingId() {
        return uploadingId;
    }

    public LiveData<Long> getRestored() {
        return restored;
    }

    public SelectionState getSelected() {
        return selected;
    }

    public void setSelected(SelectionState selected) {
        this.selected = selected;
    }

    /**
     * The three loads report failure separately, so one refresh can post up to three load errors.
     */
    public void refresh() {
        String userId = DealerPrefs.getUserId(getApplication());
        taskRunner.execute(new CountInspectionsTask(getApplication(), userId), new ResultCallback<Pair<Integer, Integer>>() {
            @Override
            public void onSuccess(Pair<Integer, Integer> result) {
                badgeCounts.setValue(result);
            }

            @Override
            public void onFailure(Exception e) {
                onLoadError(e);
            }
        });
        taskRunner.execute(new SavedInspectionListLoader(getApplication(), userId), new ResultCallback<ArrayList<InspectionItem>>() {
            @Override
            public void onSuccess(ArrayList<InspectionItem> result) {
                savedInspections.setValue(result);
            }

            @Override
            public void onFailure(Exception e) {
                onLoadError(e);
            }
        });
        taskRunner.execute(new InspectionListLoader(getApplication(), userId), new ResultCallback<Pair<List<SelectionState>, List<SelectionState>>>() {
            @Override
            public void onSuccess(Pair<List<SelectionState>, List<SelectionState>> result) {
                ArrayList<SelectionState> pending = new ArrayList<>();
                // Only the first list of the pair is used, and selected rows are dropped. Example:
                // first = [A selected, B not] gives uploads [B].
                for (SelectionState s : result.first) {
                    if (!s.isSelected()) pending.add(s);
                }
                uploads.setValue(pending);
            }

            @Override
            public void onFailure(Exception e) {
                onLoadError(e);
            }
        });
    }

    /**
     * Load and delete failures share code 0 with the generic load-error text; the last argument
     * carries the exception text.
     */
    private void onLoadError(Exception e) {
        status.setValue(new StatusResult(0, getApplication().getString(R.string.load_error), true,
                "Main menu load error: " + e.getLocalizedMessage()));
    }

    /**
     * The service deleted this inspection: it leaves the upload list.
     */
    public void removeSubmission(String id) {
        ArrayList<SelectionState> list = uploads.getValue();
        if (list == null) return;
        ArrayList<SelectionState> rest = new ArrayList<>();
        for (SelectionState s : list) {
            // Rows are matched by label here, and every row with that label is removed.
            if (!id.equals(s.getLabel())) rest.add(s);
        }
        // If the removed row was selected, the selection is dropped so a later delete cannot
        // target a row that is gone.
        if (selected != null && id.equals(selected.getLabel())) selected = null;
        // A new list is published, so observers see the change without a reload.
        uploads.setValue(rest);
    }

    /**
     * The service is uploading this inspection now; null when it is idle.
     */
    public void openEditor(String id) {
        uploadingId.setValue(id);
    }

    /**
     * The service finished this inspection.
     */
    public void openDetails(String id) {
        // The row leaves the list at once, and refresh then reloads the lists and the counts.
        removeSubmission(id);
        refresh();
    }

    /**
     * The service stored an upload error on this inspection.
     */
    public void saveDraft(String id, String message) {
        ArrayList<SelectionState> list = uploads.getValue();
        if (list == null) return;
        for (SelectionState s : list) {
            // The matching rows are changed in place, and the same list is set again so observers
            // fire and redraw the error text.
            if (id.equals(s.getLabel())) s.setActiveWithError(true, message);
        }
        uploads.setValue(list);
    }

    public void deleteSaved(InspectionItem item) {
        taskRunner.execute(new DeleteInspectionTask(getApplication(), item.getInspectionId()), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // After a delete, a full reload updates both lists and the badge counts.
                refresh();
            }

            @Override
            public void onFailure(Exception e) {
                onLoadError(e);
            }
        });
    }

    /**
     * Restores a saved draft as the inspection in progress: its type, its stages, its records and
     * its media. Restored follows with its id when it can be opened.
     */
    public void restoreSaved(InspectionItem item) {
        long id = item.getInspectionId();
        taskRunner.execute(new SavedInspectionDataLoader(getApplication(), id), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A missing payload is reported as corrupt data, not as a load error.
                if (data == null) {
                    onCorrupt(id, "no data");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    // post_type is stored as a string; a non-numeric value throws
                    // NumberFormatException and is reported as corrupt below.
                    int type = Integer.parseInt(json.getString("post_type"));
                    // The type and the draft id are written to preferences before the stages for
                    // that type are loaded and the evaluation is saved.
                    DealerPrefs.setInspectionType(getApplication(), type);
                    DealerPrefs.setSavedInspectionId(getApplication(), id);
                    StageHelper.getInstance().loadStages(getApplication(), type);
                    // restored fires only when the save reports no failure; a failure is reported
                    // as corrupt data instead.
                    EvaluationJson.saveEvaluation(getApplication(), failed -> {
                        if (failed)
                            onCorrupt(id, "restore failed");
                        else
                            restored.setValue(id);
                    }, json, id);
                } catch (JSONException | NumberFormatException e) {
                    // Malformed JSON and a bad post_type end the restore here; nothing after the
                    // failing step runs.
                    onCorrupt(id, e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                onLoadError(e);
            }
        });
    }

    /**
     * Corrupt-data reports use their own message, and their detail includes the draft id, e.g.
     * "Saved inspection 12: no data".
     */
    private void onCorrupt(long id, String detail) {
        status.setValue(new StatusResult(0, getApplication().getString(R.string.save_data_corrupted), true,
                "Saved inspection " + id + ": " + detail));
    }
}
