/*
 * Holds the accident section of an inspection: whether there was an accident, its severity and
 * free-text notes, plus a fixed list of three severity options and speech-to-text that appends
 * dictated words to the notes. The three answers live in the SavedStateHandle, so after recreation
 * they come back from saved state, and only a fresh start loads them from stored progress under
 * key 18. submit validates when the target state is 0, saves the answers back under key 18 and, on
 * success, emits the target state through speechEvents. Speech needs initSpeechRecognition before
 * startListening, and onCleared releases the recognizer. Errors and validation results reach the
 * UI as StatusResult codes through messages.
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

import app.util.SummaryParser;
import app.util.UiHelper;

import app.dealer.ui.SingleLiveEvent;

import app.model.AccidentInfo;
import app.model.StatusResult;
import app.model.TitledValue;

import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class AccidentViewModel extends AndroidViewModel {
    public final MutableLiveData<Boolean> hadAccident;
    public final MutableLiveData<String> accidentNotes;
    public final MutableLiveData<String> accidentSeverity;
    public final MutableLiveData<ArrayList<TitledValue>> severityOptions;
    /**
     * One-shot status events; the codes used here are 0 save failure, 1 missing accident answer, 2
     * severity state, 3 speech error and 4 load failure.
     */
    private final SingleLiveEvent<StatusResult> messages;
    /**
     * Speech progress for mode 0: 0 start requested, 1 ready, 2 speech began, 3 speech ended, and
     * -1 finished or failed.
     */
    private final MutableLiveData<Integer> speechState;
    /**
     * Emits the newState passed to submit once the save has succeeded.
     */
    private final SingleLiveEvent<Integer> speechEvents;
    private SpeechRecognizer recognizer;
    private Intent recognitionIntent;
    /**
     * Guards startListening against a second start; it is cleared by stopListening, results,
     * errors and onCleared.
     */
    private boolean listening;
    /**
     * Mode given to startListening; only mode 0 updates the intermediate speechState values and
     * appends results to the notes.
     */
    private int listeningMode;

    public AccidentViewModel(Application app, SavedStateHandle state) {
        super(app);

        // Read before the live data are taken from the handle; a present key means the answers
        // were restored from saved state, so initAccidentData skips the database load that would
        // overwrite them.
        final boolean initialAccident = state.contains("mHadAccident");
        hadAccident = state.getLiveData("mHadAccident");
        accidentNotes = state.getLiveData("mAccidentNotes");
        accidentSeverity = state.getLiveData("mAccidentSeverity");

        speechState = new MutableLiveData<>();
        speechEvents = new SingleLiveEvent<>();
        severityOptions = new MutableLiveData<>();
        messages = new SingleLiveEvent<>();

        initAccidentData(initialAccident);
    }

    private void initAccidentData(boolean fromLastSave){
        // The ids 1 to 3 are what accidentSeverity stores; the titles come from string resources.
        ArrayList<TitledValue> severity = new ArrayList<>();
        severity.add(new TitledValue("1", getApplication().getString(R.string.accident_cosmetic)));
        severity.add(new TitledValue("2", getApplication().getString(R.string.accident_structural)));
        severity.add(new TitledValue("3", getApplication().getString(R.string.accident_code_3)));
        severityOptions.setValue(severity);

        if(!fromLastSave){
            MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
            taskRunner.execute(new LoadProgressTask(getApplication(), 18), new ResultCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    if(result != null){
                        final AccidentInfo accidentInfo = SummaryParser.parseAccident(result);
                        hadAccident.setValue(accidentInfo.getHadAccident());
                        accidentSeverity.setValue(accidentInfo.getSeverity());
                        accidentNotes.setValue(accidentInfo.getNotes());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // Load failures use code 4, with a message naming the accident section and a
                    // detail string carrying the exception text.
                    messages.setValue(new StatusResult(
                            4,
                            getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.title_accident)),
                            true,
                            "Database error on load: "+e.getLocalizedMessage()));
                }
            });
        }
    }

    public LiveData<StatusResult> getMessages() {return messages;}

    public LiveData<Integer> getSpeechEvents() {return speechEvents;}

    public LiveData<String> getAccidentSeverity() {return accidentSeverity;}

    public LiveData<ArrayList<TitledValue>> getSeverityOptions() {return severityOptions;}

    /**
     * Serialises the three answers and writes them under progress key 18, the same key the load
     * reads, then emits newState only if the write succeeds.
     */
    private void saveAccident(final int newState){
        try{
            final JSONObject data = SummaryParser.accidentToJson(
                    hadAccident.getValue(),
                    accidentSeverity.getValue(),
                    accidentNotes.getValue());

            new MainThreadTaskRunner().execute(new ProgressSaver(getApplication(),
                            new Pair<>(18, data)),
                    new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            speechEvents.setValue(newState);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            messages.setValue(new StatusResult(
                                    0,
                                    getApplication().getString(R.string.save_error),
                                    true,
                                    "Database error on save: "+e.getLocalizedMessage()));
                        }
                    });
        } catch (JSONException e){
            // A serialisation failure reports the same code 0 as a database failure; no save is
            // attempted and no state is emitted.
            messages.setValue(new StatusResult(
                    0,
                    getApplication().getString(R.string.save_error),
                    true,
                    "JSON exception on save: "+e.getLocalizedMessage()));
        }
    }

    public LiveData<Integer> getSpeechState() {return speechState;}

    public void setAccidentSeverity(String selectedSeverity) {
        accidentSeverity.setValue(selectedSeverity);
        // Emits code 2, the code validate uses for a missing severity, with empty text once a
        // value is chosen.
        messages.setValue(new StatusResult(2, ""));
    }

    public void setHadAccident(boolean hadAccident) {
        this.hadAccident.setValue(hadAccident);
    }

    /**
     * Creates the recognizer and its free-form, default-locale intent once; repeat calls keep the
     * existing one. It must run before startListening, which uses recognizer without a null check.
     */
    public void initSpeechRecognition(){
        if(recognizer == null){
            recognizer = SpeechRecognizer.createSpeechRecognizer(getApplication());

            // Set up recognition intent
            recognitionIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognitionIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognitionIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());

            recognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onBeginningOfSpeech() {
                    if(listeningMode == 0){
                        speechState.setValue(2);
                    }
                }

                @Override
                public void onBufferReceived(byte[] buffer) { }

                @Override
                public void onEndOfSpeech() {
                    if(listeningMode == 0){
                        speechState.setValue(3);
                    }
                }

                @Override
                public void onError(int error) {
                    // Any error ends the session, so a later startListening can start again, and
                    // resets speechState to -1 whatever the mode.
                    listening = false;
                    speechState.setValue(-1);

                    messages.setValue(new StatusResult(3, getApplication().getString(R.string.stt_error)));
                }

                @Override
                public void onEvent(int eventType, Bundle params) {

                }

                @Override
                public void onPartialResults(Bundle partialResults) {

                }

                @Override
                public void onReadyForSpeech(Bundle params) {
                    if (listeningMode == 0) {
                        speechState.setValue(1);
                    }
                }

                @Override
                public void onResults(Bundle results) {
                    // Results always end the session; only the top guess at index 0 is appended,
                    // and only in mode 0.
                    speechState.setValue(-1);

                    ArrayList<String> textGuesses = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if(textGuesses != null && listeningMode == 0) {
                        UiHelper.appendText(accidentNotes, textGuesses.get(0));
                    }

                    listening = false;
                }

                @Override
                public void onRmsChanged(float rmsdB) {

                }
            });
        }
    }

    /**
     * Ignored while a session is running, so a second call cannot restart the recognizer or change
     * the mode. Example: startListening(1) runs without touching speechState until results or an
     * error set it to -1.
     */
    public void startListening(int mode){
        if(!listening){
            listening = true;
            listeningMode = mode;
            if(mode == 0){
                speechState.setValue(0);
            }
            recognizer.startListening(recognitionIntent);
        }
    }

    public void stopListening(){
        // Does nothing when no session is running or when the recognizer was never created.
        if(listening && recognizer != null){
            listening = false;
            recognizer.stopListening();

        }
    }

    @Override
    protected void onCleared() {
        // Releases the recognizer when the view model is discarded; nulling it lets a later
        // initSpeechRecognition create a new one.
        if(recognizer != null){
            recognizer.destroy();
            recognizer = null;
        }
        listening = false;
        super.onCleared();
    }

    /**
     * Speech is stopped before saving. Only newState 0 must pass validate; any other state saves
     * unchecked, so submit(1) with no accident answer still saves and then emits 1.
     */
    public void submit(final int newState){
        // Need to stop speech at this point...
        stopListening();

        // Check validity against required fields
        if(newState != 0 || validate()){
            saveAccident(newState);
        }
    }

    /**
     * Requires an accident answer, and a non-blank severity only when the answer is yes. Example:
     * true with severity "  " trims to empty, emits code 2 and returns false; false with no
     * severity returns true.
     */
    public boolean validate(){
        if(hadAccident.getValue() == null){
            messages.setValue(new StatusResult(1, getApplication().getString(R.string.required)));
            return false;
        }

        if(hadAccident.getValue() && (accidentSeverity.getValue() == null || accidentSeverity.getValue().trim().isEmpty())){
            messages.setValue(new StatusResult(2, getApplication().getString(R.string.required)));
            return false;
        }

        return true;
    }
}
