/*
 * Runs a vehicle collection form screen. It binds a DealerFormViewModel to the layout, looks up
 * the checklist and input views, and observes the view model's message, loading, validation-error
 * and invalid-step streams. Each stream carries integer codes that are mapped to dialogs, toasts,
 * progress dialogs, error text and scroll positions. Two scanner launchers pass a string or
 * byte-array result back to the view model. Voice notes are wired only when record-audio
 * permission is already held. Submitting from the menu validates before anything is sent.
 */
package za.co.drarador.onlinetrucks.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;

import app.dealer.ui.BaseActivity;
import app.damage.ProgressDialogFragment;
import app.databinding.DealerFormBinding;
import app.model.StatusResult;
import app.util.StageStyles;
import app.util.UiHelper;
import app.viewmodel.DealerFormViewModel;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class NewCollectionActivity extends BaseActivity {

    /**
     * Scroll container that highlightSection moves so a flagged section comes into view.
     */
    private ScrollView scrollView;

    /**
     * Checklist headings used both as scroll targets and as anchors for error text, under the
     * shared codes 2 to 9 and 12 used by highlightSection and setFieldError.
     */
    private TextView jackTitle;
    private TextView natisTitle;
    private TextView serviceBookTitle;
    private TextView spareKeysTitle;
    private TextView towHitchTitle;
    private TextView triangleTitle;
    private TextView vinMatchTitle;
    private TextView wheelSpannerTitle;
    private TextView spareWheelTitle;

    /**
     * Input containers that take errors for codes 1, 10 and 11, passed straight to setError.
     */
    private TextInputLayout regNoLayout;
    private TextInputLayout repLayout;
    private TextInputLayout repCellLayout;

    /**
     * Status text and icon for voice notes, restyled by updateRecordIcon and by touches on the
     * icon.
     */
    private TextView notesProgress;
    private ImageView recordNotes;

    private DealerFormViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is kept only in this method, so the later views are looked up separately
        // with findViewById.
        DealerFormBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_new_collection);

        // The view model is obtained from a provider scoped to this activity, so rotation reuses
        // the same instance.
        viewModel = new ViewModelProvider(this).get(DealerFormViewModel.class);
        binding.setViewModel(viewModel);
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not refresh.
        binding.setLifecycleOwner(this);

        binding.iconExtra.setColorFilter(StageStyles.getActionColour(getApplication()));
        binding.iconLeft.setColorFilter(StageStyles.getActionColour(getApplication()));

        scrollView = findViewById(R.id.main_scroll);

        jackTitle = findViewById(R.id.jack_title);
        natisTitle = findViewById(R.id.natis_title);
        serviceBookTitle = findViewById(R.id.service_book_title);
        spareKeysTitle = findViewById(R.id.spare_keys_title);
        towHitchTitle = findViewById(R.id.tow_hitch_title);
        triangleTitle = findViewById(R.id.triangle_title);
        vinMatchTitle = findViewById(R.id.vin_match_title);
        wheelSpannerTitle = findViewById(R.id.wheel_spanner_title);
        spareWheelTitle = findViewById(R.id.spare_wheel_title);

        regNoLayout = findViewById(R.id.regNoTextfieldContainer);
        // Each text field is paired with its own container so the container's error can be reset
        // when the user edits that field.
        UiHelper.clearErrorOnTextChange(findViewById(R.id.regNoTextfield), regNoLayout);

        repLayout = findViewById(R.id.repContainer);
        UiHelper.clearErrorOnTextChange(findViewById(R.id.rep), repLayout);

        repCellLayout = findViewById(R.id.rep_cellContainer);
        UiHelper.clearErrorOnTextChange(findViewById(R.id.rep_cell), repCellLayout);

        // The seller rep field and its container are both disabled, so the user cannot edit the
        // value.
        findViewById(R.id.seller_rep).setEnabled(false);
        findViewById(R.id.seller_repContainer).setEnabled(false);

        findViewById(R.id.scanLic).setOnClickListener(this::onScanLicClick);
        findViewById(R.id.scanDisc).setOnClickListener(this::onScanDiscClick);

        // All four streams are observed with this activity as owner. Their handlers drop null
        // values before mapping codes.
        viewModel.getMessages().observe(this, this::onOperationResult);
        viewModel.getLoadingState().observe(this, this::onLoadingState);
        viewModel.getValidationErrors().observe(this, this::onFieldErrorPair);
        viewModel.getInvalidStep().observe(this, this::onHighlightChanged);

        notesProgress = findViewById(R.id.notes_progress);
        recordNotes = findViewById(R.id.record_notes);

        // This must run after notesProgress and recordNotes are assigned, because initRecording
        // styles and hides them.
        initRecording();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.delivery_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public final boolean handleMenuItem(int menuId) {
        // Only the submit item does anything. clearNotes is reached only when validateForm returns
        // true. The method returns true for every menu id.
        if (menuId == R.id.action_submit) {
            if (viewModel.validateForm()) {
                clearNotes();
            }
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Listening is stopped whenever the screen stops being visible, not only on release of the
        // record icon.
        viewModel.stopListening();
    }

    /**
     * Code 0 dismisses an existing progress dialog if one is found. Codes 1 and 2 show it with a
     * customer-loading or new-document message, passing along any dialog already found. Other
     * codes do nothing. The switch unboxes state, so callers must not pass null, as onLoadingState
     * ensures.
     */
    private void showLoading(Integer state  ){
        FragmentManager fm = getSupportFragmentManager();
        ProgressDialogFragment pd = UiHelper.findProgressDialog(fm);
        switch (state) {
            case 0: {
                if (pd != null) {
                    pd.dismiss();
                }
                break;
            }
            case 1: {
                UiHelper.showProgressDialog(fm, pd, getString(R.string.customer_loading));
                break;
            }
            case 2: {
                UiHelper.showProgressDialog(fm, pd, getString(R.string.load_new_doc));
                break;
            }
        }
    }

    /**
     * Code 1 scrolls to the scan icon. Codes 10 and 11 both scroll to the auth heading. Unknown
     * codes leave the scroll position unchanged.
     */
    private void highlightSection(int step) {
        switch (step) {
            case 1:
                UiHelper.scrollToView(scrollView, findViewById(R.id.scanIcon));
                break;
            case 2:
                UiHelper.scrollToView(scrollView, spareKeysTitle);
                break;
            case 3:
                UiHelper.scrollToView(scrollView, serviceBookTitle);
                break;
            case 4:
                UiHelper.scrollToView(scrollView, natisTitle);
                break;
            case 5:
                UiHelper.scrollToView(scrollView, vinMatchTitle);
                break;
            case 6:
                UiHelper.scrollToView(scrollView, jackTitle);
                break;
            case 7:
                UiHelper.scrollToView(scrollView, wheelSpannerTitle);
                break;
            case 8:
                UiHelper.scrollToView(scrollView, towHitchTitle);
                break;
            case 9:
                UiHelper.scrollToView(scrollView, triangleTitle);
                break;
            case 10:
            case 11:
                UiHelper.scrollToView(scrollView, findViewById(R.id.auth_heading));
                break;
            case 12:
                UiHelper.scrollToView(scrollView, spareWheelTitle);
                break;
        }
    }

    /**
     * State 3 only updates the status text. The icon keeps the red tint applied on touch down.
     * States 1 and 2 differ only in the flag passed to showReady.
     */
    private void updateRecordIcon(Integer state) {
        switch (state) {
            case -1:
                StageStyles.showDisabled(getApplication(), recordNotes, notesProgress);
                break;
            case 0:
                StageStyles.showGettingReady(getApplication(), recordNotes, notesProgress);
                break;
            case 1:
                StageStyles.showReady(getApplication(), recordNotes, notesProgress, false);
                break;
            case 2:
                StageStyles.showReady(getApplication(), recordNotes, notesProgress, true);
                break;
            case 3:
                StageStyles.showListening(notesProgress);
                break;
        }
    }

    /**
     * For example, the pair (4, "Required") puts error text on the NaTIS heading and (4, "CLEAR")
     * removes it. For codes 1, 10 and 11 the message goes to the layout as is, so "CLEAR" would be
     * shown literally there.
     */
    private void setFieldError(Integer field, String message) {
        switch (field) {
            case 1:
                regNoLayout.setError(message);
                break;
            case 2:
                setErrorText(spareKeysTitle, message);
                break;
            case 3:
                setErrorText(serviceBookTitle, message);
                break;
            case 4:
                setErrorText(natisTitle, message);
                break;
            case 5:
                setErrorText(vinMatchTitle, message);
                break;
            case 6:
                setErrorText(jackTitle, message);
                break;
            case 7:
                setErrorText(wheelSpannerTitle, message);
                break;
            case 8:
                setErrorText(towHitchTitle, message);
                break;
            case 9:
                setErrorText(triangleTitle, message);
                break;
            case 10:
                repLayout.setError(message);
                break;
            case 11:
                repCellLayout.setError(message);
                break;
            case 12:
                setErrorText(spareWheelTitle, message);
                break;
        }
    }

    // "CLEAR" removes the error instead of showing it
    private void setErrorText(TextView textView, String message) {
        textView.setError("CLEAR".equals(message) ? null : message);
    }

    // true hides the record icon, false shows it
    private void setRecordIconVisible(boolean visibility) {
        // INVISIBLE still reserves the icon's space, so the width is also set to 0 to collapse it.
        if (visibility) {
            recordNotes.setVisibility(View.INVISIBLE);
            recordNotes.getLayoutParams().width = 0;
        } else {
            // The width is restored from the selector_size dimension before the icon is made
            // visible again.
            int iconSize = getResources().getDimensionPixelSize(R.dimen.selector_size);
            recordNotes.getLayoutParams().width = iconSize;
            recordNotes.setVisibility(View.VISIBLE);
        }
    }

    private void initRecording() {
        // Permission is only checked here, not requested. If it is missing, the icon is collapsed
        // and no recognizer, speech observer or touch listener is set up.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            setRecordIconVisible(true);
        } else {
            setRecordIconVisible(false);
            viewModel.initSpeechRecognizer();

            // Speech state drives updateRecordIcon only on this granted path.
            viewModel.getSpeechState().observe(this, this::onRecordState);

            // Shows the disabled style until the first speech state arrives.
            StageStyles.showDisabled(getApplication(), recordNotes, notesProgress);
            recordNotes.setOnTouchListener(this::onRecordTouch);
        }
    }

    private void onRecordState(Integer state) {
        if (state != null) {
            updateRecordIcon(state);
        }
    }

    private boolean onRecordTouch(View view, MotionEvent event) {
        // Lifting the finger stops listening, so recording lasts only as long as the icon is held
        // down.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            viewModel.stopListening();
        }
        // A press shows the "getting ready" text, starts listening and tints the icon red using
        // MULTIPLY.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            notesProgress.setVisibility(View.VISIBLE);
            notesProgress.setText(R.string.getting_ready);

            viewModel.startListening();

            recordNotes.setColorFilter(ContextCompat.getColor(this, R.color.red),
                    PorterDuff.Mode.MULTIPLY);
        }
        // Returning false leaves the touch event unconsumed, so the view's own handling still
        // runs.
        return false;
    }

    /**
     * Launchers are registered as field initializers, before onCreate, because activity-result
     * registration must happen before the activity is started.
     */
    private final ActivityResultLauncher<Intent> scanLicLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onScanLicResult);

    private final ActivityResultLauncher<Intent> scanDiscLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onScanDiscResult);

    /**
     * Only an OK result carrying an Intent is forwarded. The "result_string" extra may still be
     * null if it is absent.
     */
    private void onScanLicResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String data = result.getData().getStringExtra("result_string");
            viewModel.onVehicleScanned(data);
        }
    }

    /**
     * Same guard as the licence result, but reads the "result_byte_array" extra and forwards it as
     * captured photo data.
     */
    private void onScanDiscResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            byte[] data = result.getData().getByteArrayExtra("result_byte_array");
            viewModel.onPhotoCaptured(data);
        }
    }

    /**
     * The scanLic button starts UiHelper.launchScanner with scanDiscLauncher, so its result
     * arrives in onScanDiscResult as bytes.
     */
    private void onScanLicClick(final View view) {
        UiHelper.launchScanner(this, scanDiscLauncher);
    }

    private void launchLicenseScan() {
        UiHelper.launchVehicleScanner(this, scanLicLauncher);
    }

    /**
     * The scanDisc button starts the vehicle scanner on scanLicLauncher, so its result arrives in
     * onScanLicResult as a string.
     */
    private void onScanDiscClick(final View view) {
        launchLicenseScan();
    }

    /**
     * Code 0 shows an invalid-disc dialog, 1 a driver-loading error and 5 a short toast. Codes 2
     * and 6 build dialogs from the whole status. Code 3 sets RESULT_OK and finishes, returning to
     * the caller. Other codes are ignored.
     */
    private void showOperationError(StatusResult status) {
        FragmentManager fm = getSupportFragmentManager();
        switch (status.getCode()) {
            case 0:
                UiHelper.showMessageDialog(fm, getString(R.string.invalid_disc_title), status.getMessage());
                break;
            case 5:
                Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                setResult(RESULT_OK);
                finish();
                break;
            case 1: {
                UiHelper.showMessageDialog(fm, getString(R.string.error_loading_driver), status.getMessage());
                break;
            }
            case 2: {
                UiHelper.showDialogFromInfo(fm, getString(R.string.doc_download_error), status);
                break;
            }
            case 6: {
                UiHelper.showDialogFromInfo(fm, getString(R.string.save_error_title), status);
                break;
            }
        }
    }

    /**
     * Sends the validated form by calling the view model's submitSearch.
     */
    private void clearNotes() {
        viewModel.submitSearch();
    }

    /**
     * A status with a null code is ignored, which keeps the switch in showOperationError from
     * unboxing null.
     */
    private void onOperationResult(StatusResult status) {
        if (status != null && status.getCode() != null) {
            showOperationError(status);
        }
    }

    private void onLoadingState(Integer state){
        if (state != null) {
            showLoading(state);
        }
    }

    private void onFieldErrorPair(Pair<Integer,String> pair) {
        // Only the field code is checked. A null message is passed through and clears the error on
        // any mapped field.
        if (pair != null && pair.first != null) {
            setFieldError(pair.first, pair.second);
        }
    }

    private void onHighlightChanged(Integer step) {
        // Null steps are skipped so the int switch in highlightSection never unboxes null.
        if (step != null) {
            highlightSection(step);
        }
    }
}
