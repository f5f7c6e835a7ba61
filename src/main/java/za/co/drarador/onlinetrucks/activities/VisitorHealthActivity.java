/*
 * Runs a two-step visitor screening flow in one fragment container: a details step, then a
 * health-questions step whose "next" menu item reads "submit". Forward and back requests are
 * passed to the current fragment through setOrientation. The activity acts on
 * onOrientationChanged(0 or 1) by advancing, submitting or popping the back stack.
 * HealthSubmitViewModel's LiveData drives a progress dialog and a success or failure dialog, and
 * confirming success or exit finishes through UiHelper. menuAllowed, isShowingFinal and
 * currentTitle are saved across recreation.
 */
package za.co.drarador.onlinetrucks.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import androidx.core.util.Pair;

import app.damage.ProgressDialogFragment;
import app.damage.YesDialogFragment;
import app.damage.YesNoDialogFragment;

import app.screening.HealthQuestionsFragment;
import app.screening.VisitorDetailsFragment;

import app.util.UiHelper;

import app.viewmodel.HealthSubmitViewModel;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class VisitorHealthActivity extends BaseOrientationActivity implements YesDialogFragment.ConfirmListener, YesNoDialogFragment.YesNoListener {

    private HealthSubmitViewModel viewModel;
    /**
     * Refreshed by syncTitle on every back-stack change and read back from the container on
     * restore.
     */
    private OrientationControl currentFragment;
    /**
     * True when the last fragment placed was HealthQuestionsFragment; it makes "next" read
     * "submit" and makes a forward request submit.
     */
    private boolean isShowingFinal;

    private String currentTitle;

    /**
     * False while the exit or done dialog is shown, which leaves the options menu empty.
     */
    private boolean menuAllowed;

    private void onSubmitStateChanged(Integer state) {

        if (state != null) {
            updateSubmitDialog(state);
        }
    }

    private void syncTitle() {

        // The int the fragment returns from getOrientation is used as a string resource id for the
        // title.
        currentFragment = (OrientationControl) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment != null) {
            currentTitle = getString(currentFragment.getOrientation());
            setTitle(currentTitle);
        }
    }

    private void setShowingFinal(boolean isShowing) {

        // Rebuilds the menu only when the flag actually changes.
        if (isShowing != isShowingFinal) {
            isShowingFinal = isShowing;
            invalidateOptionsMenu();
        }
    }

    private void showExitDialog() {
        // The same tag is given to the dialog and used as its fragment tag, so onYes can match it.
        YesNoDialogFragment explanation = YesNoDialogFragment.newInstance(getString(R.string.exit_process), getString(R.string.exit_process_msg),
                getString(R.string.back_dialog_go_back), getString(R.string.back_dialog_stay), "EXIT_DIALOG_TAG");
        explanation.show(getSupportFragmentManager(), "EXIT_DIALOG_TAG");

        // hide the menu
        menuAllowed = false;
        invalidateOptionsMenu();
    }

    /**
     * An empty container gets the details fragment; otherwise the questions fragment replaces it.
     * So the first call shows details, and a forward request from details shows the questions.
     * Each replace is added to the back stack, so back from the questions returns to details.
     */
    private void showInitialFragment() {

        Fragment fragment;

        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            fragment = VisitorDetailsFragment.newInstance();
        } else {
            fragment = HealthQuestionsFragment.newInstance();
        }
        UiHelper.hideKeyboard(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

        setShowingFinal(fragment instanceof HealthQuestionsFragment);
    }

    /**
     * Code 0 shows the failure message, and code 1 hides the menu and shows a done dialog whose
     * confirmation finishes the activity. Any other code is ignored.
     */
    private void handleSubmitResult(Integer result, String message) {

        switch (result) {

            case 0: {

                UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.submit_failed), message);
                break;
            }
            case 1: {

                menuAllowed = false;
                invalidateOptionsMenu();
                YesDialogFragment doneDialog = YesDialogFragment.newInstance(getString(R.string.success), message, getString(R.string.ok), "DONE_DIALOG");
                UiHelper.showDialog(getSupportFragmentManager(), doneDialog, "DONE_DIALOG");
                break;
            }
        }
    }

    private void updateSubmitDialog(Integer loadingState) {

        FragmentManager fm = getSupportFragmentManager();
        ProgressDialogFragment dialog = UiHelper.findProgressDialog(fm);
        // State 0 dismisses any open progress dialog, and state 1 shows one, passing in any
        // existing one. Other states do nothing.
        switch (loadingState) {
            case 0: {
                if (dialog != null) dialog.dismiss();
                break;
            }
            case 1: {

                UiHelper.showProgressDialog(fm, dialog, getString(R.string.submitting));
                break;
            }
        }
    }

    private void onSubmitResultPair(Pair result) {

        // A null pair or null code is skipped, which guards the unboxing in handleSubmitResult.
        if (result != null && result.first != null) {
            handleSubmitResult((Integer) result.first, (String) result.second);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_health);

        viewModel = new ViewModelProvider(this).get(HealthSubmitViewModel.class);

        viewModel.getSubmitResult().observe(this, this::onSubmitResultPair);
        viewModel.getLoadingState().observe(this, this::onSubmitStateChanged);

        // Registered before the first transaction so that adding the initial fragment also sets
        // the title and currentFragment.
        getSupportFragmentManager().addOnBackStackChangedListener(this::syncTitle);

        if (savedInstanceState == null) {

            showInitialFragment();

            menuAllowed = true;
        } else {

            // Keys match onSaveInstanceState. The FragmentManager restores the fragment itself, so
            // no transaction is made here.
            menuAllowed = savedInstanceState.getBoolean("mAllowMenu");
            isShowingFinal = savedInstanceState.getBoolean("mIsShowingFinal");
            currentTitle = savedInstanceState.getString("mCurrentTitle");
            setTitle(currentTitle);

            currentFragment = (OrientationControl) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    public final boolean handleMenuItem(int itemId) {
        // Only action_next acts, and every item reports as handled.
        if (itemId == R.id.action_next) {

            if (currentFragment != null) {
                currentFragment.setOrientation(0);
            }
            return true;
        }
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // When the menu is not allowed nothing is inflated, but true is still returned.
        if (menuAllowed) {

            getMenuInflater().inflate(R.menu.next_menu, menu);

            if (isShowingFinal) {
                MenuItem next = menu.findItem(R.id.action_next);
                next.setTitle(getString(R.string.submit));
            }
        }

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putString("mCurrentTitle", currentTitle);
        outState.putBoolean("mIsShowingFinal", isShowingFinal);
        outState.putBoolean("mAllowMenu", menuAllowed);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back on the details step asks for confirmation. On a later step the fragment receives 1,
        // the same signal onOrientationChanged treats as going back.
        if (currentFragment != null) {

            if (currentFragment instanceof VisitorDetailsFragment) {

                showExitDialog();
            } else {

                currentFragment.setOrientation(1);
            }
        } else {

            super.onBackPressed();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {

        switch (orientation) {

            case 1: {

                setShowingFinal(false);
                // Calls the base back handling directly, popping the back stack without looping
                // into this class's onBackPressed.
                super.onBackPressed();
                break;
            }
            case 0: {

                // On the questions step a forward request submits through the view model;
                // otherwise it moves to the next fragment.
                if (isShowingFinal) {

                    viewModel.submit();
                } else {

                    showInitialFragment();
                }
                break;
            }
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void onConfirmed(String tag) {

        if ("DONE_DIALOG".equals(tag)) {
            UiHelper.finishAndSync(this);
        }
    }

    @Override
    public void onYes(String tag) {
        if ("EXIT_DIALOG_TAG".equals(tag)) {
            UiHelper.finishAndSync(this);
        }
    }

    @Override
    public void onNo(String tag) {
        // Restores the menu that showExitDialog hid, whatever the tag.
        menuAllowed = true;
        invalidateOptionsMenu();
    }
}
