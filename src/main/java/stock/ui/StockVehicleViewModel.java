/*
 * Holds the vehicle detail fields for a data-bound form and fills them from locally saved progress
 * (LoadProgressTask with 1). saveVehicle validates only when orientation is 0. It derives an axle
 * configuration from the vehicle type and passes both to DealerPrefs.updateVehicleType, whose
 * callback emits the orientation on resultLiveData. A failed load and an unrecognised type are
 * reported as codes on validationLiveData.
 */
package stock.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.dealer.ui.SingleLiveEvent;
import app.model.SongDetails;
import app.util.DealerPrefs;
import app.util.SummaryParser;
import app.util.UiHelper;

import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;

import org.json.JSONObject;

public class StockVehicleViewModel extends AndroidViewModel {

    /**
     * One-shot orientation, emitted once updateVehicleType's callback runs.
     */
    private final SingleLiveEvent<Integer> resultLiveData = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> validationLiveData = new SingleLiveEvent<>();

    /**
     * Public so the layout can bind them; vehicleType is the only field that validation and saving
     * read.
     */
    public final MutableLiveData<String> make = new MutableLiveData<>();
    public final MutableLiveData<String> model = new MutableLiveData<>();
    public final MutableLiveData<String> variant = new MutableLiveData<>();
    public final MutableLiveData<String> year = new MutableLiveData<>();
    public final MutableLiveData<String> registrationNumber = new MutableLiveData<>();
    public final MutableLiveData<String> vehicleType = new MutableLiveData<>();
    public final MutableLiveData<String> axleConfiguration = new MutableLiveData<>();

    public StockVehicleViewModel(Application application) {
        super(application);
        loadVehicleDetails();
    }

    public LiveData<Integer> getValidation() {
        return validationLiveData;
    }

    private void postResult(int result) {
        resultLiveData.setValue(result);
    }

    public LiveData<Integer> getResult() {
        return resultLiveData;
    }

    /**
     * A null result or a null parse leaves every field unset and reports nothing; only a failed
     * task emits ERROR_LOAD.
     */
    private void loadVehicleDetails() {
        new MainThreadTaskRunner().execute(new LoadProgressTask(getApplication(), 1), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    SongDetails vehicle = SummaryParser.parseVehicle(result);
                    if (vehicle != null) {
                        make.setValue(vehicle.getPrimaryArtist());
                        model.setValue(vehicle.getAlbumPrimary());
                        variant.setValue(vehicle.getLanguage());
                        year.setValue(vehicle.getCategory());
                        registrationNumber.setValue(vehicle.getRating());
                        vehicleType.setValue(vehicle.getId());
                        axleConfiguration.setValue(vehicle.getRegion());
                    }
                }
            }

            @Override public void onFailure(Exception e) {
                validationLiveData.setValue(ERROR_LOAD);
            }
        });
    }

    /**
     * Codes posted on validationLiveData, which StockVehicleFragment maps to dialogs.
     */
    public static final int ERROR_LOAD = 1;

    public static final int ERROR_TRUCK_TYPE_REQUIRED = 0;
    /**
     * With a non-zero orientation the type is saved unchecked, even when it is null. axleConfig is
     * "6X4" only when the type equals "TRUCK", and empty otherwise.
     */
    public void saveVehicle(int orientation) {
        if (orientation == 0 && !validate())
            return;

        String axleConfiguration = UiHelper.valueOrEmpty(this.vehicleType);
        String axleConfig = ("TRUCK".equals(axleConfiguration)) ? "6X4" : "";

        DealerPrefs.updateVehicleType(getApplication(), vehicleType.getValue(), axleConfig, () -> postResult(orientation));
    }

    /**
     * A null or blank type returns false without posting a code. Otherwise the type must match one
     * of seven values exactly and case-sensitively, so "truck" or " TRUCK" fails and posts
     * ERROR_TRUCK_TYPE_REQUIRED.
     */
    public boolean validate() {
        String vehicleType = this.vehicleType.getValue();
        if (vehicleType == null || vehicleType.trim().isEmpty())
            return false;

        boolean isValid = false;

        if ("TRUCK".equals(vehicleType) || "CAR".equals(vehicleType) || "BAKKIE".equals(vehicleType)
                || "MOTORBIKE".equals(vehicleType) || "PANELVAN".equals(vehicleType) || "TRAILER".equals(vehicleType)
                || "BUS".equals(vehicleType) )
        {
            isValid = true;
        }

        if (!isValid)
            validationLiveData.setValue(ERROR_TRUCK_TYPE_REQUIRED);

        return isValid;
    }

}
