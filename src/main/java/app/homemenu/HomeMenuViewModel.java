package app.homemenu;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import androidx.core.util.Pair;

import app.util.EvaluationJson;
import app.util.DealerPrefs;
import app.util.UiHelper;

import app.dealer.ui.SingleLiveEvent;

import app.database.tasks.ResultCallback;
import app.database.tasks.ClearStaleDataTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.HasProgressTask;

import za.co.drarador.onlinetrucks.application.OnlineTrucksApplication;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Handles the creation of the inspection and checking of saved drafts.
 */
public class HomeMenuViewModel extends AndroidViewModel {
    /** Errors that might occur when saving or creating an inspection. */
    private final SingleLiveEvent<Pair<Integer, String>> errorEvent = new SingleLiveEvent<>();
    /** Dialog state to know whether to show prompt or simply clear drafts. */
    private final MutableLiveData<Integer> menuState = new MutableLiveData<>();

    public HomeMenuViewModel(Application application) {
        super(application);
    }

    public SingleLiveEvent<Pair<Integer, String>> getErrorEvent() {
        return errorEvent;
    }

    public MutableLiveData<Integer> getMenuState() {
        return menuState;
    }

    /**
     * Saves the pending draft.
     */
    public void saveDraft() {
        // State 3 is set before saving starts. The fragment has no case for it, so the menu stays
        // unchanged until clearSession moves the state on.
        menuState.setValue(3);
        // clearSession runs on both outcomes, so the in-progress data is cleared whether or not
        // the save worked. A failure also raises error type 0, shown under the save error title.
        UiHelper.saveEvaluation(((OnlineTrucksApplication) getApplication()), new EvaluationJson.SubmitListener() {
            @Override public void onFailure(String message) {
                clearSession();
                errorEvent.setValue(new Pair<>(0, message));
            }

            @Override public void onSuccess() {
                clearSession();
            }
        });
    }

    /**
     * Checks whether to show the dialog box to discard or save an old inspection.
     * @param newTransition Whether to check for an unsaved inspection first.
     */
    public void checkCreate(boolean newTransition) {
        if (newTransition) {
            new MainThreadTaskRunner().execute(
                    new HasProgressTask(getApplication()), new ResultCallback<Boolean>() {
                        @Override public void onFailure(Exception error) {
                            // Failures use error type 1, which is shown under the generic error
                            // title.
                            errorEvent.setValue(new Pair<>(1, getApplication().getString(R.string.menu_create_err)));
                        }

                        @Override public void onSuccess(Boolean result) {
                            int insp = DealerPrefs.getInspectionType(getApplication());
                            // A negative inspection type means nothing is in progress, so there is
                            // nothing to prompt about.
                            if (insp < 0) {
                                clearSession();
                            } else if (result) {
                                // Show a prompt to let them decide.
                                if (insp != 10 && insp != 6 && insp != 7) {
                                    // The prompt (state 2) is raised only for types other than 10,
                                    // 6 and 7. Those types are cleared without asking, like the
                                    // no-draft case.
                                    menuState.setValue(2);
                                } else {
                                    clearSession();
                                }
                            } else {
                                clearSession();
                            }
                        }
                    }
            );
        } else {
            clearSession();
        }
    }

    /**
     * Marks the menu as ready unless the save prompt is pending.
     */
    public void markReady() {
        // A pending state 2 is kept so that a prompt found before recreation is not replaced by
        // the ready state.
        if (menuState.getValue() == null || menuState.getValue() != 2) {
            menuState.setValue(1);
        }
    }

    /**
     * Clears all session and in-progress data.
     */
    public void clearSession() {
        // The inspection preferences are cleared straight away, before the stale-data task
        // finishes and even if it fails.
        DealerPrefs.clearInspection(getApplication());
        new MainThreadTaskRunner().execute(
                new ClearStaleDataTask(getApplication()), new ResultCallback<Boolean>() {
                    @Override public void onFailure(Exception error) {
                        errorEvent.setValue(new Pair<>(1, getApplication().getString(R.string.menu_create_err)));
                    }

                    @Override public void onSuccess(Boolean result) {
                        // State 0 makes the fragment call onExit. markReady then sets 1, since the
                        // state is no longer 2.
                        menuState.setValue(0);
                        markReady();
                    }
                }
        );
    }
}
