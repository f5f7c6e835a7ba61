/*
 * Holds the state of a vehicle details form. The selected year, vehicle type, make, model and
 * model type and the free-text fields live in LiveData bound to a SavedStateHandle, and each
 * selection clears the ones below it and asks VehicleDataApi for the next option list. On
 * construction, loadData either restores stored progress (the vehicle record under index 1 and the
 * spare-key answer under index -1) or reloads the lists from the current fields when the saved
 * state already has a VIN entry. A scanned barcode is parsed, looked up and merged into the
 * fields, after which the matching make, model and model type are fetched. save checks required
 * fields when next is 0, writes both records back under the same indexes and then emits next;
 * dictated speech is appended to the interested field.
 */
package app.inspection;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.dealer.ui.SingleLiveEvent;

import app.database.tasks.LoadLookupTask;
import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;
import app.database.tasks.ThreadPoolTaskRunner;

import app.model.BarcodeData;
import app.model.BarcodeData2;
import app.model.InspectionAnswers;
import app.model.Program;
import app.model.SongDetails;
import app.model.StatusResult;
import app.model.TitledValue;
import app.model.VehiclePrices;

import app.util.DealerPrefs;
import app.util.FormHelper;
import app.util.SummaryParser;
import app.util.UiHelper;
import app.util.VehicleDataApi;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class VehicleDetailsViewModel extends AndroidViewModel {

    /**
     * Backs both the field LiveData and the three prices, which storePrices writes back here so
     * they survive alongside the fields.
     */
    private final SavedStateHandle savedState;
    public final MutableLiveData<String> vehicleType;
    private final MutableLiveData<String> year;

    private final MutableLiveData<List<TitledValue>> spareKeyOptions;
    public final MutableLiveData<TitledValue> spareKeys;

    public final MutableLiveData<TitledValue> make;
    private final MutableLiveData<List<TitledValue>> makes;

    public final MutableLiveData<TitledValue> model;
    private final MutableLiveData<List<TitledValue>> models;

    public final MutableLiveData<TitledValue> modelType;
    private final MutableLiveData<List<TitledValue>> modelTypes;
    public final MutableLiveData<String> mmCode;
    public final MutableLiveData<String> vinNumber;
    public final MutableLiveData<String> engineNumber;
    public final MutableLiveData<String> regNumber;
    public final MutableLiveData<String> mileage;
    public final MutableLiveData<TitledValue> exteriorColour;
    public final MutableLiveData<String> settlementAmount;
    public final MutableLiveData<String> interested;
    public final MutableLiveData<String> licDiscExpireDate;
    /**
     * Follows the recognizer lifecycle: 0 when listening starts, 1 when ready, 2 when speech
     * begins, 3 when it ends, and -1 after a result or an error.
     */
    private final MutableLiveData<Integer> speechState;

    public LiveData<Pair<Integer, String>> getFieldErrors() {
        return fieldErrors;
    }

    /**
     * Each pair is a field index from 0 to 10 with its error text; validateRequiredFields posts
     * one pair per failing field.
     */
    private final SingleLiveEvent<Pair<Integer, String>> fieldErrors;

    /**
     * Set only through storePrices or the constructor; save passes them unchanged into the stored
     * vehicle record, so a null price stays null.
     */
    private String lastNewPrice, retailPrice, tradePrice;
    private final ThreadPoolTaskRunner repository;

    private final SingleLiveEvent<StatusResult> messages;
    private final SingleLiveEvent<Integer> saveResult;
    private final SingleLiveEvent<Integer> invalidField;
    /**
     * Read once at construction, so a preference change takes effect only when a new view model is
     * created.
     */
    private final boolean spareKeysRequired;

    /**
     * Guards startListening against a second start; it is cleared again by stopListening, onError
     * and onResults.
     */
    private boolean isListening;
    private SpeechRecognizer speechRecognizer;
    private Intent recognizerIntent;
    /**
     * 0 means idle; 1 to 6 are set just before the barcode, make, model, model type, price and
     * full vehicle requests, and each completion callback sets it back to 0.
     */
    private final MutableLiveData<Integer> loadingState;

    public VehicleDetailsViewModel(Application app, SavedStateHandle state) {
        super(app);

        this.savedState = state;
        repository = new ThreadPoolTaskRunner();

        // Checked before any field is bound, and passed to loadData to choose between restoring
        // stored progress and refetching lists for the fields already in the saved state.
        boolean vinWasLoaded = state.contains("mVinNumber");

        // Prices are kept in the saved state only
        retailPrice = state.get("mRetailPrice");
        tradePrice = state.get("mTradePrice");
        lastNewPrice = state.get("mLastNewPrice");

        spareKeysRequired = DealerPrefs.isShowSpareKeys(getApplication());

        // Every field bound with getLiveData is written back to the saved state on setValue, so
        // the values outlive process recreation without extra code; the option lists below are
        // plain LiveData and are rebuilt by loadData.
        year = state.getLiveData("mYear");
        vehicleType = state.getLiveData("mVehicleType");
        make = state.getLiveData("mMake");
        model = state.getLiveData("mModel");
        modelType = state.getLiveData("mModelType");
        mmCode = state.getLiveData("mMMCode");
        vinNumber = state.getLiveData("mVinNumber");
        engineNumber = state.getLiveData("mEngineNumber");
        regNumber = state.getLiveData("mRegNumber");
        mileage = state.getLiveData("mMileage");
        exteriorColour = state.getLiveData("mExteriorColour");
        spareKeys = state.getLiveData("mSpareKeys");
        settlementAmount = state.getLiveData("mSettlementAmount");
        interested = state.getLiveData("mInterested");
        licDiscExpireDate = state.getLiveData("mLicDiscExpireDate");

        makes = new MutableLiveData<>();
        models = new MutableLiveData<>();
        modelTypes = new MutableLiveData<>();
        spareKeyOptions = new MutableLiveData<>();

        // The SingleLiveEvent instances carry one-off outcomes (messages, save result, field
        // errors, first invalid field), unlike the MutableLiveData state held for the screen.
        messages = new SingleLiveEvent<>();
        saveResult = new SingleLiveEvent<>();
        loadingState = new MutableLiveData<>();
        fieldErrors = new SingleLiveEvent<>();
        invalidField = new SingleLiveEvent<>();
        speechState = new MutableLiveData<>();

        // Runs last, because its callbacks write into every LiveData created above.
        loadData(vinWasLoaded);
    }

    /**
     * Completion callback for fetchVehicle: an error still shows a message, but any non-null
     * result is applied as well, filling the year, vehicle type, all three option lists and their
     * selections in one step.
     */
    private void onVehicleLoaded(boolean hasError, String message, Program result) {
        if (hasError) {
            messages.setValue(new StatusResult(10, message));
        }

        if (result != null) {
            year.setValue(result.getCredits());
            vehicleType.setValue(result.getCreditsNote());
            makes.setValue(result.getIntroItems());
            make.setValue(result.getIntro());
            models.setValue(result.getMainItems());
            model.setValue(result.getMain());
            modelTypes.setValue(result.getOutroItems());
            modelType.setValue(result.getOutro());
            // The mm code mirrors the selected model type key, or becomes empty when no model type
            // came back.
            mmCode.setValue(result.getOutro() == null ? "" : result.getOutro().getKey());
            // The title, subtitle and footer of the result are stored as retail, trade and
            // last-new prices, in that order.
            storePrices(result.getTitle(), result.getSubtitle(), result.getFooter());
        }

        loadingState.setValue(0);
    }

    /**
     * Completion callback for loadBarcode; on a null result only the loading state is reset,
     * because applyBarcodeVehicle resets it otherwise.
     */
    private void onBarcodeLoaded(boolean hasError, String message, BarcodeData result) {
        if (hasError) {
            messages.setValue(new StatusResult(1, message));
        }

        // A result that arrives with an error still fills the text fields, but fetchComplements
        // becomes false, so no make, model or model type lookup follows and the loading state is
        // reset there.
        if (result != null) {
            applyBarcodeVehicle(result, !hasError);
        } else {
            loadingState.setValue(0);
        }
    }

    /**
     * On error the make list is cleared rather than left stale; the selected make itself is not
     * touched here.
     */
    private void onMakesLoaded(boolean hasError, String message, ArrayList<TitledValue> result) {
        loadingState.setValue(0);

        if (hasError) {
            messages.setValue(new StatusResult(6, message));
            makes.setValue(null);
        }
        else {
            makes.setValue(result);
        }
    }

    /**
     * A single returned model type is chosen at once, which goes on to load prices without user
     * input.
     */
    private void onModelTypesLoaded(boolean hasError, String message, ArrayList<TitledValue> result) {
        loadingState.setValue(0);

        if (hasError) {
            messages.setValue(new StatusResult(8, message));
            modelTypes.setValue(null);
        }
        else {
            modelTypes.setValue(result);

            //Select the only option automatically
            if (result != null && result.size() == 1) {
                selectModelType(result.get(0));
            }
        }
    }

    /**
     * With exactly one model, selectModel runs at once and loads model types; if that list also
     * has one entry, selectModelType runs and prices load, so one selection can cascade all the
     * way to pricing.
     */
    private void onModelsLoaded(boolean hasError, String message, ArrayList<TitledValue> result) {
        loadingState.setValue(0);

        if (hasError) {
            messages.setValue(new StatusResult(7, message));
            models.setValue(null);
        }
        else {
            models.setValue(result);

            if (result != null && result.size() == 1) {
                selectModel(result.get(0));
            }
        }
    }

    /**
     * An error clears all three stored prices, so a failed lookup never leaves the prices of an
     * earlier model type in place; the meta list is not read.
     */
    private void onPricesLoaded(boolean hasError, String message, VehiclePrices values, ArrayList meta) {
        loadingState.setValue(0);

        if (hasError) {
            messages.setValue(new StatusResult(9, message));
            storePrices(null, null, null);
        }
        else {
            storePrices(values.getRetailPrice(), values.getTradePrice(), values.getLastNewPrice());
        }
    }

    /**
     * Sets loading state 6; onVehicleLoaded applies the result and sets it back to 0.
     */
    private void fetchVehicle(final String year, final String vehicleType, String make, String model, String modelType) {
        loadingState.setValue(6);

        VehicleDataApi.loadVehicle(getApplication(), year, vehicleType, make, model, modelType, this::onVehicleLoaded);
    }

    /**
     * Loads the spare key options on the thread pool, then re-selects the saved key by indexOf
     * with a TitledValue built from the saved key in both positions, so the match depends on
     * TitledValue equality; an unmatched or null key leaves the selection as it is.
     */
    private void loadSpareKeys(final String saved) {
        repository.execute(new LoadLookupTask(getApplication(), LoadLookupTask.LookupType.SPARE_KEYS), new ResultCallback<List<TitledValue>>() {
            @Override
            public void onSuccess(List<TitledValue> result) {
                spareKeyOptions.setValue(result);

                if (saved != null && spareKeyOptions.getValue() != null) {
                    int index = spareKeyOptions.getValue().indexOf(new TitledValue(saved, saved));
                    if (index > -1) {
                        spareKeys.setValue(spareKeyOptions.getValue().get(index));
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                messages.setValue(new StatusResult(12, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.vehicle_details_spareKeys)), true, "Database error on loading pare key options: " + e.getLocalizedMessage()));
            }
        });
    }

    /**
     * Needs both year and vehicle type; either way the model and model type lists are cleared,
     * since they belong to the previous make list.
     */
    private void loadMakes() {
        final String year = UiHelper.valueOrEmpty(this.year);
        final String vehicleType = UiHelper.valueOrEmpty(this.vehicleType);

        if (year.isEmpty() || vehicleType.isEmpty()) {
            makes.setValue(null);
        } else {
            loadingState.setValue(2);

            VehicleDataApi.loadMakes(getApplication(), vehicleType, year, this::onMakesLoaded);
        }

        models.setValue(null);
        modelTypes.setValue(null);
    }

    /**
     * Requires year, make key and model key; vehicle type is passed along even when it is empty.
     */
    private void loadModelTypes() {
        final String year = UiHelper.valueOrEmpty(this.year);
        final String vehicleType = UiHelper.valueOrEmpty(this.vehicleType);

        final String make = this.make.getValue() == null ? "" : this.make.getValue().getKey();
        final String model = this.model.getValue() == null ? "" : this.model.getValue().getKey();

        if (year.isEmpty() || make.isEmpty() || model.isEmpty()) {
            modelTypes.setValue(null);
        } else {
            loadingState.setValue(4);

            VehicleDataApi.loadModelTypes(getApplication(), vehicleType, year, make, model, this::onModelTypesLoaded);
        }
    }

    /**
     * Requires only year and make key; the model type list is cleared in both branches, because it
     * depended on the model list being replaced.
     */
    private void loadModels() {

        final String year = UiHelper.valueOrEmpty(this.year);
        final String vehicleType = UiHelper.valueOrEmpty(this.vehicleType);
        final String make = this.make.getValue() == null ? "" : this.make.getValue().getKey();

        if (year.isEmpty() || make.isEmpty()) {
            models.setValue(null);
        } else {
            loadingState.setValue(3);

            VehicleDataApi.loadModels(getApplication(), vehicleType, year, make, this::onModelsLoaded);
        }

        modelTypes.setValue(null);
    }

    /**
     * Does nothing, not even clearing the prices, when year or model type is missing; otherwise
     * the mm code takes the model type key before the price request is sent.
     */
    private void loadPrices() {
        final String year = UiHelper.valueOrEmpty(this.year);
        final String modelType = this.modelType.getValue() == null ? "" : this.modelType.getValue().getKey();

        if (!year.isEmpty() && !modelType.isEmpty()) {
            loadingState.setValue(5);

            mmCode.setValue(modelType);
            VehicleDataApi.loadVehicleValues(getApplication(), modelType, year, false, this::onPricesLoaded);
        }
    }

    /**
     * Stores the prices and keeps them in the saved state.
     */
    private void storePrices(String retail, String trade, String lastNew) {
        retailPrice = retail;
        tradePrice = trade;
        lastNewPrice = lastNew;

        savedState.set("mRetailPrice", retailPrice);
        savedState.set("mTradePrice", tradePrice);
        savedState.set("mLastNewPrice", lastNewPrice);
    }

    /**
     * Copies the barcode fields first, then either fetches the make, model and model type named in
     * the barcode for the current year and vehicle type, or ends the loading state.
     */
    private void applyBarcodeVehicle(BarcodeData result, boolean fetchComplements) {
        regNumber.setValue(result.getRegNumber());
        vinNumber.setValue(result.getVinNumber());
        engineNumber.setValue(result.getEngineNumber());
        // The colour text serves as both key and value, which gives the required-field check in
        // validateRequiredFields a non-empty key whenever the barcode had a colour.
        exteriorColour.setValue(new TitledValue(result.getExteriorColour(), result.getExteriorColour()));
        licDiscExpireDate.setValue(result.getLicDiscExpireDate());

        if (fetchComplements) {
            //Make, model and model type come from the barcode
            fetchVehicle(year.getValue(), vehicleType.getValue(), result.getMake(), result.getModel(), result.getMmCode());
        } else {
            loadingState.setValue(0);
        }

        // The expiry date is expected as year-month-day; text in any other shape throws
        // ParseException, which skips the expiry warning without affecting the fields already set.
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        try {
            checkLicDiscExpiry(df.parse(result.getLicDiscExpireDate()));
        } catch (ParseException e) {
            //Ignore
        }
    }

    /*
    Required fields pre-save
     */
    private boolean validateRequiredFields() {
        // Checks run from the highest field index down to the lowest, and each later failure
        // overwrites errorField, so it ends at the lowest failing index; for example, when mileage
        // (7) and make (2) are both empty, errorField ends at 2.
        final String requiredError = getApplication().getString(R.string.required);

        boolean valid = true;
        // 99 is above every field index, so the Math.min for the colour field works even when that
        // field is the first to fail.
        int errorField = 99; //First error

        TitledValue spareKeys = this.spareKeys.getValue();

        // The spare key is checked only when the preference requires it; a null selection, a null
        // key and an empty key all count as missing.
        if (spareKeysRequired && (spareKeys == null || spareKeys.getKey() == null || spareKeys.getKey().isEmpty())) {
            valid = false;

            errorField = 9;
            fieldErrors.setValue(new Pair<>(9, requiredError));
        }

        TitledValue trackColour = exteriorColour.getValue();
        if (trackColour == null || trackColour.getKey() == null || trackColour.getKey().isEmpty()) {
            valid = false;

            // Math.min keeps 9 when spare keys have already failed, because index 10 is the only
            // one checked after a lower one.
            errorField = Math.min(errorField, 10);
            fieldErrors.setValue(new Pair<>(10, requiredError));
        }

        if (UiHelper.isNullOrBlank(regNumber)) {
            valid = false;

            errorField = 8;
            fieldErrors.setValue(new Pair<Integer, String>(8, requiredError));
        }

        if (UiHelper.isNullOrBlank(mileage)) {
            valid = false;

            errorField = 7;
            fieldErrors.setValue(new Pair<Integer, String>(7, requiredError));
        }

        if (UiHelper.isNullOrBlank(engineNumber)) {
            valid = false;

            errorField = 6;
            fieldErrors.setValue(new Pair<>(6, requiredError));
        }

        if (UiHelper.isNullOrBlank(vinNumber)) {
            valid = false;

            errorField = 5;
            fieldErrors.setValue(new Pair<>(5, requiredError));
        }

        TitledValue modelType = this.modelType.getValue();
        if (modelType == null || modelType.getKey() == null || modelType.getKey().isEmpty()) {
            valid = false;

            errorField = 4;
            fieldErrors.setValue(new Pair<>(4, requiredError));
        }

        TitledValue model = this.model.getValue();
        if (model == null || model.getKey() == null || model.getKey().isEmpty()) {
            valid = false;

            errorField = 3;
            fieldErrors.setValue(new Pair<>(3, requiredError));
        }

        TitledValue make = this.make.getValue();
        if (make == null || make.getKey() == null || make.getKey().isEmpty()) {
            valid = false;

            errorField = 2;
            fieldErrors.setValue(new Pair<>(2, requiredError));
        }

        if (UiHelper.isNullOrBlank(vehicleType)) {
            valid = false;

            errorField = 1;
            fieldErrors.setValue(new Pair<>(1, requiredError));
        }

        if (UiHelper.isNullOrBlank(year)) {
            valid = false;

            errorField = 0;
            fieldErrors.setValue(new Pair<>(0, requiredError));
        }

        // Only after every check are the first invalid field and one summary message emitted, so
        // all failing fields receive their error text in a single pass.
        if (!valid) {
            invalidField.setValue(errorField);
            messages.setValue(new StatusResult(0, getApplication().getString(R.string.vehicle_details_please_complete)));
        }

        return valid;
    }

    /**
     * Posts a warning when the licence disc has expired or expires soon.
     */
    private void checkLicDiscExpiry(Date date) {
        // A null day count from getExpiryStatus is treated as 0 in the message text.
        Pair<UiHelper.ExpiryStatus, Integer> expiry = UiHelper.getExpiryStatus(date);
        int days = expiry.second == null ? 0 : expiry.second;

        // The expired case names the date itself, the other two cases name the day count, and any
        // other status posts nothing.
        switch (expiry.first) {
            case EXPIRED:
                messages.setValue(new StatusResult(3, getApplication().getString(R.string.lic_disc_expired, date.toString())));
                break;
            case EXPIRES_TOMORROW:
                messages.setValue(new StatusResult(4, getApplication().getString(R.string.lic_disc_expires_tomorrow, Long.toString(days))));
                break;
            case EXPIRES_IN_30_DAYS:
                messages.setValue(new StatusResult(4, getApplication().getString(R.string.lic_disc_expires_soon, Long.toString(days))));
                break;
            default:
                break;
        }
    }


    public LiveData<StatusResult> getMessages() {
        return messages;
    }
    public LiveData<TitledValue> getMake() {
        return make;
    }

    public LiveData<List<TitledValue>> getMakes() {
        return makes;
    }

    public LiveData<TitledValue> getModel() {
        return model;
    }

    public LiveData<TitledValue> getModelType() {
        return modelType;
    }

    public LiveData<List<TitledValue>> getModelTypes() {
        return modelTypes;
    }

    public LiveData<List<TitledValue>> getModels() {
        return models;
    }

    public LiveData<Integer> getSaveResult() {
        return saveResult;
    }

    public LiveData<Integer> getLoadingState() {
        return loadingState;
    }

    public LiveData<Integer> getInvalidField() {
        return invalidField;
    }

    public LiveData<List<TitledValue>> getSpareKeyOptions() {
        return spareKeyOptions;
    }

    public LiveData<TitledValue> getSpareKeys() {
        return spareKeys;
    }

    public LiveData<Integer> getSpeechState() {
        return speechState;
    }

    public LiveData<String> getVehicleType() {
        return vehicleType;
    }

    public LiveData<String> getYear() {
        return year;
    }

    /**
     * Parsing with FormHelper happens first; only a record that parses is sent for lookup,
     * together with the current year, and onBarcodeLoaded handles the reply.
     */
    public void loadBarcode(String barcode) {
        loadingState.setValue(1);

        BarcodeData2 request = FormHelper.parseVehicleRecord(barcode, true);

        if (request == null) {
            loadingState.setValue(0);
            messages.setValue(new StatusResult(1, getApplication().getString(R.string.invalid_barcode_no_data)));
        } else {
            VehicleDataApi.lookupVehicleByRequest(getApplication(), request, year.getValue(), this::onBarcodeLoaded);
        }
    }

    /**
     * Without a saved VIN, two progress records are read at once on the thread pool: index 1 holds
     * the vehicle and index -1 the spare-key answer, the same indexes that save writes. With a
     * saved VIN, the spare keys are re-selected and the whole vehicle is fetched again from the
     * current field values.
     */
    public void loadData(boolean vinWasLoaded) {

        if (!vinWasLoaded) {
            //Read previous data
            repository.execute(new LoadProgressTask(getApplication(), 1), new ResultCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {

                    // A missing record or one that SummaryParser cannot parse clears the make and
                    // model lists and then, at the end, the model type list.
                    if (result != null) {
                        SongDetails model = SummaryParser.parseVehicle(result);

                        if (model != null) {

                            licDiscExpireDate.setValue(model.getSource());
                            regNumber.setValue(model.getCategory());
                            mileage.setValue(model.getExtra());

                            vinNumber.setValue(model.getRating());
                            engineNumber.setValue(model.getYear());

                            settlementAmount.setValue(model.getGenre());
                            interested.setValue(model.getDescription());
                            exteriorColour.setValue(new TitledValue(model.getMainTrackName(), model.getMainTrackId()));

                            // The stored vehicle type preference is updated only when a saved
                            // inspection id is 0 or higher and the record has a non-empty id.
                            if (DealerPrefs.getSavedInspectionId(getApplication()) >= 0 && !model.getId().isEmpty()) {
                                DealerPrefs.setVehicleType(getApplication(), model.getId());
                            }

                            // When the stored make list or the year or vehicle type values are
                            // missing, the lists are fetched again from the stored selections, and
                            // onVehicleLoaded fills them; the early return skips the model type
                            // clearing below.
                            if (model.getTracks() == null || model.getTracks().isEmpty() || model.getKey() == null || model.getId() == null || model.getKey().isEmpty() || model.getId().isEmpty()) {
                                //Saved lists are incomplete, load them again
                                fetchVehicle(model.getKey(), model.getId(), model.getSecondaryArtist(), model.getAlbumSecondary(), model.getLabel());
                                return;
                            } else {
                                year.setValue(model.getKey());
                                vehicleType.setValue(model.getId());
                                makes.setValue(model.getTracks());

                                List<TitledValue> relatedTracks = model.getRelatedTracks();

                                // The make and model list are restored only when the make key, its
                                // label and the model list are all present; otherwise the model
                                // list is cleared and the code falls through, so model types are
                                // cleared too.
                                if (model.getSecondaryArtist() != null && model.getPrimaryArtist() != null && !model.getSecondaryArtist().isEmpty() && !model.getPrimaryArtist().isEmpty() && relatedTracks != null && !relatedTracks.isEmpty()) {
                                    make.setValue(new TitledValue(model.getSecondaryArtist(), model.getPrimaryArtist()));
                                    models.setValue(relatedTracks);

                                    String albumSecondary = model.getAlbumSecondary();
                                    String albumPrimary = model.getAlbumPrimary();
                                    List<TitledValue> similarTracks = model.getSimilarTracks();

                                    // Restores the model and its type list on the same terms; if
                                    // the model data is incomplete, the code falls through and the
                                    // model type list is cleared.
                                    if (albumSecondary != null && albumPrimary != null && !albumPrimary.isEmpty() && !albumSecondary.isEmpty() && similarTracks != null && !similarTracks.isEmpty()) {
                                        VehicleDetailsViewModel.this.model.setValue(new TitledValue(albumSecondary, albumPrimary));
                                        modelTypes.setValue(similarTracks);

                                        // A model type is selected, and the stored prices are put
                                        // back, only when both its key and its label are present;
                                        // the model type list stays in place either way, because
                                        // of the return below.
                                        String label = model.getLabel();
                                        String language = model.getLanguage();

                                        if (label != null && !label.isEmpty() && language != null && !language.isEmpty()) {
                                            VehicleDetailsViewModel.this.modelType.setValue(new TitledValue(label, language));
                                            mmCode.setValue(label);

                                            storePrices(model.getCopyright(), model.getGenreTag(), model.getLyrics());
                                        }

                                        //Model type list is kept
                                        return;
                                    }
                                } else {
                                    models.setValue(null);
                                }
                            }
                        } else {
                            makes.setValue(null);
                            models.setValue(null);
                        }
                    } else {
                        makes.setValue(null);
                        models.setValue(null);
                    }

                    // Reached on every path that did not return early, so a partly restored chain
                    // never keeps a model type list that has no model behind it.
                    modelTypes.setValue(null);
                }

                @Override
                public void onFailure(Exception e) {
                    messages.setValue(new StatusResult(12, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.title_vehicle_details)), true, "Database error on vehicle details load: " + e.getLocalizedMessage()));
                }
            });

            repository.execute(new LoadProgressTask(getApplication(), -1), new ResultCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // With no stored answer, loadSpareKeys still runs with null, which loads the
                    // options but selects nothing.
                    String saved = null;

                    if (result != null) {
                        InspectionAnswers answers = SummaryParser.parseReconInfo(result);
                        saved = answers.getKeyId();
                    }

                    loadSpareKeys(saved);
                }

                @Override
                public void onFailure(Exception e) {
                    messages.setValue(new StatusResult(12, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.vehicle_details_spareKeys)), true, "Database error on spare key load: " + e.getLocalizedMessage()));
                }
            });
        } else {
            //Just sending current fields
            String spareKeysSelected = spareKeys.getValue() == null ? null : spareKeys.getValue().getKey();
            loadSpareKeys(spareKeysSelected);

            fetchVehicle(year.getValue(), vehicleType.getValue(), make.getValue() == null ? null : make.getValue().getKey(), model.getValue() == null ? null : model.getValue().getKey(), mmCode.getValue());
        }
    }

    /**
     * Only next equal to 0 runs the required-field check; any other value saves whatever has been
     * entered. On success, next comes back through saveResult.
     */
    public void save(final int next) {
        if (next == 0) {
            if (!validateRequiredFields()) {
                return;
            }
        }

        try {
            // With no spare key selected, a null answer is passed to reconInfoToJson.
            InspectionAnswers reconInfo = spareKeys.getValue() == null ? null : new InspectionAnswers(spareKeys.getValue().getKey(), "", "");
            JSONObject reconInfoObject = SummaryParser.reconInfoToJson(reconInfo);

            Pair<String, String> currentMake = make.getValue() == null ? null : new Pair<>(make.getValue().getKey(), make.getValue().getValue());
            Pair<String, String> currentModel = model.getValue() == null ? null : new Pair<>(model.getValue().getKey(), model.getValue().getValue());
            String currentModelType = modelType.getValue() == null ? "" : modelType.getValue().getKey();
            String currentModelTypeLabel = modelType.getValue() == null ? "" : modelType.getValue().getValue();

            SongDetails vehicle = new SongDetails(UiHelper.valueOrEmpty(vehicleType), UiHelper.valueOrEmpty(year), currentMake, currentModel, currentModelType, currentModelTypeLabel, null, null, exteriorColour.getValue(), null, null, null, null, null, UiHelper.valueOrEmpty(regNumber), UiHelper.valueOrEmpty(mileage), UiHelper.valueOrEmpty(vinNumber), UiHelper.valueOrEmpty(engineNumber), null, lastNewPrice, tradePrice, retailPrice, null, UiHelper.valueOrEmpty(licDiscExpireDate), null, false);
            vehicle.setGenre(UiHelper.valueOrEmpty(settlementAmount));
            vehicle.setDescription(UiHelper.valueOrEmpty(interested));

            //Add optional stuff
            vehicle.setTracks(makes.getValue());
            vehicle.setRelatedTracks(models.getValue());
            vehicle.setSimilarTracks(modelTypes.getValue());

            // The dictation session ends before the fields are serialised.
            stopListening();

            JSONObject vehicleObject = SummaryParser.vehicleToJson(vehicle);

            // The records are written under the same indexes that loadData reads: -1 for the
            // spare-key answer and 1 for the vehicle. This write uses the main-thread runner,
            // whereas loading uses the thread pool.
            new MainThreadTaskRunner().execute(
                    new ProgressSaver(getApplication(), new Pair<>(-1, reconInfoObject), new Pair<>(1, vehicleObject)),
                    new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            // The stored vehicle type preference is updated only after the write
                            // succeeds, and before the caller hears about it through saveResult.
                            DealerPrefs.updateVehicleType(getApplication(), vehicleType.getValue(), "", null);

                            saveResult.setValue(next);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            messages.setValue(new StatusResult(2, getApplication().getString(R.string.save_error), true, "Database error on save: " + e.getLocalizedMessage()));
                        }
                    }
            );
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            // postValue is used here, which, unlike setValue, can be called from any thread.
            messages.postValue(new StatusResult(2, getApplication().getString(R.string.save_error), true, "JSON error while compiling save data: " + e.getLocalizedMessage()));
        }
    }

    /**
     * Clears the model and model type selections before loading models, because they belonged to
     * the previous make; loadModels also empties the model type list.
     */
    public void selectMake(TitledValue result) {
        this.make.setValue(result);

        model.setValue(null);
        modelType.setValue(null);

        loadModels();
    }

    /**
     * The model type is cleared before the new list loads; if the list comes back with a single
     * entry, it is selected automatically.
     */
    public void selectModel(TitledValue result) {
        this.model.setValue(result);
        modelType.setValue(null);

        loadModelTypes();
    }

    /**
     * Selecting a model type sets the mm code and fetches prices; it does not clear anything.
     */
    public void selectModelType(TitledValue result) {
        this.modelType.setValue(result);

        loadPrices();
    }

    /**
     * Does nothing after the first call. It must run before startListening, which uses the
     * recognizer and intent created here; the recognition language follows the device default
     * locale.
     */
    public void initSpeechRecognizer() {
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplication());
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());

            speechRecognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle bundle) {
                    speechState.setValue(1);
                }

                @Override
                public void onBeginningOfSpeech() {
                    speechState.setValue(2);
                }

                @Override
                public void onRmsChanged(float v) {

                }

                @Override
                public void onBufferReceived(byte[] bytes) {

                }

                @Override
                public void onEndOfSpeech() {
                    speechState.setValue(3);
                }

                @Override
                public void onError(int i) {
                    // Both error and result reset isListening, so a later startListening call can
                    // begin a new session.
                    isListening = false;
                    speechState.setValue(-1);
                    messages.setValue(new StatusResult(11, getApplication().getString(R.string.stt_error)));
                }

                @Override
                public void onResults(Bundle bundle) {
                    // The first match in the result list is appended to the interested text
                    // through UiHelper.appendText; a null list leaves the text unchanged.
                    speechState.setValue(-1);

                    ArrayList<String> matches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (matches != null) {
                        UiHelper.appendText(interested, matches.get(0));
                    }

                    isListening = false;
                }

                @Override
                public void onPartialResults(Bundle bundle) {

                }

                @Override
                public void onEvent(int i, Bundle bundle) {

                }
            });
        }
    }

    /**
     * Clears all three selections and reloads makes, and loadMakes empties the model and model
     * type lists as well, so no part of the previous chain remains.
     */
    public void setVehicleType(String vtype) {
        vehicleType.setValue(vtype);

        make.setValue(null);
        model.setValue(null);
        modelType.setValue(null);

        loadMakes();
    }

    /**
     * As in setVehicleType, the current make, model and model type selections are cleared, since
     * the reloaded option lists no longer show them.
     */
    public void setYear(String y) {
        year.setValue(y);

        make.setValue(null);
        model.setValue(null);
        modelType.setValue(null);

        loadMakes();
    }

    public boolean isSpareKeysRequired() {
        return spareKeysRequired;
    }

    /**
     * Sets speech state 0 before starting, and the listener moves it on from there; a second call
     * while listening is ignored.
     */
    public void startListening() {
        if (!isListening) {
            isListening = true;
            speechState.setValue(0);
            speechRecognizer.startListening(recognizerIntent);
        }
    }

    /**
     * Checks for null because stopListening is also called from save, which can run before any
     * recognizer exists.
     */
    public void stopListening() {
        if (isListening && speechRecognizer != null) {
            isListening = false;
            speechRecognizer.stopListening();
        }
    }

    public LiveData<TitledValue> getExteriorColour() {
        return exteriorColour;
    }

    /**
     * Releases the recognizer when the view model is destroyed; setting it to null keeps
     * stopListening from using it afterwards.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }
}
