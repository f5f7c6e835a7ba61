/*
 * Backs a vehicle-details form: each form field is a LiveData kept in a SavedStateHandle, so its
 * value comes back after the process is recreated. On a fresh start, saved record 1 is loaded and
 * mapped into the fields; after a restore, the fields keep their restored values. In both cases
 * the interior photo is reloaded. Fields can also be filled from a scanned barcode, and validate
 * gates saving for action 0. Messages, focus requests, field errors and save results go to the UI
 * through SingleLiveEvent instances. Saving writes the record as JSON and updates the stored
 * vehicle type before posting the save action.
 */
package app.inspection;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.util.DealerPrefs;
import app.util.FormHelper;
import app.util.SummaryParser;
import app.util.UiHelper;
import app.util.UiHelper.ExpiryStatus;
import app.util.XmlResources;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.BarcodeData2;
import app.model.SongDetails;
import app.model.StatusResult;
import app.model.TitledValue;

import app.database.tasks.LoadImageTask;
import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.SaveImageTask;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ThreadPoolTaskRunner;

import za.co.drarador.onlinetrucks.dealersonline.R;

import static app.util.DealerPrefs.setVehicleType;
import static app.util.DealerPrefs.updateVehicleType;
import static app.util.FormHelper.parseVehicleRecord;
import static app.util.SummaryParser.parseVehicle;
import static app.util.SummaryParser.vehicleToJson;
import static app.util.UiHelper.decodeBase64Bitmap;
import static app.util.UiHelper.encodeBitmapToBase64;
import static app.util.UiHelper.getExpiryStatus;
import static app.util.UiHelper.isNullOrBlank;
import static app.util.UiHelper.scaleDownBitmap;
import static app.util.UiHelper.valueOrEmpty;

public class VehicleDetailsViewModel3 extends AndroidViewModel {

    private final ThreadPoolTaskRunner taskRunner;
    private final SavedStateHandle savedStateHandle;

    public final MutableLiveData<String> make;
    public final MutableLiveData<String> model;
    public final MutableLiveData<String> colour;
    public final MutableLiveData<String> expireDate;
    public final MutableLiveData<String> regNumber;
    public final MutableLiveData<String> vinNumber;
    public final MutableLiveData<String> engineNumber;
    public final MutableLiveData<String> mileage;
    public final MutableLiveData<String> fuelLevel;
    public final MutableLiveData<String> vehicleType;
    public final MutableLiveData<String> truckConfigSelection;
    private final MutableLiveData<List<TitledValue>> configOptions;

    private final MutableLiveData<Bitmap> interiorPhoto;

    private final SingleLiveEvent<StatusResult> messages;
    private final SingleLiveEvent<Integer> focusField;
    private final SingleLiveEvent<Integer> saveResult;
    private final SingleLiveEvent<Pair<Integer, String>> fieldErrors;

    /**
     * Mirrored into saved state under "mPhotoPath" by setPhotoPath, which is how the constructor
     * can restore it.
     */
    private String photoPath;

    public VehicleDetailsViewModel3(Application application, SavedStateHandle savedStateHandle) {
        super(application);
        this.savedStateHandle = savedStateHandle;
        this.taskRunner = new ThreadPoolTaskRunner();
        // Checked before any getLiveData call and taken as the marker that this is a restore; when
        // true, the stored record is not reloaded over the restored field values.
        boolean loadFromExisting = savedStateHandle.contains("mMileage");

        photoPath = savedStateHandle.get("mPhotoPath");
        vehicleType = savedStateHandle.getLiveData("mVehicleType");

        fuelLevel = savedStateHandle.getLiveData("mFuelLevel");
        configOptions = new MutableLiveData<>();
        // Must run after configOptions is assigned, because it publishes the option list into that
        // LiveData.
        loadTruckConfig();
        truckConfigSelection = savedStateHandle.getLiveData("mTruckConfigSelection");

        mileage = savedStateHandle.getLiveData("mMileage");
        make = savedStateHandle.getLiveData("mMake");
        model = savedStateHandle.getLiveData("mModel");
        colour = savedStateHandle.getLiveData("mColour");
        engineNumber = savedStateHandle.getLiveData("mEngineNumber");
        vinNumber = savedStateHandle.getLiveData("mVINNumber");
        regNumber = savedStateHandle.getLiveData("mRegNumber");
        expireDate = savedStateHandle.getLiveData("mExpireDate");

        interiorPhoto = new MutableLiveData<>();
        messages = new SingleLiveEvent<>();
        focusField = new SingleLiveEvent<>();
        saveResult = new SingleLiveEvent<>();
        fieldErrors = new SingleLiveEvent<>();

        // Runs last because its callbacks write into the LiveData fields assigned above.
        loadVehicle(loadFromExisting);
    }

    /**
     * Turns the status from getExpiryStatus into at most one message: expired gives code 2 with
     * the date text, while expiring tomorrow or within 30 days gives code 3 with the day count.
     * Any other status posts nothing, and a null day count is shown as 0.
     */
    private void applyLicenseExpiry(Date expireDate) {

        Pair<ExpiryStatus, Integer> statusPair = getExpiryStatus(expireDate);
        int daysUntilExpiry = statusPair.second == null ? 0 : statusPair.second;

        switch (statusPair.first) {
            case EXPIRED:
                messages.setValue(new StatusResult(2, getApplication().getString(
                        R.string.lic_disc_expired, expireDate.toString())));
                return;
            case EXPIRES_TOMORROW:
                messages.setValue(new StatusResult(3, getApplication().getString(
                        R.string.lic_disc_expires_tomorrow, Long.toString(daysUntilExpiry))));
                break;
            case EXPIRES_IN_30_DAYS:
                messages.setValue(new StatusResult(3, getApplication().getString(
                        R.string.lic_disc_expires_soon, Long.toString(daysUntilExpiry))));
                break;
            default:
                return;
        }
    }

    /**
     * On a fresh start, loads stored record 1 and copies its getters into the form fields one by
     * one. If parseVehicle returns null, every field stays unset. The photo load runs whether or
     * not the record was loaded.
     */
    private void loadVehicle(boolean loadFromExisting) {
        if (!loadFromExisting) {
            LoadProgressTask task = new LoadProgressTask(getApplication(), 1);
            taskRunner.execute(task, new ResultCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    final SongDetails vehicle = parseVehicle(result);
                    if (vehicle != null) {
                        // The vehicle type preference is written only when a saved inspection id
                        // exists (zero or more) and the loaded id is non-empty.
                        if (DealerPrefs.getSavedInspectionId(getApplication()) >= 0 && !vehicle.getId().isEmpty())
                            setVehicleType(getApplication(), vehicle.getId());
                        make.setValue(vehicle.getSecondaryArtist());
                        model.setValue(vehicle.getAlbumSecondary());
                        colour.setValue(vehicle.getMainTrackName());
                        regNumber.setValue(vehicle.getCategory());
                        vinNumber.setValue(vehicle.getRating());
                        engineNumber.setValue(vehicle.getYear());
                        mileage.setValue(vehicle.getExtra());
                        expireDate.setValue(vehicle.getSource());
                        fuelLevel.setValue(vehicle.getCaption());
                        vehicleType.setValue(vehicle.getId());
                    }
                }

                @Override
                public void onFailure(final Exception e) {
                    messages.setValue(new StatusResult(5, getApplication().getString(
                            R.string.db_error_load, getApplication().getString(R.string.title_vehicle_details)), true,
                            "Database error on loading: " + e.getLocalizedMessage()));
                }
            });
        }
        loadPhoto();
    }

    private void loadPhoto() {
        // Uses the same storage key that saveInteriorPhoto writes, so a saved photo is the one
        // loaded here.
        taskRunner.execute(new LoadImageTask(getApplication(), "carPicture_Pic_6"), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or blank stored string leaves interiorPhoto null, and validate then
                // rejects the form until a photo is taken.
                if (result != null && !result.trim().isEmpty()) {
                    interiorPhoto.setValue(scaleDownBitmap(decodeBase64Bitmap(result)));
                }
            }

            @Override
            public void onFailure(final Exception e) {
                messages.setValue(new StatusResult(5, getApplication().getString(
                        R.string.db_error_load, getApplication().getString(R.string.photo_title_interior)), true,
                        "Database error on loading image: " + e.getLocalizedMessage()));
            }
        });
    }

    /**
     * Builds the truck configuration choices as code/title pairs in the iteration order of the
     * parsed map. A null map gives an empty list, so observers still receive a value.
     */
    private void loadTruckConfig() {
        final Map<String, String> configMap = XmlResources.parseStringMap(getApplication(), R.xml.truck_config);
        final List<TitledValue> options = new LinkedList<>();
        if (configMap != null) {
            for (String code : configMap.keySet())
                options.add(new TitledValue(code, configMap.get(code)));
        }
        configOptions.setValue(options);
    }

    /**
     * Stores the path both in the field and in saved state, so getPhotoPath still returns it after
     * a restore.
     */
    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
        savedStateHandle.set("mPhotoPath", photoPath);
    }

    /**
     * The required-field checks run in a fixed order: truck config (only for "TRUCK"), mileage,
     * fuel, then vehicle type. Each failure posts its own field error, and errorField ends as the
     * id of the last failing check. For example, blank mileage (7) plus blank type (1) posts two
     * errors and focuses field 1. Make is checked only once those pass, and the photo last, so at
     * most one of those two is reported per call.
     */
    public boolean validate() {
        boolean valid = true;
        final String missingRequiredFieldMessage = getApplication().getString(R.string.required);
        int errorField = -1;
        // Calling equals on the literal keeps a null vehicle type from throwing; a null type is
        // simply not treated as a truck.
        if ("TRUCK".equals(vehicleType.getValue())) {
            if (isNullOrBlank(truckConfigSelection)) {
                valid = false;
                errorField = 21;
                fieldErrors.setValue(new Pair<>(errorField, missingRequiredFieldMessage));
            }
        }
        if (isNullOrBlank(mileage)) {
            valid = false;
            errorField = 7;
            fieldErrors.setValue(new Pair<>(errorField, missingRequiredFieldMessage));
        }
        if (isNullOrBlank(fuelLevel)) {
            valid = false;
            errorField = 22;
            fieldErrors.setValue(new Pair<>(errorField, missingRequiredFieldMessage));
        }
        if (isNullOrBlank(vehicleType)) {
            valid = false;
            errorField = 1;
            fieldErrors.setValue(new Pair<>(errorField, missingRequiredFieldMessage));
        }
        // One summary message plus a focus request covers all the failed required fields at once.
        if (!valid) {
            focusField.setValue(errorField);
            messages.setValue(new StatusResult(4, getApplication().getString(R.string.vehicle_details_please_complete)));
            return false;
        }
        // Make is reported through a field error and focus alone, with no summary message.
        if (isNullOrBlank(make)) {
            focusField.setValue(2);
            fieldErrors.setValue(new Pair<>(2, missingRequiredFieldMessage));
            return false;
        }
        if (interiorPhoto.getValue() == null) {
            messages.setValue(new StatusResult(4, getApplication().getString(R.string.vehicle_details_interior_photo)));
            return false;
        }

        return true;
    }

    /**
     * The getters expose the private holders as read-only LiveData, so only this class can post
     * values to them.
     */
    public LiveData<StatusResult> getMessages() {
        return messages;
    }

    public LiveData<String> getFuelLevel() {
        return fuelLevel;
    }

    public LiveData<Bitmap> getInteriorPhoto() {
        return interiorPhoto;
    }

    public LiveData<Integer> getSaveResult() {
        return saveResult;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public LiveData<Integer> getFocusField() {
        return focusField;
    }

    public LiveData<List<TitledValue>> getConfigOptions() {
        return configOptions;
    }

    public LiveData<String> getTruckConfigSelection() {
        return truckConfigSelection;
    }

    public LiveData<Pair<Integer, String>> getFieldErrors() {
        return fieldErrors;
    }

    public LiveData<String> getVehicleType() {
        return vehicleType;
    }

    /**
     * Fills the identity fields from a decoded barcode record; a null record means nothing could
     * be read, and the fields are left untouched. The expiry text is stored in the form even if it
     * later fails to parse as a date.
     */
    public void applyBarcode(String barcode) {
        BarcodeData2 barcodeData = parseVehicleRecord(barcode, false);
        if (barcodeData == null) {
            messages.setValue(new StatusResult(1, getApplication().getString(R.string.invalid_barcode_no_data),
                    true, "Photo error, could not process photo."));
        } else {
            make.setValue(barcodeData.getMake());
            model.setValue(barcodeData.getModel());
            colour.setValue(barcodeData.getColour());
            regNumber.setValue(barcodeData.getRegistrationNumber());
            vinNumber.setValue(barcodeData.getVinNumber());
            engineNumber.setValue(barcodeData.getEngineNumber());
            expireDate.setValue(barcodeData.getExpiryDate());
            // Parses the expiry as year-month-day. A string in any other shape throws
            // ParseException, which is swallowed: the field keeps the text but no expiry warning
            // is posted.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dateObj = df.parse(barcodeData.getExpiryDate());
                applyLicenseExpiry(dateObj);
            } catch (ParseException ignored) {
            }
        }
    }

    /**
     * Stores the full bitmap as base64 JPEG at quality 85 under the photo key. Only after the
     * store succeeds does the scaled-down copy become the displayed photo. On failure the earlier
     * photo stays, and so does validate's photo check result.
     */
    public void saveInteriorPhoto(final Bitmap bitmap) {
        final MainThreadTaskRunner mainThreadRunner = new MainThreadTaskRunner();
        final SaveImageTask saveImageTask = new SaveImageTask(getApplication(), "carPicture_Pic_6",
                encodeBitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG, 85), false);
        mainThreadRunner.execute(saveImageTask, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                interiorPhoto.setValue(scaleDownBitmap(bitmap));
            }

            @Override
            public void onFailure(final Exception e) {
                messages.setValue(new StatusResult(0, getApplication().getString(R.string.photo_error_msg), true,
                        "Database error on saving image: " + e.getLocalizedMessage()));
            }
        });
    }

    public void saveVehicle(final int action) {
        // Only action 0 requires the form to be complete before saving.
        if (action != 0 || validate()) {
            // Text fields go through valueOrEmpty, so missing values are saved as empty strings.
            // The vehicle type and truck config are passed as their raw values, which may be null.
            final SongDetails vehicle = new SongDetails(valueOrEmpty(make),
                    valueOrEmpty(model),
                    valueOrEmpty(expireDate),
                    valueOrEmpty(regNumber),
                    valueOrEmpty(vinNumber),
                    valueOrEmpty(engineNumber),
                    valueOrEmpty(colour));
            vehicle.setIdentity(vehicleType.getValue(), valueOrEmpty(mileage), valueOrEmpty(fuelLevel));
            vehicle.setRegion(truckConfigSelection.getValue());
            try {
                MainThreadTaskRunner mainThreadRunner = new MainThreadTaskRunner();
                // Converting to JSON can throw JSONException; that is reported as a save error,
                // and nothing is written.
                ProgressSaver task = new ProgressSaver(getApplication(), new Pair<>(1, vehicleToJson(vehicle)));
                mainThreadRunner.execute(task, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // The truck config is stored only for trucks; other vehicle types record
                        // an empty config, even if a selection is still held.
                        String truckConfig = "TRUCK".equals(valueOrEmpty(vehicleType)) ? truckConfigSelection.getValue() : "";
                        // The save result is posted only from updateVehicleType's completion
                        // callback, so the UI hears about the action after the preference update
                        // has run.
                        updateVehicleType(getApplication(), valueOrEmpty(vehicleType), truckConfig,
                                () -> postSaveResult(action));
                    }

                    private void postSaveResult(int action) {
                        saveResult.setValue(action);
                    }

                    @Override
                    public void onFailure(final Exception e) {
                        // A failed write posts a save error and no saveResult, so an observer
                        // waiting on the action is not notified.
                        messages.setValue(new StatusResult(0, getApplication().getString(R.string.save_error), true,
                                "Database error on saving: " + e.getLocalizedMessage()));
                    }
                });
            } catch (JSONException ex) {
                messages.setValue(new StatusResult(0, getApplication().getString(R.string.save_error), true,
                        "JSON error on compiling save data: " + ex.getLocalizedMessage()));
            }
        }
    }
}
