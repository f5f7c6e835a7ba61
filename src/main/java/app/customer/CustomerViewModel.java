/*
 * Holds the state of a customer form on Android: text fields, licence scan results and two photos.
 * Each field lives in a SavedStateHandle, so it outlives process death, and the constructor uses
 * the presence of the "mName" key to decide whether to reload the customer from the local
 * database. A scanned licence code goes to VehicleDataApi, which fills the fields, checks expiry
 * and fetches the server photo. A captured photo is Base64-encoded and stored locally.
 * saveCustomer validates the fields, then writes the customer and client-name JSON in one
 * ProgressSaver task and reports the outcome through one-shot events.
 */
package app.customer;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Patterns;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.util.DealerPrefs;
import app.util.UiHelper;
import app.util.SummaryParser;
import app.util.UrlBitmapLoader;
import app.util.VehicleDataApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.CustomerData;
import app.model.CreatorNames;
import app.model.StatusResult;

import app.database.tasks.LoadProgressTask;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.SaveImageTask;
import app.database.tasks.LoadImageTask;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class CustomerViewModel extends AndroidViewModel {
    /**
     * Backing store for every form field, the photo URL and the photo path; all writes go through
     * keys that the constructor reads back.
     */
    private final SavedStateHandle savedState;

    /**
     * Public and backed by saved state, so the UI can write to these directly and the values are
     * restored after recreation.
     */
    public final MutableLiveData<String> name;
    public final MutableLiveData<String> surname;
    public final MutableLiveData<String> idNumber;
    public final MutableLiveData<String> cellNumber;
    public final MutableLiveData<String> emailAddress;
    public final MutableLiveData<String> address;
    public final MutableLiveData<String> raNumber;
    public final MutableLiveData<String> prefCommunication;
    public final MutableLiveData<String> licExpireDate;
    public final MutableLiveData<Boolean> scanComplete;
    /**
     * Relative path on the photo server; downloadPhoto prefixes it with the server base. It is
     * also mirrored into saved state by savePhotoUrl.
     */
    private String photoUrl;
    private String photoPath;

    /**
     * Licence photo fetched from the server, or the failure placeholder set by showPhotoError.
     */
    private final MutableLiveData<Bitmap> downloadedPhoto;
    /**
     * Customer photo kept in the local image store under "driverLicensePhoto", scaled down for
     * display; null means none has been stored yet.
     */
    private final MutableLiveData<Bitmap> photo;
    private final SingleLiveEvent<StatusResult> messages;
    private final SingleLiveEvent<Integer> invalidField;
    private final SingleLiveEvent<Pair<Integer, String>> fieldErrors;
    private final SingleLiveEvent<Integer> saveStatus;
    private final MutableLiveData<Boolean> loading;

    public CustomerViewModel(Application application, SavedStateHandle savedState) {
        super(application);
        this.savedState = savedState;

        // Must be read before the getLiveData calls below, because getLiveData creates the key,
        // which would make contains true every time.
        boolean stateExists = savedState.contains("mName");
        name = savedState.getLiveData("mName");
        surname = savedState.getLiveData("mSurname");
        idNumber = savedState.getLiveData("mIDNumber");
        cellNumber = savedState.getLiveData("mCellNumber");
        emailAddress = savedState.getLiveData("mEmailAddress");
        address = savedState.getLiveData("mAddress");
        raNumber = savedState.getLiveData("mRANumber");
        prefCommunication = savedState.getLiveData("mPrefCommunication");
        licExpireDate = savedState.getLiveData("mLicExpireDate");
        scanComplete = savedState.getLiveData("mScanComplete");
        photoUrl = (String) savedState.get("mPhotoURL");
        // A stored non-blank URL means a photo was known before recreation; it is fetched again
        // because bitmaps are not kept in saved state.
        if(photoUrl != null && !photoUrl.trim().isEmpty()){
            downloadPhoto(photoUrl);
        }

        photoPath = (String) savedState.get("mPhotoPath");
        downloadedPhoto = new MutableLiveData<>();
        photo = new MutableLiveData<>();

        messages = new SingleLiveEvent<>();
        invalidField = new SingleLiveEvent<>();
        fieldErrors = new SingleLiveEvent<>();
        saveStatus = new SingleLiveEvent<>();
        loading = new MutableLiveData<>();

        // Reloads from the database only when no saved state exists; loadPhoto runs in both cases.
        loadCustomer(stateExists);
    }

    /**
     * Callback target for scanLicence. It clears loading on both paths, so the progress indicator
     * never stays on after a decode.
     */
    private void handleLicenceResult(boolean error, String licenceNumber, CreatorNames data) {
        if (error) { //fail!
            // Code 0 carries the licence number as its payload. The clear below sets scanComplete
            // to false and passes a blank photo URL, so any earlier server photo is dropped.
            messages.setValue(new StatusResult(0, licenceNumber));
            updateFields("", "", "", "", "", false);
        } else {
            updateFields(data.getFirstName(),data.getLastName(), data.getIdNumber(), data.getDateValidTo(), data.getPhotoUrl(), true);
            try {
                // The expiry date must be in yyyy-MM-dd form; a parse failure only logs, and no
                // expiry message is shown.
                Date expDate = new SimpleDateFormat("yyyy-MM-dd").parse(data.getDateValidTo());
                checkLicenceExpiry(expDate);
            } catch (ParseException e) {
                Log.w("PARSE ERROR", "Could not parse date. ");
            }
        }
        loading.setValue(false);
    }

    /**
     * Database key 9 holds the driver JSON, the same key saveCustomer writes it under. A null
     * result or unparsable data leaves the fields empty and posts no message.
     */
    private void loadCustomer(boolean stateExists) {
        if (!stateExists) { //load from database
            LoadProgressTask loadCustomer = new LoadProgressTask(getApplication(), 9);
            new MainThreadTaskRunner().execute(loadCustomer, new ResultCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject callResult) {
                    if (callResult != null) {
                        CustomerData data = SummaryParser.parseDriver(callResult);
                        if (data != null) {
                            name.setValue(data.getFirstName());
                            surname.setValue(data.getLastName());
                            idNumber.setValue(data.getIdNumber());
                            cellNumber.setValue(data.getCellNumber());
                            emailAddress.setValue(data.getEmailAddress());
                            address.setValue(data.getAddress());
                            raNumber.setValue(data.getRaNumber());
                            prefCommunication.setValue(data.getPrefCommunication());
                            licExpireDate.setValue(data.getDateValidTo());
                            scanComplete.setValue(data.isScanComplete());
                            // Stored before the download check so that the URL survives recreation
                            // and the check below reads the new value.
                            savePhotoUrl(data.getPhotoUrl());
                            //TODO: Check if photoURL exists in local database!
                            if(photoUrl != null && !photoUrl.isEmpty()){
                                downloadPhoto(photoUrl);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // Code 5 marks a load failure; the extra boolean and text appear to be a flag
                    // and a technical detail kept apart from the user-facing string.
                    messages.setValue(new StatusResult(5,
                            getApplication().getString(R.string.db_error_load,
                                    getApplication().getString(R.string.title_activity_add_customer)),
                            true,
                            "Data error while loading customer data: " + e.getLocalizedMessage()));
                }
            }
            );
        }

        loadPhoto();
    }

    /**
     * Used for both a null bitmap and an exception from downloadPhoto, so the UI shows the
     * placeholder in place of a stale or empty image either way.
     */
    private void showPhotoError() {
        messages.setValue(new StatusResult(8,
                getApplication().getString(R.string.customer_error_photo_download)));
        downloadedPhoto.setValue(BitmapFactory.decodeResource(getApplication().getResources(),
                R.drawable.download_failed));
    }

    /**
     * Keeps the field and saved state in step; updateFields and loadCustomer call it rather than
     * setting the field directly.
     */
    private void savePhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        savedState.set("mPhotoURL", photoUrl);
    }


    /**
     * Applies a licence scan result. Address, cell number, e-mail, RA number and preferred
     * communication are left unchanged.
     */
    private void updateFields(String mName, String mSurname, String mID,
                                           String mExpirationDate, String photoUrl, boolean scanComplete) {
        // TODO: Save new photoURL in database as well!
        String oldID = idNumber.getValue();
        name.setValue(mName);
        surname.setValue(mSurname);
        idNumber.setValue(mID);
        licExpireDate.setValue(mExpirationDate);
        this.scanComplete.setValue(scanComplete);

        boolean newPhotoAvailable = (photoUrl != null && !photoUrl.trim().isEmpty());
        // The photo decision compares the incoming URL with this.photoUrl before it is replaced.
        // No previous URL means a download. A different non-blank URL also means a download, for
        // example "/a.jpg" to "/b.jpg". A blank incoming URL with a previous one clears
        // downloadedPhoto. An unchanged URL does nothing.
        if(newPhotoAvailable && this.photoUrl == null) {
            downloadPhoto(photoUrl);
        } else if(newPhotoAvailable && this.photoUrl != null && !this.photoUrl.equals(photoUrl)){ //Was a URL set previously?
            downloadPhoto(photoUrl);
        } else if(!newPhotoAvailable && this.photoUrl != null){ //PhotoUrl was already set previously!
            downloadedPhoto.setValue(null);
        }

        // Null becomes "", so after one cleared scan this.photoUrl is non-null and later URLs
        // reach the second branch above.
        photoUrl = photoUrl == null ? "" : photoUrl.trim();
        savePhotoUrl(photoUrl);
        // Code 4 with the old ID is posted only for a completed scan while the loan-continue
        // preference is set and the ID differs after trimming, for example old null or "123"
        // against a new "456". The error path passes scanComplete false, so a blank mID never
        // reaches trim here.
        if (scanComplete && DealerPrefs.isLoanContinue(getApplication()) &&
                (oldID == null || !oldID.trim().equals(mID.trim()))) {
            messages.setValue(new StatusResult(4, oldID));
        }
    }

    /**
     * Reads the same "driverLicensePhoto" key that savePhoto writes, so a stored photo reappears
     * when the view model is created.
     */
    private void loadPhoto() {
        LoadImageTask loadPhoto = new LoadImageTask(getApplication(), "driverLicensePhoto");
        new MainThreadTaskRunner().execute(loadPhoto, new ResultCallback<String>() {
            @Override
            public void onSuccess(String callResult) {
                if (callResult != null && !callResult.isEmpty()) {
                    photo.setValue(UiHelper.scaleDownBitmap(UiHelper.decodeBase64Bitmap(callResult)));
                } else {
                    photo.setValue(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                messages.setValue(new StatusResult(5,
                        getApplication().getString(R.string.photo_load_error),
                        true,
                        "Database error while loading photo: " + e.getLocalizedMessage()));
            }
        });
    }

    /**
     * Checks run from field code 8 down to 1, so `field` ends as the lowest-numbered failing code.
     * For example, a blank address (4) and a blank name (1) post two fieldErrors events, but
     * invalidField receives 1.
     */
    private boolean validate() {
        boolean valid = true;
        String msgRequired = getApplication().getString(R.string.required);
        int field = 0;

        if (UiHelper.isNullOrBlank(prefCommunication)) {
            field = 8;
            valid = false;
            fieldErrors.setValue(new Pair<>(field, msgRequired));
        }
        if (UiHelper.isNullOrBlank(address)) {
            field = 4;
            valid = false;
            fieldErrors.setValue(new Pair<>(field, msgRequired));
        }
        String email = emailAddress.getValue();
        // Null or any value that does not match Android's e-mail pattern gets "invalid", not
        // "required".
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

            field = 6;
            valid = false;
            fieldErrors.setValue(new Pair<>(field, getApplication().getString(R.string.invalid)));
        }
        String cellNumber = this.cellNumber.getValue();
        if (!UiHelper.isValidPhoneNumber(cellNumber)) {
            field = 5;
            valid = false;
            fieldErrors.setValue(new Pair<>(field, getApplication().getString(R.string.invalid)));
        }
        String idNumber = this.idNumber.getValue();
        // Blank gives "required"; otherwise fewer than 13 characters, counted without trimming,
        // gives "invalid". For example "12345" is invalid and a 13-digit number passes.
        if (idNumber == null || idNumber.trim().isEmpty()) {
            field = 7;
            valid = false;
            fieldErrors.setValue(new Pair<>(field, msgRequired));
        } else if (idNumber.length() < 13) {
            field = 7;
            valid = false;
            fieldErrors.setValue(new Pair<>(field, getApplication().getString(R.string.invalid)));
        }
        if (UiHelper.isNullOrBlank(surname)) {
            field = 2;
            valid = false;
            fieldErrors.setValue(new Pair<>(field, msgRequired));
        }
        if (UiHelper.isNullOrBlank(name)) {
            field = 1;
            valid = false;
            fieldErrors.setValue(new Pair<>(field, msgRequired));
        }
        if (!valid) {
            invalidField.setValue(field);
        } else if(photo.getValue() == null){
            invalidField.setValue(8);
            messages.setValue(new StatusResult(6,
                    getApplication().getString(R.string.customer_provide_photo)));
            valid = false;
        }
        return valid;
    }

    /**
     * Only the three listed statuses post a message; any other status from getExpiryStatus is
     * silent. Expired uses code 1 with the date text, and the two warnings share code 2 with the
     * day count.
     */
    private void checkLicenceExpiry(Date expDate){
        Pair<UiHelper.ExpiryStatus, Integer> expiry = UiHelper.getExpiryStatus(expDate);
        int days = expiry.second;
        switch ((UiHelper.ExpiryStatus) expiry.first){
            case EXPIRED:
                messages.setValue(new StatusResult(1,
                        getApplication().getString(R.string.customer_lic_expired, expDate.toString())));
                break;
            case EXPIRES_TOMORROW:
                messages.setValue(new StatusResult(2,
                        getApplication().getString(R.string.customer_lic_expires_tomorrow, Long.toString(days))));
                break;
            case EXPIRES_IN_30_DAYS:
                messages.setValue(new StatusResult(2,
                        getApplication().getString(R.string.customer_lic_expires_soon, Long.toString(days))));
        }
    }

    /**
     * The URL from the licence data is appended directly to the server base, so it must start with
     * "/" to form a valid address.
     */
    private void downloadPhoto(final String photoUrl){
        UrlBitmapLoader loader = new UrlBitmapLoader("http://photo-server.example:9000"+photoUrl);
        new MainThreadTaskRunner().execute(loader, new ResultCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                if (result == null) {//fail!
                    showPhotoError();
                } else { //success
                    downloadedPhoto.setValue(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                showPhotoError();
            }
        });
    }

    /**
     * Turns loading on until handleLicenceResult runs; code is the raw scanned licence data passed
     * straight to the decoder.
     */
    public void scanLicence(String code){
        loading.setValue(true);
        VehicleDataApi.decodeDriverLicense(getApplication(), code, (error, licenceNumber, data) -> handleLicenceResult(error, licenceNumber, data));
    }

    /**
     * The photo LiveData is updated only after the database save succeeds. A failed save leaves
     * the previous photo displayed and posts code 3. A null bitmap posts code 7 and saves nothing.
     */
    public void savePhoto(Bitmap bitmap){
        if (bitmap == null) {//fail!
            messages.setValue(new StatusResult(7, getApplication().getString(R.string.image_failure_msg)));
        } else { //success
            // JPEG at quality 85 keeps the Base64 string small; scaling happens only for display,
            // so the full-size image is stored.
            String encodedImage = UiHelper.encodeBitmapToBase64(bitmap,
                    Bitmap.CompressFormat.JPEG, 85);

            SaveImageTask saveImageTask = new SaveImageTask(getApplication(),
                    "driverLicensePhoto", encodedImage, false);
            new MainThreadTaskRunner().execute(saveImageTask, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean callResult) {
                    photo.setValue(UiHelper.scaleDownBitmap(bitmap));
                }

                @Override
                public void onFailure(Exception e) {
                    messages.setValue(new StatusResult(3,
                            getApplication().getString(R.string.photo_error_msg),
                            true, "Database error on photo save: " + e.getLocalizedMessage()));
                }
            });
        }
    }

    /**
     * Action 0 requires validate to pass; any other action saves the current values without
     * validation. The same action value comes back through saveStatus on success, so the caller
     * can tell which save finished.
     */
    public void saveCustomer(int action){
        if (action != 0 || validate()) {
            try {
                String bName = UiHelper.valueOrEmpty(name);
                String bSurname = UiHelper.valueOrEmpty(surname);
                // Missing values become empty strings, and photoUrl is passed as held, which may
                // be null if no scan or load ever set it. The fifth argument is always null.
                CustomerData data = new CustomerData(UiHelper.valueOrEmpty(idNumber),
                        bName,
                        bSurname,
                        UiHelper.valueOrEmpty(cellNumber),
                        null,
                        UiHelper.valueOrEmpty(licExpireDate),
                        photoUrl,
                        UiHelper.valueOrEmpty(address),
                        UiHelper.valueOrEmpty(emailAddress),
                        UiHelper.valueOrEmpty(raNumber),
                        UiHelper.valueOrEmpty(prefCommunication),
                        scanComplete.getValue() != null && scanComplete.getValue());

                JSONObject jsonData = SummaryParser.driverToJson(data);
                // A failure here is swallowed: the save still runs with a null client-name entry
                // under key 7. Blank names give " ".
                JSONObject jsonClientName = null; //item to save
                try {
                    jsonClientName = SummaryParser.clientNameToJson(bName + " " + bSurname);
                } catch (JSONException e) {
                    //ignore here
                }
                // Key 9 matches the key loadCustomer reads. Both entries go in one task and
                // produce one result callback.
                ProgressSaver saveProgress = new ProgressSaver(getApplication(),
                        new Pair<>(9, jsonData), //the source marks where the concerned JSON belongs to
                        new Pair<>(7, jsonClientName));

                new MainThreadTaskRunner().execute(
                        saveProgress,
                        new ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean callResult) {
                                saveStatus.setValue(action);
                            }

                            @Override
                            public void onFailure(Exception e) {
                                messages.setValue(new StatusResult(3,
                                        getApplication().getString(R.string.save_error),
                                        true,
                                        "Database error while saving loan customer: " + e.getLocalizedMessage()));
                            }
                        });
            } catch (JSONException e) {
                // Reached only when driverToJson throws; no database write is started in that
                // case.
                messages.setValue(new StatusResult(3,
                        getApplication().getString(R.string.save_error),
                        true,
                        "Compile error while saving Loan Customer data. " + e.getLocalizedMessage()));
            }
        }
    }

    /**
     * Persisted so that getPhotoPath returns the same path after recreation, for example while a
     * camera capture is pending.
     */
    public void setPhotoPath(String photoPath){
        this.photoPath = photoPath;
        savedState.set("mPhotoPath", photoPath);
    }

    public void setPrefCommunication(String prefCommunication){
        this.prefCommunication.setValue(prefCommunication);
    }

    /**
     * Returned as the concrete event type, unlike the other getters, which expose read-only
     * LiveData.
     */
    public SingleLiveEvent<StatusResult> getMessages(){
        return messages;
    }

    public LiveData<Bitmap> getDownloadedPhoto() {
        return downloadedPhoto;
    }

    public LiveData<Bitmap> getPhoto() {
        return photo;
    }

    public LiveData<Integer> getSaveStatus() {
        return saveStatus;
    }

    public LiveData<Boolean> getLoading(){ return loading; }

    public String getPhotoPath() {
        return photoPath;
    }

    public LiveData<String> getPrefCommunication(){ return prefCommunication; }

    /**
     * Emits the focus code chosen by validate; code 8 is used both for preferred communication and
     * for the missing photo.
     */
    public LiveData<Integer> getInvalidField(){ return invalidField; }

    /**
     * Each pair is a field code and its message; validate can emit several of these in one call.
     */
    public LiveData<Pair<Integer, String>> getFieldErrors(){ return fieldErrors; }
}
