/*
 * Backs a stock-location entry form with a VIN, registration and chosen location kept in
 * SavedStateHandle, plus a location list loaded from the local lookup table. On creation it loads
 * the locations and preselects the one saved under STOCK_LOCATION, but only when the list contains
 * it. uploadPhoto sends an image for VIN recognition, and submit() hands the form to
 * StocktakeSubmitter once a VIN is present; outcomes reach the view as one-shot StatusResult
 * messages.
 */
package app.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.util.StocktakeSubmitter;
import app.util.UiHelper;
import app.util.VehicleDataApi;

import java.util.List;

import app.dealer.ui.SingleLiveEvent;

import app.model.StatusResult;
import app.model.TitledValue;

import app.database.tasks.LoadLookupTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class StockLocationViewModel extends AndroidViewModel {
    public MutableLiveData<String> vinNo;
    public MutableLiveData<String> regNo;
    private MutableLiveData<String> selectedLocation;
    private MutableLiveData<List<TitledValue>> locations;
    private MutableLiveData<Integer> loading;
    private String photoPath;
    private SingleLiveEvent<StatusResult> messages = new SingleLiveEvent<>();
    private SavedStateHandle savedState;

    public StockLocationViewModel(Application app, SavedStateHandle state) {
        super(app);
        savedState = state;
        // Read once and used only for the initial preselection; unlike the other keys it is not
        // kept in sync.
        String loc = (String) state.get("STOCK_LOCATION");
        photoPath = (String) state.get("mPhotoPath");
        regNo = state.getLiveData("mRegNo");
        vinNo = state.getLiveData("mVinNo");
        selectedLocation = state.getLiveData("mSelectedLocation");
        locations = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        loadStockLocations(loc);
    }

    /**
     * Success posts status 0 carrying the details text. A failure posts 2 for a duplicate (with
     * empty text) or 1 with the details, and either failure clears the VIN and registration.
     */
    private void onSubmitResult(boolean success, String errorDetails, boolean duplicate) {
        if (success) {
            messages.setValue(new StatusResult(0, errorDetails));
        } else {
            if (duplicate) {
                messages.setValue(new StatusResult(2, ""));
            } else {
                messages.setValue(new StatusResult(1, errorDetails));
            }
            vinNo.setValue("");
            regNo.setValue("");
        }
    }

    /**
     * Loading returns to 0 whatever the outcome; only the non-success branch writes the returned
     * vin into the field.
     */
    private void onPhotoResult(boolean success, String errorDetails, String vin) {
        if (success) {
            messages.setValue(new StatusResult(6, errorDetails));
        } else {
            vinNo.setValue(vin);
        }
        loading.setValue(0);
    }

    private void loadStockLocations(final String locationDescription) {
        MainThreadTaskRunner runner = new MainThreadTaskRunner();
        runner.execute(new LoadLookupTask(getApplication(), LoadLookupTask.LookupType.STOCK_LOCATIONS), new ResultCallback<List<TitledValue>>() {
            @Override
            public void onFailure(Exception e) {
                locations.setValue(null);
                String msg = getApplication().getString(R.string.stock_locations_error);
                messages.setValue(new StatusResult(3, msg, true, "Database error loading stock locations: " + e.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(List<TitledValue> result) {
                // A blank-id "not specified" entry goes first only when the list has entries, so
                // an empty result stays empty; add(0, ...) needs the returned list to be mutable.
                if (result != null && !result.isEmpty())
                    result.add(0, new TitledValue("", getApplication().getString(R.string.not_specified)));
                locations.setValue(result);
                // Runs after locations is published and relies on TitledValue.equals against a
                // value built from the description alone; with no match, the restored selection is
                // left as it was.
                if (result != null)
                    if (result.contains(new TitledValue(locationDescription)))
                        selectedLocation.setValue(locationDescription);
            }
        });
    }

    /**
     * Quality-100 JPEG, Base64 encoded; loading stays at 2 until the recognition callback resets
     * it.
     */
    public void uploadPhoto(Bitmap photo) {
        loading.setValue(2);
        String data = UiHelper.encodeBitmapToBase64(photo, Bitmap.CompressFormat.JPEG, 100);
        VehicleDataApi.recognizeVinFromImage(getApplication(), data,
                (success, errorDetails, vin) -> onPhotoResult(success, errorDetails, vin));
    }

    public LiveData<StatusResult> getMessages() {
        return messages;
    }

    public String getSelectedLocation() {
        return selectedLocation.getValue();
    }

    public LiveData<Integer> getLoading() {
        return loading;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public LiveData<String> getSelectedLocationLive() {
        return selectedLocation;
    }

    public LiveData<List<TitledValue>> getLocations() {
        return locations;
    }

    public void setPhotoPath(String pPhotoPath) {
        photoPath = pPhotoPath;
        savedState.set("mPhotoPath", photoPath);
    }

    public void setSelectedLocation(String location) {
        selectedLocation.setValue(location);
    }


    /**
     * Only the VIN is required, and it is trimmed for the check; a missing VIN posts status 4.
     * Registration and location are passed as they are, possibly null or empty, and loading is not
     * changed during the submit.
     */
    public void submit() {
        boolean run = true;
        String msgRequired = getApplication().getString(R.string.required);
        if (vinNo.getValue() != null && !vinNo.getValue().trim().isEmpty()) {
        } else {
            messages.setValue(new StatusResult(4, msgRequired));
            run = false;
        }
        if (!run) return;
        StocktakeSubmitter.submitStocktake(getApplication(), null, vinNo.getValue(), regNo.getValue(), selectedLocation.getValue(), (success, errorDetails, pdup) -> onSubmitResult(success, errorDetails, pdup));
    }

}
