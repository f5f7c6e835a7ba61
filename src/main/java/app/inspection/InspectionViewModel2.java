/*
 * Holds the state of a vehicle inspection summary screen as LiveData and fills it from stored
 * progress records when created. The constructor maps the dealer's inspection type code to an
 * InspectionType, then loadVehicleData submits load tasks to a shared runner whose callbacks write
 * into the LiveData fields; which records are read depends on that type and on whether saved state
 * was restored. Edit data is compared against the loaded vehicle record to raise per-field changed
 * flags. Speech recognition, once createRecognizer has been called, appends spoken text to the
 * additional notes, and stopAndSave ends listening before writing the summary record and emitting
 * the caller's result code. Errors from any step are reported as StatusResult values on the
 * messages event.
 */
package app.inspection;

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

import app.util.DealerPrefs;
import app.util.SummaryParser;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.dealer.ui.SingleLiveEvent;

import app.model.MeasureRecord;
import app.model.Episode;
import app.model.Signatory;
import app.model.SongDetails;
import app.model.StatusResult;
import app.model.TitledValue;

import app.database.tasks.LoadImageTask;
import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;
import app.database.tasks.ThreadPoolTaskRunner;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Extends AndroidViewModel so tasks, string resources and preferences all use the application
 * context from getApplication; onCleared releases the speech recognizer when the view model goes
 * away.
 */
public class InspectionViewModel2 extends AndroidViewModel
{
    /**
     * Single runner shared by every load task, including the nested edit-data load and the totals
     * load handed to UiHelper; saving uses a separate MainThreadTaskRunner instead.
     */
    private final ThreadPoolTaskRunner taskRunner = new ThreadPoolTaskRunner();

    /**
     * Vehicle detail fields filled from the loaded vehicle record, or for loan inspections a
     * subset of them from the loan record; none of them is written back by saveVehicle.
     */
    public final MutableLiveData<String> make = new MutableLiveData<>();
    public final MutableLiveData<String> model = new MutableLiveData<>();
    public final MutableLiveData<String> variant = new MutableLiveData<>();
    public final MutableLiveData<String> bodyType = new MutableLiveData<>();
    public final MutableLiveData<String> fuelType = new MutableLiveData<>();
    public final MutableLiveData<String> transmission = new MutableLiveData<>();
    public final MutableLiveData<String> doors = new MutableLiveData<>();
    public final MutableLiveData<String> colour = new MutableLiveData<>();
    public final MutableLiveData<String> engineSize = new MutableLiveData<>();
    public final MutableLiveData<String> year = new MutableLiveData<>();
    public final MutableLiveData<String> odometerReading = new MutableLiveData<>();
    public final MutableLiveData<String> cylinders = new MutableLiveData<>();

    /**
     * Values from the edit-data record that differ from the loaded vehicle record; each is set
     * only together with its matching changed flag further down.
     */
    public final MutableLiveData<String> editedTitle = new MutableLiveData<>();
    public final MutableLiveData<String> editedRegistration = new MutableLiveData<>();
    public final MutableLiveData<String> editedLicence = new MutableLiveData<>();
    public final MutableLiveData<String> editedEngineNumber = new MutableLiveData<>();
    public final MutableLiveData<String> editedOdometer = new MutableLiveData<>();

    public final MutableLiveData<String> wheelbase = new MutableLiveData<>();
    public final MutableLiveData<String> drivetrain = new MutableLiveData<>();
    /**
     * Set only by startStatusListener, to the decimal text of the total it reports.
     */
    public final MutableLiveData<String> speechLevel = new MutableLiveData<>();
    /**
     * Holds either the no-accessories resource text or the additional text from the accessories
     * record; left unchanged when accessories were checked but no additional text exists.
     */
    public final MutableLiveData<String> accessoriesSummary = new MutableLiveData<>();
    /**
     * These three, together with additionalNotes, sendToTrade and rating, are bound to
     * SavedStateHandle keys in the constructor so their values outlast process recreation, which
     * is why the summary record is not reloaded when state was restored.
     */
    public final MutableLiveData<String> valuationOffer;
    public final MutableLiveData<String> managerOffer;
    public final MutableLiveData<String> overAllowance;

    /**
     * Private and exposed read-only through getters; accessories holds the values of the checked
     * accessory entries, while damages and imagePath hold the strings returned by the image loads.
     */
    private final MutableLiveData<List<String>> accessories = new MutableLiveData<>();
    private final MutableLiveData<String> damages = new MutableLiveData<>();
    private final MutableLiveData<String> imagePath = new MutableLiveData<>();

    /**
     * Created by createRecognizer and destroyed in onCleared; recognizerIntent is built at the
     * same time and reused for every startListening call.
     */
    private SpeechRecognizer speechRecognizer;
    private Intent recognizerIntent;
    /**
     * Blocks a second startListening while a recognition is active; cleared by stopListening,
     * onError and onResults.
     */
    private boolean listening = false;
    /**
     * View id passed to startListening; only the value 1 drives speechState updates and appends
     * recognized text to additionalNotes.
     */
    private int recognitionSource;
    private final MutableLiveData<Integer> speechState = new MutableLiveData<>();
    public final MutableLiveData<String> additionalNotes;
    public final MutableLiveData<Boolean> sendToTrade;
    private final MutableLiveData<Integer> rating;
    /**
     * Error and validation results for the UI; most callbacks use setValue, while the two JSON
     * catch blocks use postValue.
     */
    private final SingleLiveEvent<StatusResult> messages;
    /**
     * Carries the resultCode given to stopAndSave, and is emitted only after the summary save
     * succeeds.
     */
    private final SingleLiveEvent<Integer> statusEvents;

    /**
     * Fixed at construction from the dealer preference, so a later preference change only takes
     * effect in a new view model.
     */
    private final InspectionType inspectionType;

    /**
     * Each flag is set to true when its edited value differs from the loaded record; none is ever
     * reset to false here, and each stays null when no difference is found.
     */
    public final MutableLiveData<Boolean> titleChanged;
    public final MutableLiveData<Boolean> registrationChanged;
    public final MutableLiveData<Boolean> licenceChanged;
    public final MutableLiveData<Boolean> engineNumberChanged;
    public final MutableLiveData<Boolean> odometerChanged;

    /**
     * Binds the saved-state LiveData, creates the event and flag holders, derives the inspection
     * type and starts loading; inspectionType must be assigned before loadVehicleData because
     * every branch there reads it.
     */
    public InspectionViewModel2(Application application, SavedStateHandle savedState)
    {
        super(application);
        // Checked before any getLiveData call; when the notes key is already present the view
        // model is being restored, and the stored summary is then not loaded over the restored
        // values.
        final boolean restoredState = savedState.contains(("mAdditionalNotes"));
        sendToTrade = savedState.getLiveData("mSendToTrade");
        additionalNotes = savedState.getLiveData("mAdditionalNotes");
        valuationOffer = savedState.getLiveData("mValuationOffer");
        managerOffer = savedState.getLiveData("mManagerOffer");
        overAllowance = savedState.getLiveData("mOverAllowance");
        rating = savedState.getLiveData("mRating");
        messages = new SingleLiveEvent<>();
        statusEvents = new SingleLiveEvent<>();
        titleChanged = new MutableLiveData<>();
        registrationChanged = new MutableLiveData<>();
        licenceChanged = new MutableLiveData<>();
        engineNumberChanged = new MutableLiveData<>();
        odometerChanged = new MutableLiveData<>();

        // inspection type code from the dealer settings
        final int dInspType = DealerPrefs.getInspectionType(getApplication());

        // Dealer codes 6 or 7 give a loan inspection, 4 gives an auction inspection, and every
        // other value, including 2 and 3, falls into OTHER_INSPECTION.
        if(dInspType == 6 || dInspType == 7)
        {
            inspectionType = InspectionType.LOAN_INSPECTION;
        }
        else if (dInspType == 4)
        {
            inspectionType = InspectionType.AUCTION_INSPECTION;
        }
        else
        {
            inspectionType = InspectionType.OTHER_INSPECTION;
        }

        loadVehicleData(restoredState);
    }

    /**
     * Submits each load to the shared runner and applies results in callbacks. The summary record
     * (id 6) is read only for a fresh view model, damages for every type, and then either the loan
     * record (id 12) or the vehicle record (id 1), accessories (id 2) and the first picture,
     * depending on the inspection type.
     */
    private void loadVehicleData(boolean restoredState)
    {
        if (restoredState == false)
        {
            taskRunner.execute(
                new LoadProgressTask(getApplication(), 6),
                new ResultCallback<JSONObject>()
                {
                    @Override
                    public void onSuccess(JSONObject result)
                    {
                        // A null result, or a summary the parser returns as null, takes the else
                        // branch, which only applies the dealer's send-to-trade default.
                        final Signatory signatory = result != null ? SummaryParser.parseSummary(result) : null;

                        if(signatory != null)
                        {
                            // Auction inspections carry no offers, so the offer fields stay unset
                            // for them; overAllowance is further gated by the dealer's
                            // show-overallowance setting.
                            if(inspectionType != InspectionType.AUCTION_INSPECTION)
                            {
                                valuationOffer.setValue(signatory.getValuationOffer());
                                managerOffer.setValue(signatory.getManagerOffer());

                                if(DealerPrefs.isShowOverallowance(getApplication()) == true)
                                {
                                    overAllowance.setValue(signatory.getOverAllowance());
                                }
                            }

                            additionalNotes.setValue(signatory.getAdditionalNotes());
                            sendToTrade.setValue(signatory.isSendToTrade());
                            rating.setValue(signatory.getRating());
                        }
                        else
                        {
                            // nothing stored yet, use the default:
                            sendToTrade.setValue(DealerPrefs.isSendToTradeDefault(getApplication()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e)
                    {
                        // A failed summary load is reported with code 2, a localized message
                        // naming the summary screen, and a log detail carrying the exception text.
                        messages.setValue(new StatusResult(
                            2,
                            getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.title_activity_summary)),
                            true,
                            "Database error loading: " + e.getLocalizedMessage())
                        );
                    }
                }
            );
        }

        // Runs for every inspection type, restored or not, since damages are not kept in saved
        // state.
        taskRunner.execute(
            new LoadImageTask(getApplication(), "ALL_DAMAGES"),
            new ResultCallback<String>()
            {
                @Override
                public void onSuccess(String result) {damages.setValue(result);}

                @Override
                public void onFailure(Exception e)
                {
                    messages.setValue(new StatusResult(
                        2,
                        getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.summary_vehicle_images)),
                        true,
                        "Database error loading damages: " + e.getLocalizedMessage()));
                }
            }
        );

        // Loan inspections read only the loan record; the vehicle record, accessories, picture and
        // summary totals are not loaded for them, so startStatusListener is never called on this
        // path.
        if(inspectionType == InspectionType.LOAN_INSPECTION)
        {
            taskRunner.execute(
                new LoadProgressTask(getApplication(), 12),
                new ResultCallback<JSONObject>()
                {
                    @Override
                    public void onSuccess(JSONObject result)
                    {
                        // A null loan record leaves every vehicle field unset without any message.
                        if(result != null)
                        {
                            try
                            {
                                // Copies five parsed values into the shared vehicle fields; make,
                                // fuelType and the remaining fields stay unset for loan
                                // inspections.
                                Episode episode = SummaryParser.parseLoanDetails(result);
                                model.setValue(episode.getDate());
                                variant.setValue(episode.getImageUrl());
                                bodyType.setValue(episode.getSummary());
                                transmission.setValue(episode.getAudioUrl());
                                odometerReading.setValue(episode.getSubtitle());
                            }
                            catch(JSONException e)
                            {
                                // A parse failure is recorded with Crashlytics and reported
                                // through postValue rather than setValue.
                                FirebaseCrashlytics.getInstance().recordException(e);
                                messages.postValue(new StatusResult(
                                    2,
                                    getApplication().getString(R.string.vdata_internal_error, getApplication().getString(R.string.title_vehicle_details)),
                                    true,
                                    "JSON error loading loan vehicle details: " + e.getLocalizedMessage()
                                ));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e)
                    {
                        messages.setValue(new StatusResult(
                            2,
                            getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.title_vehicle_details)),
                            true,
                            "Database error loading vehicle details: " + e.getLocalizedMessage()));
                    }
                }
            );
        }
        else
        {
            taskRunner.execute(
                new LoadProgressTask(getApplication(), 1),
                new ResultCallback<JSONObject>()
                {
                    @Override
                    public void onSuccess(JSONObject result)
                    {
                        if(result != null)
                        {
                            // Parsed values are copied field by field; details is final so the
                            // nested edit-data callback can still compare against it after this
                            // callback has returned.
                            SongDetails details = SummaryParser.parseVehicle(result);

                            make.setValue(details.getKey());
                            model.setValue(details.getPrimaryArtist());
                            variant.setValue(details.getAlbumPrimary());
                            bodyType.setValue(details.getLanguage());
                            fuelType.setValue(details.getCategory());
                            transmission.setValue(details.getExtra());
                            doors.setValue(details.getLeadSingerId());
                            colour.setValue(details.getMainTrackId());
                            engineSize.setValue(details.getBonusTrackId());
                            year.setValue(details.getYear());
                            odometerReading.setValue(details.getRating());
                            cylinders.setValue(details.getLabel());
                            wheelbase.setValue(details.getGenreTag());
                            drivetrain.setValue(details.getCopyright());

                            // The preference is read again because the InspectionType enum groups
                            // codes 2 and 3 with every other non-loan, non-auction code and cannot
                            // tell them apart.
                            final int dInspType = DealerPrefs.getInspectionType(getApplication());

                            // The edit-data load (id -2) starts only after the vehicle record
                            // succeeded, since its comparisons need the parsed details; it runs
                            // only when the dealer enables the option and the code is 3 or 2.
                            if(DealerPrefs.isShowGetworthOptions(getApplication()) == true &&
                                    (dInspType == 3 || dInspType == 2))
                            {
                                taskRunner.execute(
                                    new LoadProgressTask(getApplication(), -2),
                                    new ResultCallback<JSONObject>()
                                    {
                                        @Override
                                        public void onSuccess(JSONObject result)
                                        {
                                            final MeasureRecord vInfo = SummaryParser.parseVehicleInfo(result);

                                            if(vInfo != null)
                                            {
                                                // Each pair goes through valuesDiffer, so a blank
                                                // value on either side never raises a flag; for
                                                // example an edit value of " ABC " against a record
                                                // value of "ABC" counts as equal after trimming.
                                                if(valuesDiffer(vInfo.getCode(), details.getLabel()))
                                                {
                                                    editedTitle.setValue(vInfo.getCode());
                                                    titleChanged.setValue(true);
                                                }

                                                if(valuesDiffer(vInfo.getCategory(), details.getRating()))
                                                {
                                                    editedRegistration.setValue(vInfo.getCategory());
                                                    registrationChanged.setValue(true);
                                                }

                                                if(valuesDiffer(vInfo.getUnit(), details.getYear()))
                                                {
                                                    editedLicence.setValue(vInfo.getUnit());
                                                    licenceChanged.setValue(true);
                                                }

                                                if(valuesDiffer(vInfo.getStatus(), details.getArtist()))
                                                {
                                                    editedEngineNumber.setValue(vInfo.getStatus());
                                                    engineNumberChanged.setValue(true);
                                                }

                                                // A text difference alone is not enough for the
                                                // odometer; both values must parse as integers and
                                                // differ by more than 3000. For example 120000
                                                // against 124500 differs by 4500 and is flagged,
                                                // while 120000 against 122000 is not.
                                                if(valuesDiffer(vInfo.getLabel(), details.getExtra()))
                                                {
                                                    try
                                                    {
                                                        // only if the odometer readings differ by more than 3000:
                                                        final int odom1 = Integer.parseInt(vInfo.getLabel().trim());
                                                        // Values that are not plain integers, or that exceed
                                                        // the int range, throw NumberFormatException and
                                                        // leave the odometer unflagged without any message.
                                                        final int odom2 = Integer.parseInt(details.getExtra().trim());

                                                        if((Math.abs(odom2 - odom1) > 3000))
                                                        {
                                                            editedOdometer.setValue(vInfo.getLabel());
                                                            odometerChanged.setValue(true);
                                                        }
                                                    }
                                                    catch(NumberFormatException e)
                                                    {
                                                        // odometer values could not be parsed.
                                                    }
                                                }
                                            }
                                        }

                                        // Uses the same internal-error resource and code 2 as a
                                        // failed vehicle load, with its own log detail.
                                        @Override
                                        public void onFailure(Exception e)
                                        {
                                            // report that we could not get the edited data.
                                            messages.setValue(new StatusResult(
                                                2,
                                                getApplication().getString(R.string.vdata_internal_error, getApplication().getString(R.string.title_vehicle_details)),
                                                true,
                                                "Database error loading edit data: " + e.getLocalizedMessage()
                                            ));
                                        }
                                    }
                                );
                            }
                        }

                        // Runs after every successful vehicle load, including a null record, but
                        // not after a failure, so totals are requested only once the vehicle
                        // callback has run.
                        startStatusListener();
                    }

                    @Override
                    public void onFailure(Exception e)
                    {
                        messages.setValue(new StatusResult(
                            2,
                            getApplication().getString(R.string.vdata_internal_error, getApplication().getString(R.string.title_vehicle_details)),
                            true,
                            "Database error on vehicle detail: " + e.getLocalizedMessage()));
                    }
                }
            );

            taskRunner.execute(
                new LoadProgressTask(getApplication(), 2),
                new ResultCallback<JSONObject>()
                {
                    @Override
                    public void onSuccess(JSONObject result)
                    {
                        // Checked entries give the accessory list and the additional text gives
                        // the free-form summary; the two are combined in the branches below.
                        final List<TitledValue> checked = SummaryParser.parseAccessories(result);
                        final String additionals = SummaryParser.parseAdditional(result);

                        // The no-accessories text is used only when there are no checked entries
                        // and the additional text is empty as well.
                        if((checked == null || checked.isEmpty()) && additionals.isEmpty())
                        {
                            // nothing checked
                            accessoriesSummary.setValue(getApplication().getResources().getString(R.string.summary_no_accessories));
                        }
                        else
                        {
                            // Stays empty when only additional text exists; accessories is still
                            // set in that case so observers receive a list.
                            final List<String> selectedItems = new LinkedList<>();

                            if(checked != null && !checked.isEmpty())
                            {
                                // collect the values of the checked accessories
                                for(TitledValue selected : checked)
                                {
                                    selectedItems.add(selected.getValue());
                                }
                            }

                            accessories.setValue(selectedItems);

                            // When checked entries exist but the additional text is empty,
                            // accessoriesSummary keeps whatever value it already had.
                            if(additionals.isEmpty() == false)
                            {
                                accessoriesSummary.setValue(additionals);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e)
                    {
                        messages.setValue(new StatusResult(
                            2,
                            getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.title_accessories)),
                            true,
                            "Database error loading accessories: " + e.getLocalizedMessage()));
                    }
                }
            );

            // Loads the path of the first vehicle picture into imagePath, reporting failure with
            // code 2 and the vehicle images title.
            taskRunner.execute(
                new LoadImageTask(getApplication(), "carPicture_Pic_1"),
                new ResultCallback<String>()
                {
                    @Override
                    public void onSuccess(String result){imagePath.setValue(result);}

                    @Override
                    public void onFailure(Exception e)
                    {
                        messages.setValue(new StatusResult(
                            2,
                            getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.summary_vehicle_images)),
                            true,
                            "database error loading photo: " + e.getLocalizedMessage()));
                    }
                }
            );
        }
    }

    /**
     * Passes the shared runner to UiHelper.loadSummaryTotals; its errors go to messages with code
     * 2 and the same text as both message and log detail, and each total is written to speechLevel
     * as text, so 7 becomes "7".
     */
    private void startStatusListener()
    {
        UiHelper.loadSummaryTotals(
            getApplication(),
            taskRunner,
            new UiHelper.SummaryListener()
            {
                @Override
                public void onError(String message)
                {
                    messages.setValue(new StatusResult(2, message, true, message));
                }

                @Override
                public void onTotal(int total)
                {
                    speechLevel.setValue(String.valueOf(total));
                }
            }
        );
    }

    /**
     * Returns true only when both strings are non-null, non-blank and different after trimming;
     * null, empty or whitespace-only input on either side returns false. For example "123" against
     * " 124 " gives true, while "" against "124" gives false.
     */
    private boolean valuesDiffer(String savedVal, String reportedVal)
    {
        if(savedVal == null || savedVal.trim().isEmpty())
        {
            return false;
        }
        else if(reportedVal == null || reportedVal.trim().isEmpty())
        {
            return false;
        }
        else
        {
            return(!savedVal.trim().equals(reportedVal.trim()));
        }
    }

    /**
     * Builds a Signatory from the current LiveData values and saves it as JSON under progress id
     * 6, the same id loadVehicleData reads the summary from, then emits resultCode on statusEvents
     * once the save succeeds.
     */
    private void saveVehicle(final int resultCode)
    {
        String valuationValue = "";
        String managerValue = "";

        // For auction inspections both offers are saved as empty strings; otherwise a blank offer
        // is saved as "0", so an offer of "   " becomes "0".
        if(inspectionType != InspectionType.AUCTION_INSPECTION)
        {
            managerValue = UiHelper.valueOrEmpty(managerOffer);

            if (managerValue.trim().isEmpty())
            {
                managerValue = "0";
            }

            valuationValue = UiHelper.valueOrEmpty(valuationOffer);

            if (valuationValue.trim().isEmpty())
            {
                valuationValue = "0";
            }
        }

        // Unset values fall back so the Signatory always receives primitives: sendToTrade to the
        // dealer default and rating to 0.
        boolean sendToTradeValue = sendToTrade.getValue() == null ? DealerPrefs.isSendToTradeDefault(getApplication()) : sendToTrade.getValue();
        int ratingValue = rating.getValue() == null ? 0 : rating.getValue();

        final Signatory signatory = new Signatory(
            valuationValue,
            managerValue,
            UiHelper.valueOrEmpty(overAllowance),
            additionalNotes.getValue(),
            ratingValue,
            sendToTradeValue
        );

        try
        {
            // The save goes through a MainThreadTaskRunner created for each call rather than
            // through the shared thread pool runner.
            MainThreadTaskRunner mainThreadTaskRunner = new MainThreadTaskRunner();

            mainThreadTaskRunner.execute(
                new ProgressSaver(
                    getApplication(),
                    new Pair<>(6, SummaryParser.summaryToJson(signatory))
                ),
                new ResultCallback<Boolean>()
                {
                    @Override
                    public void onSuccess(Boolean result)
                    {
                        // resultCode is emitted only on success, so after a failed save the caller
                        // sees no status code and gets a code 1 message instead.
                        statusEvents.setValue(resultCode);
                    }

                    @Override
                    public void onFailure(Exception e)
                    {
                        messages.setValue(new StatusResult(
                            1,
                            getApplication().getString(R.string.save_error),
                            true,
                            "Database error saving: " + e.getLocalizedMessage()));
                    }
                }
            );
        }
        catch(JSONException e)
        {
            // summaryToJson can throw before the save task is submitted; the error is recorded
            // with Crashlytics and reported with code 1 through postValue.
            FirebaseCrashlytics.getInstance().recordException(e);

            messages.postValue(new StatusResult(
                1,
                getApplication().getString(R.string.save_error),
                true,
                "JSON error compiling save data: " + e.getLocalizedMessage()));
        }
    }

    public LiveData<Integer> getStatusCodes(){return statusEvents;}

    /**
     * Returned as MutableLiveData so the UI can set the rating directly; validateInputs and
     * saveVehicle both read it.
     */
    public MutableLiveData<Integer> getRating() {return rating;}

    public LiveData<Integer> getSpeechState(){return speechState;}

    /**
     * Calls stopListening before saveVehicle; the save takes additionalNotes as it stands at that
     * moment, so text recognized afterwards is not part of this save.
     */
    public void stopAndSave(final int resultCode)
    {
        stopListening();
        saveVehicle(resultCode);
    }

    /**
     * Creates the recognizer, its free-form intent for the default locale and its listener only
     * once, so repeated calls do nothing. It must run before startListening, which calls the
     * recognizer without a null check.
     */
    public void createRecognizer()
    {
        if (speechRecognizer == null)
        {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplication());

            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());

            speechRecognizer.setRecognitionListener(new RecognitionListener()
            {
                @Override
                public void onReadyForSpeech(Bundle params)
                {
                    // For source 1, recognizer callbacks map to speechState values: 5 when ready,
                    // 6 at the start of speech and 7 at its end, after the 4 set by
                    // startListening.
                    if(1 == recognitionSource)
                    {
                        speechState.setValue(5);
                    }
                }

                @Override
                public void onBeginningOfSpeech()
                {
                    if(1 == recognitionSource)
                    {
                        speechState.setValue(6);
                    }
                }

                @Override
                public void onRmsChanged(float rmsdB){}

                @Override
                public void onBufferReceived(byte[] buffer){}

                @Override
                public void onEndOfSpeech()
                {
                    if(1 == recognitionSource)
                    {
                        speechState.setValue(7);
                    }
                }

                @Override
                public void onError(int error)
                {
                    // Any recognizer error clears listening and sets speechState to -1 whatever
                    // the source, then posts a code 3 message with the speech-to-text error text.
                    listening = false;
                    speechState.setValue(-1);
                    messages.setValue(new StatusResult(
                        3,
                        getApplication().getString(R.string.stt_error)));
                }

                @Override
                public void onResults(Bundle results)
                {
                    // show UI changes for stop listening already.
                    speechState.setValue(-1);
                    // speechState was already set to -1, so the UI leaves its listening state even
                    // when no text is appended.
                    ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                    // Only the first match is used, and only for source 1; it is appended to
                    // additionalNotes through UiHelper.appendText.
                    if (matches != null && 1 == recognitionSource)
                    {
                        UiHelper.appendText(additionalNotes, matches.get(0));
                    }

                    // listening is cleared last, so a new startListening is accepted only after
                    // the result has been handled.
                    listening = false;
                }

                @Override
                public void onPartialResults(Bundle partialResults){}

                @Override
                public void onEvent(int eventType, Bundle params){}
            });
        }
    }

    /**
     * Ignored while a recognition is active; otherwise records the source view id, sets
     * speechState to 4 for source 1 and starts listening with the shared intent.
     */
    public void startListening(int viewId)
    {
        if(!listening)
        {
            listening = true;
            recognitionSource = viewId;

            if(1 == recognitionSource)
            {
                speechState.setValue(4);
            }

            speechRecognizer.startListening(recognizerIntent);
        }
    }

    /**
     * Does nothing when not listening or when no recognizer exists, as before createRecognizer or
     * after onCleared.
     */
    public void stopListening()
    {
        if(listening && speechRecognizer != null)
        {
            listening = false;
            speechRecognizer.stopListening();
        }
    }

    /**
     * Returns true when saving may proceed, otherwise emits one StatusResult with the
     * required-field text and returns false; checks run in order, so only the first failure is
     * reported. Loan inspections pass at once; others need a rating above 0 (code 4), auction
     * inspections stop there, and the rest need a non-empty manager offer (code 5) and valuation
     * offer (code 6) when the dealer requires them.
     */
    @SuppressWarnings("RedundantIfStatement")
    public boolean validateInputs()
    {
        // returns true if all data is valid
        if(inspectionType == InspectionType.LOAN_INSPECTION)
        {
            // loan vehicle inspections requires no valuation data.
            return true;
        }

        String errorMsg = getApplication().getString(R.string.required);

        // A rating that was never set, or is 0 or below, fails with code 4.
        if(rating.getValue() == null || rating.getValue() <= 0)
        {
            messages.setValue(new StatusResult(4, errorMsg));
            return false;
        }

        if(inspectionType == InspectionType.AUCTION_INSPECTION)
        {
            // no valuation data required if the inspection type is for auction vehicles.
            return true;
        }

        if(DealerPrefs.isManagerOfferRequired(getApplication()) == true)
        {
            String offer = UiHelper.valueOrEmpty(managerOffer);

            if(offer.isEmpty())
            {
                messages.setValue(new StatusResult(5, errorMsg));
                return false;
            }
        }

        if(DealerPrefs.isValuationOfferRequired(getApplication()) == true)
        {
            String offer = UiHelper.valueOrEmpty(valuationOffer);

            if(offer.isEmpty())
            {
                messages.setValue(new StatusResult(6, errorMsg));
                return false;
            }
        }

        return true;
    }

    public LiveData<List<String>> getAccessories() {return accessories;}

    public LiveData<String> getDamages() {return damages;}

    public SingleLiveEvent<StatusResult> getMessages(){return messages;}

    public InspectionType getInspectionType() {return inspectionType;}

    public LiveData<String> getImagePath(){return imagePath;}

    /**
     * Destroys the recognizer and clears the reference so later stopListening calls find null and
     * do nothing.
     */
    @Override
    protected void onCleared()
    {
        if (speechRecognizer != null)
        {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        super.onCleared();
    }

    /**
     * Three categories derived from the dealer code in the constructor; they select which records
     * are loaded and which inputs are validated and saved.
     */
    public enum InspectionType {LOAN_INSPECTION, AUCTION_INSPECTION, OTHER_INSPECTION}
}
