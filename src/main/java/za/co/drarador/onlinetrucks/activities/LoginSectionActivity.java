/*
 * Hosts a two-page ViewPagerParallax: the login page at 0 and the configuration page at 1. It
 * switches between them on fragment callbacks and the back key. It observes a
 * LoginSectionViewModel for a version-check result, update progress and a first-run flag. Version
 * code 1 runs an UpdateCheckTask and shows an update dialog. Answering that dialog with its
 * negative or single button opens the store and finishes the activity. On the first-run dialog,
 * yes moves to the configuration page, and either answer clears the first-run flag.
 */
package za.co.drarador.onlinetrucks.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import tasks.UpdateCheckTask;
import app.damage.ProgressDialogFragment;
import app.damage.YesDialogFragment;
import app.damage.YesNoDialogFragment;
import app.login.viewmodel.ConfigFragment;
import app.login.viewmodel.LoginFragment;
import app.model.StatusResult;
import app.util.UiHelper;
import viewmodel.LoginSectionViewModel;

import za.co.drarador.onlinetrucks.customcomponents.ViewPagerParallax;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class LoginSectionActivity extends AppCompatActivity implements LoginFragment.LoginActions, ConfigFragment.ConfigActions, YesNoDialogFragment.YesNoListener, YesDialogFragment.ConfirmListener {

    private ViewPagerParallax viewPager;
    private LoginSectionViewModel viewModel;

    /**
     * Code 0 shows the failure details, code 1 runs the update check, and other codes do nothing.
     */
    private void handleVersionCheck(StatusResult result) {
        switch (result.getCode()) {
            case 0:
                UiHelper.showDialogFromInfo(getSupportFragmentManager(), getString(R.string.version_check_error_title), result);
                return;
            case 1:
                checkForUpdates();
                return;
            default:
                return;
        }
    }

    /**
     * Status 0 dismisses a progress dialog already on screen, and status 1 shows one with the
     * update message; other values are ignored.
     */
    private void showUpdateProgress(Integer progressStatus) {
        int messageResId;
        FragmentManager fragmentManager = getSupportFragmentManager();
        ProgressDialogFragment progressDialog = UiHelper.findProgressDialog(fragmentManager);
        switch (progressStatus) {
            case 0:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    return;
                }
                return;
            case 1:
                messageResId = R.string.update_progress;
                break;
            default:
                return;
        }
        UiHelper.showProgressDialog(fragmentManager, progressDialog, getString(messageResId));
    }

    private void onVersionCheckChanged(StatusResult result) {
        if (result != null && result.getCode() != null) {
            handleVersionCheck(result);
        }
    }

    private void onUpdateProgressChanged(Integer progressStatus) {
        if (progressStatus != null) {
            showUpdateProgress(progressStatus);
        }
    }

    private void showFirstRunDialog(Boolean pending) {
        // The tag lookup stops a second dialog from being stacked when the flag is emitted again,
        // for example after a restored dialog fragment is already present.
        if (pending != null && pending && getSupportFragmentManager().findFragmentByTag("FIRST_RUN_DIALOG") == null) {
            YesNoDialogFragment dialog = YesNoDialogFragment.newInstanceWithIcon(
                    getString(R.string.welcome),
                    getString(R.string.first_run_info),
                    getString(R.string.yes),
                    getString(R.string.no),
                    true,
                    "FIRST_RUN_DIALOG");
            dialog.show(getSupportFragmentManager(), "FIRST_RUN_DIALOG");
        }
    }

    private void checkForUpdates() {
        // A new runner is created for each check. Failures show a generic internal-error message.
        MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
        taskRunner.execute(new UpdateCheckTask(getApplication()), new ResultCallback<Integer>() {
            @Override
            public void onFailure(Exception e) {
                UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.internal_err_heading), getString(R.string.task_err_internal));
            }

            @Override
            public void onSuccess(Integer updateStatus) {
                DialogFragment dialog;
                // A positive count offers two buttons with the submit and update texts; otherwise
                // a single update button is shown. Both dialogs use "UPDATE_DIALOG_TAG", which
                // onConfirmed and onNo match.
                if (updateStatus > 0) {
                    dialog = YesNoDialogFragment.newInstance(
                            getString(R.string.app_name),
                            getString(R.string.update_dialog_submit_inspections),
                            getString(R.string.update_submit_button),
                            getString(R.string.update_button),
                            "UPDATE_DIALOG_TAG");
                } else {
                    dialog = YesDialogFragment.newInstance(
                            getString(R.string.app_name),
                            getString(R.string.update_dialog_no_inspections),
                            getString(R.string.update_button),
                            "UPDATE_DIALOG_TAG");
                }
                UiHelper.showDialog(LoginSectionActivity.this.getSupportFragmentManager(), dialog, "UPDATE_DIALOG_TAG");
            }
        });
    }

    /**
     * The store is opened before this activity finishes.
     */
    private void closeAfterUpdate() {
        UiHelper.openPlayStore(this);
        finish();
    }

    @Override
    public void onConfirmed(String dialogTag) {
        if ("UPDATE_DIALOG_TAG".equals(dialogTag)) {
            closeAfterUpdate();
        }
    }

    @Override
    public void onSitesReload() {
        // Rebuilds the activity; the ViewModel obtained from ViewModelProvider survives recreate.
        recreate();
    }

    @Override
    public void onBackClicked() {
        // Moves to page 1, the configuration page built by LoginPagerAdapter.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onLoginSuccess() {
        Intent intent = new Intent(this, MainMenuSectionActivity.class);
        // This activity is not finished here. The "fromLogin" extra is set to true for the menu
        // screen.
        intent.putExtra("fromLogin", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // On the login page, back leaves as usual; on any other page it first returns to the login
        // page.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash screen is installed before super.onCreate, as the splash screen library
        // requires.
        androidx.core.splashscreen.SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_section);

        viewModel = new ViewModelProvider(this).get(LoginSectionViewModel.class);
        viewPager = findViewById(R.id.viewpager);
        // The page limit of 2 matches the adapter's count.
        viewPager.set_max_pages(2);
        viewPager.setBackgroundAsset(R.drawable.bg_sq2);

        LoginPagerAdapter adapter = new LoginPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewModel.getVersionCheck().observe(this, result -> {
            this.onVersionCheckChanged(result);
        });
        viewModel.getUpdateProgress().observe(this, updateStatus -> {
            this.onUpdateProgressChanged(updateStatus);
        });
        viewModel.getFirstRunPending().observe(this, firstRunPending -> {
            this.showFirstRunDialog(firstRunPending);
        });
    }

    @Override
    public void onYes(String dialogTag) {
        if ("FIRST_RUN_DIALOG".equals(dialogTag)) {
            // Yes on the first-run dialog moves to the configuration page before the flag is
            // cleared.
            onBackClicked();
            viewModel.clearFirstRun();
        }
    }

    @Override
    public void onSettingsSaved() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onNo(String dialogTag) {
        // The update dialog's negative button, which carries the update text, leads to the same
        // exit as the single-button version.
        if ("UPDATE_DIALOG_TAG".equals(dialogTag)) {
            closeAfterUpdate();
        } else if ("FIRST_RUN_DIALOG".equals(dialogTag)) {
            viewModel.clearFirstRun();
        }
    }

    private static class LoginPagerAdapter extends FragmentPagerAdapter {
        public LoginPagerAdapter(FragmentManager fragmentManager) {
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
            // resumed.
            super(fragmentManager, 1);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the login fragment and 1 the configuration fragment; getCount
            // limits requests to these two.
            if (position != 0) {
                if (position != 1) {
                    return null;
                }
                return ConfigFragment.newInstance();
            }
            return LoginFragment.newInstance();
        }
    }
}
