/*
 * Backs the vehicle details form of an inspection. It keeps the form fields as LiveData backed by
 * the SavedStateHandle, fills them from the stored vehicle record, a barcode lookup or the edit
 * record, and writes them back through ProgressSaver. Make, model and variant pick lists cascade
 * through VehicleDataApi calls: a year or vehicle type change reloads the makes, a make choice
 * reloads modelOptions, a model choice reloads variantOptions, and a variant choice sets mmCode
 * and fetches the prices. Lookup lists come from database tasks on a thread pool, and outcomes
 * reach the screen through statusEvent, loadingState, validationError, validationFocus and
 * saveStep. Callers run loadVehicleData to populate the form, and must call startSpeechRecognition
 * before startListening, which dictates into the service comments.
 */
package app.inspection;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.util.DealerPrefs;
import app.util.SummaryParser;
import app.util.OptionLoader;
import app.util.UiHelper;
import app.util.VehicleDataApi;
import app.util.XmlResources;
import app.util.FormHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.BarcodeData;
import app.model.BarcodeData2;
import app.model.CustomerData;
import app.model.InspectionAnswers;
import app.model.MeasureRecord;
import app.model.Program;
import app.model.SongDetails;
import app.model.StatusResult;
import app.model.TitledValue;
import app.model.VehiclePrices;

import app.database.tasks.LoadLookupTask;
import app.database.tasks.LoadProgressTask;
import app.database.tasks.LoadSalesExecTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;
import app.database.tasks.ThreadPoolTaskRunner;

import viewmodel.FreshLoadViewModel;

import app.sync.SyncException;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Extends FreshLoadViewModel, whose freshLoadRequired flag decides in loadVehicleData whether the
 * form is reread from the database or rebuilt from saved state; the flag is raised again after a
 * step 0 save and by requestFreshLoad.
 */
public class VehicleDetailsViewModel4 extends FreshLoadViewModel {

    /**
     * Created lazily by startSpeechRecognition together with recognizerIntent and destroyed in
     * onCleared; startListening uses both without a null check, so startSpeechRecognition must run
     * first.
     */
    private SpeechRecognizer speechRecognizer;
    private Intent recognizerIntent;

    private final MutableLiveData<String> year;
    private final MutableLiveData<String> vehicleType;
    private final MutableLiveData<TitledValue> make;
    private final MutableLiveData<TitledValue> model;
    private final MutableLiveData<TitledValue> modelType;
    private final MutableLiveData<String> truckConfig;
    /**
     * Holds the key of the selected modelType; reloadMmCodes, applyMmResult and the stored-record
     * restore in loadVehicleData keep it equal to that key, and confirmChanges compares it with
     * the edit record's code.
     */
    public final MutableLiveData<String> mmCode;

    public final MutableLiveData<String> tradePrice;
    public final MutableLiveData<String> retailPrice;
    public final MutableLiveData<String> vinNumber;
    public final MutableLiveData<String> engineNumber;
    public final MutableLiveData<String> regNumber;
    public final MutableLiveData<String> mileage;
    public final MutableLiveData<String> fleetNumber;
    private final MutableLiveData<TitledValue> interiorType;
    private final MutableLiveData<TitledValue> interiorColour;
    private final MutableLiveData<TitledValue> exteriorColour;
    private final MutableLiveData<String> province;
    private final MutableLiveData<String> serviceHistory;
    private final MutableLiveData<String> serviceBook;
    private final MutableLiveData<String> spareKeySelection;
    public final MutableLiveData<String> spareKeyNotes;
    public final MutableLiveData<String> spareKeyRecon;
    /**
     * True only when loadCarReconValues found a recon list for the vehicle's spec code;
     * loadReconValues sets it false for every type other than CAR.
     */
    public final MutableLiveData<Boolean> hasReconValues;
    private final MutableLiveData<String> salesExecSelection;
    public final MutableLiveData<String> serviceComments;
    /**
     * When it comes from a barcode lookup, fillVehicleDetails parses it with the yyyy-MM-dd
     * pattern for the expiry warning, so other formats skip that warning.
     */
    public final MutableLiveData<String> licExpireDate;

    private final MutableLiveData<String> natis;
    private final MutableLiveData<String> papers;

    public final MutableLiveData<String> stock;
    public final MutableLiveData<String> reservePrice;

    public final MutableLiveData<Boolean> warrantyActive;
    public final MutableLiveData<Boolean> servicePlanActive;

    /**
     * Set after the vehicle record loads: false only when the inspection type is 3 and the stored
     * record already has a vehicle type id; true when there is no record or it does not parse.
     */
    private final MutableLiveData<Boolean> vehicleTypeEditAllowed;

    public final MutableLiveData<String> clientName;
    public final MutableLiveData<Boolean> buyIn;
    /**
     * Plain field rather than LiveData; setNewPrice mirrors each change into saved state under
     * mNewPrice, which the constructor reads back, so change it only through setNewPrice or it is
     * lost on recreation.
     */
    private String newPrice;
    /**
     * Seeded from the dealer preference in the constructor; when true, loadVehicleData defaults
     * missing warranty and service plan flags to active, and shouldShowGetMore also requires a
     * non-bus inspection.
     */
    public final MutableLiveData<Boolean> getMoreShouldShow;

    /**
     * The option lists are plain MutableLiveData, not saved-state backed, so a new instance starts
     * with them empty and loadVehicleData rebuilds them from the saved selections.
     */
    private final MutableLiveData<List<TitledValue>> mmOptions;
    private final MutableLiveData<List<TitledValue>> modelOptions;
    private final MutableLiveData<List<TitledValue>> variantOptions;
    /**
     * Receives the spare key lookup results from loadSpareKeyOptions and is exposed by
     * getNatisOptionsList; the NATIS lookup itself goes to natisOptions.
     */
    private final MutableLiveData<List<TitledValue>> natisOptionsList;
    private final MutableLiveData<List<TitledValue>> salesExecOptions;
    private final MutableLiveData<List<TitledValue>> serviceHistoryOptions;
    private final MutableLiveData<List<TitledValue>> provinceOptions;
    private final MutableLiveData<List<TitledValue>> truckConfigOptions;
    private final MutableLiveData<List<TitledValue>> paperOptions;
    private final MutableLiveData<List<TitledValue>> natisOptions;

    /**
     * Derived once from the inspection type preference in the constructor: trailer for types 2 and
     * 3, bus for type 4. Being final, they do not follow later preference changes.
     */
    private final boolean isTrailerType;
    private final boolean isBusType;
    private final boolean spareKeysEnabled;

    /**
     * Loaded once from OptionLoader; selectInterior and selectExterior accept only values equal to
     * an entry here and store the list's own instance.
     */
    private final List<TitledValue> colourOptions;

    /**
     * Each failing check in validateForm posts a pair of field id and the required text, and
     * validationFocus then receives a single field id for the whole pass.
     */
    private final SingleLiveEvent<Pair<Integer,String>> validationError;
    private final SingleLiveEvent<Integer> validationFocus;

    private final SingleLiveEvent<StatusResult> statusEvent;

    /**
     * LOADING_DEALER_DEFAULTS (0) is the value each result handler writes back when a lookup
     * finishes or is skipped; processBarcode also writes the literal 1 while a barcode lookup
     * runs.
     */
    private final MutableLiveData<Integer> loadingState;
    public static final int LOADING_DEALER_DEFAULTS = 0;
    public static final int LOADING_BRANDS = 2;
    public static final int LOADING_SERIES = 3;
    public static final int LOADING_MODELS = 4;
    public static final int LOADING_OPTIONS = 5;
    public static final int LOADING_SIMILAR = 6;

    /**
     * Replaced, not mutated, by loadReconValues and loadCarReconValues; getReconValues hands out
     * the current list itself.
     */
    private ArrayList<String> reconValues = new ArrayList<>();

    /**
     * Filled asynchronously by loadEditData, which runs only for trailer inspections; while it is
     * null confirmChanges passes, isMileageOutOfRange returns false and restoreFromEdit does
     * nothing.
     */
    private MeasureRecord editRecord;

    private final MutableLiveData<Integer> speechState;
    /**
     * Guards startListening against a second start; cleared by stopListening, onError and
     * onResults.
     */
    private boolean listening;
    /**
     * Only SPEECH_RESULT mode makes the listener publish progress states and append recognised
     * text to serviceComments.
     */
    private int listeningMode;

    public static final int SPEECH_RESULT = 1;
    public static final int SPEECH_BEGIN = 5;
    public static final int SPEECH_GOT_SPEECH = 6;
    public static final int SPEECH_ENDED = 7;
    public static final int SPEECH_ERROR = -1;

    private final SingleLiveEvent<Integer> saveStep;

    /**
     * Plain field, false on each new instance; loadVehicleData uses it so the saved-state restore
     * path runs at most once per instance.
     */
    private boolean dataLoaded;

    /**
     * Runs the lookup and load tasks; saving goes through a separate MainThreadTaskRunner instead.
     */
    private final ThreadPoolTaskRunner taskRunner;

    /**
     * Binds each form field to a SavedStateHandle key so its value survives recreation, while
     * option lists, events, speech state and loading state start empty. The preferences behind
     * isTrailerType, isBusType, spareKeysEnabled and getMoreShouldShow are read once here.
     */
    public VehicleDetailsViewModel4(Application application, SavedStateHandle savedStateHandle) {
        super(application, savedStateHandle);

        taskRunner = new ThreadPoolTaskRunner();

        year = savedStateHandle.getLiveData("mYear");
        vehicleType = savedStateHandle.getLiveData("mVehicleType");
        make = savedStateHandle.getLiveData("mMake");
        model = savedStateHandle.getLiveData("mModel");
        modelType = savedStateHandle.getLiveData("mModelType");
        truckConfig = savedStateHandle.getLiveData("mTruckConfig");
        mmCode = savedStateHandle.getLiveData("mMMCode");
        tradePrice = savedStateHandle.getLiveData("mTradePrice");
        retailPrice = savedStateHandle.getLiveData("mRetailPrice");
        vinNumber = savedStateHandle.getLiveData("mVinNumber");
        engineNumber = savedStateHandle.getLiveData("mEngineNumber");
        regNumber = savedStateHandle.getLiveData("mRegNumber");
        mileage = savedStateHandle.getLiveData("mMileage");
        fleetNumber = savedStateHandle.getLiveData("mFleetNumber");
        interiorType = savedStateHandle.getLiveData("mInteriorType");
        interiorColour = savedStateHandle.getLiveData("mInteriorColour");
        exteriorColour = savedStateHandle.getLiveData("mExteriorColour");
        province = savedStateHandle.getLiveData("mProvince");
        serviceHistory = savedStateHandle.getLiveData("mServiceHistory");
        serviceBook = savedStateHandle.getLiveData("mServiceBook");
        spareKeySelection = savedStateHandle.getLiveData("mSpareKeySelection");
        spareKeyNotes = savedStateHandle.getLiveData("mSpareKeyNotes");
        spareKeyRecon = savedStateHandle.getLiveData("mSpareKeyRecon");
        hasReconValues = savedStateHandle.getLiveData("mHasReconValues");
        salesExecSelection = savedStateHandle.getLiveData("mSalesExecSelection");
        serviceComments = savedStateHandle.getLiveData("mServiceComments");
        licExpireDate = savedStateHandle.getLiveData("mLicExpireDate");

        natis = savedStateHandle.getLiveData("mNatis");
        papers = savedStateHandle.getLiveData("mPapers");

        stock = savedStateHandle.getLiveData("mStock");
        reservePrice = savedStateHandle.getLiveData("mReservePrice");

        warrantyActive = savedStateHandle.getLiveData("mWarrantyActive");
        servicePlanActive = savedStateHandle.getLiveData("mServicePlanActive");

        vehicleTypeEditAllowed = savedStateHandle.getLiveData("mVehicleTypeEditAllowed");

        clientName = savedStateHandle.getLiveData("mClientName");

        buyIn = savedStateHandle.getLiveData("mBuyIn");
        // Read once here; afterwards setNewPrice keeps the field and saved state in step.
        newPrice = savedStateHandle.get("mNewPrice");
        getMoreShouldShow = savedStateHandle.getLiveData("mGetMoreShouldShow");

        mmOptions = new MutableLiveData<>();
        modelOptions = new MutableLiveData<>();
        variantOptions = new MutableLiveData<>();
        natisOptionsList = new MutableLiveData<>();
        salesExecOptions = new MutableLiveData<>();
        serviceHistoryOptions = new MutableLiveData<>();
        provinceOptions = new MutableLiveData<>();
        truckConfigOptions = new MutableLiveData<>();
        paperOptions = new MutableLiveData<>();
        natisOptions = new MutableLiveData<>();

        saveStep = new SingleLiveEvent<>();

        speechState = new MutableLiveData<>();
        loadingState = new MutableLiveData<>();
        statusEvent = new SingleLiveEvent<>();

        int vehicleTypeValue = DealerPrefs.getInspectionType(getApplication());
        isTrailerType = vehicleTypeValue == 2 || vehicleTypeValue == 3;
        isBusType = vehicleTypeValue == 4;
        spareKeysEnabled = DealerPrefs.isShowSpareKeys(getApplication());

        colourOptions = OptionLoader.loadInteriorColors(getApplication());
        validationError = new SingleLiveEvent<>();
        validationFocus = new SingleLiveEvent<>();

        getMoreShouldShow.setValue(DealerPrefs.isShowGetworthOptions(getApplication()));
    }

    private void setNewPrice(String newPriceValue) {
        this.newPrice = newPriceValue;
        savedState.set("mNewPrice", newPriceValue);
    }

    /**
     * Copies the registration, VIN, engine number and licence date of the barcode lookup result
     * into the form. With loadFromCode it starts a detailed lookup using the form's current year
     * and vehicle type plus the result's make, model and code; otherwise it only clears the
     * loading state. The licence expiry check runs in both cases.
     */
    private void fillVehicleDetails(BarcodeData barData, boolean loadFromCode) {

        regNumber.setValue(barData.getRegNumber());
        vinNumber.setValue(barData.getVinNumber());
        engineNumber.setValue(barData.getEngineNumber());

        selectInterior(new TitledValue(barData.getExteriorColour()));
        licExpireDate.setValue(barData.getLicDiscExpireDate());

        if (loadFromCode) {
            // lookupVehicleByDetails itself resets loadingState to 0 when year or vehicle type is
            // still null, so a scan before those are chosen fills only the plain fields.
            lookupVehicleByDetails(year.getValue(), vehicleType.getValue(), barData.getMake(), barData.getModel(), barData.getMmCode());
        } else {
            loadingState.setValue(LOADING_DEALER_DEFAULTS);
        }

        // A licence date that does not parse as yyyy-MM-dd, for example one written with slashes,
        // raises ParseException and skips the expiry warning without any message.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            checkLicenseExpiry(sdf.parse(barData.getLicDiscExpireDate()));
        } catch (ParseException ignored) {
        }
    }

    /**
     * Writes straight to saved state under the key warning rather than to a field of this class;
     * saveOrConfirm calls it before each unconfirmed save attempt.
     */
    private void showWarning(String message) {
        savedState.set("warning", message);
    }

    /**
     * An error still lets a non-null reply fill the form, but with loadFromCode false so no
     * vehicle lookup follows; a null reply only clears the loading state, after any error status 1
     * has been posted.
     */
    private void handleBarcodeResult(boolean error, String errorMessage, BarcodeData reply) {
        if (error) {
            statusEvent.setValue(new StatusResult(1, errorMessage));
        }

        if (reply != null) {
            fillVehicleDetails(reply, !error);
        } else {
            loadingState.setValue(LOADING_DEALER_DEFAULTS);
        }
    }

    /**
     * Result of loadMakes: an error posts status 7 and empties the make list, success publishes
     * the list. Unlike the model and variant handlers it does not auto-select a single entry.
     */
    private void handleMmResult(boolean error, String errorMessage, ArrayList reply) {
        loadingState.setValue(LOADING_DEALER_DEFAULTS);
        if (error) {
            statusEvent.setValue(new StatusResult(7, errorMessage));
            mmOptions.setValue(null);
        } else {
            mmOptions.setValue(reply);
        }
    }

    /**
     * Result of loadModelTypes, published to variantOptions. A one-entry list is selected at once
     * through setMmSelection, which sets mmCode and fetches prices, so single-entry lists chain
     * down to the price lookup without user input.
     */
    private void handleVariantsResult(boolean error, String errorMessage, ArrayList reply) {
        loadingState.setValue(LOADING_DEALER_DEFAULTS);
        if (error) {
            statusEvent.setValue(new StatusResult(9, errorMessage));
            variantOptions.setValue(null);
        } else {
            variantOptions.setValue(reply);
            if (reply!= null && reply.size() == 1) {
                setMmSelection((TitledValue) reply.get(0));
            }
        }
    }

    /**
     * Result of loadModels, published to modelOptions; a single entry is selected through
     * setModelSelection, which loads the variants. Example: one model returned leads to
     * loadModelTypes, and if that returns one variant, handleVariantsResult selects it too and the
     * prices load.
     */
    private void handleModelsResult(boolean error, String errorMessage, ArrayList reply) {
        loadingState.setValue(LOADING_DEALER_DEFAULTS);
        if (error) {
            statusEvent.setValue(new StatusResult(8, errorMessage));
            modelOptions.setValue(null);
        } else {
            modelOptions.setValue(reply);
            if (reply != null && reply.size() == 1) {
                setModelSelection((TitledValue) reply.get(0));
            }
        }
    }

    /**
     * On error it posts status 10 and clears trade, retail and new prices, so prices from a
     * previously chosen variant do not remain on screen.
     */
    private void handleVehicleValuesResult(boolean error, String errorMessage, VehiclePrices reply, ArrayList logEntries) {
        loadingState.setValue(LOADING_DEALER_DEFAULTS);
        if (error) {
            statusEvent.setValue(new StatusResult(10, errorMessage));

            retailPrice.setValue(null);
            tradePrice.setValue(null);
            setNewPrice(null);
        } else {
            retailPrice.setValue(reply.getRetailPrice());
            tradePrice.setValue(reply.getTradePrice());
            setNewPrice(reply.getLastNewPrice());
        }
    }

    /**
     * Only bus inspections call this; each default is selected only if it matches an entry of its
     * freshly loaded list.
     */
    private void loadPapersAndNatis(String paperId, String natisId) {
        loadPaperOptions(paperId);
        loadNatisOptions(natisId);
    }

    /**
     * Maps the vehicle type to a spec code with UiHelper and, for CAR only, reads the recon list
     * for that code from the car recon XML; every other type gets an empty list and hasReconValues
     * false.
     */
    private void loadReconValues(String type) {
        String code = UiHelper.getVehicleSpecCode(type);
        switch (type) {
            case "CAR":
                loadCarReconValues(code, R.xml.car_mech_recon_values);
                break;
            default:
                this.reconValues = new ArrayList<>();
                hasReconValues.setValue(false);
                break;
        }
    }

    /**
     * Looks the vehicle up by mm code when only the year and code are known,
     * otherwise falls back to the detailed lookup.
     */
    private void lookupVehicleDetails(String newYear, String newVehicleType, String newMake, String newModel, String newMmCode) {
        // Example: year set, make and model null, code present takes the code-only path; that call
        // passes null type, make and model and, unlike lookupVehicleByDetails, leaves loadingState
        // unchanged. Any make or model text sends the request down the detailed path.
        if (newYear != null && !newYear.isEmpty() &&
            (newMake == null || newMake.isEmpty()) && (newModel == null || newModel.isEmpty()) &&
                newMmCode != null && !newMmCode.isEmpty()) {
            VehicleDataApi.loadVehicle(getApplication(), newYear, null, null, null, newMmCode, (error, errorMessage, reply) -> applyMmResult(error, errorMessage, reply));
            return;
        }
        lookupVehicleByDetails(newYear, newVehicleType, newMake, newModel, newMmCode);
    }

    /**
     * Starts the sales exec, service history and province loads on the task runner, each selecting
     * its default when its results arrive, then fills the truck config list synchronously from
     * XML.
     */
    private void loadDatabaseOptions(String salesExecName, String serviceHistoryName, String provinceName, String truckConfigName) {
        loadSalesExecOptions(salesExecName);
        loadServiceHistoryOptions(serviceHistoryName);
        loadProvinceOptions(provinceName);
        loadTruckConfigOptions(truckConfigName);
    }

    /**
     * Returns true with no message when the stored value is null, blank or equal to the trimmed
     * field value; otherwise false with the changedField string formatted with the current value
     * then the stored one. Example: field ABC1 against stored ABC2 gives false and a message
     * naming both; field ' ABC1 ' against stored ABC1 matches after trimming. A null field counts
     * as empty, so it mismatches any non-blank stored value.
     */
    private Pair<Boolean, String> compareField(MutableLiveData<String> field, String databaseValue, int changedField) {

        String mmCodeText = field.getValue() == null ? "" : field.getValue().trim();
        boolean saveChanges = false;
        String fieldChanges = "";

        if (databaseValue == null || databaseValue.trim().isEmpty() || databaseValue.trim().equals(mmCodeText)) {
            saveChanges = true;
        } else {
            fieldChanges = getApplication().getString(changedField,
                    mmCodeText, databaseValue);
        }
        return new Pair<>(saveChanges, fieldChanges);
    }

    /**
     * Needs non-null year and vehicle type, though empty strings still pass; it shows
     * LOADING_SIMILAR while VehicleDataApi resolves the rest, and applyMmResult resets the state.
     * Otherwise it only resets loadingState.
     */
    private void lookupVehicleByDetails(String newYear, String newVehicleType, String newMake, String newModel, String newMmCode) {
        if (newYear != null && newVehicleType != null) {
            loadingState.setValue(LOADING_SIMILAR);
            VehicleDataApi.loadVehicle(getApplication(), newYear, newVehicleType, newMake, newModel, newMmCode, (error, errorMessage, mmData) -> applyMmResult(error, errorMessage, mmData));
        } else {
            loadingState.setValue(LOADING_DEALER_DEFAULTS);
        }
    }

    /**
     * UiHelper supplies the expiry category and a count, with a null count treated as 0. Expired
     * posts status 2 with the date's toString, expiring soon or tomorrow posts status 3 with the
     * count, and any other category posts nothing.
     */
    private void checkLicenseExpiry(Date date) {
        Pair<UiHelper.ExpiryStatus, Integer> status = UiHelper.getExpiryStatus(date);
        long timeDiff = 0;
        if (status.second != null) {
            timeDiff = status.second;
        }
        switch (status.first) {
            case EXPIRED:
                statusEvent.setValue(new StatusResult(2, getApplication()
                        .getString(R.string.lic_disc_expired, date.toString())));
                break;
            case EXPIRES_IN_30_DAYS:
                statusEvent.setValue(new StatusResult(3, getApplication()
                        .getString(R.string.lic_disc_expires_soon, Long.toString(timeDiff))));
                break;
            case EXPIRES_TOMORROW:
                statusEvent.setValue(new StatusResult(3, getApplication()
                        .getString(R.string.lic_disc_expires_tomorrow, Long.toString(timeDiff))));
                break;
        }
    }

    /**
     * Publishes the NATIS lookup list, then selects defaultNatis only if an equal entry exists,
     * storing that entry's key rather than the passed string.
     */
    private void loadNatisOptions(String defaultNatis) {
        taskRunner.execute(new LoadLookupTask(getApplication(), LoadLookupTask.LookupType.NATIS), new ResultCallback<List<TitledValue>>() {
            @Override
            public void onFailure(Exception error) {
                statusEvent.setValue(new StatusResult(13, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.vehicle_details_natis)), true, "Database error loading natis options: " + error.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(List<TitledValue> results) {
                natisOptions.setValue(results);
                // The probe TitledValue is built with the default as both arguments, so the match
                // rests on TitledValue equality; the paper, province, service history and spare
                // key loaders use the same probe.
                if (defaultNatis != null && results != null && results.contains(new TitledValue(defaultNatis, defaultNatis))) {
                    VehicleDetailsViewModel4.this.natis.setValue(results.get(results.indexOf(new TitledValue(defaultNatis, defaultNatis))).getKey());
                }
            }
        });
    }

    /**
     * Parses the XML into code-to-list arrays on each call; an unknown code yields an empty list,
     * so values from an earlier vehicle type do not linger.
     */
    private void loadCarReconValues(String code, int xmlId) {
        HashMap<String, ArrayList<String>> values = XmlResources.parseStringArrays(getApplication(), xmlId);
        if (values.containsKey(code)) {
            this.reconValues = values.get(code);
            hasReconValues.setValue(true);
        } else {
            this.reconValues = new ArrayList<>();
            hasReconValues.setValue(false);
        }
    }

    /**
     * Loads progress record -2 and parses it into editRecord; a null object leaves editRecord as
     * it was. confirmChanges, isMileageOutOfRange and restoreFromEdit read the result.
     */
    private void loadEditData() {
        // -2: edit record of the vehicle
        taskRunner.execute(new LoadProgressTask(getApplication(), -2), new ResultCallback<JSONObject>() {
            @Override
            public void onFailure(Exception error) {
                statusEvent.setValue(new StatusResult(13, getApplication().getString(R.string.changes_db_error), true, "Database error loading edit data:" + error.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(JSONObject object) {
                if (object != null) {
                    editRecord = SummaryParser.parseVehicleInfo(object);
                }
            }
        });
    }

    /**
     * Same default matching as loadNatisOptions, applied to the papers list and the papers
     * selection.
     */
    private void loadPaperOptions(String id) {
        taskRunner.execute(new LoadLookupTask(getApplication(), LoadLookupTask.LookupType.PAPER), new ResultCallback<List<TitledValue>>() {
            @Override
            public void onFailure(Exception error) {
                statusEvent.setValue(new StatusResult(13, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.vehicle_details_papers)), true, "Database error loading paper options: " + error.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(List<TitledValue> results) {
                paperOptions.setValue(results);
                if (id != null && results != null && results.contains(new TitledValue(id, id))) {
                    VehicleDetailsViewModel4.this.papers.setValue(results.get(results.indexOf(new TitledValue(id, id))).getKey());
                }
            }
        });
    }

    /**
     * Selection falls through three choices: the record's province if non-blank and listed, else
     * the dealer's starting province if listed, else the sole entry of a one-item list. Example:
     * no saved province, no starting province and one result selects that result; two or more with
     * no match leave province unchanged.
     */
    private void loadProvinceOptions(String defaultProvince) {
        taskRunner.execute(new LoadLookupTask(getApplication(), LoadLookupTask.LookupType.PROVINCE), new ResultCallback<List<TitledValue>>() {
            @Override
            public void onFailure(Exception error) {
                statusEvent.setValue(new StatusResult(13, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.vehicle_details_province)), true, "Database error loading province: " + error.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(List<TitledValue> results) {
                provinceOptions.setValue(results);

                if (results != null) {
                    if (defaultProvince != null && !defaultProvince.trim().isEmpty() && results.contains(new TitledValue(defaultProvince, defaultProvince))) {
                        VehicleDetailsViewModel4.this.province.setValue(results.get(results.indexOf(new TitledValue(defaultProvince, defaultProvince))).getKey());
                    } else {
                        // fall back to the dealer's starting province, or the only option
                        String startingProvince = DealerPrefs.getStartingProvince(getApplication());
                        if (startingProvince != null && ! startingProvince.isEmpty() && results.contains(new TitledValue(startingProvince, startingProvince))) {
                            VehicleDetailsViewModel4.this.province.setValue(results.get(results.indexOf(new TitledValue(startingProvince, startingProvince))).getKey());
                        } else if (results.size() == 1) {
                            VehicleDetailsViewModel4.this.province.setValue(results.get(0).getKey());
                        }
                    }
                }
            }
        });
    }

    /**
     * Matching uses a single-argument TitledValue probe, unlike the two-argument probes of the
     * other lookups, and its failure status carries no log text.
     */
    private void loadSalesExecOptions(String defaultName) {
        // Database load.
        taskRunner.execute(new LoadSalesExecTask(getApplication()), new ResultCallback<List<TitledValue>>() {
            @Override
            public void onFailure(Exception error) {
                statusEvent.setValue(new StatusResult(13, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.vehicle_details_salesExec))));
            }

            @Override
            public void onSuccess(List<TitledValue> results) {
                salesExecOptions.setValue(results);
                if (defaultName != null && results.contains(new TitledValue(defaultName))) {
                    salesExecSelection.setValue(results.get(results.indexOf(new TitledValue(defaultName))).getKey());
                }
            }
        });
    }

    /**
     * Same default matching as loadNatisOptions, applied to the service history list and
     * selection.
     */
    private void loadServiceHistoryOptions(String defaultValue) {
        taskRunner.execute(new LoadLookupTask(getApplication(), LoadLookupTask.LookupType.SERVICE_HISTORY), new ResultCallback<List<TitledValue>>() {
            @Override
            public void onFailure(Exception error) {
                statusEvent.setValue(new StatusResult(13, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.vehicle_details_serviceHistory)), true, "Database error loading service history: " + error.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(List<TitledValue> results) {
                serviceHistoryOptions.setValue(results);
                if (defaultValue != null && results != null && results.contains(new TitledValue(defaultValue, defaultValue))) {
                    VehicleDetailsViewModel4.this.serviceHistory.setValue(results.get(results.indexOf(new TitledValue(defaultValue, defaultValue))).getKey());
                }
            }
        });
    }

    /**
     * Called with the key id from the spare key record or with the saved selection; the list lands
     * in natisOptionsList, which getNatisOptionsList exposes.
     */
    private void loadSpareKeyOptions(String defaultValue) {
        taskRunner.execute(new LoadLookupTask(getApplication(), LoadLookupTask.LookupType.SPARE_KEYS), new ResultCallback<List<TitledValue>>() {
            @Override
            public void onFailure(Exception error) {
                statusEvent.setValue(new StatusResult(13, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.vehicle_details_spareKeys)), true, "Database error loading spare keys: " + error.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(List<TitledValue> results) {
                natisOptionsList.setValue(results);
                if (defaultValue != null && results != null && results.contains(new TitledValue(defaultValue, defaultValue))) {
                    VehicleDetailsViewModel4.this.spareKeySelection.setValue(results.get(results.indexOf(new TitledValue(defaultValue, defaultValue))).getKey());
                }
            }
        });
    }

    /**
     * Builds the list synchronously from the truck_config XML map in the map's iteration order. A
     * default matches either a key or a text and the key is stored; if several entries match, the
     * last one iterated wins, and no match leaves truckConfig unchanged. Example: a default equal
     * to an entry's text selects that entry's key.
     */
    private void loadTruckConfigOptions(String defaultValue) {
        Map<String, String> values = XmlResources.parseStringMap(getApplication(), R.xml.truck_config);
        List<TitledValue> titledValues = new LinkedList<>();
        String defaultKey = null;
        if (values != null) {
            for (String key : values.keySet()) {
                String text = values.get(key);
                TitledValue titledValue = new TitledValue(key, text);
                titledValues.add(titledValue);

                if (key.equals(defaultValue) || (text != null && text.equals(defaultValue))) {
                    defaultKey = key;
                }
            }
        }
        truckConfigOptions.setValue(titledValues);
        if (defaultValue != null && defaultKey != null) {
            VehicleDetailsViewModel4.this.truckConfig.setValue(defaultKey);
        }
    }

    /**
     * Refetches the make list for the current year and vehicle type, or clears it when either is
     * empty. The model and variant lists are cleared in both cases because setYear and
     * setVehicleType have just reset the selections they depend on.
     */
    private void reloadMmOptions() {
        String myYear = UiHelper.valueOrEmpty(year);
        String myVehicleType = UiHelper.valueOrEmpty(vehicleType);

        if (myYear.isEmpty() || myVehicleType.isEmpty()) {
            mmOptions.setValue(null);
        } else {
            loadingState.setValue(LOADING_BRANDS);
            VehicleDataApi.loadMakes(getApplication(), myVehicleType, myYear, (error, errorMessage, makesData) -> handleMmResult(error, errorMessage, makesData));
        }
        modelOptions.setValue(null);
        variantOptions.setValue(null);
    }

    /**
     * Called after a model choice: requests the variants for year, type, make key and model key
     * into variantOptions via handleVariantsResult; an empty year, make or model clears
     * variantOptions instead. Vehicle type is not checked here, unlike reloadMmOptions.
     */
    private void reloadModelOptions() {
        String myYear = UiHelper.valueOrEmpty(year);
        String myVehicleType = UiHelper.valueOrEmpty(vehicleType);

        String myMake = make.getValue() == null ? "" : make.getValue().getKey();
        String mySeries = model.getValue() == null ? "" : model.getValue().getKey();
        if (myYear.isEmpty() || myMake.isEmpty() || mySeries.isEmpty()) {
            variantOptions.setValue(null);
        } else {
            loadingState.setValue(LOADING_MODELS);
            VehicleDataApi.loadModelTypes(getApplication(), myVehicleType, myYear, myMake, mySeries, (error, errorMessage, variantsData) -> handleVariantsResult(error, errorMessage, variantsData));
        }
    }

    /**
     * Called after a make choice: requests the models for that make into modelOptions via
     * handleModelsResult, and clears variantOptions in every case since the old variants belong to
     * the previous make.
     */
    private void reloadVariantOptions() {
        String myYear = UiHelper.valueOrEmpty(year);
        String myVehicleType = UiHelper.valueOrEmpty(vehicleType);

        String myMake = make.getValue() == null ? "" : make.getValue().getKey();

        if (myYear.isEmpty() || myMake.isEmpty()) {
            modelOptions.setValue(null);
        } else {
            loadingState.setValue(LOADING_SERIES);
            VehicleDataApi.loadModels(getApplication(), myVehicleType, myYear, myMake, (error, errorMessage, modelsData) -> handleModelsResult(error, errorMessage, modelsData));
        }
        variantOptions.setValue(null);
    }

    /**
     * Sets mmCode to the chosen variant's key before the price request returns, so the code is in
     * place even if the price lookup fails. With an empty year or variant nothing happens and the
     * old mmCode and prices remain.
     */
    private void reloadMmCodes() {
        String myYear = UiHelper.valueOrEmpty(year);
        String myModelType = modelType.getValue() == null ? "" : modelType.getValue().getKey();
        if (!myYear.isEmpty() && !myModelType.isEmpty()) {
            loadingState.setValue(LOADING_OPTIONS);
            mmCode.setValue(myModelType);
            VehicleDataApi.loadVehicleValues(getApplication(), myModelType, myYear, false, (error, errorMessage, vehicleprices, mmLog) -> handleVehicleValuesResult(error, errorMessage, vehicleprices, mmLog));
        }
    }

    /**
     * Applies a full vehicle resolution in one pass: year, vehicle type and recon values, the
     * three option lists with their selections, mmCode from the selected variant's key (empty when
     * none), and the three prices. An error posts status 11, but a non-null result is still
     * applied, and loadingState is reset in both cases.
     */
    private void applyMmResult(boolean error, String errorMessage, Program musicBrainzResult) {
        if (error) {
            statusEvent.setValue(new StatusResult(11, errorMessage,true, "HandleMMResult error: " + errorMessage));
        }

        if (musicBrainzResult != null) {
            year.setValue(musicBrainzResult.getCredits());
            vehicleType.setValue(musicBrainzResult.getCreditsNote());
            loadReconValues(musicBrainzResult.getCreditsNote());

            mmOptions.setValue(musicBrainzResult.getIntroItems());
            make.setValue(musicBrainzResult.getIntro());
            modelOptions.setValue(musicBrainzResult.getMainItems());
            model.setValue(musicBrainzResult.getMain());

            variantOptions.setValue(musicBrainzResult.getOutroItems());
            modelType.setValue(musicBrainzResult.getOutro());
            String mmCodeText = musicBrainzResult.getOutro() == null ? "" : musicBrainzResult.getOutro().getKey();
            mmCode.setValue(mmCodeText);

            tradePrice.setValue(musicBrainzResult.getSubtitle());
            retailPrice.setValue(musicBrainzResult.getTitle());
            setNewPrice(musicBrainzResult.getFooter());
        }

        loadingState.setValue(LOADING_DEALER_DEFAULTS);
    }

    /**
     * Only trailer inspections are compared; other types pass straight through. With editRecord
     * loaded, code, VIN, engine number and registration are compared and each mismatch message
     * appended, because every compareField call runs regardless of earlier results. Any mismatch
     * posts status 14 with the combined text and returns false; a confirmed retry goes through
     * saveOrConfirm with confirmed true.
     */
    private boolean confirmChanges() {
        if (!isTrailerType) {
            return true;
        }
        StringBuilder changesDetected = new StringBuilder();
        changesDetected.append(getApplication().getString(R.string.changes_detected));
        changesDetected.append("\n\n");
        boolean allMatch = true;
        if (editRecord != null) {

            Pair<Boolean, String> changes = compareField(mmCode, editRecord.getCode(), R.string.changes_detected_mmCode);
            boolean mmChecked = changes.first;
            changesDetected.append(changes.second);

            changes = compareField(vinNumber, editRecord.getCategory(), R.string.changes_detected_vin);
            boolean vinChecked = changes.first && mmChecked;
            changesDetected.append(changes.second);

            changes = compareField(engineNumber, editRecord.getUnit(), R.string.changes_detected_engine);
            boolean engineChecked = changes.first && vinChecked;
            changesDetected.append(changes.second);

            changes = compareField(regNumber, editRecord.getStatus(), R.string.changes_detected_lic);
            allMatch = changes.first && engineChecked;
            changesDetected.append(changes.second);
        }
        if (!allMatch) {
            changesDetected.append("\n").append(getApplication().getString(R.string.changes_detected_continue));
            statusEvent.setValue(new StatusResult(14, changesDetected.toString()));
        }
        return allMatch;
    }

    /**
     * Packs the form into a SongDetails and the spare key answers into recon JSON, stops
     * dictation, and saves records 1 and -1 together. On success nextStep picks the follow-up: 0
     * marks a fresh load as needed and updates the dealer's vehicle type preference before posting
     * saveStep, 1 posts saveStep at once, 2 updates the preference then posts it; any other value
     * posts nothing. A JSONException while building the payload posts the save error status.
     */
    private void saveVehicle(int nextStep) {

        try {
            InspectionAnswers reconInfo = null;
            // Without spare keys enabled reconInfo stays null and is still passed to
            // reconInfoToJson, so record -1 is written either way.
            if (spareKeysEnabled) {
                // store spare key information
                String selectedValue = spareKeySelection.getValue();
                reconInfo = new InspectionAnswers(selectedValue, UiHelper.valueOrEmpty(spareKeyRecon), UiHelper.valueOrEmpty(spareKeyNotes));
            }
            JSONObject reconInfoJson = SummaryParser.reconInfoToJson(reconInfo);

            // Save vehicle information
            final Pair<String, String> mk = make.getValue() == null ? null : new Pair<>(make.getValue().getKey(), make.getValue().getValue());
            Pair<String, String> md = model.getValue() == null ? null : new Pair<>(model.getValue().getKey(), model.getValue().getValue());
            String mmt = modelType.getValue() == null ? "" : modelType.getValue().getKey();
            String mmt_desc = modelType.getValue() == null ? "" : modelType.getValue().getValue();

            // A buy-in flag that was never set saves as false.
            boolean isBuyIn = buyIn.getValue() == null ? false : buyIn.getValue();

            SongDetails mData = new SongDetails(UiHelper.valueOrEmpty(vehicleType),
                    UiHelper.valueOrEmpty(year), mk, md, mmt, mmt_desc,
                    truckConfig.getValue(), interiorType.getValue(),
                    exteriorColour.getValue(), interiorColour.getValue(), province.getValue(), salesExecSelection.getValue(), serviceHistory.getValue(),
                    serviceBook.getValue(), UiHelper.valueOrEmpty(regNumber), UiHelper.valueOrEmpty(mileage),
                    UiHelper.valueOrEmpty(vinNumber), UiHelper.valueOrEmpty(engineNumber),
                    fleetNumber.getValue(), newPrice, tradePrice.getValue(), retailPrice.getValue(), serviceComments.getValue(), licExpireDate.getValue(), null, isBuyIn);

            mData.setLikedAndSaved(warrantyActive.getValue(), servicePlanActive.getValue());
            // Reads the inspection type preference afresh rather than using isBusType, so the
            // stock, reserve price, papers and NATIS values are saved only when the preference is
            // 4 at save time.
            if (DealerPrefs.getInspectionType(getApplication()) == 4) {
                mData.setDetails(natis.getValue(), papers.getValue(), stock.getValue(), reservePrice.getValue());
            }
            // The current option lists are saved with the vehicle so the fast path in
            // loadVehicleData can restore them without another VehicleDataApi lookup.
            mData.setTracks(mmOptions.getValue());
            mData.setRelatedTracks(modelOptions.getValue());
            mData.setSimilarTracks(variantOptions.getValue());
            JSONObject mvoJSON = SummaryParser.vehicleToJson(mData);

            // Stops dictation so no late recognition result appends to serviceComments after the
            // values have been captured for saving.
            stopListening();
            // Save vehicle (1) and recon info (-1).
            ProgressSaver vehicleSaver = new ProgressSaver(getApplication(), new Pair<>(1, mvoJSON), new Pair<>(-1, reconInfoJson));
            // The save runs through a MainThreadTaskRunner rather than the shared thread pool used
            // for loading.
            new MainThreadTaskRunner().execute(vehicleSaver, new ResultCallback<Boolean>() {

                private void setSaveStepOnSuccess(int target) {
                    saveStep.setValue(target);
                }
                private void setSaveStepOnError(int target) {
                    saveStep.setValue(target);
                }

                @Override
                public void onFailure(Exception error) {
                    statusEvent.setValue(new StatusResult(0, getApplication().getString(R.string.save_error), true, "Database error on save:" + error.getLocalizedMessage()));
                }

                @Override
                public void onSuccess(Boolean success) {
                    // The truck config is passed to the preference update only for TRUCK vehicles;
                    // other types pass an empty config.
                    String config = "TRUCK".equals(UiHelper.valueOrEmpty(vehicleType)) ? truckConfig.getValue() : "";
                    switch (nextStep) {
                        case 0:
                            setFreshLoadRequired(true);
                            DealerPrefs.updateVehicleType(getApplication(), vehicleType.getValue(), config, () -> setSaveStepOnSuccess(nextStep));
                            break;
                        case 1:
                            saveStep.setValue(nextStep);
                            break;
                        case 2:
                            DealerPrefs.updateVehicleType(getApplication(),vehicleType.getValue(), config, () -> setSaveStepOnError(nextStep));
                            break;
                    }
                }
            });
        } catch (JSONException e) {
            statusEvent.setValue(new StatusResult(0, getApplication().getString(R.string.save_error), true, "Database error on save:" + e.getLocalizedMessage()));
        }

    }

    public LiveData<String> getSalesExecSelection() {
        return salesExecSelection;
    }

    /**
     * Selecting a variant sets modelType, then reloadMmCodes copies its key into mmCode and
     * fetches the prices.
     */
    public void setMmSelection(TitledValue title) {
        modelType.setValue(title);

        reloadMmCodes();
    }

    public LiveData<Integer> getValidationFocus() {
        return validationFocus;
    }

    public void setNatis(String value) {
        natis.setValue(value);
    }

    public LiveData<String> getServiceBook() {
        return serviceBook;
    }

    public LiveData<List<TitledValue>> getServiceHistoryOptions() {
        return serviceHistoryOptions;
    }

    public void setPapers(String value) {
        papers.setValue(value);
    }

    public LiveData<String> getServiceHistory() {
        return serviceHistory;
    }

    public void setProvince(String value) {
        province.setValue(value);
    }

    /**
     * True only when the preference-backed flag is set and the inspection is not a bus.
     */
    public boolean shouldShowGetMore() {
        return getMoreShouldShow.getValue() != null && getMoreShouldShow.getValue() && ! isBusType;
    }

    public void setSalesExecSelection(String value) {
        this.salesExecSelection.setValue(value);
    }

    /**
     * Returns the held list itself; it is replaced whenever loadReconValues runs.
     */
    public ArrayList<String> getReconValues() {
        return reconValues;
    }

    public LiveData<String> getSpareKeySelection() {
        return spareKeySelection;
    }

    public void setServiceBook(String value) {
        this.serviceBook.setValue(value);
    }

    /**
     * Exposes the spare key lookup list filled by loadSpareKeyOptions.
     */
    public LiveData<List<TitledValue>> getNatisOptionsList() {
        return natisOptionsList;
    }

    public void setServiceHistory(String value) {
        serviceHistory.setValue(value);
    }

    public LiveData<Integer> getSpeechState() {
        return speechState;
    }

    public void setServicePlanActive(boolean checked) {
        servicePlanActive.setValue(checked);
    }

    public LiveData<List<TitledValue>> getTruckConfigOptions() {
        return truckConfigOptions;
    }

    public void setSpareKeyRecon(String value) {
        spareKeyRecon.setValue(value);
    }

    public LiveData<String> getTruckConfig() {
        return truckConfig;
    }

    public void setSpareKeySelection(String value) {
        spareKeySelection.setValue(value);
    }

    public LiveData<Pair<Integer, String>> getValidationError() {
        return validationError;
    }

    /**
     * Creates the recogniser once, with a free-form language model and the device locale, and
     * attaches the listener; later calls do nothing. It does not start listening itself.
     */
    public void startSpeechRecognition() {
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplication());
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());
            speechRecognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle params) {
                    // Listener callbacks publish progress only in SPEECH_RESULT mode, while
                    // onError publishes in any mode.
                    if (SPEECH_RESULT == listeningMode) {
                        speechState.setValue(SPEECH_BEGIN);
                    }

                }

                @Override
                public void onBeginningOfSpeech() {
                    if (SPEECH_RESULT == listeningMode) {
                        speechState.setValue(SPEECH_GOT_SPEECH);
                    }
                }

                @Override
                public void onRmsChanged(float rmsdB) {

                }

                @Override
                public void onBufferReceived(byte[] buffer) {

                }

                @Override
                public void onEndOfSpeech() {
                    if (SPEECH_RESULT == listeningMode) {
                        speechState.setValue(SPEECH_ENDED);
                    }

                }

                // Clears listening so startListening can run again, and posts status 12 with the
                // speech error text.
                @Override
                public void onError(int error) {
                    listening = false;
                    speechState.setValue(SPEECH_ERROR);
                    statusEvent.setValue(new StatusResult(12, getApplication().getString(R.string.stt_error)));
                }

                @Override
                public void onResults(Bundle results) {
                    speechState.setValue(SPEECH_ERROR);
                    ArrayList<String> matches = results
                            .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                    // append the best match to the service comments
                    if (matches != null && SPEECH_RESULT == listeningMode) {
                        UiHelper.appendText(serviceComments, matches.get(0));
                    }
                    // Clearing listening after results lets the next startListening call through.
                    listening = false;
                }

                @Override
                public void onPartialResults(Bundle partialResults) {

                }

                @Override
                public void onEvent(int eventType, Bundle params) {

                }
            });
        }
    }

    public LiveData<String> getVehicleType() {
        return vehicleType;
    }

    public void setTruckConfig(String value) {
        truckConfig.setValue(value);
    }

    public LiveData<String> getYear() {
        return year;
    }

    /**
     * Clears make, model and variant selections before reloading makes, because a new type
     * invalidates all three, and reloads the recon values for the new type.
     */
    public void setVehicleType(String value) {
        vehicleType.setValue(value);
        make.setValue(null);
        model.setValue(null);
        modelType.setValue(null);
        reloadMmOptions();

        loadReconValues(value);
    }

    /**
     * Parses the barcode locally first; unreadable data posts status 1 and clears loading without
     * a network call. Otherwise VehicleDataApi looks the vehicle up using the current year, and
     * handleBarcodeResult fills the form.
     */
    public void processBarcode(String barcode) {
        // 1: barcode lookup in progress
        loadingState.setValue(1);
        BarcodeData2 barcodeData = FormHelper.parseVehicleRecord(barcode, true);
        if (barcodeData == null) {
            loadingState.setValue(LOADING_DEALER_DEFAULTS);
            statusEvent.setValue(new StatusResult(1, getApplication().getString(R.string.invalid_barcode_no_data)));
        } else {
            VehicleDataApi.lookupVehicleByRequest(getApplication(), barcodeData, year.getValue(), (error, errorMessage, reply) -> handleBarcodeResult(error, errorMessage, reply));
        }
    }

    public boolean isBusType() {
        return isBusType;
    }

    public boolean isTrailerType() {
        return isTrailerType;
    }

    public void setWarrantyActive(boolean checked) {
        warrantyActive.setValue(checked);
    }

    public LiveData<Boolean> getVehicleTypeEditAllowed() {
        return vehicleTypeEditAllowed;
    }

    /**
     * Same reset as setVehicleType but keeps the recon values, which loadReconValues derives from
     * the vehicle type only.
     */
    public void setYear(String selectedValue) {
        this.year.setValue(selectedValue);
        make.setValue(null);
        model.setValue(null);
        modelType.setValue(null);
        reloadMmOptions();
    }

    public boolean isSpareKeysEnabled() {
        return spareKeysEnabled;
    }

    /**
     * Ignored while a session is active, and requires startSpeechRecognition to have run. In
     * SPEECH_RESULT mode it posts speech state 4 before starting.
     */
    public void startListening(int type) {

        if (listening) {
            return;
        }
        listening = true;
        listeningMode = type;
        if (SPEECH_RESULT ==  type) {
            speechState.setValue(4);
        }
        speechRecognizer.startListening(recognizerIntent);
    }

    /**
     * Acts only when a session is active and the recogniser exists; listening is cleared first, so
     * a second call does nothing.
     */
    public void stopListening() {
        if (listening) {
            if (speechRecognizer != null) {
                listening = false;
                speechRecognizer.stopListening();
            }
        }
    }

    /**
     * Destroys the recogniser so it does not outlive the ViewModel, and nulls it so a later
     * startSpeechRecognition would rebuild it.
     */
    @Override
    protected void onCleared() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        super.onCleared();
    }

    /**
     * Unconfirmed save: for step 0 validation and change confirmation run first.
     */
    public void save(int stepId) {
        saveOrConfirm(stepId, false);
    }

    /**
     * Validation gates only step 0: a confirmed call or any other step saves directly. For step 0,
     * confirmChanges runs only after validateForm succeeds because of short-circuit evaluation, so
     * no change message is posted for an invalid form. Example: saveOrConfirm(0, false) with a
     * blank VIN posts validation errors and saves nothing; saveOrConfirm(1, false) saves
     * regardless.
     */
    public void saveOrConfirm(int stepId, boolean confirmed) {
        if (!confirmed) {
            // The saved warning is cleared before each unconfirmed attempt.
            showWarning("");
        }
        if (confirmed || stepId != 0 || (validateForm() && confirmChanges())) {
            saveVehicle(stepId);
        }
    }

    /**
     * Loads progress record 9 and joins first and last name with a space; a SyncException replaces
     * the generic error text with its own message, and a null record leaves clientName unchanged.
     */
    public void loadCustomerName() {
        // 9: customer record
        taskRunner.execute(new LoadProgressTask(getApplication(), 9), new ResultCallback<JSONObject>() {
            @Override
            public void onFailure(Exception error) {
                String errorMessage = getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.client_name));
                if (error instanceof SyncException) {
                    errorMessage = error.getMessage();
                }
                statusEvent.setValue(new StatusResult(13, errorMessage, true, "Error on customer load: " + errorMessage));
            }

            @Override
            public void onSuccess(JSONObject object) {
                if (object != null) {
                    CustomerData customerData = SummaryParser.parseDriver(object);
                    if (customerData != null) {
                        clientName.setValue(customerData.getFirstName() + " " + customerData.getLastName());
                    }
                }
            }
        });
    }

    /**
     * Two entry paths. When freshLoadRequired is set, the flag is cleared and the vehicle record
     * (1), customer record (9), spare key record (-1) and, for trailers, the edit record load from
     * the database. Otherwise, on the first call of a new instance, the selections restored from
     * saved state drive rebuilding the option lists and the vehicle lookup. Later calls without a
     * fresh load request do nothing.
     */
    public void loadVehicleData() {
        if (freshLoadRequired) {
            setFreshLoadRequired(false);

            dataLoaded = true;

            // 1: vehicle record
            taskRunner.execute(new LoadProgressTask(getApplication(), 1), new ResultCallback<JSONObject>() {
                @Override
                public void onFailure(Exception error) {
                    String errorMessage = getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.vdata_vehicle_data));
                    if (error instanceof SyncException) {
                        errorMessage = error.getMessage();
                    }
                    statusEvent.setValue(new StatusResult(13, errorMessage,true, "Error loading vehicle details:" + errorMessage));
                }

                @Override
                public void onSuccess(JSONObject object) {
                    if (object != null) {
                        SongDetails songDetails = SummaryParser.parseVehicle(object);
                        if (songDetails != null) {

                            // Inspection type 3 locks the vehicle type once the stored record
                            // carries one.
                            vehicleTypeEditAllowed.setValue(DealerPrefs.getInspectionType(getApplication()) != 3 || songDetails.getId() == null || songDetails.getId().isEmpty());

                            licExpireDate.setValue(songDetails.getSource());
                            vinNumber.setValue(songDetails.getRating());
                            engineNumber.setValue(songDetails.getYear());
                            regNumber.setValue(songDetails.getCategory());
                            mileage.setValue(songDetails.getExtra());
                            fleetNumber.setValue(songDetails.getDuration());
                            buyIn.setValue(songDetails.isExplicit());
                            warrantyActive.setValue(songDetails.getLiked());
                            servicePlanActive.setValue(songDetails.getSaved());

                            if (getMoreShouldShow.getValue() != null && getMoreShouldShow.getValue()) {
                                // default missing values to active
                                if (songDetails.getLiked() == null) {
                                    warrantyActive.setValue(true);
                                }
                                if (songDetails.getSaved() == null) {
                                    servicePlanActive.setValue(true);
                                }
                            }

                            interiorType.setValue(new TitledValue(songDetails.getLeadSingerName(), songDetails.getLeadSingerId()));
                            interiorColour.setValue(new TitledValue(songDetails.getBonusTrackName(), songDetails.getBonusTrackId()));
                            exteriorColour.setValue(new TitledValue(songDetails.getMainTrackName(), songDetails.getMainTrackId()));

                            serviceComments.setValue(songDetails.getNotesOrEmpty());

                            stock.setValue(songDetails.getArtist());
                            reservePrice.setValue(songDetails.getSubtitle());

                            // Database query's set values once databases are loaded
                            serviceBook.setValue(songDetails.getTag());
                            // Passes the stored sales exec, service history, province and truck
                            // config values so each lookup can select its entry once its list
                            // arrives.
                            loadDatabaseOptions(songDetails.getShortName(), songDetails.getVersion(), songDetails.getSlug(), songDetails.getRegion());

                            // The stored vehicle type is written back to the dealer preference
                            // only when a saved inspection id of zero or more exists and the
                            // record has a type.
                            if (DealerPrefs.getSavedInspectionId(getApplication()) >= 0 && songDetails.getId() != null && !songDetails.getId().isEmpty()) {
                                DealerPrefs.setVehicleType(getApplication(), songDetails.getId());
                            }

                            // Load brand, series, model, model options, trim and trim options.
                            if (songDetails.getTracks() != null && !songDetails.getTracks().isEmpty() && songDetails.getKey() != null &&
                                    songDetails.getId() != null && !songDetails.getKey().isEmpty() && !songDetails.getId().isEmpty()) {
                                // Fast path: the record carries saved option lists, so selections
                                // are restored directly without a network call. Each deeper level
                                // needs the previous level's value and a non-empty list, and a
                                // missing level clears the lists below it.
                                year.setValue(songDetails.getKey());
                                vehicleType.setValue(songDetails.getId());

                                loadReconValues(songDetails.getId());

                                mmOptions.setValue(songDetails.getTracks());
                                List<TitledValue> modelOptions = songDetails.getRelatedTracks();
                                if (songDetails.getSecondaryArtist() != null && songDetails.getPrimaryArtist() != null &&
                                        !songDetails.getSecondaryArtist().isEmpty() && !songDetails.getPrimaryArtist().isEmpty() &&
                                        modelOptions != null && !modelOptions.isEmpty()) {
                                    make.setValue(new TitledValue(songDetails.getSecondaryArtist(), songDetails.getPrimaryArtist()));

                                    VehicleDetailsViewModel4.this.modelOptions.setValue(modelOptions);

                                    String albumId = songDetails.getAlbumSecondary();
                                    String albumName = songDetails.getAlbumPrimary();
                                    List<TitledValue> variantOptions = songDetails.getSimilarTracks();
                                    if (albumId != null && albumName != null &&
                                            !albumName.isEmpty() && !albumId.isEmpty() &&
                                            variantOptions != null && !variantOptions.isEmpty()) {
                                        model.setValue(new TitledValue(albumId, albumName));

                                        VehicleDetailsViewModel4.this.variantOptions.setValue(variantOptions);

                                        String mmCodeText = songDetails.getLabel();

                                        String mmCodeDesc = songDetails.getLanguage();

                                        if (mmCodeText != null && !mmCodeText.isEmpty() &&
                                                mmCodeDesc != null && !mmCodeDesc.isEmpty()) {
                                            // Prices and new price are restored only when both the
                                            // variant code and its description are present.
                                            modelType.setValue(new TitledValue(mmCodeText, mmCodeDesc));
                                            VehicleDetailsViewModel4.this.mmCode.setValue(mmCodeText);
                                            tradePrice.setValue(songDetails.getGenreTag());
                                            retailPrice.setValue(songDetails.getCopyright());
                                            setNewPrice(songDetails.getLyrics());
                                        }

                                    } else {
                                        VehicleDetailsViewModel4.this.variantOptions.setValue(null);
                                    }
                                } else {
                                    VehicleDetailsViewModel4.this.modelOptions.setValue(null);
                                    variantOptions.setValue(null);
                                }

                            } else {
                                // Load make, series and variant options, call lookup to load mm codes
                                lookupVehicleDetails(songDetails.getKey(), songDetails.getId(), songDetails.getPrimaryArtist(), songDetails.getAlbumPrimary(), songDetails.getLabel());
                            }
                            // Bus inspections load the paper and NATIS lists with the stored
                            // selections on both branches for a parsed record.
                            if (isBusType) {
                                loadPapersAndNatis(songDetails.getUrl(), songDetails.getTitle());
                            }
                        } else {
                            // The record did not parse: lists are cleared, the lookups load
                            // without defaults, and the vehicle type stays editable.
                            mmOptions.setValue(null);
                            modelOptions.setValue(null);
                            variantOptions.setValue(null);
                            loadDatabaseOptions(null, null, null, null);
                            if (isBusType) {
                                loadPapersAndNatis(null, null);
                            }
                            vehicleTypeEditAllowed.setValue(true);
                        }
                    } else {
                        // No stored vehicle record: handled like an unparsable record, and when
                        // getMoreShouldShow is on, warranty and service plan start active.
                        mmOptions.setValue(null);
                        modelOptions.setValue(null);
                        variantOptions.setValue(null);
                        loadDatabaseOptions(null, null, null, null);
                        if (isBusType) {
                            loadPapersAndNatis(null, null);
                        }
                        vehicleTypeEditAllowed.setValue(true);
                        if (getMoreShouldShow.getValue() != null && getMoreShouldShow.getValue()) {
                            warrantyActive.setValue(true);
                            servicePlanActive.setValue(true);
                        }
                    }
                }
            });

            // The customer name and, for trailers, the edit record load alongside the vehicle
            // record, so their results may arrive in any order.
            loadCustomerName();

            if (isTrailerType) {
                loadEditData();
            }

            // -1: spare key / recon record
            taskRunner.execute(new LoadProgressTask(getApplication(), -1), new ResultCallback<JSONObject>() {
                @Override
                public void onFailure(Exception error) {
                    String errorMessage = getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.vehicle_details_spareKeys));
                    if (error instanceof SyncException) {
                        errorMessage = error.getMessage();
                    }
                    statusEvent.setValue(new StatusResult(13, errorMessage,true, "Error loading spare key " + errorMessage));
                }

                @Override
                public void onSuccess(JSONObject object) {
                    String id = null;
                    if (object != null) {
                        InspectionAnswers reconInfo = SummaryParser.parseReconInfo(object);

                        // A null object leaves id null, so the spare key list still loads with no
                        // selection.
                        id = reconInfo.getKeyId();
                        spareKeyNotes.setValue(reconInfo.getNotes());
                        spareKeyRecon.setValue(reconInfo.getRecon());
                    }
                    loadSpareKeyOptions(id);
                }
            });

        } else if (! dataLoaded){
            // Restore option lists from the saved state values.
            dataLoaded = true;
            // No fresh load was requested but this instance has no option lists yet: the saved
            // selections pick the defaults, and the vehicle lookup uses the value parts of the
            // saved make and model with the saved code.
            loadDatabaseOptions(salesExecSelection.getValue(), serviceHistory.getValue(), province.getValue(), truckConfig.getValue());
            loadSpareKeyOptions(spareKeySelection.getValue());
            String makeText = make.getValue() == null ? "" : make.getValue().getValue();
            String modelText = model.getValue() == null ? "" : model.getValue().getValue();
            lookupVehicleByDetails(year.getValue(), vehicleType.getValue(), makeText, modelText, mmCode.getValue());
            if (isBusType) {
                loadPapersAndNatis(papers.getValue(), natis.getValue());
            }
            loadCustomerName();

            if (isTrailerType) {
                loadEditData();
            }
        }
    }

    /**
     * Checks required fields, posting an error for each empty one and overwriting invalidFocus
     * each time, so the focus event names the last failing check in code order, which ends with
     * year (0) and vehicle type (1). Example: blank VIN (5) and blank vehicle type (1) post both
     * errors and focus 1. Bus fields, TRUCK config and spare key fields are checked only when they
     * apply; returns true when nothing failed.
     */
    public boolean validateForm() {
        // validate each field.
        boolean notNull = true;
        int invalidFocus = -1;

        String requiredText = getApplication().getString(R.string.required);
        if (isBusType()) {
            if (UiHelper.isNullOrBlank(stock)) {
                notNull = false;
                invalidFocus = 17;
                validationError.setValue(new Pair<Integer, String>(17, requiredText));
            }
            if (UiHelper.isNullOrBlank(reservePrice)) {
                notNull = false;
                invalidFocus = 18;
                validationError.setValue(new Pair<Integer, String>(18, requiredText));
            }
            if (UiHelper.isNullOrBlank(papers)) {
                notNull = false;
                invalidFocus = 19;
                validationError.setValue(new Pair<Integer, String>(19, requiredText));
            }
            if (UiHelper.isNullOrBlank(natis)) {
                notNull = false;
                invalidFocus = 20;
                validationError.setValue(new Pair<Integer, String>(20, requiredText));
            }
        }
        if (servicePlanActive.getValue() == null) {
            notNull = false;
            invalidFocus = 24;
            validationError.setValue(new Pair<Integer, String>(24, requiredText));
        }
        if (warrantyActive.getValue() == null) {
            notNull = false;
            invalidFocus = 23;
            validationError.setValue(new Pair<Integer, String>(23, requiredText));
        }
        if (UiHelper.isNullOrBlank(salesExecSelection)) {
            notNull = false;
            invalidFocus = 16;
            validationError.setValue(new Pair<Integer, String>(16, requiredText));
        }
        if (isSpareKeysEnabled()) {
            String currentValue = spareKeySelection.getValue() == null ? "" : spareKeySelection.getValue().trim();
            if (currentValue.isEmpty()) {
                notNull = false;
                invalidFocus = 15;
                validationError.setValue(new Pair<Integer, String>(15, requiredText));
            }
            // require recon text if there is no spare key
            else if ("no".equalsIgnoreCase(currentValue)) {
                // With no spare key, recon text is required only for non-TRAILER types and only
                // when the dealer preference requires recon.
                if (! "TRAILER".equals(vehicleType.getValue()) && (DealerPrefs.isReconRequired(getApplication())) && UiHelper.isNullOrBlank(spareKeyRecon)) {
                    notNull = false;
                    invalidFocus = 21;
                    validationError.setValue(new Pair<Integer, String>(21, requiredText));
                }
            }
        }
        if (UiHelper.isNullOrBlank(serviceHistory)) {
            notNull = false;
            invalidFocus = 13;
            validationError.setValue(new Pair<Integer, String>(13, requiredText));
        }
        if (UiHelper.isNullOrBlank(serviceBook)) {
            notNull = false;
            invalidFocus = 14;
            validationError.setValue(new Pair<Integer, String>(14, requiredText));
        }
        if (UiHelper.isNullOrBlank(province)) {
            notNull = false;
            invalidFocus = 12;
            validationError.setValue(new Pair<Integer, String>(12, requiredText));
        }
        // Selection fields count as empty when the value, its key or its trimmed key is missing.
        TitledValue currentValue = exteriorColour.getValue();
        if (currentValue == null || currentValue.getKey() == null || currentValue.getKey().trim().isEmpty()) {
            notNull = false;
            invalidFocus = 11;
            validationError.setValue(new Pair<Integer, String>(11, requiredText));
        }
        currentValue = interiorColour.getValue();
        if (currentValue == null || currentValue.getKey() == null || currentValue.getKey().trim().isEmpty()) {
            notNull = false;
            invalidFocus = 10;
            validationError.setValue(new Pair<Integer, String>(10, requiredText));
        }

        currentValue = interiorType.getValue();
        if (currentValue == null || currentValue.getKey() == null || currentValue.getKey().trim().isEmpty()) {
            notNull = false;
            invalidFocus = 9;
            validationError.setValue(new Pair<Integer, String>(9, requiredText));
        }
        if ("TRUCK".equals(vehicleType.getValue()) && UiHelper.isNullOrBlank(truckConfig)) {
            notNull = false;
            invalidFocus = 22;
            validationError.setValue(new Pair<Integer, String>(22, requiredText));
        }
        if (UiHelper.isNullOrBlank(regNumber)) {
            notNull = false;
            invalidFocus = 8;
            validationError.setValue(new Pair<Integer, String>(8, requiredText));
        }
        if (UiHelper.isNullOrBlank(mileage)) {
            notNull = false;
            invalidFocus = 7;
            validationError.setValue(new Pair<Integer, String>(7, requiredText));
        }
        if (UiHelper.isNullOrBlank(engineNumber)) {
            notNull = false;
            invalidFocus = 6;
            validationError.setValue(new Pair<Integer, String>(6, requiredText));
        }
        if (UiHelper.isNullOrBlank(vinNumber)) {
            notNull = false;
            invalidFocus = 5;
            validationError.setValue(new Pair<Integer, String>(5, requiredText));
        }
        currentValue = modelType.getValue();
        if (currentValue == null || currentValue.getKey() == null || currentValue.getKey().trim().isEmpty()) {
            notNull = false;
            invalidFocus = 4;
            validationError.setValue(new Pair<Integer, String>(4, requiredText));
        }
        currentValue = model.getValue();
        if (currentValue == null || currentValue.getKey() == null || currentValue.getKey().trim().isEmpty()) {
            notNull = false;
            invalidFocus = 3;
            validationError.setValue(new Pair<>(3, requiredText));
        }
        currentValue = make.getValue();
        if (currentValue == null || currentValue.getKey() == null || currentValue.getKey().trim().isEmpty()) {
            notNull = false;
            invalidFocus = 2;
            validationError.setValue(new Pair<>(2, requiredText));
        }
        if (UiHelper.isNullOrBlank(year)) {
            notNull = false;
            invalidFocus = 0;
            validationError.setValue(new Pair<>(0, requiredText));
        }
        if (UiHelper.isNullOrBlank(vehicleType)) {
            notNull = false;
            invalidFocus = 1;
            validationError.setValue(new Pair<>(1, requiredText));
        }
        if (!notNull) {
            validationFocus.setValue(invalidFocus);
        }
        return notNull;
    }

    /**
     * Returns the plain current value, unlike the LiveData getters around it.
     */
    public String getSpareKeyRecon() {
        return spareKeyRecon.getValue();
    }

    public LiveData<StatusResult> getStatus() {
        return statusEvent;
    }

    public LiveData<TitledValue> getExteriorColour() {
        return exteriorColour;
    }

    public LiveData<TitledValue> getInteriorColour() {
        return interiorColour;
    }

    public LiveData<TitledValue> getInteriorType() {
        return interiorType;
    }

    public LiveData<TitledValue> getMake() {
        return make;
    }


    public LiveData<List<TitledValue>> getMmOptions() {
        return mmOptions;
    }

    public LiveData<String> getMileage() {
        return mileage;
    }

    public LiveData<TitledValue> getModel() {
        return model;
    }

    public LiveData<TitledValue> getModelType() {
        return modelType;
    }

    public LiveData<List<TitledValue>> getVariantOptions() {
        return variantOptions;
    }

    public LiveData<List<TitledValue>> getModelOptions() {
        return modelOptions;
    }

    /**
     * Compares the entered mileage with the edit record's label parsed as editOdo and flags a
     * difference over 3000 in either direction. Example: stored 120000 and entered 124500 differ
     * by 4500, giving true; entered 118000 differs by 2000, giving false. No edit record, blank
     * input or a non-numeric value on either side returns false.
     */
    public boolean isMileageOutOfRange(String mileage) {
        if (editRecord != null) {
            if (mileage != null && !mileage.trim().isEmpty()) {
                try {
                    int mileageInt = Integer.parseInt(mileage.trim());
                    if (editRecord.getLabel() != null && !editRecord.getLabel().trim().isEmpty()) {
                        int editOdo = Integer.parseInt(editRecord.getLabel());
                        if (Math.abs(editOdo - mileageInt) > 3000) {
                            return true;
                        }
                    }

                } catch (NumberFormatException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Exposes the NATIS lookup list filled by loadNatisOptions.
     */
    public LiveData<List<TitledValue>> getEditOptions() {
        return natisOptions;
    }

    public LiveData<String> getNatis() {
        return natis;
    }

    /**
     * Resets registration, VIN, engine number and licence date from editRecord, then reloads the
     * vehicle passing the record's title in the year position and its code; applyMmResult
     * repopulates the pick lists and prices. Does nothing before loadEditData has delivered a
     * record.
     */
    public void restoreFromEdit() {
        // Restore values from the edit record.
        if (editRecord != null) {
            regNumber.setValue(editRecord.getStatus());
            vinNumber.setValue(editRecord.getCategory());
            engineNumber.setValue(editRecord.getUnit());
            licExpireDate.setValue(editRecord.getNote());
            VehicleDataApi.loadVehicle(getApplication(), editRecord.getTitle(), null, null, null, editRecord.getCode(), (error, errorMessage, reply) -> applyMmResult(error, errorMessage, reply));
        }
    }

    public LiveData<Integer> getSaveStep() {
        return saveStep;
    }

    public LiveData<Integer> getLoadingState() {
        return loadingState;
    }

    public LiveData<List<TitledValue>> getPaperOptionsList() {
        return paperOptions;
    }

    public LiveData<String> getPapers() {
        return papers;
    }

    public LiveData<List<TitledValue>> getProvinceOptions() {
        return provinceOptions;
    }

    public LiveData<String> getProvince() {
        return province;
    }

    public LiveData<List<TitledValue>> getSalesExecOptionsList() {
        return salesExecOptions;
    }

    /**
     * Ignores values not in colourOptions; a match stores the list's own entry rather than the
     * argument.
     */
    public void selectExterior(TitledValue value) {
        if (colourOptions.contains(value)) {
            value = colourOptions.get(colourOptions.indexOf(value));
            interiorColour.setValue(value);
        }
    }

    /**
     * Same matching as selectExterior: a value outside colourOptions is ignored, a match stores
     * the list's entry.
     */
    public void selectInterior(TitledValue value) {
        if (colourOptions.contains(value)) {
            value = colourOptions.get(colourOptions.indexOf(value));
            exteriorColour.setValue(value);
        }
    }

    /**
     * Makes the next loadVehicleData call reread every record from the database.
     */
    public void requestFreshLoad() {
        setFreshLoadRequired(true);
    }

    public void setInteriorType(TitledValue value) {
        interiorType.setValue(value);
    }

    /**
     * Clears the model and variant choices and loads models for the new make; reloadVariantOptions
     * also clears the variant list.
     */
    public void setMakeSelection(TitledValue value) {
        make.setValue(value);
        model.setValue(null);
        modelType.setValue(null);
        reloadVariantOptions();
    }

    /**
     * Clears the variant choice and loads the variants for the chosen model into variantOptions.
     */
    public void setModelSelection(TitledValue value) {
        model.setValue(value);
        modelType.setValue(null);
        reloadModelOptions();
    }

}
