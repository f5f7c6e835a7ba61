/*
 * Keeps the list of stock locations and the chosen location, and turns a scanned code into a
 * stocktake submission. The constructor starts the location load at once, and its result fills
 * locations and defaults the selection to an empty key. A scan is split into fields and passed to
 * lookupLocation, which marks loading and hands the current selection to StocktakeSubmitter. The
 * reply returns through handleLookupResult, which clears loading and posts a result code with a
 * message.
 */
package app.viewmodel;

import android.app.Application;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.StocktakeSubmitter;

import java.util.List;

import app.dealer.ui.SingleLiveEvent;

import app.model.TitledValue;

import app.database.tasks.LoadLookupTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class StockLocationViewModel2 extends AndroidViewModel {
    private final SingleLiveEvent<Pair<Integer, String>> locationResult = new SingleLiveEvent();
    private final MutableLiveData<Integer> loadingState = new MutableLiveData<>();
    private final MutableLiveData<List<TitledValue>> locations = new MutableLiveData<>();
    private final MutableLiveData<String> selectedLocation = new MutableLiveData<>();

    public StockLocationViewModel2(Application application) {
        super(application);
        loadStockLocations();
    }

    /**
     * Loading always drops to 0 first. insufficientInput takes priority over z2 and gives code 1
     * with the message. Otherwise z2 gives code 3 with an empty message, and its absence gives
     * code 2 with the message.
     */
    private void handleLookupResult(boolean insufficientInput, String message, boolean z2) {
        this.loadingState.setValue(0);
        if (insufficientInput) {
            this.locationResult.setValue(new Pair(1, message));
            return;
        }
        SingleLiveEvent<Pair<Integer, String>> singleLiveEvent = this.locationResult;
        if (z2) {
            singleLiveEvent.setValue(new Pair(3, ""));
        } else {
            singleLiveEvent.setValue(new Pair(2, message));
        }
    }

    private void loadStockLocations() {
        new MainThreadTaskRunner().execute(new LoadLookupTask(getApplication(), LoadLookupTask.LookupType.STOCK_LOCATIONS), new ResultCallback<List<TitledValue>>() {
            @Override
            public void onFailure(Exception exception) {
                locations.setValue(null);
                locationResult.setValue(new Pair(5, getApplication().getString(R.string.stock_locations_error)));
            }

            @Override
            public void onSuccess(List<TitledValue> list) {
                String str = "";
                // The not-specified entry with an empty key is added only to a non-empty list, and
                // it is added to the list passed in. A null or empty result is published
                // unchanged.
                if (list != null && !list.isEmpty()) {
                    list.add(0, new TitledValue(str, getApplication().getString(R.string.not_specified)));
                }
                locations.setValue(list);
                // A selection made before the load finished is kept; otherwise the empty key
                // becomes the default, matching the not-specified entry.
                selectedLocation.setValue(selectedLocation.getValue() == null ? str : (String) selectedLocation.getValue());
            }
        });
    }

    public LiveData<Pair<Integer, String>> getLocationResult() {
        return this.locationResult;
    }

    public String getSelectedLocationValue() {
        return this.selectedLocation.getValue();
    }

    public LiveData<Integer> getLoadingState() {
        return this.loadingState;
    }

    public LiveData<String> getSelectedLocation() {
        return this.selectedLocation;
    }

    public LiveData<List<TitledValue>> getLocations() {
        return this.locations;
    }

    public void parseScannedData(String str) {
        String str2 = "";
        // '%'-separated scans carry 15 or 17 fields, otherwise '|'-separated with 6 fields
        String[] split = str.split("%");
        if (split.length == 15 || split.length == 17) {
            String str3 = str2;
            String str4;
            // With 15 fields, fields 6 and 12 are used; with 17, only field 10 is used and the
            // third argument stays empty. String.split drops trailing empty strings, so empty
            // trailing fields lower the count.
            if (split.length == 15) {
                str3 = split[6];
                str4 = split[12];
            } else {
                str4 = split[10];
            }
            lookupLocation(null, str4, str3);
            return;
        }
        // Example: "A|B|C|D|E|F" calls lookupLocation("A", "C", "B"), so the second field becomes
        // the third argument. Any count other than six posts code 0.
        String[] split2 = str.split("\\|");
        if (split2.length != 6) {
            this.locationResult.setValue(new Pair(0, str2));
            return;
        }
        String str5 = split2[0];
        String str6 = split2[1];
        lookupLocation(str5, split2[2], str6);
    }

    public void lookupLocation(String str, String str2, String str3) {
        this.loadingState.setValue(1);
        // The location selected when the scan arrives is the one submitted.
        StocktakeSubmitter.submitStocktake(getApplication(), str, str2, str3, (String) this.selectedLocation.getValue(), this::handleLookupResult);
    }

    public void setSelectedLocation(String str) {
        this.selectedLocation.setValue(str);
    }
}
