/*
 * Runs an inspection as a chain of stage fragments swapped into one container, with StageHelper
 * choosing each next stage from the stored inspection and vehicle types. Every stage is an
 * OrientationControl: the next and save menu items send it codes 0 and 2, some back presses send
 * 1, and the activity handles those same codes in onOrientationChanged. Code 0 advances, submits
 * on the last stage, or closes a special-request screen. Submitting and code 2 go through
 * SubmitViewModel, whose progress and result LiveData drive a progress dialog and the result
 * dialogs. A back stack listener keeps the current stage, title and menu in step with whatever
 * fragment is showing.
 */
package za.co.drarador.onlinetrucks.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.damage.ProgressDialogFragment;
import app.damage.YesDialogFragment;
import app.damage.YesNoDialogFragment;

import androidx.core.util.Pair;

import com.google.android.play.core.review.ReviewManager;

import com.google.android.gms.tasks.Task;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import app.util.DealerPrefs;
import app.util.LocationTracker;
import app.util.StageHelper;
import app.util.UiHelper;

import app.viewmodel.SubmitViewModel;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class InspectionActivity extends BaseOrientationActivity implements YesDialogFragment.ConfirmListener, YesNoDialogFragment.YesNoListener {

    /**
     * Refreshed on every back stack change; null until the first stage is committed.
     */
    private OrientationControl currentFragment;
    private String currentTitle;
    /**
     * When false, onCreateOptionsMenu leaves the menu empty. It is taken from the stage's
     * isOrientationLocked and cleared once a submit completes.
     */
    private boolean menuAllowed;
    /**
     * True while a fragment pushed through showMessage is on top. It changes what code 0 and the
     * back button do.
     */
    private boolean specialRequestDisplaying;
    /**
     * True when the stage shown is the last one for the inspection type, which turns the next item
     * into Submit.
     */
    private boolean showingFinal;
    private SubmitViewModel viewModel;

    private void showInitialFragment() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // With no stage in the container, the chain starts from a null class and an empty vehicle
        // type. Otherwise the stage after the one showing is chosen.
        if (currentFragment == null) {
            showFragment(StageHelper.getInstance().getNextStage(this, null, "", DealerPrefs.getInspectionType(this)));
        } else {
            showFragment(StageHelper.getInstance().getNextStage(this, currentFragment.getClass().getName(), DealerPrefs.getVehicleType(this), DealerPrefs.getInspectionType(this)));
        }
    }

    private void showSubmitResult(Integer result, String message) {
        // Result codes: 1, 5 and 6 show message dialogs with the given text. 2 and 3 are the
        // online and offline completion dialogs. 4 finishes without a dialog. Any other code is
        // ignored.
        switch (result) {
            case 1:
                UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.submit_create_error), message);
                break;
            case 2:
                // The menu is emptied so next and save can't be used again while the completion
                // dialog is up.
                menuAllowed = false;
                invalidateOptionsMenu();
                // The tag routes the dialog's OK button to onConfirmed.
                UiHelper.showDialog(getSupportFragmentManager(), YesDialogFragment.newInstance(getString(R.string.submit_title_online), getString(R.string.submit_online), getString(R.string.ok), "SUBMIT_COMPLETE_DIALOG"), "SUBMIT_COMPLETE_DIALOG");
                break;
            case 3:
                menuAllowed = false;
                invalidateOptionsMenu();
                UiHelper.showDialog(getSupportFragmentManager(), YesDialogFragment.newInstance(getString(R.string.submit_title_offline), getString(R.string.submit_offline), getString(R.string.ok), "SUBMIT_COMPLETE_DIALOG"), "SUBMIT_COMPLETE_DIALOG");
                break;
            case 4:
                UiHelper.finishAndSync(this);
                break;
            case 5:
                UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.save_error_title), message);
                break;
            case 6:
                UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.potential_data_inaccuracy), message);
                break;

        }
    }

    private void handleProgressState(Integer state) {
        FragmentManager fm = getSupportFragmentManager();
        ProgressDialogFragment progressDialogFragment = UiHelper.findProgressDialog(fm);

        // 0 dismisses the progress dialog if one is showing, 1 shows the submit progress message,
        // and other values do nothing.
        switch (state) {
            case 0:
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismiss();
                }
                break;

            case 1:
                UiHelper.showProgressDialog(fm, progressDialogFragment, getString(R.string.summary_submit_prog));
                break;

        }
    }

    private void onProgressChanged(Integer state) {
        // The null guard is needed because a switch on a null Integer throws NullPointerException.
        if (state != null) {
            handleProgressState(state);
        }

    }

    /**
     * Raw Pair: first is cast to Integer and second to String. A result whose code is null is
     * ignored.
     */
    private void onDialogResultChanged(Pair result) {
        if (result != null) {
            if (result.first != null) {
                showSubmitResult((Integer) result.first, (String) result.second);
            }
        }
    }

    private void updateCurrentFragment() {
        // This cast requires every fragment placed in the container to implement
        // OrientationControl, or each back stack change throws ClassCastException.
        currentFragment = (OrientationControl) getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (currentFragment != null) {

            // The stage supplies a string resource id that becomes the screen title.
            currentTitle = getString(currentFragment.getOrientation());

            boolean allowed = currentFragment.isOrientationLocked();

            // The menu is rebuilt only when the permission actually changes between stages.
            if (allowed != menuAllowed) {
                menuAllowed = allowed;
                invalidateOptionsMenu();
            }

            setTitle(currentTitle);
        }
    }

    private void onReviewFlowFinished(Task task) {
        UiHelper.finishAndSync(this);
    }

    /**
     * If the review request fails the activity finishes at once; otherwise it finishes when the
     * review flow completes. Either way the submit ends the activity.
     */
    private void onReviewInfoReady(ReviewManager manager, Task task) {
        if (task.isSuccessful()) {

            manager.launchReviewFlow(this, (ReviewInfo) task.getResult()).addOnCompleteListener(this::onReviewFlowFinished);
        } else {
            UiHelper.finishAndSync(this);
        }
    }

    private void finishBackPressed() {
        // Calls the base back behaviour directly, skipping this class's override, so onYes can pop
        // one stage after syncing without the exit dialog appearing again.
        super.onBackPressed();
    }

    private void setShowingFinal(boolean shouldShowFinal) {
        if (shouldShowFinal != showingFinal) {
            showingFinal = shouldShowFinal;
            invalidateOptionsMenu();
        }
    }

    private void showFragment(String name) {
        UiHelper.hideKeyboard(this);
        try {
            // The stage class is loaded by name and needs a public no-argument constructor.
            Class<?> fragClass = Class.forName(name);

            Fragment fragment = (Fragment) fragClass.newInstance();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.replace(R.id.fragment_container, fragment);
            // Each stage is its own back stack entry, so popping returns to the previous stage and
            // onYes can use the entry count as the stage depth.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

            // The commit runs asynchronously, so the title and current stage are updated later by
            // the back stack listener, while the final flag is set here.
            setShowingFinal(StageHelper.getInstance().isLastStage(this, name, DealerPrefs.getInspectionType(this)));

        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            // On failure the current stage stays on screen and showingFinal is left unchanged.
            UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.internal_err_heading), getString(R.string.task_err_internal));
        }
    }

    private void showSavedFragment() {
        // A saved inspection resumes at the start class StageHelper gives for its type instead of
        // running the chain from the beginning.
        showFragment(StageHelper.getInstance().getStartClassName(this, DealerPrefs.getInspectionType(this)));
    }

    @Override
    public void onConfirmed(String tag) {
        if ("SUBMIT_COMPLETE_DIALOG".equals(tag)) {
            // When rating isn't due, the activity finishes straight away.
            boolean shouldShow = DealerPrefs.shouldAskRating(getApplication());

            if (shouldShow) {
                ReviewManager manager = ReviewManagerFactory.create(this);
                manager.requestReviewFlow().addOnCompleteListener(task -> onReviewInfoReady(manager, task));
            } else {
                UiHelper.finishAndSync(this);
            }
        }
    }

    protected void showExitDialog() {
        // Yes is handled in onYes; No (stay) does nothing.
        YesNoDialogFragment diag = YesNoDialogFragment.newInstance(getString(R.string.abandon_inspection), getString(R.string.back_dialog_prompt), getString(R.string.back_dialog_go_back), getString(R.string.back_dialog_stay), "EXIT_DIALOG_TAG");
        diag.show(getSupportFragmentManager(), "EXIT_DIALOG_TAG");
    }

    @Override
    public final boolean handleMenuItem(int id) {
        // Returns true for every item, consuming it even when no stage is showing.
        if (id == R.id.action_next && currentFragment != null) {
            currentFragment.setOrientation(0);
        } else if (id == R.id.action_save_inspection && currentFragment != null) {
            currentFragment.setOrientation(2);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {

            // Example: on a non-gate stage that canEnterStage accepts, with no special request
            // showing, back asks before abandoning. On a special-request screen, back sends code
            // 1, which pops to the stage beneath.
            if (StageHelper.getInstance().isGateStage(currentFragment.getClass().getName())) {
                finish();
            } else if (!specialRequestDisplaying && StageHelper.getInstance().canEnterStage(this, currentFragment.getClass().getName(), DealerPrefs.getInspectionType(this))) {
                showExitDialog();
            } else {
                currentFragment.setOrientation(1);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inspection);
        boolean fromSave = getIntent().hasExtra("EXTRA_FROM_SAVE");

        viewModel = new ViewModelProvider(this).get(SubmitViewModel.class);

        // The observers are registered before the first stage is shown, so submit results are
        // never missed.
        viewModel.getProgress().observe(this, this::onProgressChanged);
        viewModel.getResults().observe(this, this::onDialogResultChanged);

        // The listener is added before the first commit so the first stage sets the title and
        // menu.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateCurrentFragment);

        if (fromSave && savedInstanceState == null) {

            // The extra is removed so the saved-inspection path is only taken once for this
            // intent.
            getIntent().removeExtra("EXTRA_FROM_SAVE");
            showSavedFragment();

        } else if (savedInstanceState == null) {

            showInitialFragment();

        } else {
            // These keys match those written in onSaveInstanceState. The fragment itself is
            // restored by the FragmentManager, so here it is only looked up.
            showingFinal = savedInstanceState.getBoolean("mIsShowingFinal");
            currentTitle = savedInstanceState.getString("mCurrentTitle");
            menuAllowed = savedInstanceState.getBoolean("mMenuCurrentlyAllowed");
            specialRequestDisplaying = savedInstanceState.getBoolean("mSpecialRequestDisplaying");
            setTitle(currentTitle);
            currentFragment = (OrientationControl) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (menuAllowed) {
            getMenuInflater().inflate(R.menu.general_menu, menu);

            if (showingFinal) {
                MenuItem submitMenuItem = menu.findItem(R.id.action_next);

                submitMenuItem.setTitle(getString(R.string.submit));
            }

            int inspectionType = DealerPrefs.getInspectionType(getApplication());

            // These inspection types cannot be saved part-way
            if (inspectionType == 6 ||
                    inspectionType == 7 ||
                    inspectionType == 10) {
                MenuItem saveMenuItem = menu.findItem(R.id.action_save_inspection);
                saveMenuItem.setVisible(false);
            }


        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates run only while the activity is in the foreground; a submit uses the
        // last fix recorded.
        LocationTracker.getInstance(getApplication()).stopLocationUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationTracker.getInstance(getApplication()).startLocationUpdates();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("mCurrentTitle", currentTitle);
        outState.putBoolean("mMenuCurrentlyAllowed", menuAllowed);
        outState.putBoolean("mSpecialRequestDisplaying", specialRequestDisplaying);
        outState.putBoolean("mIsShowingFinal", showingFinal);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        switch (orientation) {
            case 0:
                if (showingFinal) {
                    // The submit result and progress come back through the viewModel observers set
                    // up in onCreate.
                    viewModel.submitRecord(LocationTracker.getInstance(getApplication()).getLastLocation());
                    break;
                } else if (!specialRequestDisplaying) {
                    // Outside a special request, code 0 moves on to the next stage.
                    showInitialFragment();
                    break;
                }
                // Leaving a special request screen
                specialRequestDisplaying = false;
                // The base call pops straight back to the stage that opened the request, without
                // the exit dialog.
                super.onBackPressed();
                break;

            case 1:
                // Both flags are cleared before popping one stage.
                setShowingFinal(false);
                specialRequestDisplaying = false;
                super.onBackPressed();
                break;
            case 2:
                // Any outcome is reported through the same progress and result observers as a
                // submit.
                viewModel.fetchDataSource();
                break;
        }
    }

    @Override
    public boolean isLoaded() {
        // Reports whether a special-request screen is on top.
        return specialRequestDisplaying;
    }

    @Override
    public void showMessage(String className) {
        // The flag is set before the push so that back and next on that screen take the
        // special-request paths.
        specialRequestDisplaying = true;
        showFragment(className);
    }

    @Override
    public void onYes(String tag) {
        if ("EXIT_DIALOG_TAG".equals(tag)) {
            // With only one entry, the first stage is showing, so the activity finishes. Otherwise
            // it syncs and then pops a single stage.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                UiHelper.finishAndSync(this);

            } else {
                UiHelper.syncThen(this, this::finishBackPressed);
            }

        }
    }

    @Override
    public void onNo(String tag) {

    }

}
