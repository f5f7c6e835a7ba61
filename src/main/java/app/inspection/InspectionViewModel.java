/*
 * Loads the saved inspection answers and the vehicle type's section list, keeps each section's
 * tiles in its own LiveData keyed by the lowercased section key, folds the current answers into
 * the selected section, and writes everything back as one save. The constructor chains two loads:
 * the first fills answers, sections and sectionResults and picks the default section, and only
 * then does loadSavedResults merge stored tiles and set loading to true. sections and
 * sectionResults stay null until that first load succeeds, so observers should wait for loading
 * before calling getSectionResult or updateSection. A speech recognizer publishes its state and
 * transcripts as pairs keyed by the field that started listening.
 */
package app.inspection;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import za.co.drarador.onlinetrucks.dealersonline.R;
import app.util.DealerPrefs;
import app.util.SummaryParser;
import app.util.OptionLoader;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.InspectionAnswers;
import app.model.StatusResult;
import app.model.Tile;
import app.model.Badge;
import app.model.DamageItem2;

import app.database.tasks.LoadProgressTask;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;
import app.database.tasks.MainThreadTaskRunner;

public class InspectionViewModel extends AndroidViewModel {
    /**
     * One-shot error events; code 0 comes from database failures and code 1 from speech
     * recognition errors.
     */
    private final SingleLiveEvent<StatusResult> errors;

    /**
     * One-shot event carrying the status code passed to saveResults, fired only after a successful
     * save.
     */
    private final SingleLiveEvent<Integer> status;
    /**
     * One-shot transcript events pairing the key given to startListening with the capitalised best
     * result.
     */
    private final SingleLiveEvent<Pair<String, String>> results;
    /**
     * Speech state per key: 0 idle, 1 listening, 2 speech ended, as set by the recognition
     * listener.
     */
    private final MutableLiveData<Pair<String, Integer>> speechState;
    /**
     * Set to true once saved results are merged; it is never set back to false here.
     */
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<String> filter = new MutableLiveData<>("");
    /**
     * Answers parsed from the first load; remains null if that load fails.
     */
    private InspectionAnswers answers;
    /**
     * Sections for the vehicle type, in loader order, which decides the default section.
     */
    private LinkedList<DamageItem2> sections;
    /**
     * Per-section tile maps keyed by lowercased section key; each map's own tiles are keyed by
     * vehicleKey.
     */
    private HashMap<String, MutableLiveData<HashMap<String, Tile>>> sectionResults;
    /**
     * Spec code derived from the stored vehicle type, used both to pick the default section and as
     * the tile key inside a section.
     */
    private final String vehicleKey;
    /**
     * Badge of the default section, supplying the title and subtitle for a newly created tile.
     */
    private Badge current;
    /**
     * listening blocks a second startListening until results, an error or stopListening clears it;
     * recording is only stored for callers.
     */
    private boolean recording, listening;
    /**
     * Empty until a section matches vehicleKey; updateSectionResult does nothing while it is
     * empty.
     */
    private String selectedKey = "";
    /**
     * Key of the field that started the current recognition, attached to every state and result
     * event.
     */
    private String currentKey;
    private final MainThreadTaskRunner database = new MainThreadTaskRunner();
    private SpeechRecognizer recognizer;
    /**
     * Built once in initRecognizer and reused for every startListening call.
     */
    private Intent speechIntent;

    public InspectionViewModel(Application app) {
        super(app);
        String vehicleType = DealerPrefs.getVehicleType(getApplication());
        errors = new SingleLiveEvent<>();
        status = new SingleLiveEvent<>();
        results = new SingleLiveEvent<>();
        speechState = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        vehicleKey = UiHelper.getVehicleSpecCode(vehicleType);

        //load the options for each menu item
        database.execute(new LoadProgressTask(getApplication(), -1), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Answers are parsed before the sections are built, so updateSectionResult can
                // rely on them later in this chain.
                answers = SummaryParser.parseReconInfo(result);

                boolean isDefaultSet = false;

                sections = OptionLoader.loadMechOptions(getApplication(), vehicleType);
                sectionResults = new HashMap<>();

                // Every section gets its own LiveData even when nothing is saved for it, so
                // observers can attach before data arrives.
                for (DamageItem2 item : sections) {
                    MutableLiveData<HashMap<String, Tile>> data = new MutableLiveData<>();
                    String key = item.getKey().toLowerCase();

                    sectionResults.put(key, data);

                    //find the first section that needs to be activated
                    if (!isDefaultSet && item.matchesVehicle(vehicleKey)) {
                        isDefaultSet = true;
                        selectedKey = key;
                        current = item.getBadge(vehicleKey);
                    }
                }

                // Saved tiles load only after sectionResults exists, because they are mapped onto
                // these entries.
                loadSavedResults();
            }

            @Override
            public void onFailure(Exception ex) {
                errors.setValue(new StatusResult(
                        0, getApplication().getString(R.string.db_error_load,
                        getApplication().getString(R.string.vehicle_details_spareKeys)),
                        true,
                        "Database error loading spare key data: " + ex.getLocalizedMessage()));
            }
        });

        initRecognizer();
    }

    //loads data previously entered
    private void loadSavedResults() {
        // Uses slot 4, the same slot saveResults writes the section map to.
        database.execute(new LoadProgressTask(getApplication(), 4), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A null result skips the mapping, but the current answers are still merged and
                // loading is still set.
                if (result != null) {
                    HashMap<String, HashMap<String, Tile>> data =
                            SummaryParser.parseMechDamages(result);

                    //map saved result to the section
                    for (Map.Entry<String, HashMap<String, Tile>> entry : data.entrySet()) {
                        // Saved sections with no matching entry in the current section list are
                        // dropped.
                        if (sectionResults.containsKey(entry.getKey())) {
                            sectionResults.get(entry.getKey()).setValue(entry.getValue());
                        }
                    }
                }
                // The answers must be merged after the saved tiles, or the saved map for the
                // selected section would replace them.
                updateSectionResult();
                loading.setValue(true);
            }

            @Override
            public void onFailure(Exception ex) {
                errors.setValue(new StatusResult(
                        0, getApplication().getString(R.string.db_error_load,
                        getApplication().getString(R.string.title_mech_elec)),
                        true,
                        "Database error loading data: " + ex.getLocalizedMessage()));
            }
        });
    }

    //add the latest section reading
    private void updateSectionResult() {
        // Nothing can be stored until answers exist, vehicleKey is known and a default section
        // with a badge was found.
        boolean canSave =
                answers != null && vehicleKey != null &&
                        !vehicleKey.isEmpty() && !selectedKey.isEmpty() && current != null;

        // Counts as answered when either recon or notes is non-empty; for example recon "" and
        // notes "Leaking" gives true.
        boolean answered =
                answers != null && ((answers.getRecon() != null && !answers.getRecon().isEmpty()) ||
                        (answers.getNotes() != null && !answers.getNotes().isEmpty()));

        if (!canSave) {
            return;
        }

        MutableLiveData<HashMap<String, Tile>> data = sectionResults.get(selectedKey);

        if (data != null) {
            HashMap<String, Tile> results = data.getValue();

            // A section with no saved data starts from an empty map.
            if (results == null) {
                results = new HashMap<>();
            }

            Tile tile;

            //add an answer
            if (results.containsKey(vehicleKey)) {
                // An existing tile is changed in place, and its enabled flag replaces the answered
                // test, so a disabled tile is never put back even with text.
                tile = results.get(vehicleKey);

                answered = tile.isEnabled();
                tile.setHint(answers.getRecon());
                tile.setValue(answers.getNotes());
            } else {
                // A new tile takes the badge titles and uses the answered flag as its enabled
                // state.
                tile = new Tile(current.getTitle(), current.getSubtitle(), answers.getNotes(), answers.getRecon(),
                        answered);
            }

            // With no existing tile and both texts empty, nothing is added, but the map is still
            // published below.
            if (answered) {
                results.put(vehicleKey, tile);
            }

            // Publishing always notifies observers, even when the map did not change.
            sectionResults.get(selectedKey).setValue(results);
        }
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * The search text of the section dialog's item list, kept while its adapter is rebuilt.
     */
    public MutableLiveData<String> getFilter() {
        return filter;
    }

    public LiveData<Integer> getStatus() {
        return status;
    }

    public HashMap<String, MutableLiveData<HashMap<String, Tile>>> getSectionResults() {
        return sectionResults;
    }

    public LiveData<Pair<String, String>> getResults() {
        return results;
    }

    public LiveData<Pair<String, Integer>> getSpeechState() {
        return speechState;
    }

    public boolean isRecording() {
        return recording;
    }

    //saves entered damages
    public void saveResults(final int statusCode) {
        // Any running recognition is stopped before saving, so a late result cannot arrive for a
        // screen that is moving on.
        stopListening();
        HashMap<String, HashMap<String, Tile>> input = new HashMap<>();

        //only save the sections with content
        for (Map.Entry<String, MutableLiveData<HashMap<String, Tile>>> entry :
                sectionResults.entrySet()) {
            HashMap<String, Tile> result = entry.getValue().getValue();
            // Sections whose map is null or empty are left out of the saved JSON.
            if (result != null && !result.isEmpty()) {
                input.put(entry.getKey(), entry.getValue().getValue());
            }
        }

        JSONObject data = SummaryParser.mechDamagesToJson(input);
        JSONObject info = null;

        try {
            // If the answers cannot be turned into JSON, info stays null and the section data is
            // still saved.
            info = SummaryParser.reconInfoToJson(answers);
        } catch (JSONException ignored) {
        }

        // Both parts go into one saver task: answers under -1 and section tiles under 4, matching
        // the slots read at startup.
        database.execute(new ProgressSaver(getApplication(), new Pair<>(-1, info),
                new Pair<>(4, data)), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The caller's code is passed through unchanged; updateSection passes -1.
                status.setValue(statusCode);
            }

            @Override
            public void onFailure(Exception ex) {
                errors.setValue(new StatusResult(0,
                        getApplication().getString(R.string.db_error), true,
                        "Database error saving data: " +
                                ex.getLocalizedMessage()));
            }
        });
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    //prepare for speech recognition
    public void initRecognizer() {
        // Runs once per view model; later calls keep the existing recognizer and intent.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(getApplication());
            speechIntent = new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());

            //speech states: 0 idle, 1 listening, 2 speech ended
            recognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle params) {
                    speechState.setValue(new Pair<>(currentKey, 1));
                }

                @Override
                public void onBeginningOfSpeech() {
                    speechState.setValue(new Pair<>(currentKey, 1));
                }

                @Override
                public void onRmsChanged(float rmsdB) {

                }

                @Override
                public void onBufferReceived(byte[] buffer) {

                }

                @Override
                public void onEndOfSpeech() {
                    speechState.setValue(new Pair<>(currentKey, 2));
                }

                @Override
                public void onError(int error) {
                    listening = false;
                    // Clearing listening and sending state 0 lets the same field start listening
                    // again after an error.
                    speechState.setValue(new Pair<>(currentKey, 0));
                    errors.setValue(new StatusResult(1, getApplication().getString(R.string.stt_error)));
                }

                @Override
                public void onResults(Bundle results) {
                    speechState.setValue(new Pair<>(currentKey, 0));

                    ArrayList<String> data = results.getStringArrayList(
                            SpeechRecognizer.RESULTS_RECOGNITION);

                    if (data != null) {
                        // Only the first hypothesis is used; it is capitalised and sent with the
                        // key that started listening.
                        InspectionViewModel.this.results.setValue(new Pair<>(currentKey, UiHelper.capitalizeSentence(data.get(0))));
                    }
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

    public void startListening(String key) {
        // Calls made while a recognition is running are ignored, so the first key keeps receiving
        // the result.
        if (!listening) {
            listening = true;
            currentKey = key;
            // State 1 goes out at once so the UI reacts before onReadyForSpeech fires.
            speechState.setValue(new Pair<>(key, 1));
            // Relies on initRecognizer having run, which the constructor does.
            recognizer.startListening(speechIntent);
        }
    }

    public void stopListening() {
        // Only clears the flag and asks the recognizer to stop; the final result or error can
        // still come through the listener.
        if (listening && recognizer != null) {
            listening = false;
            recognizer.stopListening();
        }
    }

    //update the UI and db with the new info
    public void updateSection(String key, HashMap<String, Tile> result) {
        // Changes to the selected section's vehicle tile are copied back into answers; a null tile
        // clears both details.
        if (key.equals(selectedKey)) {
            if (result.containsKey(vehicleKey)) {
                Tile tile = result.get(vehicleKey);

                if (tile != null) {
                    answers.setDetails(tile.getHint(), tile.getValue());
                } else {
                    answers.setDetails("", "");
                }
            }
        }

        // The section key is lowercased here to match how sectionResults was built, then every
        // change is saved at once.
        sectionResults.get(key.toLowerCase()).setValue(result);
        saveResults(-1);
    }

    public LinkedList<DamageItem2> getSections() {
        return sections;
    }

    public HashMap<String, Tile> getSectionResult(String key) {
        // Returns null for a section that never got data.
        return sectionResults.get(key.toLowerCase()).getValue();
    }

    public LiveData<StatusResult> getErrors() {
        return errors;
    }

    @Override
    protected void onCleared() {
        // Releases the recognizer when the view model is cleared; nulling it lets a later
        // initRecognizer build a new one.
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        super.onCleared();
    }
}
