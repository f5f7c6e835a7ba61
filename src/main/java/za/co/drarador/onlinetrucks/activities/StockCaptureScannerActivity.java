/*
 * Runs stock takes by scanning licence discs or asset barcodes. It reuses ActivityCapture's camera
 * and decoding, but overrides onScanned so the scanner stays open. Scanning is paused and the text
 * goes to StockLocationViewModel2. The view model's loading state drives a progress dialog, and
 * its result pair picks a dialog or opens an inspection. Scanning resumes when the STOCK_RESULT
 * dialog is confirmed, or at once when an inspection is opened. A button launches manual entry
 * with the current stock location and stores whatever location that screen hands back. Location
 * updates run only between resume and pause.
 */
package za.co.drarador.onlinetrucks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;

import app.damage.ProgressDialogFragment;
import app.damage.YesDialogFragment;
import app.util.DealerPrefs;
import app.util.LocationTracker;
import app.util.UiHelper;
import app.viewmodel.StockLocationViewModel2;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Stock take by scanning a licence disc or an asset barcode. Each code read is submitted with the
 * stock location chosen on the manual entry screen, which hands it back when left. Scanning waits
 * while a submission runs and until its result is confirmed.
 */
public class StockCaptureScannerActivity extends ActivityCapture implements YesDialogFragment.ConfirmListener {

    /**
     * Shared by the scan path, the manual entry round trip and both observers; it holds the
     * selected stock location.
     */
    private StockLocationViewModel2 viewModel;

    /**
     * Registered while the activity is being constructed, which is before it is started, as the
     * Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> manualLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onManualResult);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This has to come before super.onCreate, because ActivityCapture reads the help label
        // extra there.
        getIntent().putExtra("helpLabel", getString(R.string.vehicle_scan_help_label));
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(StockLocationViewModel2.class);
        viewModel.getLocationResult().observe(this, this::onStockResult);
        viewModel.getLoadingState().observe(this, this::showProgress);

        MaterialButton manualButton = new MaterialButton(this);
        manualButton.setText(R.string.stock_manual_entry);
        manualButton.setOnClickListener(this::openManualEntry);
        // The button is added after the label, while the preview is later inserted at index 0, so
        // the button stays on top of the camera image.
        root.addView(manualButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationTracker.getInstance(getApplication()).startLocationUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocationTracker.getInstance(getApplication()).stopLocationUpdates();
    }

    @Override
    protected void onScanned(String text, byte[] bytes) {
        // Pausing before parsing stops further frames from being decoded until the result dialog
        // is confirmed or an inspection is opened.
        paused = true;
        viewModel.parseScannedData(text);
    }

    private void openManualEntry(View view) {
        Intent intent = new Intent(this, ManualStockActivity.class);
        // The manual screen receives the current location and may return a changed one under the
        // same key.
        intent.putExtra("STOCK_LOCATION", viewModel.getSelectedLocationValue());
        manualLauncher.launch(intent);
    }

    private void onManualResult(ActivityResult result) {
        // A cancelled or empty result leaves the previously selected location unchanged.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            viewModel.setSelectedLocation(result.getData().getStringExtra("STOCK_LOCATION"));
        }
    }

    /**
     * State 1 shows the progress dialog, reusing one that is already present. Any other non-null
     * value dismisses an existing dialog.
     */
    private void showProgress(Integer state) {
        if (state == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        ProgressDialogFragment dialog = UiHelper.findProgressDialog(fm);
        if (state == 1) {
            UiHelper.showProgressDialog(fm, dialog, getString(R.string.submitting));
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Codes: 0 unreadable code, 1 failed submit, 2 server message, 3 the vehicle needs a stock
     * inspection (type 10), 5 stock locations not loaded.
     */
    private void onStockResult(Pair<Integer, String> result) {
        if (result == null || result.first == null) {
            return;
        }
        switch (result.first) {
            case 0:
                showResult(getString(R.string.invalid_barcode), getString(R.string.vehicle_scan_invalid));
                break;
            case 1:
                showResult(getString(R.string.submit_error), result.second);
                break;
            case 2:
                showResult(getString(R.string.submit_complete), result.second);
                break;
            case 3:
                // Inspection type 10 is written to prefs before the inspection screen starts.
                DealerPrefs.setInspectionType(getApplication(), 10);
                startActivity(new Intent(this, InspectionActivity.class));
                // No dialog follows this case, so scanning resumes straight away.
                paused = false;
                break;
            case 5:
                showResult(getString(R.string.load_error_title), result.second);
                break;
        }
    }

    private void showResult(String title, String message) {
        YesDialogFragment dialog = YesDialogFragment.newInstance(title, message, getString(R.string.ok), "STOCK_RESULT");
        // Back presses and outside touches can't close the dialog; scanning resumes only through
        // onConfirmed with this tag.
        dialog.setCancelable(false);
        UiHelper.showDialog(getSupportFragmentManager(), dialog, "STOCK_RESULT");
    }

    @Override
    public void onConfirmed(String tag) {
        // Other dialogs confirmed with different tags leave scanning paused.
        if ("STOCK_RESULT".equals(tag)) {
            paused = false;
        }
    }
}
