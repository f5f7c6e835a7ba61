/*
 * Holds the form state for a driver-licence capture step: personal fields, licence dates, province
 * and a photo, with most values kept in the SavedStateHandle so they survive recreation. The
 * constructor reads the inspection type once to decide what is required, then calls load. load
 * either restores saved progress from the database or, when the handle already holds values, only
 * reloads the province lookup; the stored photo is reloaded in both cases. A barcode scan sends
 * the raw bytes, Base64-encoded, to a decoding service whose reply fills the fields, fetches the
 * photo and warns about licence expiry. save validates, syncs the photo if it changed and writes
 * the driver and client stages, reporting outcomes through LiveData and one-shot events.
 */
package app.inspection;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.dealer.ui.SingleLiveEvent;
import app.database.tasks.ImageDeleter;
import app.database.tasks.LoadImageTask;
import app.database.tasks.LoadLookupTask;
import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;
import app.database.tasks.SaveImageTask;
import app.database.tasks.SyncImagesTask;
import app.database.tasks.ThreadPoolTaskRunner;
import app.model.CreatorNames;
import app.model.CustomerData;
import app.model.StatusResult;
import app.model.TitledValue;
import app.util.DealerPrefs;
import app.util.UiHelper;
import app.util.SummaryParser;
import app.util.UrlBitmapLoader;
import app.util.VehicleDataApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class DriverLicenseViewModel extends AndroidViewModel {

    /**
     * Key under which the local photo is saved, loaded, synced and deleted; every image task in
     * this class uses it.
     */
    private static final String DATA_READER_PHOTO = "driverLicensePhoto";
    /**
     * Progress stage ids: save writes the driver JSON under 9 and the client-name JSON under 7 in
     * one ProgressSaver call.
     */
    private static final int STAGE_DRIVER_LICENSE = 9;
    private static final int STAGE_CLIENT = 7;

    /**
     * Shared runner for the lookup, progress, stored-image and photo-download tasks; saves and
     * deletes use a fresh MainThreadTaskRunner instead.
     */
    private final ThreadPoolTaskRunner taskRunner;
    /**
     * Both flags come from the inspection type: province is required only for type 9, the photo
     * only for type 5, and the address for either.
     */
    private final boolean requiresProvince;
    private final boolean requiresPhoto;
    private final SavedStateHandle savedState;
    private final MutableLiveData<Integer> loadState;
    private final SingleLiveEvent<StatusResult> messages;
    /**
     * Pairs a field index with its message; validate uses 1 name, 2 surname, 3 province, 4
     * address, 5 cell number and 6 email.
     */
    private final SingleLiveEvent<Pair<Integer, String>> fieldErrors;
    /**
     * Index of the field the UI should move to after a failed validate.
     */
    private final SingleLiveEvent<Integer> errorFieldIndex;
    /**
     * Receives the step number after a successful save, and 1 after persistPhoto succeeds.
     */
    private final SingleLiveEvent<Integer> photoStatus;
    private final MutableLiveData<Boolean> scanComplete;
    private final MutableLiveData<List<TitledValue>> provinces;
    /**
     * Downloaded photo for display; set to null when a scan brings no URL while one was stored,
     * and to a placeholder image when the download fails.
     */
    private final MutableLiveData<Bitmap> photoBitmap;
    /**
     * Base64 JPEG of the locally stored photo, or null when there is none; validate and save
     * decide on its null-ness.
     */
    private final MutableLiveData<String> photoFile;
    /**
     * Mirrored into the saved state by setPhotoModified; when true, save syncs the stored photo.
     */
    private boolean photoModified;
    /**
     * Relative photo URL from a scan or saved progress, mirrored under "mPhotoURL"; downloadPhoto
     * prefixes it with the server base.
     */
    private String photoUrl;
    private String photoPath;
    public final MutableLiveData<String> name;
    public final MutableLiveData<String> surname;
    public final MutableLiveData<String> idNumber;
    public final MutableLiveData<String> cellNumber;
    public final MutableLiveData<String> emailAddress;
    public final MutableLiveData<String> address;
    public final MutableLiveData<String> dateValidTo;
    public final MutableLiveData<String> dateIssued;
    public final MutableLiveData<String> province;

    public DriverLicenseViewModel(@NonNull Application application, @NonNull SavedStateHandle savedStateHandle) {
        super(application);
        taskRunner = new ThreadPoolTaskRunner();
        savedState = savedStateHandle;
        // The presence of the "mName" key is taken as the sign that the handle holds a previous
        // instance's state, which makes load skip the database read.
        boolean restored = savedStateHandle.contains("mName");
        name = savedStateHandle.getLiveData("mName");
        surname = savedStateHandle.getLiveData("mSurname");
        idNumber = savedStateHandle.getLiveData("mIDNumber");
        cellNumber = savedStateHandle.getLiveData("mCellNumber");
        emailAddress = savedStateHandle.getLiveData("mEmailAddress");
        address = savedStateHandle.getLiveData("mAddress");
        dateIssued = savedStateHandle.getLiveData("mDateIssued");
        dateValidTo = savedStateHandle.getLiveData("mDateValidTo");
        scanComplete = savedStateHandle.getLiveData("mScanComplete");
        loadState = new MutableLiveData<>();
        messages = new SingleLiveEvent<>();
        errorFieldIndex = new SingleLiveEvent<>();
        fieldErrors = new SingleLiveEvent<>();
        photoStatus = new SingleLiveEvent<>();
        photoBitmap = new MutableLiveData<>();
        photoFile = new MutableLiveData<>();
        provinces = new MutableLiveData<>();
        province = savedStateHandle.getLiveData("mSelectedProvince");
        // The stored value is unboxed from Object; when the key is absent the flag starts false.
        photoModified = savedStateHandle.contains("mPhotoModified") ? (boolean) savedStateHandle.get("mPhotoModified") : false;
        photoUrl = savedStateHandle.get("mPhotoURL");
        photoPath = savedStateHandle.get("mPhotoPath");
        // The type is read once here, so a later change to the preference does not affect this
        // instance.
        int type = DealerPrefs.getInspectionType(getApplication());
        requiresProvince = type == 9;
        requiresPhoto = type == 5;
        // Runs last because its callbacks write the LiveData fields assigned above.
        load(restored);
    }

    /**
     * Callback passed to decodeDriverLicense. On error it shows a code-2 message and clears every
     * field with scanComplete false. On success it fills the fields and checks expiry. Both paths
     * set loadState back to 0, closing the progress state that onBarcodeScanned set to 1.
     */
    @UiThread
    private void onScanResult(boolean error, String errorMessage, CreatorNames data) {
        if (error) {
            messages.setValue(new StatusResult(
                    2,
                    errorMessage));
            fillFields(false, "", "", "", "", "", "");
        } else {
            fillFields(true, data.getIdNumber(), data.getFirstName(), data.getLastName(), data.getDateIssued(), data.getDateValidTo(), data.getPhotoUrl());
            try {
                // The date must be in yyyy-MM-dd form; any other form only logs a warning, and no
                // expiry message appears.
                Date expiry = new SimpleDateFormat("yyyy-MM-dd").parse(data.getDateValidTo());
                updateLicenseExpiry(expiry);
            } catch (ParseException e) {
                Log.w("PARSE ERROR", "Could not parse date. ");
            }
        }
        loadState.setValue(0);
    }

    /**
     * The saved selection is applied only after the list arrives, so it refers to a loaded entry;
     * a null or empty value leaves province unchanged.
     */
    private void loadProvinces(String savedValue) {
        taskRunner.execute(new LoadLookupTask(getApplication(), LoadLookupTask.LookupType.PROVINCE), new ResultCallback<List<TitledValue>>() {
            @Override
            public void onFailure(Exception e) {
                messages.setValue(new StatusResult(
                        7,
                        getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.vehicle_details_province)),
                        true, "Database error on loading: " + e.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(List<TitledValue> result) {
                provinces.setValue(result);
                if (savedValue != null && !savedValue.isEmpty())
                    province.setValue(savedValue);
            }
        });
    }

    /**
     * Shows a code-8 message and swaps in the download_failed drawable so the photo area is not
     * left empty.
     */
    private void showPhotoError() {
        messages.setValue(new StatusResult(
                8,
                getApplication().getString(R.string.customer_error_photo_download)));
        photoBitmap.setValue(BitmapFactory.decodeResource(getApplication().getResources(), R.drawable.download_failed));
    }

    /**
     * Writes to the field and the handle together so the flag survives recreation.
     */
    @UiThread
    private void setPhotoModified(boolean modified) {
        photoModified = modified;
        savedState.set("mPhotoModified", modified);
    }

    @UiThread
    private void setPhotoUrl(String url) {
        photoUrl = url;
        savedState.set("mPhotoURL", url);
    }

    /**
     * Sets every scanned field plus scanComplete, then decides whether to fetch the photo by
     * comparing imageUrl with the stored photoUrl. Stored null with "/a.jpg" downloads; stored
     * "/a.jpg" with "/a.jpg" does nothing; stored "" with "/b.jpg" downloads; a blank imageUrl
     * with any stored value clears the bitmap.
     */
    @UiThread
    private void fillFields(boolean scanResult, String driverNumber, String names, String surnames, String issued, String validTo, String imageUrl) {
        this.idNumber.setValue(driverNumber);
        this.name.setValue(names);
        this.surname.setValue(surnames);
        dateIssued.setValue(issued);
        dateValidTo.setValue(validTo);
        scanComplete.setValue(scanResult);
        // A null or whitespace-only URL counts as no URL.
        boolean hasUrl = (imageUrl != null && !imageUrl.trim().isEmpty());
        // Download when there is no stored URL yet or the stored one differs from the new one
        if (!hasUrl || photoUrl != null) {
            if (hasUrl && !photoUrl.equals(imageUrl)) {
                downloadPhoto(imageUrl);
            } else if (!hasUrl && photoUrl != null) {
                photoBitmap.setValue(null);
            }
        } else
            downloadPhoto(imageUrl);
        // Stored trimmed, with null turned into "", so after any scan photoUrl is non-null and
        // later scans take the comparison branch.
        setPhotoUrl(imageUrl == null ? "" : imageUrl.trim());
    }

    /**
     * Reads the stored photo from image storage; an empty string is turned into null so that null
     * alone means there is no photo.
     */
    private void loadStoredPhoto() {
        taskRunner.execute(new LoadImageTask(getApplication(), DATA_READER_PHOTO), new ResultCallback<String>() {
            @Override
            public void onFailure(Exception e) {
                messages.setValue(new StatusResult(
                        7,
                        getApplication().getString(R.string.photo_load_error),
                        true, "Database error on photo load: " + e.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(String result) {
                if (result == null || result.isEmpty())
                    photoFile.setValue(null);
                else
                    photoFile.setValue(result);
            }
        });
    }

    /**
     * Checks run in a fixed order, and each failure emits its own fieldErrors event and overwrites
     * errorField, so the index reported is the last failure in code order. For example, with
     * surname and cell number both empty, errorField ends at 2. The photo check runs only when
     * every field passed, and reports through messages with code 4 rather than a field index.
     */
    @UiThread
    private boolean validate() {
        boolean valid = true;
        int errorField = 0;
        String required = getApplication().getString(R.string.required);
        if (requiresProvince && UiHelper.isNullOrBlank(province)) {
            valid = false;
            errorField = 3;
            fieldErrors.setValue(new Pair<>(errorField, required));
        }
        if ((requiresProvince || requiresPhoto) && UiHelper.isNullOrBlank(address)) {
            valid = false;
            errorField = 4;
            fieldErrors.setValue(new Pair<>(errorField, required));
        }
        String emailValue = emailAddress.getValue();
        // An empty email is allowed; only a non-empty value must match Patterns.EMAIL_ADDRESS.
        if (emailValue != null && !emailValue.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(emailValue).matches()) {
            valid = false;
            errorField = 6;
            fieldErrors.setValue(new Pair<>(errorField, getApplication().getString(R.string.invalid)));
        }
        if (UiHelper.isNullOrBlank(cellNumber)) {
            valid = false;
            errorField = 5;
            fieldErrors.setValue(new Pair<>(errorField, required));
        } else if (!UiHelper.isValidPhoneNumber(cellNumber.getValue().trim())) {
            valid = false;
            errorField = 5;
            fieldErrors.setValue(new Pair<>(errorField, getApplication().getString(R.string.invalid)));
        }
        if (UiHelper.isNullOrBlank(surname)) {
            valid = false;
            errorField = 2;
            fieldErrors.setValue(new Pair<>(errorField, required));
        }
        if (UiHelper.isNullOrBlank(name)) {
            valid = false;
            errorField = 1;
            fieldErrors.setValue(new Pair<>(errorField, required));
        }
        if (!valid) {
            errorFieldIndex.setValue(errorField);
        } else if (requiresPhoto && photoFile.getValue() == null) {
            valid = false;
            messages.setValue(new StatusResult(
                    4,
                    getApplication().getString(R.string.customer_provide_photo)));
        }
        return valid;
    }

    /**
     * Turns the expiry status into a message: EXPIRED gives code 0 with the date's toString, while
     * EXPIRES_TOMORROW and EXPIRES_IN_30_DAYS give code 1 with the day count from status.second. A
     * null part, or any other status, shows nothing.
     */
    private void updateLicenseExpiry(@NonNull Date expiry) {
        Pair<UiHelper.ExpiryStatus, Integer> status = UiHelper.getExpiryStatus(expiry);
        if (status.first == null || status.second == null)
            return;
        switch (status.first) {
            case EXPIRED:
                messages.setValue(new StatusResult(
                        0,
                        getApplication().getString(R.string.customer_lic_expired, expiry.toString())));
                break;
            case EXPIRES_TOMORROW:
                messages.setValue(new StatusResult(
                        1,
                        getApplication().getString(R.string.lic_disc_expires_tomorrow, Long.toString(status.second))));
                break;
            case EXPIRES_IN_30_DAYS:
                messages.setValue(new StatusResult(
                        1,
                        getApplication().getString(R.string.customer_lic_expires_soon, Long.toString(status.second))));
                break;
        }
    }

    @UiThread
    private void downloadPhoto(String url) {
        // The stored URL is relative, so the fixed server base is put in front of it before
        // loading.
        url = "http://dlc-server.example:9000" + url;
        taskRunner.execute(new UrlBitmapLoader(url), new ResultCallback<Bitmap>() {
            @Override
            public void onFailure(Exception e) {
                showPhotoError();
            }

            @Override
            public void onSuccess(Bitmap result) {
                // A null bitmap is handled like a failed download.
                if (result == null)
                    showPhotoError();
                else
                    photoBitmap.setValue(result);
            }
        });
    }

    public LiveData<Integer> getLoadState() {
        return loadState;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public LiveData<List<TitledValue>> getProvinces() {
        return provinces;
    }

    public LiveData<Boolean> getScanComplete() {
        return scanComplete;
    }

    public LiveData<Integer> getErrorFieldIndex() {
        return errorFieldIndex;
    }

    public LiveData<String> getProvince() {
        return province;
    }

    public LiveData<Pair<Integer, String>> getFieldErrors() {
        return fieldErrors;
    }

    public boolean isRequiresProvince() {
        return requiresProvince;
    }

    public boolean isRequiresPhoto() {
        return requiresPhoto;
    }

    /**
     * Entry point for raw barcode bytes. Null data shows a code-2 message and clears the fields
     * without touching loadState. Otherwise loadState becomes 1 and the bytes are sent as one line
     * of Base64 (NO_WRAP) to the decoder, whose callback is onScanResult.
     */
    @UiThread
    public void onBarcodeScanned(byte[] data) {
        if (data == null) {
            messages.setValue(new StatusResult(
                    2,
                    getApplication().getString(R.string.invalid_barcode_no_data)));
            fillFields(false, "", "", "", "", "", "");
        } else {
            loadState.setValue(1);
            String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
            VehicleDataApi.decodeDriverLicense(getApplication(), base64, this::onScanResult);
        }
    }

    /**
     * When restored is false, it loads saved progress for stage 9. A parsed customer fills every
     * field and sets the photo URL, then loads provinces with the saved selection and downloads
     * the photo if a URL exists. No saved result loads provinces with no selection. When restored
     * is true, the handle already holds the fields, so only the province list is fetched again.
     */
    @UiThread
    public void load(boolean restored) {
        if (!restored)
            taskRunner.execute(new LoadProgressTask(getApplication(), STAGE_DRIVER_LICENSE), new ResultCallback<JSONObject>() {
                @Override
                public void onFailure(Exception e) {
                    messages.setValue(new StatusResult(
                            7,
                            getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.customer)),
                            true, "Database error on load: " + e.getLocalizedMessage()));
                }

                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        CustomerData customer = SummaryParser.parseDriver(result);
                        if (customer != null) {
                            name.setValue(customer.getFirstName());
                            surname.setValue(customer.getLastName());
                            idNumber.setValue(customer.getIdNumber());
                            cellNumber.setValue(customer.getCellNumber());
                            emailAddress.setValue(customer.getEmailAddress());
                            address.setValue(customer.getAddress());
                            dateValidTo.setValue(customer.getDateValidTo());
                            dateIssued.setValue(customer.getDateIssued());
                            scanComplete.setValue(customer.isScanComplete());
                            // Set before the download so a later scan compares against this URL.
                            setPhotoUrl(customer.getPhotoUrl());
                            loadProvinces(customer.getProvince());
                            if (photoUrl != null && !photoUrl.isEmpty())
                                downloadPhoto(photoUrl);
                        }
                    } else {
                        loadProvinces(null);
                    }
                }
            });
        else
            loadProvinces(province.getValue());
        // Runs on both paths, because photoFile is not kept in the saved state.
        loadStoredPhoto();
    }

    /**
     * A null bitmap gives a code-5 message and nothing is stored. Otherwise the photo is marked
     * modified before the save starts, compressed to JPEG at quality 85, Base64-encoded and saved
     * under DATA_READER_PHOTO. On success photoFile gets the same string, so validate then sees a
     * photo.
     */
    public void savePhoto(Bitmap photo) {
        if (photo == null) {
            messages.setValue(new StatusResult(
                    5,
                    getApplication().getString(R.string.image_failure_msg)));
            return;
        }
        setPhotoModified(true);
        String base64 = UiHelper.encodeBitmapToBase64(photo, Bitmap.CompressFormat.JPEG, 85);
        new MainThreadTaskRunner().execute(new SaveImageTask(getApplication(), DATA_READER_PHOTO, base64, true), new ResultCallback<Boolean>() {
            @Override
            public void onFailure(Exception e) {
                messages.setValue(new StatusResult(
                        3,
                        getApplication().getString(R.string.photo_error_msg),
                        true, "Database error on saving photo: " + e.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(Boolean result) {
                photoFile.setValue(base64);
            }
        });
    }

    @UiThread
    public void savePhotoFromPath() {
        // Decodes the file at photoPath through UiHelper.loadScaledBitmap; a null result ends in
        // savePhoto's failure message.
        Bitmap bitmap = UiHelper.loadScaledBitmap(getPhotoPath(), 4);
        savePhoto(bitmap);
    }

    /**
     * Step 0 runs validate first, and other steps skip it. When cancelling on step 1, it shows a
     * code-6 message and returns without saving.
     */
    @UiThread
    public void save(int step, boolean cancelling) {
        if (cancelling && step == 1) {
            messages.setValue(new StatusResult(
                    6,
                    "'"));
            return;
        }
        if (step == 0 && !validate())
            return;
        // When the photo changed, DATA_READER_PHOTO goes in the save list if photoFile holds data
        // and in the delete list otherwise. The sync is not awaited: its success is ignored and
        // the progress save below starts right away.
        if (photoModified) {
            List<String> delete = new LinkedList<>();
            List<String> save = new LinkedList<>();
            if (photoFile.getValue() != null) {
                save.add(DATA_READER_PHOTO);
            } else {
                delete.add(DATA_READER_PHOTO);
            }
            new MainThreadTaskRunner().execute(new SyncImagesTask(getApplication(), save, delete), new ResultCallback<Boolean>() {
                @Override
                public void onFailure(Exception e) {
                    messages.setValue(new StatusResult(
                            7,
                            getApplication().getString(R.string.db_error),
                            true, "Database error on syncing photos: " + e.getLocalizedMessage()));
                }

                @Override
                public void onSuccess(Boolean result) {
                }
            });
        }
        try {
            String customerName = UiHelper.valueOrEmpty(name);
            String customerSurname = UiHelper.valueOrEmpty(surname);
            // valueOrEmpty replaces missing values with empty strings, photoUrl is passed as it
            // is, and a null scanComplete counts as false.
            CustomerData customer = new CustomerData(
                    UiHelper.valueOrEmpty(idNumber),
                    customerName,
                    customerSurname,
                    UiHelper.valueOrEmpty(cellNumber),
                    UiHelper.valueOrEmpty(dateIssued),
                    UiHelper.valueOrEmpty(dateValidTo),
                    photoUrl,
                    UiHelper.valueOrEmpty(address),
                    UiHelper.valueOrEmpty(emailAddress),
                    null,
                    null,
                    scanComplete.getValue() != null && scanComplete.getValue());
            customer.setProvince(UiHelper.valueOrEmpty(province));
            JSONObject clientJson;
            // If the client-name JSON cannot be built, stage 7 is saved with null while the driver
            // data is still saved.
            try {
                clientJson = SummaryParser.clientNameToJson(customerName + " " + customerSurname);
            } catch (JSONException e) {
                clientJson = null;
            }
            // On success photoStatus receives the step, which tells the observer which step
            // finished saving.
            new MainThreadTaskRunner().execute(new ProgressSaver(getApplication(), new Pair<>(STAGE_DRIVER_LICENSE, SummaryParser.driverToJson(customer)), new Pair<>(STAGE_CLIENT, clientJson)), new ResultCallback<Boolean>() {
                @Override
                public void onFailure(Exception e) {
                    messages.setValue(new StatusResult(
                            3,
                            getApplication().getString(R.string.save_error),
                            true, "Database error on save: " + e.getLocalizedMessage()));
                }

                @Override
                public void onSuccess(Boolean result) {
                    photoStatus.setValue(step);
                }
            });
        } catch (JSONException e) {
            // Covers a JSONException raised while building the driver JSON; nothing is saved in
            // that case.
            messages.setValue(new StatusResult(
                    3,
                    getApplication().getString(R.string.save_error),
                    true, "JSON error while compiling save data: " + e.getLocalizedMessage()));
        }
    }

    /**
     * Mirrored into the handle so the path survives recreation and savePhotoFromPath can still
     * find the file.
     */
    public void setPhotoPath(String path) {
        photoPath = path;
        savedState.set("mPhotoPath", path);
    }

    /**
     * Runs the same ImageDeleter call as deletePhoto but neither marks the photo modified nor
     * clears photoFile; on success it emits 1 on photoStatus.
     */
    public void persistPhoto() {
        new MainThreadTaskRunner().execute(new ImageDeleter(getApplication(), DATA_READER_PHOTO, true), new ResultCallback<Boolean>() {
            @Override
            public void onFailure(Exception e) {
                messages.setValue(new StatusResult(
                        7,
                        getApplication().getString(R.string.db_error),
                        true, "Database error on loading photo: " + e.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(Boolean result) {
                photoStatus.setValue(1);
            }
        });
    }

    /**
     * Marks the photo modified first so the next save syncs the removal; clearing photoFile on
     * success makes validate ask for a new photo when requiresPhoto is set.
     */
    public void deletePhoto() {
        setPhotoModified(true);
        new MainThreadTaskRunner().execute(new ImageDeleter(getApplication(), DATA_READER_PHOTO, true), new ResultCallback<Boolean>() {
            @Override
            public void onFailure(Exception e) {
                messages.setValue(new StatusResult(
                        7,
                        getApplication().getString(R.string.db_error),
                        true, "Database error while deleting photo: " + e.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(Boolean result) {
                photoFile.setValue(null);
            }
        });
    }

    public LiveData<Bitmap> getPhotoBitmap() {
        return photoBitmap;
    }

    public LiveData<StatusResult> getMessages() {
        return messages;
    }

    public LiveData<String> getPhotoFile() {
        return photoFile;
    }

    public LiveData<Integer> getPhotoStatus() {
        return photoStatus;
    }
}
