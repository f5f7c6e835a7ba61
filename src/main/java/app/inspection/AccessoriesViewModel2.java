/*
 * Loads the accessories list and saves the user's accessory choices for one inspection step.
 * Construction starts a two-stage load. A background loader returns a colour and registration pair
 * together with the stored publications. The vehicle-data API is then queried with that colour and
 * registration to get the items to show. loadState, items and messages report the load to the UI.
 * saveProgress serialises the held loadedItems list and emits the caller's index through
 * savedIndex once the database write succeeds.
 */
package app.inspection;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.core.util.Pair;

import app.util.SummaryParser;
import app.util.VehicleDataApi;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.Publication;
import app.model.StatusResult;

import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressLoader;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;
import app.database.tasks.ThreadPoolTaskRunner;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class AccessoriesViewModel2 extends AndroidViewModel
{
    /**
     * One-shot event carrying the index given to saveProgress, emitted only after a successful
     * save.
     */
    private final SingleLiveEvent<Integer> savedIndex = new SingleLiveEvent<>();
    /**
     * 1 while the load is in progress and 0 once it has finished, whether it failed or succeeded.
     */
    private final MutableLiveData<Integer> loadState = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Publication>> items = new MutableLiveData<>();
    private final SingleLiveEvent<StatusResult> messages = new SingleLiveEvent<>();
    /**
     * The publication list from the progress loader, which the vehicle-data callback may clear. It
     * stays null until the loader succeeds.
     */
    private ArrayList<Publication> loadedItems;


    public AccessoriesViewModel2(@NonNull Application app)
    {
        super(app);
        // Loading starts here, so observers attached later receive the current LiveData values
        // instead of starting a load themselves.
        loadAccessories();
    }

    private void loadAccessories()
    {
        loadState.setValue(1);
        // The loader runs on a thread pool. Its result is a pair whose first element is itself a
        // pair.
        new ThreadPoolTaskRunner().execute(new ProgressLoader(getApplication()), new ResultCallback<Pair<Pair<String, String>, ArrayList<Publication>>>()
        {
            @Override
            public void onFailure(Exception ex)
            {
                loadState.setValue(0);
                // Code 0 with the detail flag set, carrying the exception text as the extra detail
                // string.
                messages.setValue(new StatusResult(0, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.title_accessories)),
                        true, "Database error on loading progress: " + ex.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(Pair loaded)
            {
                // Pair arrives raw, so these casts rely on the loader returning a
                // colour/registration pair and the publication list.
                Pair<String, String> colourAndReg = (Pair<String, String>) loaded.first;
                String colour = colourAndReg.first;
                String regNumber = colourAndReg.second;
                loadedItems = (ArrayList<Publication>) loaded.second;

                // The lambda's items parameter shadows the field, so the field is reached as
                // AccessoriesViewModel2.this.items below.
                VehicleDataApi.loadVehicleValues(getApplication(), colour, regNumber, true,
                        (error, info, prices, items) ->
                        {
                            loadState.setValue(0);
                            if (error)
                            {
                                // A failed fetch empties the shown and stored list and surfaces
                                // the info text as a code-0 message. A successful one shows the
                                // returned items, and an empty result also empties loadedItems.
                                loadedItems.clear();
                                AccessoriesViewModel2.this.items.setValue(new ArrayList<>());
                                messages.setValue(new StatusResult(0, info));
                            }
                            else
                            {
                                if (items.isEmpty())
                                    loadedItems.clear();
                                AccessoriesViewModel2.this.items.setValue(items);
                            }
                        });
            }
        });
    }

    public LiveData<ArrayList<Publication>> getItems()
    {
        return items;
    }

    /**
     * Returns the held list itself rather than a copy, so callers see later clears.
     */
    public ArrayList<Publication> getLoadedItems()
    {
        return loadedItems;
    }

    public LiveData<StatusResult> getMessages()
    {
        return messages;
    }

    public LiveData<Integer> getSavedIndex()
    {
        return savedIndex;
    }

    public LiveData<Integer> getLoadState()
    {
        return loadState;
    }

    /**
     * The index is not saved. It is only echoed back through savedIndex when the write succeeds.
     */
    public void saveProgress(int index)
    {
        try
        {
            // Save to local db
            JSONObject savedData = SummaryParser.extrasToJson(loadedItems);
            // Key 20 identifies this step's record for the progress saver.
            new MainThreadTaskRunner().execute(new ProgressSaver(getApplication(), new Pair<>(20, savedData)),
                    new ResultCallback<Boolean>()
                    {
                        @Override
                        public void onFailure(Exception ex)
                        {
                            messages.setValue(new StatusResult(1, getApplication().getString(R.string.save_error), true,
                                    "Database error while saving progress: " + ex.getLocalizedMessage()));
                        }

                        @Override
                        public void onSuccess(Boolean result)
                        {
                            savedIndex.setValue(index);
                        }
                    });
        }
        catch (JSONException e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
            // Uses postValue here, while the database callbacks use setValue.
            messages.postValue(new StatusResult(1, getApplication().getString(R.string.save_error), true,
                    "JSON exception while compiling save data: " + e.getLocalizedMessage()));
        }
    }
}
