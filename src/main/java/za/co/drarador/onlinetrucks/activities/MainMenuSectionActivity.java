/*
 * Hosts the three-page main menu: a parallax pager whose tabs hold saved inspections (page 0), the
 * home menu (page 1, shown first) and uploads (page 2). Badge counts and load errors come in from
 * a DamageViewModel. The fragments call back through the implemented action interfaces to launch
 * other screens, start or bind the submitting service, or queue the selected submission.
 * Permissions are requested in one batch while DealerPrefs reports that batch as not yet done;
 * after that, GPS is re-checked on launch and before the stock and CRM screens open. Progress from
 * the bound service flows through executeAction into the view model, so bindSubmittingService must
 * run before deleteSelected can act.
 */
package za.co.drarador.onlinetrucks.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

import app.damage.YesNoDialogFragment;
import app.homemenu.HomeMenuFragment;
import homemenu.SavedInspectionsFragment;
import homemenu.UploadFragment;

import model.SubmissionStatus;
import app.model.StatusResult;

import app.util.DealerPrefs;
import app.util.PermissionHelper;
import app.util.StageHelper;
import app.util.StageStyles;
import app.util.UiHelper;

import viewmodel.DamageViewModel;

import za.co.drarador.onlinetrucks.customcomponents.ViewPagerParallax;
import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.services.SubmittingService;
import za.co.drarador.onlinetrucks.services.SubmittingServiceBinder;

public class MainMenuSectionActivity extends AppCompatActivity implements YesNoDialogFragment.YesNoListener, HomeMenuFragment.HomeMenuActions, SavedInspectionsFragment.SavedInspectionsActions, UploadFragment.UploadActions {

    private ViewPagerParallax viewPager;
    private TabLayout tabLayout;
    private DamageViewModel viewModel;
    /**
     * Non-null only between onServiceConnected and an unbind or disconnect, which is why callers
     * check it together with serviceBound.
     */
    private SubmittingService submittingService;
    /**
     * A new connection is created by each bindSubmittingService and cleared on unbind, so
     * unbindSubmittingService needs a bind to have happened first.
     */
    private ServiceConnection serviceConnection;
    private boolean serviceBound;

    /**
     * The view model supplies the pair as (upload count, saved count). The first value drives the
     * upload tab at index 2 and the second drives the saved tab at index 0. A null or non-positive
     * count hides that badge. For example, (3, 0) shows "3" on the upload tab and hides the saved
     * badge. The badge colours are read again from StageStyles on every update.
     */
    private void updateTabBadges(Pair<Integer, Integer> counts) {

        //Get the tab layout and set the appropriate badge depending on the tab
        BadgeDrawable uploadBadgeDrawable = tabLayout.getTabAt(2).getOrCreateBadge();
        if (counts.first != null && counts.first > 0) {
            uploadBadgeDrawable.setNumber(counts.first);
            uploadBadgeDrawable.setBackgroundColor(StageStyles.getActionColour(getApplication()));
            uploadBadgeDrawable.setBadgeTextColor(StageStyles.getTextColour(getApplication()));
            uploadBadgeDrawable.setVisible(true);
        } else
            uploadBadgeDrawable.setVisible(false);

        BadgeDrawable saveBadgeDrawable = tabLayout.getTabAt(0).getOrCreateBadge();
        if (counts.second != null && counts.second > 0) {
            saveBadgeDrawable.setNumber(counts.second);
            saveBadgeDrawable.setBackgroundColor(StageStyles.getActionColour(getApplication()));
            saveBadgeDrawable.setBadgeTextColor(StageStyles.getTextColour(getApplication()));
            saveBadgeDrawable.setVisible(true);
        } else
            saveBadgeDrawable.setVisible(false);
    }

    /**
     * Returns true only when the device has no GPS hardware, or when fine location is granted and
     * GPS is switched on. If permission is granted but GPS is off, it shows the yes/no dialog,
     * records the request in DealerPrefs and returns false. The tag lookup stops a second copy of
     * the dialog while one is already showing. Without permission, it asks through
     * PermissionHelper with code 102 and passes requestPermission along. Callers treat false as
     * "launch nothing now".
     */
    private boolean checkGpsPermission(boolean requestPermission) {
        if(hasGpsFeature()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (!UiHelper.isGpsEnabled(this)) {
                    FragmentManager fm = getSupportFragmentManager();
                    DialogFragment gpsDialog = (DialogFragment) fm.findFragmentByTag("YES_NO_GPS_DIALOG");
                    if (gpsDialog == null) {
                        String title = getString(R.string.permission_required);
                        String message = getString(R.string.main_enable_gps);
                        String yes = getString(R.string.yes);
                        String no = getString(R.string.no);
                        String tag = "YES_NO_GPS_DIALOG";
                        YesNoDialogFragment mGpsConnectFragment = YesNoDialogFragment.newInstance(title, message, yes, no, tag);
                        UiHelper.showDialog(fm, mGpsConnectFragment, tag);
                        DealerPrefs.markGpsRequested(this);
                    }
                    return false;
                } else
                    return true;
            } else {
                PermissionHelper.requestLocationPermission(this, 102, requestPermission);
                return false;
            }
        }
        else
            return true;
    }

    /**
     * The batch is marked done before the system prompt appears, so onCreate takes the re-check
     * branch on later launches. Code 1001 routes the answers to the loop in
     * onRequestPermissionsResult. Fine location is left out of the batch on devices without GPS
     * hardware.
     */
    private void requestPermissions() {
        DealerPrefs.markBulkPermissionDone(this);
        // Request location (only with GPS hardware), audio, camera and storage permissions
        if(hasGpsFeature())
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
    }

    /**
     * Makes the new activity grow from the tapped view's top-left corner, starting at 100×100, and
     * returns it as the options bundle that startActivity takes.
     */
    private Bundle makeTransitionOptions(View v) {
        int[] screenLocation = new int[2];
        v.getLocationOnScreen(screenLocation);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, 100, 100);
        return options.toBundle();
    }

    private void startStockCaptureScanner() {
        // SINGLE_TOP together with CLEAR_TOP reuses an instance already on the back stack and
        // drops the screens above it, instead of stacking a second copy. The other launchers in
        // this class use the same pair.
        Intent intent = new Intent(this, StockCaptureScannerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onExit() {
        // After this, any later check of hasExtra("fromLogin") on this activity's intent sees
        // false.
        getIntent().removeExtra("fromLogin");
    }

    public void onBackPressed() {
        // Back leaves the activity only from the home page at index 1; from the saved or upload
        // page it returns to home first.
        if (viewPager.getCurrentItem() == 1) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Checks only for GPS hardware. Whether location is permitted and switched on is checked by
     * checkGpsPermission.
     */
    private boolean hasGpsFeature() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    /**
     * Being static, the adapter keeps no reference to the activity; its only state is the login
     * flag, which it passes to the home fragment. The page order here must match the icon indices
     * in onCreate and the badge indices in updateTabBadges.
     */
    public static class MainPagerAdapter extends FragmentPagerAdapter {

        private final boolean fromLogin;

        public MainPagerAdapter(FragmentManager fm, int behavior, boolean fromLogin) {
            super(fm, behavior);
            this.fromLogin = fromLogin;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // No titles are given because the tabs show only icons, which onCreate sets after
            // setupWithViewPager.
            return null;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for a position, so
            // the rating flag is applied when the home fragment is first created.
            switch (position) {
                case 0:
                    return SavedInspectionsFragment.newInstance();
                case 1:
                    HomeMenuFragment fragment = HomeMenuFragment.newInstance();
                    fragment.setShowRating(fromLogin);
                    return fragment;
                case 2:
                    return new UploadFragment();
                default:
                    return null;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu_section);
        viewModel = new ViewModelProvider(this).get(DamageViewModel.class);

        // Status results are observed before the pager is built; handleResult decides which of
        // them reach the user.
        viewModel.getStatus().observe(this, this::handleResult);

        viewPager = findViewById(R.id.viewPager);
        // Given the same page count as MainPagerAdapter.getCount().
        viewPager.set_max_pages(3);

        //Set the background
        viewPager.setBackgroundAsset(R.drawable.bg_sq2);
        //Get the tab layout
        tabLayout = findViewById(R.id.tabs);

        //Set the adapter
        final boolean fromLogin = getIntent().hasExtra("fromLogin");
        // fromLogin is true whenever the launching intent carries the extra, whatever its value.
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and
        // the other pages stay STARTED.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fromLogin));
        // setupWithViewPager builds the tabs from the adapter, so the icons can only be set after
        // this call. getTabAt(0..2) is non-null only because getCount returns 3.
        tabLayout.setupWithViewPager(viewPager);
        //Set the tab icons
        tabLayout.getTabAt(0).setIcon(R.drawable.baseline_save_white_24);
        tabLayout.getTabAt(1).setIcon(R.drawable.baseline_home_white_24);
        tabLayout.getTabAt(2).setIcon(R.drawable.baseline_cloud_upload_white_24);

        // Observed only after the tabs exist, because updateTabBadges dereferences getTabAt(0) and
        // getTabAt(2).
        viewModel.getBadgeCounts().observe(this, this::updateTabBadges);

        // ColorStateList uses the first row whose states match, and rows pair with tabColors by
        // index. A selected tab gets the action colour; an unselected tab and the default row get
        // white.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{-android.R.attr.state_selected}, // not selected
                new int[]{} // default
        };
        int[] tabColors = new int[]{
                StageStyles.getActionColour(getApplication()),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white)
        };
        tabLayout.setSelectedTabIndicatorColor(StageStyles.getActionColour(getApplication()));
        tabLayout.setTabIconTint(new ColorStateList(states, tabColors));

        //Set default home page
        viewPager.setCurrentItem(1);

        // On the first run everything is requested at once. On later launches only the GPS state
        // is re-checked, with requestPermission set to false.
        if (DealerPrefs.isBulkPermissionDone(MainMenuSectionActivity.this)) {
            if (hasGpsFeature())
                checkGpsPermission(false);
        } else
            requestPermissions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so the view model reloads when the user
        // returns from any launched screen.
        viewModel.refresh();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 55 comes from openStock's camera request, and a grant goes straight on to the
        // scanner. Code 1001 is the batch request: every permission is recorded as asked whatever
        // the answer, and a granted fine location moves on to the GPS-enabled check. The
        // superclass is called for every code.
        switch (requestCode) {
            case 55:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startStockCaptureScanner();
                break;
            case 1001: {
                // If request is cancelled, the result arrays are empty.
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                            checkGpsPermission(false);
                    }
                    PermissionHelper.setPermissionAsked(this, permissions[i]);
                }
            }
            break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onYes(final String fragName) {
        // Only the GPS dialog's tag is acted on. "Yes" opens the system location settings, and
        // once GPS is on, the next checkGpsPermission passes.
        if ("YES_NO_GPS_DIALOG".equals(fragName)) {
            //Launch GPS Settings screen
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    public void onNo(final String fragName) {
    }

    /**
     * Stores the chosen menu id as the inspection type and loads its stages, in that order, before
     * InspectionActivity starts. The opening animation grows from the tapped view.
     */
    @Override
    public void onMenuItemSelected(int itemId, View view) {
        DealerPrefs.setInspectionType(this, itemId);
        StageHelper.getInstance().loadStages(this, itemId);
        Intent i = new Intent(this, InspectionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i, makeTransitionOptions(view));
    }

    private void handleResult(StatusResult result) {
        // Results that are null or have no code are ignored. Of the rest, showLoadError shows a
        // dialog only for code 0.
        if (result != null && result.getCode() != null)
            showLoadError(result);
    }

    private void showLoadError(StatusResult result) {
        if (result.getCode() == 0)
            UiHelper.showDialogFromInfo(getSupportFragmentManager(), getString(R.string.load_error_title), result);
    }

    /**
     * Unlike onMenuItemSelected, this sets no inspection type and loads no stages; it only adds
     * EXTRA_FROM_SAVE.
     */
    @Override
    public void openInspection() {
        Intent i = new Intent(this, InspectionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("EXTRA_FROM_SAVE", true);
        startActivity(i);
    }

    @Override
    public void openStock() {
        // Three checks run in order: GPS hardware (otherwise an explanation dialog), GPS
        // permission and GPS switched on, then the camera. A missing camera permission is
        // requested with code 55, and onRequestPermissionsResult resumes the scanner launch when
        // it is granted.
        if (hasGpsFeature()) {
            if (checkGpsPermission(true)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startStockCaptureScanner();
                } else {
                    PermissionHelper.requestCameraPermission(this, 55);
                }
            }
        } else
            UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.gps_required), getString(R.string.gps_required_msg));
    }

    @Override
    public void refreshData() {
        viewModel.refresh();
    }

    @Override
    public void deleteSelected() {
        // Does nothing until the service connection has completed and an item is selected. The
        // selected id is removed from the view model only if the service accepts it into its
        // queue. A refusal leaves the list as it was and shows the failure dialog.
        if (serviceBound && submittingService != null) {
            if (viewModel.getSelected() != null) {
                boolean enqueued = submittingService.enqueueSubmission(viewModel.getSelected().getId());
                if (!enqueued)
                    UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.delete_failed), getString(R.string.delete_failed_msg));
                else
                    viewModel.removeSubmission(viewModel.getSelected().getId());
            }
        }
    }

    @Override
    public void openQuickPrice() {
        Intent i = new Intent(this, QuickPriceActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void unbindSubmittingService() {
        // Progress observers are removed first so that no callbacks reach executeAction after
        // unbinding. Clearing the fields then makes deleteSelected treat the service as gone.
        if (submittingService != null)
            submittingService.observeProgress().removeObservers(this);
        unbindService(serviceConnection);
        serviceConnection = null;
        submittingService = null;
        serviceBound = false;
    }

    @Override
    public void bindSubmittingService() {
        // The service reference, the progress observer and serviceBound are set only when
        // onServiceConnected runs later, asynchronously. Until then deleteSelected does nothing.
        // BIND_AUTO_CREATE creates the service if it is not already running.
        serviceConnection = new ServiceConnection() {

            private void dispatchPair(Pair<Integer, SubmissionStatus> pair) {
                // first is the action code and second is its payload. A null pair or a null action
                // code is dropped.
                if (pair != null && pair.first != null)
                    executeAction(pair.first, pair.second);
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                SubmittingServiceBinder binder = (SubmittingServiceBinder) service;
                submittingService = binder.getService();
                // The activity is the lifecycle owner, so updates stop with its lifecycle.
                // refreshProgress is called after observing, so whatever it publishes reaches this
                // observer.
                submittingService.observeProgress().observe(MainMenuSectionActivity.this, this::dispatchPair);
                submittingService.refreshProgress();
                serviceBound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The LiveData observer is left attached here; only the reference and the flag are
                // cleared.
                serviceBound = false;
                submittingService = null;
            }
        };

        Intent intent = new Intent(this, SubmittingService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // Applies an action reported by the submitting service to the view model
    private void executeAction(int action, SubmissionStatus data) {
        // Code 0 reloads. Codes 1 and 2 pass the status's first value to openEditor or
        // openDetails, and code 3 passes both values to saveDraft. Any other code is ignored.
        // Codes 1 to 3 dereference data, so the service must send a non-null status with them.
        switch (action) {
            case 0:
                viewModel.refresh();
                break;
            case 1:
                viewModel.openEditor(data.getFirst());
                break;
            case 2:
                viewModel.openDetails(data.getFirst());
                break;
            case 3:
                viewModel.saveDraft(data.getFirst(), data.getSecond());
                break;
        }
    }

    @Override
    public void startSubmitService() {
        // From Android O, startForegroundService is required to start a service while the app may
        // be in the background. The service must then call startForeground promptly. START_COMMAND
        // tells the service which job to run.
        Intent intent = new Intent(getApplication(), SubmittingService.class);
        intent.putExtra("START_COMMAND", "START_COMMAND_SUBMIT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getApplication().startForegroundService(intent);
        else
            getApplication().startService(intent);
    }

    @Override
    public void startKeyLoan(View view) {
        // Same launch pattern and animation as onMenuItemSelected, without the inspection setup;
        // startLoan and startNewCollections follow it too.
        Intent i = new Intent(this, KeyLoanActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i, makeTransitionOptions(view));
    }

    @Override
    public void startLoan(View view) {
        Intent i = new Intent(this, LoanActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i, makeTransitionOptions(view));
    }

    @Override
    public void openCrm() {
        // Uses the same GPS checks as openStock but no camera check. When checkGpsPermission
        // returns false, nothing is launched on this call.
        if (hasGpsFeature()) {
            if (checkGpsPermission(true)) {
                Intent i = new Intent(this, CRMActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        } else
            UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.gps_required), getString(R.string.gps_required_msg));
    }

    @Override
    public void openVisitorHealth() {
        Intent i = new Intent(this, VisitorHealthActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void startNewCollections(View view) {
        Intent i = new Intent(this, DocumentSelectionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i, makeTransitionOptions(view));
    }
}
