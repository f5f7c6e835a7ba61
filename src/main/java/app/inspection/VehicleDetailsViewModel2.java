/*
 * Holds the vehicle details for the test-drive step: VIN, engine number, registration, colour and
 * expiry date. Each is a LiveData backed by SavedStateHandle so the values survive process
 * recreation. When no saved state exists, the constructor loads the stored record for progress key
 * 1 from the local database. lookupBarcode fills the fields from a scanned vehicle record and
 * saves it under the same key. saveVehicleData stores the current field values, after validation
 * when the request code is 0. Outcomes go out as one-shot events: status messages, field-error
 * pairs and a save result code that the fragment forwards for navigation.
 */
package app.inspection;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.util.FormHelper;
import app.util.UiHelper;
import app.util.SummaryParser;

import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.BarcodeData2;
import app.model.SongDetails;
import app.model.StatusResult;

import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class VehicleDetailsViewModel2 extends AndroidViewModel
{
    /**
     * These fields are public and mutable, so the data-bound layout and the fragment can write to
     * them directly.
     */
    public final MutableLiveData<String> vin;
    public final MutableLiveData<String> engineNumber;
    public final MutableLiveData<String> registrationNumber;
    public final MutableLiveData<String> colour;
    public final MutableLiveData<String> expiryDate;

    private final SingleLiveEvent<StatusResult> messages;
    private final SingleLiveEvent<Pair<Integer, String>> fieldErrors;
    private final SingleLiveEvent<Integer> saveResult;

    public VehicleDetailsViewModel2(@NonNull Application app, @NonNull SavedStateHandle state)
    {
        super(app);
        // Checked before the LiveData fields are bound, so it reflects state restored from an
        // earlier instance.
        boolean savedInstanceExists = state.contains("mVinNumber");
        vin = state.getLiveData("mVinNumber");
        engineNumber = state.getLiveData("mEngineNumber");
        registrationNumber = state.getLiveData("mRegNumber");
        colour = state.getLiveData("mColor");
        expiryDate = state.getLiveData("mExpireDate");

        messages = new SingleLiveEvent<>();
        fieldErrors = new SingleLiveEvent<>();
        saveResult = new SingleLiveEvent<>();

        // Restored values win over the database, so a database load never overwrites them.
        if (!savedInstanceExists) loadVehicleData();
    }

    public LiveData<String> getColour()
    {
        return colour;
    }

    /**
     * Only VIN, engine number and colour are required. Each blank one emits its own field-error
     * pair with codes 1, 2 and 3, so all failing fields are flagged in one pass.
     */
    private boolean validateFields()
    {
        Application app = getApplication();
        String errorMessage = app.getString(R.string.required);
        boolean isValid = true;

        if (UiHelper.isNullOrBlank(vin))
        {
            fieldErrors.setValue(new Pair<>(1, errorMessage));
            isValid = false;
        }

        if (UiHelper.isNullOrBlank(engineNumber))
        {
            fieldErrors.setValue(new Pair<>(2, errorMessage));
            isValid = false;
        }

        if (UiHelper.isNullOrBlank(colour))
        {
            fieldErrors.setValue(new Pair<>(3, errorMessage));
            isValid = false;
        }

        if (!isValid)
        {
            // One summary message with code 2 follows the per-field errors.
            messages.setValue(new StatusResult(2, app.getString(R.string.test_veh_det_enter_all)));
        }

        return isValid;
    }

    /**
     * Despite its name, this returns the status-message stream rather than the expiry date.
     */
    public LiveData<StatusResult> getExpiryDate()
    {
        return messages;
    }

    public LiveData<Integer> getSaveResult()
    {
        return saveResult;
    }

    public LiveData<Pair<Integer, String>> getFieldErrors()
    {
        return fieldErrors;
    }

    public void lookupBarcode(String result)
    {
        // A null result means the barcode could not be parsed.
        BarcodeData2 data = FormHelper.parseVehicleRecord(result, true);

        if (data == null)
        {
            messages.setValue(new StatusResult(1, getApplication().getString(R.string.invalid_barcode_no_data)));
        }
        else
        {
            // Barcode parsed - populate the fields.
            colour.setValue(data.getColour());
            registrationNumber.setValue(data.getRegistrationNumber());
            vin.setValue(data.getVinNumber());
            engineNumber.setValue(data.getEngineNumber());
            expiryDate.setValue(data.getExpiryDate());

            // The argument order is make, model, expiry, registration, VIN, engine number, colour.
            // The barcode's make and model go into the saved record, while a manual save uses
            // empty strings for them.
            SongDetails details = new SongDetails(data.getMake(), data.getModel(), data.getExpiryDate(),
                    data.getRegistrationNumber(), data.getVinNumber(), data.getEngineNumber(), data.getColour());

            // Save to local db
            try
            {
                JSONObject savedData = SummaryParser.vehicleToJson(details);

                // Key 1 is the same key that loadVehicleData reads, so a reload restores the
                // scanned record.
                new MainThreadTaskRunner().execute(new ProgressSaver(getApplication(), new Pair<>(1, savedData)),
                        new ResultCallback<Boolean>()
                        {
                            @Override
                            public void onFailure(Exception ex)
                            {
                                messages.setValue(new StatusResult(0, getApplication().getString(R.string.db_error), true,
                                        "Database error saving data from scan: " + ex.getLocalizedMessage()));
                            }

                            @Override
                            public void onSuccess(Boolean result)
                            {
                                // Success
                                saveResult.setValue(0);
                            }
                        });

            }
            catch (JSONException e)
            {
                messages.setValue(new StatusResult(0, getApplication().getString(R.string.task_err_internal), true,
                        "JSON error compiling save data from scan: " + e.getLocalizedMessage()));
            }
        }
    }


    /**
     * <p>Loads the saved vehicle data from the local database.</p>
     */
    public void loadVehicleData()
    {
        // Runs through the main-thread runner, and its callbacks set LiveData with setValue.
        new MainThreadTaskRunner().execute(new LoadProgressTask(getApplication(), 1),
                new ResultCallback<JSONObject>()
                {
                    @Override
                    public void onFailure(Exception ex)
                    {
                        // Code 3 makes the fragment show a load-error dialog.
                        messages.setValue(new StatusResult(3, getApplication().getString(R.string.db_error_load,
                                getApplication().getString(R.string.vdata_vehicle_data)), true,
                                "Database error loading data: " + ex.getLocalizedMessage()));
                    }

                    @Override
                    public void onSuccess(JSONObject savedProgress)
                    {
                        // A missing record, or one that SummaryParser cannot parse, leaves the
                        // fields unchanged.
                        if (savedProgress != null)
                        {
                            SongDetails songDetails = SummaryParser.parseVehicle(savedProgress);

                            if (songDetails != null)
                            {
                                // The getters read back what vehicleToJson stored:
                                // getMainTrackName is the colour, getCategory the registration,
                                // getRating the VIN, getYear the engine number and getSource the
                                // expiry.
                                colour.setValue(songDetails.getMainTrackName());
                                registrationNumber.setValue(songDetails.getCategory());
                                vin.setValue(songDetails.getRating());
                                engineNumber.setValue(songDetails.getYear());
                                expiryDate.setValue(songDetails.getSource());
                            }
                        }
                    }
                });
    }

    public void saveVehicleData(int requestCode)
    {
        // Only request code 0 is validated. Any other code saves whatever the fields hold,
        // including blanks.
        if (requestCode == 0 && !validateFields()) return;

        // Registration, VIN and engine number are coerced to empty strings, while expiry date and
        // colour are passed as they are and may be null.
        SongDetails songDetails = new SongDetails("", "", expiryDate.getValue(),
                UiHelper.valueOrEmpty(registrationNumber), UiHelper.valueOrEmpty(vin),
                UiHelper.valueOrEmpty(engineNumber), colour.getValue());

        // Save to local db
        try
        {
            JSONObject savedData = SummaryParser.vehicleToJson(songDetails);

            new MainThreadTaskRunner().execute(new ProgressSaver(getApplication(), new Pair<>(1, savedData)),
                    new ResultCallback<Boolean>()
            {
                @Override
                public void onFailure(Exception ex)
                {
                    messages.setValue(new StatusResult(0, getApplication().getString(R.string.db_error), true,
                            "Database error saving data: " + ex.getLocalizedMessage()));
                }

                @Override
                public void onSuccess(Boolean result)
                {
                    // Success
                    saveResult.setValue(requestCode);
                }
            });

        }
        catch (JSONException e)
        {
            messages.setValue(new StatusResult(0, getApplication().getString(R.string.task_err_internal), true,
                    "JSON error compiling save data: " + e.getLocalizedMessage()));
        }
    }
}
