/*
 * Backs a loan-vehicle form that runs either as a check-out or as a check-in, chosen once from the
 * dealer inspection type. Form fields live in LiveData backed by SavedStateHandle, so they survive
 * process recreation. On a fresh start the constructor reads saved progress from the database
 * instead, then loads three photos and, in check-out mode only, the list of loan reasons. A VIN
 * that is typed in or read from a barcode goes to the VerifyLoanVehicle endpoint, and its reply
 * either fills or clears the vehicle fields and may store damages. submit validates, writes the
 * form as JSON progress, updates the stored vehicle type and only then emits the save code;
 * uploadPhoto needs setLastPhotoRequester and setPhotoPath to have been called first.
 */
package app.customer;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.database.tasks.LoadImageTask;
import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;
import app.database.tasks.SaveImageTask;
import app.database.tasks.ThreadPoolTaskRunner;

import app.dealer.ui.SingleLiveEvent;

import app.model.BarcodeData2;
import app.model.Episode;
import app.model.StatusResult;
import app.model.TitledValue;

import app.util.DealerPrefs;
import app.util.EvaluationJson;
import app.util.FormHelper;
import app.util.SummaryParser;
import app.util.UiHelper;
import app.util.VehicleDataApi;
import app.util.VolleyManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.core.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class LoanVehicleViewModel extends AndroidViewModel {

    /**
     * True when the stored inspection type equals 7. It decides whether reasons are loaded, which
     * fields validateForm requires and which action is sent to the server.
     */
    private final boolean checkOutMode;

    /**
     * Each plain field that must survive recreation (vehicle type, loan id, original VIN, photo
     * requester and photo path) is written through here by its setter, under the same kind of "m"
     * keys the LiveData fields use.
     */
    private final SavedStateHandle savedStateHandle;

    // Model data
    public final MutableLiveData<String> fuelLevel;
    /**
     * Not kept in saved state, so after recreation it is refilled by verifyReason or from stored
     * progress.
     */
    private final MutableLiveData<List<TitledValue>> reasons;
    public final MutableLiveData<TitledValue> selectedReason;

    public final MutableLiveData<String> mileage;
    /**
     * Mileage reported by the server or restored from progress. validateForm rejects an entered
     * mileage below it, and a null value is treated as 0.
     */
    public final MutableLiveData<Integer> initialMileage;
    public final MutableLiveData<String> returnDate;

    public final MutableLiveData<String> make;
    public final MutableLiveData<String> model;
    public final MutableLiveData<String> modelType;
    public final MutableLiveData<String> vinNumber;
    public final MutableLiveData<String> expireDate;
    public final MutableLiveData<String> clientName;

    /**
     * Set true only by a successful server verification or by restored progress. submit with code
     * 0 refuses to save while it is not true.
     */
    private final MutableLiveData<Boolean> validScan;
    private String vehicleType;
    /**
     * VIN from earlier stored progress. setVehicleDetails compares each newly verified VIN against
     * it when loan continuation is enabled.
     */
    private String originalVin;
    private String loanId;

    // Image data
    private final MutableLiveData<Bitmap> toolsPhoto;
    /**
     * The three photo LiveData are not saved in state, so each new instance reloads them from the
     * database through loadPhotos.
     */
    private final MutableLiveData<Bitmap> clusterPhoto;
    private final MutableLiveData<Bitmap> spareWheelPhoto;
    /**
     * Tag of the photo slot the camera was last opened for. uploadPhoto saves under this tag, and
     * setPhoto only shows the photo if the tag is one of its three known tags.
     */
    private String lastPhotoRequester;
    /**
     * File the camera writes to; uploadPhoto reads it back.
     */
    private String photoPath;

    private final ThreadPoolTaskRunner dbExecutor;
    /**
     * Field number the screen should jump to after a failed validation.
     */
    private final SingleLiveEvent<Integer> errorStep;
    /**
     * Pairs a field number with the error text to show for it. Field 1 gets an empty text when the
     * scan is not valid.
     */
    private final SingleLiveEvent<Pair<Integer, String>> fieldErrors;
    private final SingleLiveEvent<Integer> saveStatus;
    /**
     * Set to 1 while a VIN is being verified and to 2 while reasons load; each handler resets it
     * to 0 when it finishes.
     */
    private final MutableLiveData<Integer> loadingState;
    private final SingleLiveEvent<StatusResult> messages;

    public LoanVehicleViewModel(Application application, SavedStateHandle state) {
        super(application);
        savedStateHandle = state;
        dbExecutor = new ThreadPoolTaskRunner();

        checkOutMode = DealerPrefs.getInspectionType(getApplication()) == 7;

        // A saved mileage entry means the state handle survived recreation, so values come from
        // it; without one, progress is read from the database.
        boolean loadFromDB = !state.contains("mMileage");

        // Model data
        fuelLevel = state.getLiveData("mFuelLevel");
        mileage = state.getLiveData("mMileage");
        returnDate = state.getLiveData("mReturnDate");
        selectedReason = state.getLiveData("mSelectedReason");
        make = state.getLiveData("mMake");
        model = state.getLiveData("mModel");
        modelType = state.getLiveData("mModelType");
        vinNumber = state.getLiveData("mVinNumber");
        expireDate = state.getLiveData("mExpireDate");
        validScan = state.getLiveData("mValidScan");
        clientName = state.getLiveData("mClientName");
        initialMileage = state.getLiveData("mMileageInit");

        reasons = new MutableLiveData<>();
        vehicleType = state.get("mVehicleType");
        loanId = state.get("mLoanID");

        // Image data
        toolsPhoto = new MutableLiveData<>();
        clusterPhoto = new MutableLiveData<>();
        spareWheelPhoto = new MutableLiveData<>();
        lastPhotoRequester = state.get("mLastPhotoRequester");
        photoPath = state.get("mPhotoPath");

        errorStep = new SingleLiveEvent<>();
        fieldErrors = new SingleLiveEvent<>();
        saveStatus = new SingleLiveEvent<>();
        loadingState = new MutableLiveData<>();
        messages = new SingleLiveEvent<>();
        originalVin = state.get("mOriginalVIN");

        // Runs last because its callbacks write to the fields assigned above.
        loadVehicle(loadFromDB);
    }

    public LiveData<Boolean> getValidScanLive() {
        return validScan;
    }

    public LiveData<Bitmap> getClusterPhotoLive() {
        return clusterPhoto;
    }

    public SingleLiveEvent<StatusResult> getMessageEvents() {
        return messages;
    }

    public LiveData<String> getFuelLevelLive() {
        return fuelLevel;
    }

    public LiveData<Integer> getInitialMileageLive() {
        return initialMileage;
    }

    public LiveData<Integer> getSaveStatusLive() {
        return saveStatus;
    }

    public LiveData<Integer> getLoadingStateLive() {
        return loadingState;
    }

    public LiveData<List<TitledValue>> getReasonsLive() {
        return reasons;
    }

    public LiveData<Integer> getErrorStepLive() {
        return errorStep;
    }

    public LiveData<TitledValue> getSelectedReasonLive() {
        return selectedReason;
    }

    public LiveData<Bitmap> getSpareWheelPhotoLive() {
        return spareWheelPhoto;
    }

    public LiveData<Bitmap> getToolsPhotoLive() {
        return toolsPhoto;
    }

    public LiveData<Pair<Integer, String>> getFieldErrorsLive() {
        return fieldErrors;
    }

    /**
     * A null or blank VIN puts a "required" error on field 10. Otherwise the VIN is verified with
     * no expiry date, so no licence check follows.
     */
    public void searchByVin() {
        if (UiHelper.isNullOrBlank(vinNumber)) {
            fieldErrors.setValue(new Pair<>(10, getApplication().getString(R.string.required)));
            return;
        }
        verifyVehicle(vinNumber.getValue(), null);
    }

    public void onBarcodeScanned(String barcode) {
        // A code with exactly 15 or 17 %-separated fields is parsed as a vehicle record, which
        // supplies both the VIN and the expiry date.
        String[] codes = barcode.split("%");
        if (codes.length == 15 || codes.length == 17) {
            BarcodeData2 data = FormHelper.parseVehicleRecord(barcode, false);
            if (data != null) {
                verifyVehicle(data.getVinNumber(), data.getExpiryDate());
            } else {
                messages.setValue(new StatusResult(6, getApplication().getString(R.string.invalid_barcode_no_data)));
            }
        } else {
            // Otherwise a |-separated code needs exactly six parts, and the first must start with
            // VEHICLE; for VEHICLE|a|VIN1|b|c|d the VIN is VIN1. String.split drops trailing empty
            // parts, so a code ending in empty fields counts as fewer than six.
            String[] result = barcode.split("\\|");
            if (result.length == 6) {
                if (result[0].startsWith("VEHICLE")) {
                    verifyVehicle(result[2], null);
                } else {
                    messages.setValue(new StatusResult(6, getApplication().getString(R.string.invalid_barcode_no_data)));
                }
            } else {
                messages.setValue(new StatusResult(6, getApplication().getString(R.string.invalid_barcode_no_data)));
            }
        }
    }

    public boolean isCheckOut() {
        return checkOutMode;
    }

    /**
     * Needs photoPath and lastPhotoRequester set beforehand. A photo that cannot be read produces
     * a message and saves nothing.
     */
    public void uploadPhoto() {
        // Reads the file through UiHelper with a scale argument of 4; a null result means no
        // usable bitmap.
        Bitmap bitmap = UiHelper.loadScaledBitmap(photoPath , 4);
        if (bitmap == null) {
            messages.setValue(new StatusResult(2, getApplication().getString(R.string.image_failure_msg), true,
                    "Error getting resulting photo"));
            return;
        }

        // Encoded as base64 JPEG at quality 85, so it can be stored as a string by SaveImageTask.
        String photo = UiHelper.encodeBitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG, 85);

        MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
        final String requester = lastPhotoRequester;
        SaveImageTask saveTask = new SaveImageTask(getApplication(), requester, photo, false);
        taskRunner.execute(saveTask, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The slot the photo was saved for, even if another slot was chosen in between.
                // setPhoto drops tags it does not know.
                setPhoto(requester, bitmap);
            }

            @Override
            public void onFailure(Exception e) {
                messages.setValue(new StatusResult(2, getApplication().getString(R.string.photo_error_msg), true,
                        "Database error on loading photo: " + e.getLocalizedMessage()));
            }
        });
    }

    public void clearValidScan() {
        validScan.setValue(Boolean.FALSE);
    }

    /**
     * A saveCode of 0 runs validateForm first; any other code saves the form as it is. The code is
     * echoed through saveStatus only after both the database write and the vehicle-type preference
     * update have completed.
     */
    public void submit(int saveCode) {
        if (saveCode == 0 && !validateForm()) {
            return;
        }

        try {
            // Falls back to CAR, so the saved record and the preferences always carry one of the
            // accepted types.
            if (!isValidVehicleType(vehicleType)) {
                setVehicleType("CAR");
            }
            Boolean valid = validScan.getValue();
            // Null text fields are saved as values from valueOrEmpty, a null initial mileage as 0
            // and a null scan flag as false.
            Episode checkIn = new Episode(loanId, vehicleType, originalVin, UiHelper.valueOrEmpty(vinNumber),
                    UiHelper.valueOrEmpty(make), UiHelper.valueOrEmpty(model), UiHelper.valueOrEmpty(modelType),
                    selectedReason.getValue(), UiHelper.valueOrEmpty(fuelLevel), UiHelper.valueOrEmpty(mileage),
                    UiHelper.valueOrEmpty(returnDate), UiHelper.valueOrEmpty(expireDate), reasons.getValue(),
                    clientName.getValue(),initialMileage.getValue() == null ? 0 : initialMileage.getValue(),
                    valid != null && valid);
            JSONObject data = SummaryParser.loanDetailsToJson(checkIn);

            // save locally
            MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
            // Stored under key 12, the same key loadVehicle reads on a fresh start.
            ProgressSaver progressSaver = new ProgressSaver(getApplication(), new Pair<>(12, data));
            taskRunner.execute(progressSaver, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // A truck gets hose size 6X4; every other type gets an empty one.
                    String hoseSize = "TRUCK".equals(vehicleType) ? "6X4" : "";
                    DealerPrefs.updateVehicleType(getApplication(), vehicleType, hoseSize, () -> postSaveStatus(saveCode));
                }

                @Override
                public void onFailure(Exception e) {
                    messages.setValue(new StatusResult(4, getApplication().getString(R.string.save_error),
                            true,
                            "Database error while saving data: " + e.getLocalizedMessage()));
                }

                private void postSaveStatus(int saveCode) {
                    saveStatus.setValue(saveCode);
                }
            });
        } catch (JSONException e) {
            // Thrown when loanDetailsToJson cannot build the JSON. Nothing is saved and saveStatus
            // is not emitted.
            messages.setValue(new StatusResult(4, getApplication().getString(R.string.save_data_internal), true,
                    "Compiling error while saving data: " + e.getLocalizedMessage()));
        }
    }

    /**
     * Also saved to state, so a photo taken while the process was recreated still goes to the
     * right slot.
     */
    public void setLastPhotoRequester(String requester) {
        lastPhotoRequester = requester;
        savedStateHandle.set("mLastPhotoRequester", requester);
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
        savedStateHandle.set("mPhotoPath", photoPath);
    }

    /**
     * Kept in state because submit passes it into the saved record.
     */
    private void setLoanId(String loanId) {
        this.loanId = loanId;
        savedStateHandle.set("mLoanID", loanId);
    }

    /**
     * With fetchList true, stored progress decides the fields. With false, the fields already come
     * from saved state, and only the reasons and photos, which are not kept there, are fetched
     * again.
     */
    private void loadVehicle(boolean fetchList) {
        if (fetchList) {
            dbExecutor.execute(new LoadProgressTask(getApplication(), 12), new ResultCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject value) {
                    // Null means nothing has been stored yet, so the form starts empty with no
                    // selected reason.
                    if (value != null) {
                        try {
                            Episode checkIn = SummaryParser.parseLoanDetails(value);
                            // A null parse result leaves the form empty and loads no photos.
                            if (checkIn != null) {

                                List<TitledValue> collected = checkIn.getTags();
                                // A stored reasons list is reused when it has entries. Otherwise
                                // the list is fetched again and the stored selection is applied
                                // afterwards.
                                if (collected == null || collected.isEmpty()) {
                                    verifyReason(checkIn.getHost());
                                } else {
                                    reasons.setValue(collected);
                                    selectedReason.setValue(checkIn.getHost());
                                }
                                originalVin = checkIn.getAuthor();
                                savedStateHandle.set("mOriginalVIN", originalVin);

                                // Fields are read from these Episode getters as named, for example
                                // mileage from getAudioUrl and the VIN from getSubtitle.
                                mileage.setValue(checkIn.getAudioUrl());
                                returnDate.setValue(checkIn.getLink());
                                make.setValue(checkIn.getDate());
                                model.setValue(checkIn.getImageUrl());
                                modelType.setValue(checkIn.getSummary());
                                vinNumber.setValue(checkIn.getSubtitle());
                                expireDate.setValue(checkIn.getExtra());
                                fuelLevel.setValue(checkIn.getThumbnailUrl());
                                validScan.setValue(checkIn.isPremium());
                                String type = checkIn.getTitle();
                                // A missing or unknown stored type becomes CAR, as in submit.
                                if (!isValidVehicleType(type)) {
                                    type = "CAR";
                                }
                                setVehicleType(type);
                                setLoanId(checkIn.getId());
                                initialMileage.setValue(checkIn.getDuration());
                                clientName.setValue(checkIn.getNotes());

                                loadPhotos();
                            }
                        } catch (JSONException e) {
                            messages.setValue(new StatusResult(5, getApplication().getString(R.string.loan_load_error),
                                    true,
                                    "Error decoding saved data: " + e.getLocalizedMessage()));
                        }
                    } else {
                        verifyReason(null);
                        loadPhotos();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    messages.setValue(new StatusResult(5, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.title_loan_vehicle)),
                            true,
                            "Database error on loading loan vehicle data: " + e.getLocalizedMessage()));
                }
            });

        } else {
            // Restored instance: the reasons are fetched with the remembered selection, and the
            // photos are reloaded.
            verifyReason(selectedReason.getValue());
            loadPhotos();
        }
    }

    private void loadPhotos() {
        loadPhoto("tools_photo");
        loadPhoto("cluster_photo");
        loadPhoto("spare_wheel_photo");
    }

    private void loadPhoto(String photoTag) {
        dbExecutor.execute(new LoadImageTask(getApplication(), photoTag), new ResultCallback<String>() {
            @Override
            public void onSuccess(String value) {
                // A null or empty string means no photo is stored for this tag. The slot stays
                // null, and validateForm flags it for the tools and spare-wheel photos.
                if (value != null && !value.isEmpty()) {
                    Bitmap bitmap = UiHelper.decodeBase64Bitmap(value);
                    setPhoto(photoTag, bitmap);
                }
            }

            @Override
            public void onFailure(Exception e) {
                messages.setValue(new StatusResult(2, getApplication().getString(R.string.db_error_load, photoTag),
                        true,
                        "Database error loading photo " + e.getLocalizedMessage()));
            }
        });
    }

    /**
     * Check-in mode needs no reasons and returns without a request. Otherwise loadingState stays
     * at 2 until onReasonVerified resets it.
     */
    private void verifyReason(TitledValue reason) {
        if (!checkOutMode) return;

        loadingState.setValue(2);

        VehicleDataApi.loadLoanReasons(getApplication(), (error, msg, reasons) -> onReasonVerified(reason, error, msg, reasons));
    }

    /**
     * On success the list is set first, then the remembered reason, which may be null. On error
     * only the message is shown and the previous list stays. The loading state is reset in both
     * cases.
     */
    private void onReasonVerified(TitledValue reason, boolean error, String message,
                                  ArrayList<TitledValue> reasons) {
        if (!error) {
            this.reasons.setValue(reasons);
            selectedReason.setValue(reason);
        } else {
            messages.setValue(new StatusResult(0, message));
        }
        loadingState.setValue(0);
    }

    /**
     * Timeouts and missing connections are reported with the retry flag false, and any other error
     * with true. The vehicle fields are then cleared and the scan is marked invalid, which blocks
     * submit with code 0.
     */
    private void handleVerifyError(VolleyError error) {
        String message = getApplication().getString(R.string.loan_reason_unexpected_data);
        boolean retry = true;

        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            retry = false;
            message = getApplication().getString(R.string.loan_connection_issue);
        }
        messages.setValue(new StatusResult(0, message, retry, message + ": " + error.getLocalizedMessage()));
        loadingState.setValue(0);
        setVehicleDetails("", "", "", "", "", "",
                "", 0, false);
    }

    /**
     * Only a success value of exactly 1 fills in the vehicle. vehicle_type, make, model and
     * model_type are required strings, so a missing one throws and falls into the clear-and-report
     * branch. full_name and mileage default to an empty string and 0.
     */
    private void handleVerifyResponse(String vin, String expire, JSONObject resp) {
        try {
            boolean success = resp.getInt("success") == 1;
            if (success) {
                setVehicleDetails(resp.getString("vehicle_type"), resp.getString("make"),
                        resp.getString("model"), resp.getString("model_type"), vin, expire,
                        resp.optString("full_name"), resp.optInt("mileage"), true);
                // Only barcode scans pass an expiry date; a typed VIN passes null and skips the
                // licence check.
                if (expire != null && !expire.isEmpty()) {
                    // Expects year-month-day text. A parse failure is only logged, and the vehicle
                    // still counts as verified.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        checkLicenseExpiry(formatter.parse(expire));
                    } catch (ParseException e) {
                        Log.w("Vehicle Details:", "Could not parse given date " + expire);
                    }
                }
                // optJSONObject gives null when there is no damage entry, and saveDamages then
                // does nothing.
                saveDamages(resp.optJSONObject("damage"));
            } else {
                String reason = resp.getString("msg");
                messages.setValue(new StatusResult(0, reason));
                setVehicleDetails("", "", "", "", "", "",
                        "", 0, false);
            }
        } catch (JSONException e) {
            messages.setValue(new StatusResult(1, getApplication().getString(checkOutMode ? R.string.loan_invalid_checkout : R.string.loan_invalid_checkin)));
            setVehicleDetails("", "", "", "", "", "",
                    "", 0, false);
        }
        // Reached after the success, failure and JSON-error branches above, so the loading
        // indicator clears for each of them.
        loadingState.setValue(0);
    }



    /**
     * Needs an exact, case-sensitive match against seven types, so "truck" and " CAR " are
     * rejected. Null or blank input returns false before any comparison.
     */
    private boolean isValidVehicleType(String type) {
        return type != null && !type.trim().isEmpty() &&
                ("TRUCK".equals(type) || "CAR".equals(type) ||
                "BAKKIE".equals(type) || "MOTORBIKE".equals(type) ||
                "PANELVAN".equals(type) || "TRAILER".equals(type) ||
                        "BUS".equals(type));
    }

    /**
     * Sets loadingState to 1 and sends a Volley GET (method 0) to the base URL plus
     * VerifyLoanVehicle. The VIN, the session GUID and the check_out or check_in action go in as
     * query parameters, and the request body is an empty JSON object. Both outcomes end in a
     * handler that resets loadingState.
     */
    private void verifyVehicle(String vin, String expire) {
        loadingState.setValue(1);
        String sessionGuid = DealerPrefs.getSessionGuid(getApplication());
        String urlBase = DealerPrefs.getBaseUrl(getApplication());

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("vin_no", vin);
        paramsMap.put("sessionguid", sessionGuid);
        paramsMap.put("action", checkOutMode ? "check_out" : "check_in");

        String url = VehicleDataApi.buildUrl(urlBase + "VerifyLoanVehicle", paramsMap);
        JSONObject request = new JSONObject();
        // Tagged with the class name, so the request can be found in the queue under that tag.
        VolleyManager.getInstance().addToRequestQueue(new JsonObjectRequest(0, url, request,
                resp -> handleVerifyResponse(vin, expire, resp),
                this::handleVerifyError), getApplication(), LoanVehicleViewModel.class.toString());
    }


    /**
     * Parsed damage parts are stored as progress under key 3. A null damage object or a null parse
     * result stores nothing. Success is silent, a database failure shows a message, and a JSON
     * error is also recorded in Crashlytics.
     */
    private void saveDamages(JSONObject damage) {
        if (damage != null) {
            try {
                HashMap parts = EvaluationJson.parseDamageParts(damage, getApplication());

                if (parts != null) {
                    MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
                    ProgressSaver saveTask = new ProgressSaver(getApplication(),
                            new Pair<>(3, SummaryParser.damagesToJson(parts, null)));
                    taskRunner.execute(saveTask, new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean value) {}

                        @Override
                        public void onFailure(Exception e) {
                            messages.setValue(new StatusResult(4, getApplication().getString(R.string.loan_damages_save),
                                    true,
                                    "Database error on saving data: " + e.getLocalizedMessage()));
                        }
                    });
                }
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                // postValue hands the message to the main thread later instead of setting it at
                // once, unlike the setValue calls elsewhere.
                messages.postValue(new StatusResult(4, getApplication().getString(R.string.loan_unexpected_server_damages),
                        true,
                        "Compile error while saving loan damage " + e.getLocalizedMessage()));
            }
        }
    }

    /**
     * Writes all vehicle fields in one step. Failed verifications call it with empty strings, 0
     * and false to clear the fields.
     */
    private void setVehicleDetails(String type, String make, String model, String modelType,
                                   String vin, String expireDate, String clientName, int mileage,
                                   boolean validScan) {
        setVehicleType(type);
        this.make.setValue(make);
        this.model.setValue(model);
        this.modelType.setValue(modelType);
        this.vinNumber.setValue(vin);
        this.expireDate.setValue(expireDate);
        this.validScan.setValue(validScan);
        this.clientName.setValue(clientName);
        this.initialMileage.setValue(mileage);
        // Warns only after a valid scan while loan continuation is on, when there is no original
        // VIN or the two differ; comparison ignores case and surrounding spaces, so " abc1" and
        // "ABC1 " match.
        if (validScan && DealerPrefs.isLoanContinue(getApplication()) &&
                (originalVin == null || !originalVin.trim().equalsIgnoreCase(vin.trim()))) {
            messages.setValue(new StatusResult(9, getApplication().getString(R.string.loan_vin_mismatch, originalVin)));
        }
    }

    private void setVehicleType(String type) {
        vehicleType = type;
        savedStateHandle.set("mVehicleType", vehicleType);
    }

    /**
     * Unknown tags return without touching any slot.
     */
    private void setPhoto(String tag, Bitmap bitmap) {
        MutableLiveData<Bitmap> data;
        switch (tag) {
            case "tools_photo":
                data = toolsPhoto;
                break;
            case "spare_wheel_photo":
                data = spareWheelPhoto;
                break;
            case "cluster_photo":
                data = clusterPhoto;
                break;
            default:
                return;
        }
        // Each bitmap goes through scaleDownBitmap, whether it came from the database or from a
        // fresh upload.
        data.setValue(UiHelper.scaleDownBitmap(bitmap));
    }

    private boolean validateForm() {
        Boolean valid = validScan.getValue();
        // Without a verified scan nothing else is checked: step 1 and field 1 are flagged and
        // false is returned.
        if (valid == null || !validScan.getValue()) {
            errorStep.setValue(1);
            fieldErrors.setValue(new Pair<>(1, ""));
            return false;
        }

        // Each later failing check overwrites firstError, so it ends on the highest-numbered
        // failed field. With the tools photo and the fuel level both missing, it ends as 6.
        int firstError = -1;
        String msg = getApplication().getString(R.string.required);
        if (toolsPhoto.getValue() == null) {
            valid = false;
            firstError = 2;
            fieldErrors.setValue(new Pair<>(2, msg));
        }
        if (spareWheelPhoto.getValue() == null) {
            valid = false;
            firstError = 4;
            fieldErrors.setValue(new Pair<>(4, msg));
        }
        // dont require for check-in
        if (checkOutMode) {
            TitledValue reason = selectedReason.getValue();
            if (reason == null || reason.getKey() == null || reason.getKey().isEmpty()) {
                valid = false;
                firstError = 5;
                fieldErrors.setValue(new Pair<>(5, msg));
            }
        }
        if (UiHelper.isNullOrBlank(fuelLevel)) {
            valid = false;
            firstError = 6;
            fieldErrors.setValue(new Pair<>(6, msg));
        }
        if (checkOutMode && UiHelper.isNullOrBlank(returnDate)) {
            valid = false;
            firstError = 7;
            fieldErrors.setValue(new Pair<>(7, msg));
        }
        if (UiHelper.isNullOrBlank(mileage)) {
            valid = false;
            firstError = 8;
            fieldErrors.setValue(new Pair<>(8, msg));
        } else {
            try {
                // An entry of 1000 with an initial mileage of 1200 fails: field 8 is marked
                // invalid, a message shows 1200, and the method returns at once without the
                // general message. Text such as 12.5 throws NumberFormatException and counts as an
                // ordinary invalid field.
                int mile = mileage.getValue() == null ? 0 : Integer.parseInt(mileage.getValue());
                int current = initialMileage.getValue() == null ? 0 : initialMileage.getValue();
                if (mile < current) {
                    errorStep.setValue(8);
                    fieldErrors.setValue(new Pair<>(8, getApplication().getString(R.string.invalid)));
                    messages.setValue(new StatusResult(10, getApplication().getString(R.string.loan_vehicle_mileage_too_low, current)));
                    return false;
                }
            } catch (NumberFormatException e) {
                valid = false;
                firstError = 8;
                fieldErrors.setValue(new Pair<>(8, getApplication().getString(R.string.invalid)));
            }
        }
        // One summary message and one jump step are sent only when some check failed.
        if (!valid) {
            errorStep.setValue(firstError);
            messages.setValue(new StatusResult(11, getApplication().getString(R.string.customer_provide_valid_data)));
        }
        return valid;
    }

    /**
     * EXPIRED shows the date itself, and the two soon statuses show the day count from
     * getExpiryStatus. Any other status shows nothing.
     */
    private void checkLicenseExpiry(Date expire) {
        Pair<UiHelper.ExpiryStatus, Integer> status = UiHelper.getExpiryStatus(expire);
        switch (status.first) {
            case EXPIRED:
                messages.setValue(new StatusResult(7, getApplication().getString(R.string.lic_disc_expired,
                        expire.toString())));
                break;
            case EXPIRES_TOMORROW:
                messages.setValue(new StatusResult(8, getApplication().getString(R.string.lic_disc_expires_tomorrow,
                        Long.toString(status.second))));
                break;
            case EXPIRES_IN_30_DAYS:
                messages.setValue(new StatusResult(8, getApplication().getString(R.string.lic_disc_expires_soon,
                        Long.toString(status.second))));
                break;
        }
    }
}
