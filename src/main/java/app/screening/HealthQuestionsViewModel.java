/*
 * Holds the six health-question answers, restores them from saved state or loads them from stored
 * progress, and saves them when the screen is left. Each answer is a LiveData from
 * SavedStateHandle, where null means unanswered. Results reach the fragment through three event
 * streams: messages (a code plus text), focus (the field to scroll to) and navigation (the
 * orientation to move to after a successful save). The setters record an answer and clear that
 * field's error. save checks that every question is answered and only sends the navigation event
 * once storing succeeds.
 */
package app.screening;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.util.SummaryParser;

import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class HealthQuestionsViewModel extends AndroidViewModel {

    /**
     * Null means not answered yet; validate relies on this, and loadAnswers leaves a question null
     * when the stored result lacks its key.
     */
    public final MutableLiveData<Boolean> cough, soreThroat, feverChills, shortBreath, fever38, contact14Days;
    private final SingleLiveEvent<Integer> navigation, focus;
    public final SingleLiveEvent<Pair<Integer, String>> messages;

    public HealthQuestionsViewModel(Application application, SavedStateHandle savedState) {
        super(application);

        // answers are only loaded when no saved state exists yet
        boolean needsLoad = !savedState.contains("mCough");

        cough = savedState.getLiveData("mCough");
        soreThroat = savedState.getLiveData("mSoreThroat");
        feverChills = savedState.getLiveData("mFeverChills");
        shortBreath = savedState.getLiveData("mShortBreath");
        fever38 = savedState.getLiveData("mFever38");
        contact14Days = savedState.getLiveData("m14DayContact");

        messages = new SingleLiveEvent<>();
        focus = new SingleLiveEvent<>();
        navigation = new SingleLiveEvent<>();

        if (needsLoad) loadAnswers();
    }

    private void loadAnswers() {
        // Reads stored progress under key 101, the same key save writes with ProgressSaver.
        new MainThreadTaskRunner().execute(new LoadProgressTask(getApplication(), 101), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A null result leaves every answer unanswered.
                if (result != null) {
                    if (result.has("Do you have a cough?"))
                        cough.setValue(result.optString("Do you have a cough?").equals("YES"));
                    if (result.has("Do you have a sore throat?"))
                        soreThroat.setValue(result.optString("Do you have a sore throat?").equals("YES"));
                    if (result.has("Do you have a fever or chills?"))
                        feverChills.setValue(result.optString("Do you have a fever or chills?").equals("YES"));
                    if (result.has("Do you have a shortness-of-breath?"))
                        shortBreath.setValue(result.optString("Do you have a shortness-of-breath?").equals("YES"));
                    if (result.has("Do you have a fever of 38 degrees or more?"))
                        fever38.setValue(result.optString("Do you have a fever of 38 degrees or more?").equals("YES"));
                    if (result.has("In the past 14 days have you been in contact with anyone who tested positive for COVID-19, is awaiting a test result or worked in or have you attended a healthcare facility treating patients with COVID-19"))
                        contact14Days.setValue(result.optString("In the past 14 days have you been in contact with anyone who tested positive for COVID-19, is awaiting a test result or worked in or have you attended a healthcare facility treating patients with COVID-19").equals("YES"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Code 12 makes the fragment show the load error dialog.
                messages.setValue(new Pair<>(12, getApplication().getString(R.string.load_error)));
            }
        });
    }

    // flags every unanswered question and focuses the first one
    private boolean validate() {
        // Questions are checked from 6 down to 1, so toFocus ends at the lowest-numbered missing
        // one. For example, if questions 2 and 5 are unanswered, both get the required error and
        // focus goes to 2, the one highest on the screen.
        boolean result = true;
        Integer toFocus = null;
        String message = getApplication().getString(R.string.required);
        if (contact14Days.getValue() == null) {
            messages.setValue(new Pair<>(6, message));
            toFocus = 6;
            result = false;
        }
        if (fever38.getValue() == null) {
            messages.setValue(new Pair<>(5, message));
            toFocus = 5;
            result = false;
        }
        if (shortBreath.getValue() == null) {
            messages.setValue(new Pair<>(4, message));
            toFocus = 4;
            result = false;
        }
        if (feverChills.getValue() == null) {
            messages.setValue(new Pair<>(3, message));
            toFocus = 3;
            result = false;
        }
        if (soreThroat.getValue() == null) {
            messages.setValue(new Pair<>(2, message));
            toFocus = 2;
            result = false;
        }
        if (cough.getValue() == null) {
            messages.setValue(new Pair<>(1, message));
            toFocus = 1;
            result = false;
        }
        // Emitted once after all checks, so only the first missing field is scrolled to.
        if (toFocus != null) focus.setValue(toFocus);
        return result;
    }

    public LiveData<Pair<Integer, String>> getMessages() {
        return messages;
    }

    public LiveData<Integer> getNavigation() {
        return navigation;
    }

    public LiveData<Integer> getFocus() {
        return focus;
    }

    public void save(int orientation) {
        // Only orientation 0 requires every question to be answered. Any non-zero orientation
        // saves the current answers as they are, with unanswered ones passed as null. For example,
        // save(0) with cough unanswered marks field 1 and stores nothing.
        if (orientation != 0 || validate()) {
            try {
                JSONObject answers = SummaryParser.covidQuestionsToJson(cough.getValue(), soreThroat.getValue(), feverChills.getValue(), shortBreath.getValue(), fever38.getValue(), contact14Days.getValue());
                new MainThreadTaskRunner().execute(new ProgressSaver(getApplication(), new Pair<>(101, answers)), new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // Navigation is emitted only after the store reports success, so the
                        // fragment never moves on with unsaved answers.
                        navigation.setValue(orientation);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        messages.setValue(new Pair<>(11, getApplication().getString(R.string.save_error)));
                    }
                });
            } catch (JSONException e) {
                // A JSON building failure is reported with the same code 11 save error as a failed
                // store.
                messages.setValue(new Pair<>(11, getApplication().getString(R.string.save_error)));
            }
        }
    }

    public void setCough(boolean cough) {
        this.cough.setValue(cough);
        // The empty message clears field 1's required error in the fragment. The other setters do
        // the same for their codes 2 to 6.
        messages.setValue(new Pair<>(1, ""));
    }

    public void setSoreThroat(boolean soreThroat) {
        this.soreThroat.setValue(soreThroat);
        messages.setValue(new Pair<>(2, ""));
    }

    public void setFeverChills(boolean feverChills) {
        this.feverChills.setValue(feverChills);
        messages.setValue(new Pair<>(3, ""));
    }

    public void setShortBreath(boolean shortBreath) {
        this.shortBreath.setValue(shortBreath);
        messages.setValue(new Pair<>(4, ""));
    }

    public void setFever38(boolean fever38) {
        this.fever38.setValue(fever38);
        messages.setValue(new Pair<>(5, ""));
    }

    public void setContact14Days(boolean contact14Days) {
        this.contact14Days.setValue(contact14Days);
        messages.setValue(new Pair<>(6, ""));
    }
}
