/*
 * Loads and saves the Accessories page. The constructor starts a chained load: saved progress
 * under key 2 first, then the preconfigured accessory list for the dealer's vehicle type. Both
 * loads run through one thread-pool runner, and the second starts only from the first one's
 * success callback. The saved selections and the free-text extra accessories are written back
 * under the same key 2 by saveAccessories. Load and save failures are sent as StatusResult dialog
 * events, and a successful save echoes the caller's id through a one-shot event.
 */
package app.inspection;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util.DealerPrefs;
import app.util.SummaryParser;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.StatusResult;
import app.model.TitledValue;

import app.database.tasks.LoadAccessoriesTask;
import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;
import app.database.tasks.ThreadPoolTaskRunner;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * ViewModel that loads and saves the data of the Accessories page
 */
public class AccessoriesViewModel extends AndroidViewModel {

    /**
     * Published only after the saved selections have been parsed, so observers can already read
     * getSelectedAccessories when this emits.
     */
    private final MutableLiveData<List<TitledValue>> accessoryList;
    /**
     * Replaced, not updated in place, when saved progress loads; saveAccessories serializes
     * whatever list this field holds at call time.
     */
    private ArrayList<TitledValue> selectedAccessories;
    private final SingleLiveEvent<Integer> saveStatus;
    private final SingleLiveEvent<StatusResult> dialogEvent;

    /**
     * Backed by the SavedStateHandle key "mAdditionalAccessories", so user edits survive process
     * recreation.
     */
    public final MutableLiveData<String> additionalAccessories;

    public AccessoriesViewModel (Application application, @NonNull final SavedStateHandle handle) {
        super(application);
        // The key is checked before getLiveData, because getLiveData creates the key; after that
        // the check could never be false. When the key is absent, the text is filled in from the
        // database.
        final boolean firstTime = !handle.contains("mAdditionalAccessories");
        saveStatus = new SingleLiveEvent<>();
        additionalAccessories = handle.getLiveData("mAdditionalAccessories");
        accessoryList = new MutableLiveData<>();
        dialogEvent  = new SingleLiveEvent<>();
        selectedAccessories = new ArrayList<>();

        // Runs once per ViewModel instance, not on every configuration change, because the
        // ViewModel outlives the fragment.
        loadAccessories(firstTime);
    }

    /**
     * Load the saved progress and then the list of accessories
     */
    private void loadAccessories(final boolean fetchAdditional) {
        final ThreadPoolTaskRunner taskRunner = new ThreadPoolTaskRunner();
        // Progress page key 2 is the same key that saveAccessories writes.
        taskRunner.execute(new LoadProgressTask(getApplication(), 2), new ResultCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    // Skipped when the handle already held the text, so restored user edits are
                    // not overwritten by older database values.
                    if (fetchAdditional) additionalAccessories.setValue(SummaryParser.parseAdditional(result));
                    selectedAccessories = SummaryParser.parseAccessories(result);
                }
                // Now load preconfigured list of accessories
                taskRunner.execute(new LoadAccessoriesTask(getApplication(), DealerPrefs.getVehicleType(getApplication())), new ResultCallback<List<TitledValue>>() {

                    @Override
                    public void onSuccess(List<TitledValue> result) {
                        accessoryList.setValue(result);
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        // Code 1 is used for both load failures; saves use code 0.
                        dialogEvent.setValue(new StatusResult(1,
                            getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.title_accessories)), true,
                            "Database error on accessories " + exception.getLocalizedMessage()));
                    }
                });
            }

            @Override
            public void onFailure(Exception exception) {
                dialogEvent.setValue(new StatusResult(1,
                    getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.title_accessories)), true,
                    "Database error on loading accessory progress: " + exception.getLocalizedMessage()));
            }
        });
    }


    public LiveData<List<TitledValue>> getAccessoryList() {
        return accessoryList;
    }

    /**
     * Return the list of accessories that the customer has indicated that they would like to have
     * completed for them by the dealer
     *
     * @return the selected accessories
     */
    public ArrayList<TitledValue> getSelectedAccessories() {
        // Returns the field itself, not a copy, so a caller's changes to this list are what
        // saveAccessories writes.
        return selectedAccessories;
    }


    public SingleLiveEvent<StatusResult> getDialogEvent() {
        return dialogEvent;
    }

    public LiveData<Integer> getSaveStatus() {
        return saveStatus;
    }
    /**
     * Save the results to the database
     */
    public void saveAccessories(final int id) {
        final JSONObject data;
        try {
            data = SummaryParser.accessoriesToJson(selectedAccessories,
                UiHelper.valueOrEmpty(additionalAccessories));
            ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    saveStatus.setValue(id);
                }

                @Override
                public void onFailure(Exception exception) {
                    dialogEvent.setValue(new StatusResult(0,
                        getApplication().getString(R.string.save_error), true,
                        "Database error on accessory save: " + exception.getLocalizedMessage()));
                }
            };

            // Only a JSONException from building the data reaches the catch block; database
            // failures arrive through callback.onFailure instead.
            new MainThreadTaskRunner().execute(
                new ProgressSaver(getApplication(), new Pair<>(2, data)), callback);

        } catch (JSONException e) {
            // Serialization failures are sent to Crashlytics as well as to the user, unlike the
            // database failures above.
            FirebaseCrashlytics.getInstance().recordException(e);
            dialogEvent.postValue(new StatusResult(0,
                getApplication().getString(R.string.save_error), true,
                "Database error on accessory: " + e.getLocalizedMessage()));
        }

    }
}
