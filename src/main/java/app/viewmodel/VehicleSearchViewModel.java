/*
 * Drives a cascading vehicle search. Year and vehicle type choose the makes, a make chooses the
 * models, and a model chooses the model types, whose key becomes the mm code. Selections, mm code
 * and prices live in SavedStateHandle live data, while option lists, loading state and events are
 * held only in memory. Each setter stores its value, clears the selections below it and starts the
 * next VehicleDataApi load; the callbacks clear loading, publish the list and auto-select a lone
 * entry. A barcode search instead resolves a vehicle and fills every field at once through
 * handleMMResult.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.util.FormHelper;
import app.util.UiHelper;
import app.util.VehicleDataApi;

import java.util.ArrayList;
import java.util.List;

import app.dealer.ui.SingleLiveEvent;

import app.model.BarcodeData;
import app.model.BarcodeData2;
import app.model.Program;
import app.model.StatusResult;
import app.model.TitledValue;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class VehicleSearchViewModel extends AndroidViewModel {
    /**
     * Holds 0 when idle; otherwise it holds the value set before the call in flight: 1 for a
     * barcode search, 2 for makes, 3 for models, 4 for model types, 6 for the vehicle lookup.
     */
    private final MutableLiveData<Integer> loadingState = new MutableLiveData<>();
    private final SingleLiveEvent<StatusResult> messageEvent = new SingleLiveEvent();
    private final MutableLiveData<String> year;
    private final MutableLiveData<String> vehicleType;
    private final MutableLiveData<TitledValue> make;
    private final MutableLiveData<TitledValue> model;
    private final MutableLiveData<TitledValue> modelType;
    /**
     * Public, so the view can read and set these directly; mmCode is also written by
     * selectModelType and handleMMResult.
     */
    public final MutableLiveData<String> mmCode;
    public final MutableLiveData<String> tradePrice;
    public final MutableLiveData<String> retailPrice;
    private final MutableLiveData<List<TitledValue>> makeList = new MutableLiveData<>();
    private final MutableLiveData<List<TitledValue>> modelList = new MutableLiveData<>();
    private final MutableLiveData<List<TitledValue>> modelTypeList = new MutableLiveData<>();
    private final SingleLiveEvent<Pair<Integer, String>> fieldErrors = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> validationError = new SingleLiveEvent<>();

    /**
     * Each field is bound to a saved-state key, so restored values are present before any observer
     * attaches; no lists are loaded here.
     */
    public VehicleSearchViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application);
        this.year = savedStateHandle.getLiveData("mYear");
        this.vehicleType = savedStateHandle.getLiveData("mVehicleType");
        this.make = savedStateHandle.getLiveData("mMake");
        this.model = savedStateHandle.getLiveData("mModel");
        this.modelType = savedStateHandle.getLiveData("mModelType");
        this.mmCode = savedStateHandle.getLiveData("mMMCode");
        this.tradePrice = savedStateHandle.getLiveData("mTradePrice");
        this.retailPrice = savedStateHandle.getLiveData("mRetailPrice");
    }

    /**
     * An error posts code 1, but a non-null result still reaches applyBarcodeResult, which starts
     * the vehicle lookup only when there was no error. With no result, loading just returns to 0.
     */
    private void handleBarcodeResult(boolean insufficientInput, String message, BarcodeData lookupResult) {
        if (insufficientInput) {
            this.messageEvent.setValue(new StatusResult(1, message));
        }
        if (lookupResult != null) {
            applyBarcodeResult(lookupResult, !insufficientInput);
        } else {
            this.loadingState.setValue(0);
        }
    }

    /**
     * On failure, code 2 is posted and the make list is cleared so no stale makes remain.
     */
    private void onMakesLoaded(boolean z, String str, ArrayList<TitledValue> arrayList) {
        this.loadingState.setValue(0);
        if (z) {
            this.messageEvent.setValue(new StatusResult(2, str));
            this.makeList.setValue(null);
            return;
        }
        this.makeList.setValue(arrayList);
    }

    /**
     * A failure posts code 4 and clears the list. A single model type is chosen at once, which
     * also sets the mm code.
     */
    private void onModelTypesLoaded(boolean insufficientInput, String message, ArrayList<TitledValue> modelTypes) {
        this.loadingState.setValue(0);
        if (insufficientInput) {
            this.messageEvent.setValue(new StatusResult(4, message));
            this.modelTypeList.setValue(null);
            return;
        }
        this.modelTypeList.setValue(modelTypes);
        if (modelTypes != null && modelTypes.size() == 1) {
            selectModelType((TitledValue) modelTypes.get(0));
        }
    }

    /**
     * A single model is selected at once, which loads model types. If that also returns one entry,
     * the mm code is set without any user choice.
     */
    private void onModelsLoaded(boolean insufficientInput, String message, ArrayList<TitledValue> models) {
        this.loadingState.setValue(0);
        if (insufficientInput) {
            this.messageEvent.setValue(new StatusResult(3, message));
            this.modelList.setValue(null);
            return;
        }
        this.modelList.setValue(models);
        if (models != null && models.size() == 1) {
            selectModel((TitledValue) models.get(0));
        }
    }

    /**
     * The year and origin are both required; if either is null, loading is reset and nothing is
     * requested. The reply arrives in handleMMResult.
     */
    private void lookupVehicle(String vehicleYear, String vehicleOrigin, String make, String model, String price) {
        if (vehicleYear == null || vehicleOrigin == null) {
            this.loadingState.setValue(0);
            return;
        }
        this.loadingState.setValue(6);
        VehicleDataApi.loadVehicle(
                getApplication(),
                vehicleYear,
                vehicleOrigin,
                make,
                model,
                price,
                this::handleMMResult
        );
    }

    private void loadMakes() {
        String valueOrEmpty = UiHelper.valueOrEmpty(this.year);
        String valueOrEmpty2 = UiHelper.valueOrEmpty(this.vehicleType);
        // Makes need both year and vehicle type; without them the make list is cleared instead of
        // loaded.
        if (valueOrEmpty.isEmpty() || valueOrEmpty2.isEmpty()) {
            this.makeList.setValue(null);
        } else {
            this.loadingState.setValue(2);
            VehicleDataApi.loadMakes(getApplication(), valueOrEmpty2, valueOrEmpty, this::onMakesLoaded);
        }
        // The model and model-type lists are cleared in either case, since they belonged to the
        // previous make.
        this.modelList.setValue(null);
        this.modelTypeList.setValue(null);
    }

    private void loadModelTypes() {
        String valueOrEmpty = UiHelper.valueOrEmpty(this.year);
        String str = "";
        String valueOrEmpty2 = UiHelper.valueOrEmpty(this.vehicleType);
        String key = this.make.getValue() == null ? str : ((TitledValue) this.make.getValue()).getKey();
        if (this.model.getValue() != null) {
            str = ((TitledValue) this.model.getValue()).getKey();
        }
        // Only year, make key and model key are tested here; the vehicle type is passed on as it
        // is.
        if (valueOrEmpty.isEmpty() || key.isEmpty() || str.isEmpty()) {
            this.modelTypeList.setValue(null);
            return;
        }
        this.loadingState.setValue(4);
        VehicleDataApi.loadModelTypes(getApplication(), valueOrEmpty2, valueOrEmpty, key, str, this::onModelTypesLoaded);
    }

    private void loadModels() {
        String valueOrEmpty = UiHelper.valueOrEmpty(this.year);
        String str = "";
        String valueOrEmpty2 = UiHelper.valueOrEmpty(this.vehicleType);
        if (this.make.getValue() != null) {
            str = ((TitledValue) this.make.getValue()).getKey();
        }
        if (valueOrEmpty.isEmpty() || str.isEmpty()) {
            this.modelList.setValue(null);
        } else {
            this.loadingState.setValue(3);
            VehicleDataApi.loadModels(getApplication(), valueOrEmpty2, valueOrEmpty, str, this::onModelsLoaded);
        }
        // Earlier model types belonged to the previous model, so they are cleared whether or not a
        // load starts.
        this.modelTypeList.setValue(null);
    }

    /**
     * Fills the whole form from the resolved vehicle in one pass, setting each list before its
     * selection. The mm code is the outro key, or empty when there is none. An error posts code 11
     * with a detail string, yet a non-null vehicle is still applied, and loading is cleared in
     * every case.
     */
    private void handleMMResult(boolean insufficientInput, String message, Program vehicle) {
        if (insufficientInput) {
            this.messageEvent.setValue(new StatusResult(11, message, true, "HandleMMResult error: " + message));
        }
        if (vehicle != null) {
            this.year.setValue(vehicle.getCredits());
            this.vehicleType.setValue(vehicle.getCreditsNote());
            this.makeList.setValue(vehicle.getIntroItems());
            this.make.setValue(vehicle.getIntro());
            this.modelList.setValue(vehicle.getMainItems());
            this.model.setValue(vehicle.getMain());
            this.modelTypeList.setValue(vehicle.getOutroItems());
            this.modelType.setValue(vehicle.getOutro());
            String key = vehicle.getOutro() == null ? "" : vehicle.getOutro().getKey();
            this.mmCode.setValue(key);
            this.tradePrice.setValue(vehicle.getSubtitle());
            this.retailPrice.setValue(vehicle.getTitle());
        }
        this.loadingState.setValue(0);
    }

    /**
     * Model and model type are cleared before loadModels so choices from the previous make do not
     * survive.
     */
    public void selectMake(TitledValue make) {
        this.make.setValue(make);
        this.model.setValue(null);
        this.modelType.setValue(null);
        loadModels();
    }

    /**
     * Clears the model type and reloads the model types for this model.
     */
    public void selectModel(TitledValue model) {
        this.model.setValue(model);
        this.modelType.setValue(null);
        loadModelTypes();
    }

    /**
     * The model type's key becomes the mm code directly.
     */
    public void selectModelType(TitledValue modelType) {
        this.modelType.setValue(modelType);
        this.mmCode.setValue(modelType.getKey());
    }

    /**
     * Like setYear, this resets make, model and model type and reloads the makes, since the makes
     * depend on both fields.
     */
    public void setVehicleType(String vehicleType) {
        this.vehicleType.setValue(vehicleType);
        this.make.setValue(null);
        this.model.setValue(null);
        this.modelType.setValue(null);
        loadMakes();
    }

    public void setYear(String year) {
        this.year.setValue(year);
        this.make.setValue(null);
        this.model.setValue(null);
        this.modelType.setValue(null);
        loadMakes();
    }

    /**
     * Fields are checked bottom-up, so the last failing check, which has the lowest index, sets
     * errorMask. Example: with both fields blank, field errors 1 then 0 are posted and
     * validationError gets 0. When both are filled, code 5 is posted instead.
     */
    public void validateSearchInput() {
        String requiredErrorMessage = getApplication().getString(R.string.required);
        boolean valid = true;
        int errorMask = -1;
        if (UiHelper.isNullOrBlank(this.vehicleType)) {
            this.fieldErrors.setValue(new Pair<>(1, requiredErrorMessage));
            valid = false;
            errorMask = 1;
        }
        if (UiHelper.isNullOrBlank(this.year)) {
            this.fieldErrors.setValue(new Pair<>(0, requiredErrorMessage));
            valid = false;
            errorMask = 0;
        }
        if (!valid) {
            this.validationError.setValue(errorMask);
        } else {
            this.messageEvent.setValue(new StatusResult(5, ""));
        }
    }

    /**
     * Uses the same bottom-up order over five fields, index 0 for year through 4 for model type,
     * and a selection with a null or empty key counts as missing. Example: with make and year
     * missing, field errors 2 then 0 are posted, validationError gets 0, and the method returns
     * false.
     */
    public boolean validateAll() {
        String requiredErrorMessage = getApplication().getString(R.string.required);
        boolean z = true;
        int errorMask = -1;
        if ((this.modelType.getValue() == null || this.modelType.getValue().getKey() == null || this.modelType.getValue().getKey().isEmpty())) {
            this.fieldErrors.setValue(new Pair<>(4, requiredErrorMessage));
            z = false;
            errorMask = 4;
        }
        if ((this.model.getValue() == null || this.model.getValue().getKey() == null || this.model.getValue().getKey().isEmpty())) {
            this.fieldErrors.setValue(new Pair<>(3, requiredErrorMessage));
            z = false;
            errorMask = 3;
        }
        if ((this.make.getValue() == null || this.make.getValue().getKey() == null || this.make.getValue().getKey().isEmpty())) {
            this.fieldErrors.setValue(new Pair<>(2, requiredErrorMessage));
            z = false;
            errorMask = 2;
        }
        if (UiHelper.isNullOrBlank(this.vehicleType)) {
            this.fieldErrors.setValue(new Pair<>(1, requiredErrorMessage));
            z = false;
            errorMask = 1;
        }
        if (UiHelper.isNullOrBlank(this.year)) {
            this.fieldErrors.setValue(new Pair<>(0, requiredErrorMessage));
            z = false;
            errorMask = 0;
        }
        if (!z) {
            this.validationError.setValue(errorMask);
        }
        return z;
    }

    public LiveData<StatusResult> getMessageEvent() {
        return this.messageEvent;
    }

    public String getMmCode() {
        return this.mmCode.getValue();
    }

    public LiveData<TitledValue> getMake() {
        return this.make;
    }

    public LiveData<List<TitledValue>> getMakes() {
        return this.makeList;
    }

    public LiveData<TitledValue> getModel() {
        return this.model;
    }

    public LiveData<TitledValue> getModelType() {
        return this.modelType;
    }

    public LiveData<List<TitledValue>> getModelTypes() {
        return this.modelTypeList;
    }

    public LiveData<List<TitledValue>> getModels() {
        return this.modelList;
    }

    public LiveData<Integer> getLoadingState() {
        return this.loadingState;
    }

    public LiveData<Integer> getValidationError() {
        return this.validationError;
    }

    public LiveData<Pair<Integer, String>> getFieldErrors() {
        return this.fieldErrors;
    }

    public LiveData<String> getVehicleType() {
        return this.vehicleType;
    }

    public LiveData<String> getYear() {
        return this.year;
    }

    public String getYearValue() {
        return this.year.getValue();
    }

    /**
     * Loading goes to 1 before parsing. A barcode that does not parse posts code 1 with the
     * no-data message and resets loading. Otherwise the current year goes with the request, and
     * handleBarcodeResult takes the reply.
     */
    public void searchBarcode(String barcode) {
        this.loadingState.setValue(1);
        BarcodeData2 barcodeData = FormHelper.parseVehicleRecord(barcode, true);
        if (barcodeData == null) {
            this.loadingState.setValue(0);
            this.messageEvent.setValue(new StatusResult(1, getApplication().getString(R.string.invalid_barcode_no_data)));
        } else {
            VehicleDataApi.lookupVehicleByRequest(getApplication(), barcodeData, this.year.getValue(), this::handleBarcodeResult);
        }
    }

    /**
     * Called only from handleBarcodeResult, where z is false if that reply carried an error. The
     * result's mm code is passed as the price argument of lookupVehicle.
     */
    private void applyBarcodeResult(BarcodeData lookupResult, boolean z) {
        if (z) {
            // Year and vehicle type come from the form, not the barcode. Only make, model and
            // mm code come from the lookup result.
            lookupVehicle(this.year.getValue(), this.vehicleType.getValue(), lookupResult.getMake(), lookupResult.getModel(), lookupResult.getMmCode());
        } else {
            this.loadingState.setValue(0);
        }
    }
}
