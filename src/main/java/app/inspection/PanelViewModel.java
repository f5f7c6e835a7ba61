/*
 * Runs a vehicle damage inspection screen. It holds a map from panel code to damage report, turns
 * that map into sets of colour values for each vehicle view so observers can highlight damaged
 * panels, and saves the reports as inspection progress. The constructor picks the colour and title
 * map resources for the vehicle type, parses them, creates a speech recognizer and starts an
 * asynchronous load. damages and markedPanels stay null until that load succeeds, so the methods
 * that read or change them should only run after loadComplete turns true. findPanelCode maps a
 * tapped colour to a panel code, and recomputeDamageIds maps every damaged code back to colours.
 */
package app.inspection;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.util.SummaryParser;
import app.util.DealerPrefs;
import app.util.OptionLoader;
import app.util.UiHelper;
import app.util.XmlResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.DamageItem;
import app.model.DamageReport;
import app.model.Attachment;
import app.model.StatusResult;

import app.database.tasks.LoadProgressTask;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.SaveImageTask;

import viewmodel.FreshLoadViewModel;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * View model for the inspection panel screens. Tracks the damaged panels of each vehicle view,
 * saves inspection progress and handles speech input for damage notes.
 */
public class PanelViewModel  extends FreshLoadViewModel {
    /**
     * Emits the code given to saveDamages once the save succeeds: setDamage passes -1 and
     * saveDamageImage passes 0. A failed save emits nothing here.
     */
    private final SingleLiveEvent<Integer> resultCodes = new SingleLiveEvent<>();
    /**
     * Single-shot status results from failed loads, failed saves and speech recognition errors.
     */
    protected final SingleLiveEvent<StatusResult> messages = new SingleLiveEvent<>();
    /**
     * Each pair holds the panel code given to startListening and the capitalised first recognition
     * result.
     */
    protected final SingleLiveEvent<Pair<String, String>> speechResults = new SingleLiveEvent<>();
    /**
     * The sets of colour values for each view are replaced whole by recomputeDamageIds.
     * updateDamageIds changes them in place and then sets them again so observers are notified.
     */
    private final MutableLiveData<Set<Integer>> backDamageIds = new MutableLiveData<>();
    private final MutableLiveData<Set<Integer>> frontDamageIds = new MutableLiveData<>();
    private final MutableLiveData<Set<Integer>> leftDamageIds = new MutableLiveData<>();
    private final MutableLiveData<Set<Integer>> rightDamageIds = new MutableLiveData<>();
    protected final MutableLiveData<Set<Integer>> topDamageIds = new MutableLiveData<>();
    /**
     * The four wheelset sets get a value only for TRUCK. For other types their value stays null,
     * so updateDamageIds skips them.
     */
    private final MutableLiveData<Set<Integer>> wheelset1DamageIds = new MutableLiveData<>();
    private final MutableLiveData<Set<Integer>> wheelset2DamageIds = new MutableLiveData<>();
    private final MutableLiveData<Set<Integer>> wheelset3DamageIds = new MutableLiveData<>();
    private final MutableLiveData<Set<Integer>> wheelset4DamageIds = new MutableLiveData<>();
    /**
     * Set to true only after the load task succeeds and damages and markedPanels hold non-null
     * maps. A failed load never sets it.
     */
    protected final MutableLiveData<Boolean> loadComplete = new MutableLiveData<>();
    /**
     * 0 after startListening, 1 when ready for speech, 2 when speech begins, 3 when speech ends,
     * and -1 after results or an error.
     */
    private final MutableLiveData<Integer> speechState = new MutableLiveData<>();
    /**
     * Becomes true when saved progress had marked options, or when addDamage matches an option in
     * panelSequence.
     */
    private final MutableLiveData<Boolean> duplicateDetected = new MutableLiveData<>();
    /**
     * An empty LinkedList in sequential mode, otherwise the options from OptionLoader. addDamage
     * and removeDamage search it.
     */
    private final List<Attachment> panelSequence;
    private final String vehicleType;
    /**
     * Replaced only in the CAR and default branch of configureForVehicleType. Every other type
     * keeps this empty map.
     */
    private HashMap<String, ArrayList<String>> options = new HashMap<>();
    /**
     * Reloaded on each run of loadDamages: wheel descriptions for TRUCK, an empty map for any
     * other type.
     */
    private HashMap<String, String> truckLabels;
    /**
     * Every key except the applied type becomes an inactive DamageItem in each new report built by
     * addDamageToPanels.
     */
    private HashMap<String, String> panelLabels;
    /**
     * Maps panel code to report. It is null until the load succeeds and is written back, together
     * with markedPanels, by saveDamages.
     */
    protected HashMap<String, DamageReport> damages;
    /**
     * Names of the bulk options that have been applied. It is saved with the damages and restored
     * by loadDamages.
     */
    private HashSet<String> markedPanels;
    private final boolean sequential;
    /**
     * Set by the first run of loadDamages, so later calls reload only when freshLoadRequired is
     * set.
     */
    private boolean requested;

    private Intent recognizerIntent;
    private SpeechRecognizer speechRecognizer;
    /**
     * Stops a second startListening from starting while one is running. Results, errors and
     * stopListening clear it.
     */
    private boolean listening;
    /**
     * The panel code attached to the next speech result.
     */
    private String currentPanel;
    /**
     * Maps panel code to display title. It gives the report name in addDamageToPanels and the
     * result of getPanelTitle.
     */
    private final Map<String, String> panelTitles;
    /**
     * Each colour map links a panel code to a colour int from Color.parseColor. The wheelset maps
     * are built only for TRUCK and stay null otherwise.
     */
    private Map<String, Integer> leftColours;
    protected Map<String, Integer> topColours;
    private Map<String, Integer> rightColours;
    private Map<String, Integer> frontColours;
    private Map<String, Integer> backColours;
    private Map<String, Integer> wheelset1Colours;
    private Map<String, Integer> wheelset2Colours;
    private Map<String, Integer> wheelset3Colours;
    private Map<String, Integer> wheelset4Colours;
    /**
     * These resource ids are set by configureForVehicleType and read by the constructor and
     * loadColourMaps.
     */
    protected int titlesMapRes;
    protected int topMapRes;
    protected int rightMapRes;
    protected int leftMapRes;
    protected int frontMapRes;
    protected int backMapRes;

    /**
     * Chooses which colour map and damage set a call works on. WS1 to WS4 have maps only for
     * TRUCK, so for other types findPanelCode returns null for them.
     */
    public enum ViewPosition {TOP, RIGHT, LEFT, FRONT, BACK, WS1, WS2, WS3, WS4}

    public PanelViewModel(Application application, SavedStateHandle state) {
        super(application, state);

        // The inspection type is read once and used only to decide sequential mode.
        int inspectionType = DealerPrefs.getInspectionType(getApplication());
        vehicleType = DealerPrefs.getVehicleType(getApplication());

        // inspection types 6 and 7 capture the panels in sequence
        this.sequential = (inspectionType == 6 || inspectionType == 7);
        // In sequential mode no damage options are loaded, so panelSequence starts empty.
        panelSequence = sequential ? new LinkedList<>() : OptionLoader.loadDamageOptions(getApplication(), vehicleType);
        // This must run before the title and colour maps are loaded, because it sets the resource
        // ids they read. A vehicle type with no case gets the car maps.
        configureForVehicleType();
        panelTitles = XmlResources.parseStringMap(getApplication(), titlesMapRes);
        // The colour maps are built before loadDamages runs, because the load's success callback
        // calls recomputeDamageIds, which reads every colour map.
        loadColourMaps();
        initSpeechRecognizer();
        loadDamages();

    }

    /**
     * Switching on a String throws NullPointerException when vehicleType is null. Each branch sets
     * all six resource ids. TRUCK is the only type whose top map id loadColourMaps does not read.
     */
    private void configureForVehicleType() {
        switch (vehicleType) {
            case "CAR":
            default:
                topMapRes = R.xml.car_top_view_colour_map;
                leftMapRes = R.xml.car_left_view_colour_map;
                rightMapRes = R.xml.car_right_view_colour_map;
                backMapRes = R.xml.car_back_view_colour_map;
                frontMapRes = R.xml.car_front_view_colour_map;
                titlesMapRes = R.xml.car_panel_titles_map;
                // Only CAR and a type with no case fill the options map. Other types keep the
                // empty map, so getOptions returns null for them.
                options = XmlResources.parseStringArrays(getApplication(), R.xml.car_panel_recon_values);
                break;
            case "MOTORBIKE":
                topMapRes = R.xml.bike_top_view_colour_map;
                leftMapRes = R.xml.bike_left_view_colour_map;
                rightMapRes = R.xml.bike_right_view_colour_map;
                backMapRes = R.xml.bike_back_view_colour_map;
                frontMapRes = R.xml.bike_front_view_colour_map;
                titlesMapRes = R.xml.bike_panel_titles_map;
                break;
            case "BUS":
                topMapRes = R.xml.bus_top_view_colour_map;
                leftMapRes = R.xml.bus_left_view_colour_map;
                rightMapRes = R.xml.bus_right_view_colour_map;
                backMapRes = R.xml.bus_back_view_colour_map;
                frontMapRes = R.xml.bus_front_view_colour_map;
                titlesMapRes = R.xml.bus_panel_titles;
                break;
            case "TRAILER":
                topMapRes = R.xml.trailer_top_view_colour_map;
                leftMapRes = R.xml.trailer_left_view_colour_map;
                rightMapRes = R.xml.trailer_right_view_colour_map;
                backMapRes = R.xml.trailer_back_view_colour_map;
                frontMapRes = R.xml.trailer_front_view_colour_map;
                titlesMapRes = R.xml.trailer_panel_titles_map;
                break;
            case "BAKKIE":
                topMapRes = R.xml.bakkie_top_view_colour_map;
                leftMapRes = R.xml.bakkie_left_view_colour_map;
                rightMapRes = R.xml.bakkie_right_view_colour_map;
                backMapRes = R.xml.bakkie_back_view_colour_map;
                frontMapRes = R.xml.bakkie_front_view_colour_map;
                titlesMapRes = R.xml.bakkie_panel_titles_map;
                break;
            case "PANELVAN":
                topMapRes = R.xml.panelvan_top_view_colour_map;
                leftMapRes = R.xml.panelvan_left_view_color_map;
                rightMapRes = R.xml.panelvan_right_view_color_map;
                backMapRes = R.xml.panelvan_back_view_colour_map;
                frontMapRes = R.xml.panelvan_front_view_color_map;
                titlesMapRes = R.xml.panelvan_panel_titles_map;
                break;
            case "TRUCK":
                topMapRes = R.xml.truck_top_only_view_colour_map;
                leftMapRes = R.xml.truck_left_view_colour_map;
                rightMapRes = R.xml.truck_right_view_colour_map;
                backMapRes = R.xml.truck_back_view_colour_map;
                frontMapRes = R.xml.truck_front_view_colour_map;
                titlesMapRes = R.xml.truck_panel_titles_map;
                break;
        }
    }

    /**
     * Adds or removes one panel's colour in a view's set. It does nothing when the code is not in
     * the map or the live data has no value. When the set would not change, it returns before
     * notifying. For example, adding a code whose colour is already present emits nothing.
     */
    private void updateDamageIds(Map<String, Integer> map, MutableLiveData<Set<Integer>> mutable,
                                 String panelCode, boolean isAdding) {
        if (map.containsKey(panelCode)) {
            int ref = map.get(panelCode);
            if (mutable != null && mutable.getValue() != null) {
                if (isAdding && !mutable.getValue().contains(ref)) {
                    mutable.getValue().add(ref);
                } else if (!isAdding && mutable.getValue().contains(ref)) {
                    mutable.getValue().remove(new Integer(ref));
                } else {
                    return;
                }
                // Changing the set in place does not notify observers, so setting the same object
                // again is what pushes the change out.
                mutable.setValue(mutable.getValue());
            }
        }
    }

    public LiveData<Pair<String, String>> getSpeechResults() {
        return speechResults;
    }

    public LiveData<Integer> getSpeechState() {
        return speechState;
    }

    public LiveData<Set<Integer>> getTopDamageIds() {
        return topDamageIds;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public LiveData<Set<Integer>> getWheelset1DamageIds() {
        return wheelset1DamageIds;
    }

    public LiveData<Set<Integer>> getWheelset2DamageIds() {
        return wheelset2DamageIds;
    }

    public LiveData<Set<Integer>> getWheelset3DamageIds() {
        return wheelset3DamageIds;
    }

    public LiveData<Set<Integer>> getWheelset4DamageIds() {
        return wheelset4DamageIds;
    }

    public boolean isPanelMarked(String code) {
        return markedPanels.contains(code);
    }


    /**
     * For TRUCK it parses the four wheelset maps and leaves the top map empty. For other types it
     * parses the top map. Every type then parses the right, left, front and back maps.
     * Color.parseColor throws IllegalArgumentException on a colour string it cannot read.
     */
    protected void loadColourMaps() {
        if ("TRUCK".equals(vehicleType)) {
            Map<String, String> rawColourCodes;
            wheelset1Colours = new HashMap<>();
            rawColourCodes = XmlResources.parseStringMap(getApplication(), R.xml.truck_wheelset1_colour_map);
            for (Map.Entry<String, String> entry : rawColourCodes.entrySet()) {
                wheelset1Colours.put(entry.getKey(), Color.parseColor(entry.getValue()));
            }

            wheelset2Colours = new HashMap<>();
            rawColourCodes = XmlResources.parseStringMap(getApplication(), R.xml.truck_wheelset2_colour_map);
            for (Map.Entry<String, String> entry : rawColourCodes.entrySet()) {
                wheelset2Colours.put(entry.getKey(), Color.parseColor(entry.getValue()));
            }

            wheelset3Colours = new HashMap<>();
            rawColourCodes = XmlResources.parseStringMap(getApplication(), R.xml.truck_wheelset3_colour_map);
            for (Map.Entry<String, String> entry : rawColourCodes.entrySet()) {
                wheelset3Colours.put(entry.getKey(), Color.parseColor(entry.getValue()));
            }

            wheelset4Colours = new HashMap<>();
            rawColourCodes = XmlResources.parseStringMap(getApplication(), R.xml.truck_wheelset4_colour_map);
            for (Map.Entry<String, String> entry : rawColourCodes.entrySet()) {
                wheelset4Colours.put(entry.getKey(), Color.parseColor(entry.getValue()));
            }
            // An empty top map means no truck code ever lands in the top set, and
            // findPanelCode(TOP) returns null for trucks.
            topColours = new HashMap<>();
        } else {
            topColours = new HashMap<>();
            Map<String, String> rawColourCodes = XmlResources.parseStringMap(getApplication(), topMapRes);
            for (Map.Entry<String, String> entry : rawColourCodes.entrySet()) {
                topColours.put(entry.getKey(), Color.parseColor(entry.getValue()));
            }
        }

        rightColours = new HashMap<>();
        Map<String, String> rawColourCodes = XmlResources.parseStringMap(getApplication(), rightMapRes);
        for (Map.Entry<String, String> entry : rawColourCodes.entrySet()) {
            rightColours.put(entry.getKey(), Color.parseColor(entry.getValue()));
        }

        leftColours = new HashMap<>();
        rawColourCodes = XmlResources.parseStringMap(getApplication(), leftMapRes);
        for (Map.Entry<String, String> entry : rawColourCodes.entrySet()) {
            leftColours.put(entry.getKey(), Color.parseColor(entry.getValue()));
        }

        frontColours = new HashMap<>();
        rawColourCodes = XmlResources.parseStringMap(getApplication(), frontMapRes);
        for (Map.Entry<String, String> entry : rawColourCodes.entrySet()) {
            frontColours.put(entry.getKey(), Color.parseColor(entry.getValue()));
        }

        backColours = new HashMap<>();
        rawColourCodes = XmlResources.parseStringMap(getApplication(), backMapRes);
        for (Map.Entry<String, String> entry : rawColourCodes.entrySet()) {
            backColours.put(entry.getKey(), Color.parseColor(entry.getValue()));
        }
    }

    /**
     * Loads only on the first call or when the inherited fresh-load flag is set. Clearing the flag
     * and setting requested before the task starts keeps a repeated call from starting a second
     * load. The labels load synchronously. Saved progress loads through a task keyed 3, the same
     * key saveDamages writes under.
     */
    public void loadDamages() {
        if (!requested || freshLoadRequired) {
            setFreshLoadRequired(false);
            requested = true;
            panelLabels = OptionLoader.loadDamageDescriptions(getApplication(), sequential);
            truckLabels = "TRUCK".equals(vehicleType) ?
                    OptionLoader.loadTruckWheelDescriptions(getApplication()) : new HashMap<>();
            MainThreadTaskRunner runner = new MainThreadTaskRunner();
            runner.execute(new LoadProgressTask(getApplication(), 3), new ResultCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject savedProgress) {
                    // With saved progress, the reports and marked options are restored. Without
                    // it, both start as empty collections and duplicateDetected is left untouched.
                    if (savedProgress != null) {
                        damages = SummaryParser.parseDamages(savedProgress);
                        recomputeDamageIds();
                        markedPanels = SummaryParser.parseOptionsUsed(savedProgress);
                        duplicateDetected.setValue(!markedPanels.isEmpty());
                    } else {
                        damages = new HashMap<>();
                        recomputeDamageIds();
                        markedPanels = new HashSet<>();
                    }
                    // loadComplete is set last, so observers only see it after damages,
                    // markedPanels and every damage set are filled.
                    loadComplete.setValue(true);
                }

                @Override
                public void onFailure(Exception exception) {
                    // On failure loadComplete is never set and damages stays null.
                    messages.setValue(new StatusResult(2,
                            getApplication().getString(R.string.db_error),
                            true, "Database error on load: "
                            + exception.getLocalizedMessage()));
                }
            });

        }
    }

    /**
     * Rebuilds every view's damage set from damages. Each code goes into the first map that
     * contains it, checked in the order top, right, left, front, back, then the four wheelsets for
     * TRUCK. A code found in both the right and front maps is therefore counted only in the right
     * set. Codes that no map contains are ignored.
     */
    protected void recomputeDamageIds() {
        Set<Integer> tops = new HashSet<>();
        Set<Integer> leftSides = new HashSet<>();
        Set<Integer> rightSides = new HashSet<>();
        Set<Integer> fronts = new HashSet<>();
        Set<Integer> backs = new HashSet<>();
        Set<Integer> truckWS1 = new HashSet<>();
        Set<Integer> truckWS2 = new HashSet<>();
        Set<Integer> truckWS3 = new HashSet<>();
        Set<Integer> truckWS4 = new HashSet<>();
        boolean isTruckView = "TRUCK".equals(vehicleType);

        for (String code : damages.keySet()) {
            if (topColours.containsKey(code)) {
                tops.add(topColours.get(code));
                continue;
            }
            if (rightColours.containsKey(code)) {
                rightSides.add(rightColours.get(code));
                continue;
            }
            if (leftColours.containsKey(code)) {
                leftSides.add(leftColours.get(code));
                continue;
            }
            if (frontColours.containsKey(code)) {
                fronts.add(frontColours.get(code));
                continue;
            }
            if (backColours.containsKey(code)) {
                backs.add(backColours.get(code));
                continue;
            }
            if (isTruckView) {
                if (wheelset1Colours.containsKey(code)) {
                    truckWS1.add(wheelset1Colours.get(code));
                    continue;
                }
                if (wheelset2Colours.containsKey(code)) {
                    truckWS2.add(wheelset2Colours.get(code));
                    continue;
                }
                if (wheelset3Colours.containsKey(code)) {
                    truckWS3.add(wheelset3Colours.get(code));
                    continue;
                }
                if (wheelset4Colours.containsKey(code)) {
                    truckWS4.add(wheelset4Colours.get(code));
                }
            }
        }
        // The wheelset sets are published only for TRUCK, so for other types they keep a null
        // value.
        if (isTruckView) {
            wheelset1DamageIds.setValue(truckWS1);
            wheelset2DamageIds.setValue(truckWS2);
            wheelset3DamageIds.setValue(truckWS3);
            wheelset4DamageIds.setValue(truckWS4);
        }
        topDamageIds.setValue(tops);
        leftDamageIds.setValue(leftSides);
        rightDamageIds.setValue(rightSides);
        frontDamageIds.setValue(fronts);
        backDamageIds.setValue(backs);
    }

    /**
     * Ends any speech session, then writes damages and markedPanels as JSON under key 3. Success
     * emits resultCode. A JSON or database error posts a save_error message and emits no result
     * code.
     */
    public void saveDamages(final int resultCode) {
        stopListening();
        MainThreadTaskRunner runner = new MainThreadTaskRunner();
        try {
            JSONObject json = SummaryParser.damagesToJson(damages, markedPanels);
            runner.execute(new ProgressSaver(getApplication(), new Pair<>(3, json)), new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    resultCodes.setValue(resultCode);
                }

                @Override
                public void onFailure(Exception exception) {
                    messages.setValue(new StatusResult(0,
                            getApplication().getString(R.string.save_error),
                            true, "Database error on save: "
                            + exception.getLocalizedMessage()));
                }
            });
        } catch (JSONException e) {
            messages.setValue(new StatusResult(0,
                    getApplication().getString(R.string.save_error),
                    true, "JSON error while compiling save data: "
                    + e.getLocalizedMessage()));
        }
    }

    /**
     * Stores a non-null image as base64 JPEG at quality 85 under "ALL_DAMAGES" before saving the
     * damages with code 0. A null image skips straight to the save. If the image save fails, the
     * damages are not saved and no result code is emitted.
     */
    public void saveDamageImage(Bitmap image) {
        if (image != null) {
            MainThreadTaskRunner runner = new MainThreadTaskRunner();
            runner.execute(new SaveImageTask(getApplication(), "ALL_DAMAGES",
                    UiHelper.encodeBitmapToBase64(image, Bitmap.CompressFormat.JPEG, 85), false), new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    saveDamages(0);
                }

                @Override
                public void onFailure(Exception exception) {
                    messages.setValue(new StatusResult(0,
                            getApplication().getString(R.string.save_error),
                            true, "Database error on save: "
                            + exception.getLocalizedMessage()));
                }
            });
        } else {
            saveDamages(0);
        }
    }

    /**
     * Adding a name that is already marked changes nothing, because the set ignores duplicates.
     */
    public void markPanel(String panelCode) {
        markedPanels.add(panelCode);
    }

    /**
     * A null report removes the panel's damage, and any other report replaces it. Only the set for
     * the given view is updated, not every view, and the progress is saved at once with result
     * code -1. If the code is not in that view's colour map, damages still changes but the set
     * does not.
     */
    public void setDamage(String code, DamageReport report, ViewPosition positionIndex) {
        boolean isAdding = true;
        if (report == null) {
            isAdding = false;
            damages.remove(code);
        } else {
            damages.put(code, report);
        }
        Map<String, Integer> map = null;
        MutableLiveData<Set<Integer>> surface = null;
        switch (positionIndex) {
            case TOP:
                map = topColours;
                surface = topDamageIds;
                break;
            case RIGHT:
                map = rightColours;
                surface = rightDamageIds;
                break;
            case FRONT:
                map = frontColours;
                surface = frontDamageIds;
                break;
            case BACK:
                map = backColours;
                surface = backDamageIds;
                break;
            case LEFT:
                map = leftColours;
                surface = leftDamageIds;
                break;
            case WS1:
                map = wheelset1Colours;
                surface = wheelset1DamageIds;
                break;
            case WS2:
                map = wheelset2Colours;
                surface = wheelset2DamageIds;
                break;
            case WS3:
                map = wheelset3Colours;
                surface = wheelset3DamageIds;
                break;
            case WS4:
                map = wheelset4Colours;
                surface = wheelset4DamageIds;
                break;
        }
        updateDamageIds(map, surface, code, isAdding);
        saveDamages(-1);
    }

    /**
     * Creates the recognizer and its intent only once, with the free-form language model and the
     * default locale. The listener turns recognizer callbacks into speechState values, messages
     * and speechResults.
     */
    public void initSpeechRecognizer() {
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplication());
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());

            speechRecognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle params) {
                    speechState.setValue(1);
                }

                @Override
                public void onBeginningOfSpeech() {
                    speechState.setValue(2);
                }

                @Override
                public void onRmsChanged(float rmsdB) {

                }

                @Override
                public void onBufferReceived(byte[] buffer) {

                }

                @Override
                public void onEndOfSpeech() {
                    speechState.setValue(3);
                }

                @Override
                public void onError(int error) {
                    // Clearing listening lets startListening run again after a failed session.
                    listening = false;
                    speechState.setValue(-1);
                    messages.setValue(new StatusResult(1,
                            getApplication().getString(R.string.stt_error)
                    ));
                }

                @Override
                public void onResults(Bundle results) {
                    speechState.setValue(-1);

                    List<String> resultList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (resultList != null) {
                        // Only the first entry of a non-null result list is used, capitalised and
                        // paired with the panel given to startListening.
                        speechResults.setValue(new Pair<>(currentPanel, UiHelper.capitalizeSentence(resultList.get(0))));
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

    /**
     * Does nothing while a session is running. It records the panel that the coming result will be
     * tagged with and emits state 0 before starting.
     */
    public void startListening(String panelCode) {
        if (!listening) {
            listening = true;
            currentPanel = panelCode;
            speechState.setValue(0);
            speechRecognizer.startListening(recognizerIntent);
        }
    }

    /**
     * Clears the flag and stops the recognizer without emitting a speech state.
     */
    public void stopListening() {
        if (listening && speechRecognizer != null) {
            listening = false;
            speechRecognizer.stopListening();
        }
    }

    /**
     * The recognizer is destroyed and set to null, so stopListening's null check skips it
     * afterwards.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }

    /**
     * amount is parsed as an int. A non-empty quantity caps how many panels get damage and splits
     * the amount between them by integer division. For example, amount "1000" with quantity "3"
     * over five panels gives 333 to each of the first three panels, then the loop breaks. Without
     * a quantity, every panel gets the whole amount. A quantity of "0" throws ArithmeticException,
     * and non-numeric text throws NumberFormatException. This method does not save.
     */
    public void addDamageToPanels(String amount,
                                  String quantity, String intensity, String type, String[] panels) {

        int count = 0, limit = panels.length,
                dCost = Integer.parseInt(amount);
        if (quantity != null && !quantity.isEmpty()) {
            limit = Integer.parseInt(quantity);
            dCost /= limit;
        }

        for (String panelCode : panels) {
            count++;
            DamageReport damage;
            // A panel that already has a report just gets another damage entry added to it.
            if (damages.containsKey(panelCode)) {
                damage = damages.get(panelCode);
                damage.addDamage(dCost, intensity, type);
            } else {
                // A new report marks the applied type active and every other description label
                // inactive. Its title is null when panelTitles has no entry for the code.
                Set<DamageItem> items = new HashSet<>();
                items.add(new DamageItem(type, true));
                for (Map.Entry<String, String> label : panelLabels.entrySet()) {
                    if (!label.getKey().equals(type)) {
                        items.add(new DamageItem(label.getKey(), false));
                    }
                }
                damage = new DamageReport(panelTitles.get(panelCode), intensity, dCost, items);
                damages.put(panelCode, damage);
            }
            if (count == limit) {
                break;
            }
        }
        // The sets for every view are rebuilt, because the panels may span several views.
        recomputeDamageIds();
    }

    /**
     * Applies a bulk option to its panels and marks the option as used.
     */
    public void addDamage(String amount, String split, String notes, String url, String[] tags) {
        // Every option whose url and tag array equal the arguments, element by element and in
        // order, has its name marked and sets duplicateDetected. With no match, the damage is
        // still applied but nothing is marked.
        for (Attachment option : panelSequence) {
            if (option.getUrl().equals(url) && Arrays.equals(option.getTags(), tags)) {
                markPanel(option.getName());
                duplicateDetected.setValue(true);
            }
        }
        // notes becomes the intensity, url the damage type and tags the panel list. removeDamage
        // relies on this when it matches items against the option's url.
        addDamageToPanels(amount, split, notes, url, tags);
    }

    /**
     * True when the bulk option of that name has already been applied.
     */
    public boolean hasDamage(String name) {
        return markedPanels.contains(name);
    }

    /**
     * Takes a used bulk option's damage type off its panels, drops reports left with no damage,
     * and unmarks the option.
     */
    public void removeDamage(String name) {
        // markedPanels.remove returns true only the first time, so if two options share a name,
        // only the first one's damage is removed. Only active items whose description equals the
        // option url are taken off, and a report with no damage names left is dropped. Nothing is
        // saved here.
        for (Attachment option : panelSequence) {
            if (option.getName().equals(name) && markedPanels.remove(name)) {
                for (String panelCode : option.getTags()) {
                    DamageReport report = damages.get(panelCode);
                    if (report == null) continue;
                    Iterator<DamageItem> items = report.getDamages().iterator();
                    while (items.hasNext()) {
                        DamageItem item = items.next();
                        if (item.isActive() && item.getDescription().equals(option.getUrl())) items.remove();
                    }
                    if (report.getDamageNames().isEmpty()) damages.remove(panelCode);
                }
                recomputeDamageIds();
            }
        }
    }

    public LiveData<Boolean> getDuplicateDetected() {
        return duplicateDetected;
    }

    public LiveData<Set<Integer>> getBackDamageIds() {
        return backDamageIds;
    }

    public List<Attachment> getPanelSequence() {
        return panelSequence;
    }

    /**
     * Returns null for a panel that has no report.
     */
    public DamageReport getDamage(String panelCode) {
        return damages.get(panelCode);
    }

    public LiveData<StatusResult> getMessages() {
        return messages;
    }

    public LiveData<Set<Integer>> getFrontDamageIds() {
        return frontDamageIds;
    }

    public boolean isSequential() {
        return sequential;
    }

    public LiveData<Set<Integer>> getLeftDamageIds() {
        return leftDamageIds;
    }

    public LiveData<Boolean> getLoadComplete() {
        return loadComplete;
    }

    public LiveData<Integer> getResultCodes() {
        return resultCodes;
    }

    /**
     * Looks up the panel code for a colour by scanning the view's map. The comparison unboxes each
     * Integer, so values are compared, not references. If two codes share a colour, the first one
     * in HashMap iteration order is returned. The result is null when there is no map for the view
     * or no code has that colour.
     */
    public String findPanelCode(ViewPosition position, int colour) {
        String code = null;
        Map<String, Integer> map = null;
        switch (position) {
            case TOP:
                map = topColours;
                break;
            case RIGHT:
                map = rightColours;
                break;
            case FRONT:
                map = frontColours;
                break;
            case BACK:
                map = backColours;
                break;
            case LEFT:
                map = leftColours;
                break;
            case WS1:
                map = wheelset1Colours;
                break;
            case WS2:
                map = wheelset2Colours;
                break;
            case WS3:
                map = wheelset3Colours;
                break;
            case WS4:
                map = wheelset4Colours;
                break;
        }
        if (map != null && map.containsValue(colour)) {
            for (Map.Entry<String, Integer> cursor : map.entrySet()) {
                if (cursor.getValue() == colour) {
                    code = cursor.getKey();
                    break;
                }
            }
        }
        return code;
    }

    /**
     * Returns null for a code that has no title entry.
     */
    public String getPanelTitle(String panelCode) {
        return panelTitles.get(panelCode);
    }

    public ArrayList<String> getOptions(String key) {
        return options.get(key);
    }

    public LiveData<Set<Integer>> getRightDamageIds() {
        return rightDamageIds;
    }
}
