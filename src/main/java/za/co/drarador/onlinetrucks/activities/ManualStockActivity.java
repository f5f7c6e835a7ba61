/*
 * Submits a stock item from VIN and registration fields, plus a chosen location, all bound
 * directly to a StockLocationViewModel through data binding. The activity mainly turns view-model
 * output into UI: location lists fill a searchable spinner, and status codes become dialogs, a VIN
 * field error or a jump into InspectionActivity. Loading codes show or hide a single progress
 * dialog. OCR capture stores a photo path in the view model, launches capture through a result
 * launcher, and then uploads a bitmap decoded from that path. Pressing back returns the selected
 * location to the caller as STOCK_LOCATION.
 */
package za.co.drarador.onlinetrucks.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.dealer.ui.SearchableListDialog;

import app.damage.ProgressDialogFragment;
import app.damage.YesDialogFragment;

import app.databinding.VinRegistrationBaseBinding;

import app.model.StatusResult;
import app.model.TitledValue;

import app.util.DealerPrefs;
import app.util.UiHelper;

import app.viewmodel.StockLocationViewModel;

import java.util.List;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class ManualStockActivity extends AppCompatActivity implements SearchableListDialog.OnItemChosenListener {

    private TextSpinnerParcelable<TitledValue> locationSpinner;
    private StockLocationViewModel viewModel;
    private VinRegistrationBaseBinding binding;

    @Override
    public void onItemChosen(Object item, int position, String tag) {
        if ("mLocationSpinner".equals(tag)) {
            locationSpinner.selectItem(item, position);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so leaving by back
        // always reports RESULT_OK with the view model's current location.
        Intent result = new Intent();
        result.putExtra("STOCK_LOCATION", viewModel.getSelectedLocation());
        setResult(Activity.RESULT_OK, result);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_manual_stock);
        viewModel = new ViewModelProvider(this).get(StockLocationViewModel.class);

        binding.setViewModel(viewModel);
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.setLifecycleOwner(this);

        UiHelper.clearErrorOnTextChange(binding.vinEditText, binding.vinContainer);
        UiHelper.clearErrorOnTextChange(binding.regNoEditText, binding.regNoContainer);

        locationSpinner = findViewById(R.id.locationSpinner);

        viewModel.getLocations().observe(this, this::populateLocations);
        // The spinner follows the view model's selection, and user picks write the key back
        // through onLocationSelected.
        viewModel.getSelectedLocationLive().observe(this, this::selectLocation);
        locationSpinner.setOnItemSelectedListener(this::onLocationSelected);

        binding.submitButton.setOnClickListener(this::onSubmitClick);

        viewModel.getMessages().observe(this, this::onStockResult);

        viewModel.getLoading().observe(this, this::showProgress);

        binding.ocrHelpButton.setOnClickListener(this::showOcrHelp);
        binding.ocrButton.setOnClickListener(this::startOcrCapture);
    }

    private void onLocationSelected(TitledValue location, int position) {
        // Only the key is stored. selectLocation later builds a TitledValue with that key in both
        // fields, so finding it again depends on how TitledValue compares items.
        viewModel.setSelectedLocation(location.getKey());
    }

    private void onSubmitClick(View view) {
        viewModel.submit();
    }

    private void onStockResult(StatusResult status) {
        if (status != null && status.getCode() != null) {
            showResultDialog(status);
        }
    }

    private void showProgress(Integer value) {
        if (value != null) {
            showProgressDialog(value);
        }
    }

    private void showOcrHelp(View view) {
        UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.ocr_help), getString(R.string.ocr_help_msg));
    }

    /**
     * Registered as a field initializer, so it exists before onCreate. The Activity Result API
     * requires registration before the activity is started.
     */
    private final ActivityResultLauncher<Intent> imageCaptureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled capture is ignored. On success, the path stored by
                    // startOcrCapture is decoded with loadScaledBitmap and handed to the view
                    // model for upload.
                    if (result.getResultCode() == RESULT_OK) {
                        Bitmap imgCapFile = UiHelper.loadScaledBitmap(viewModel.getPhotoPath(), 4);
                        viewModel.uploadPhoto(imgCapFile);
                    }
                }
            });

    private void startOcrCapture(View view) {
        // The path has to be stored before the result arrives because the callback reads it back
        // from the view model, which survives configuration changes.
        viewModel.setPhotoPath(UiHelper.captureCroppedPhoto(ManualStockActivity.this, imageCaptureLauncher));
    }

    private void showResultDialog(StatusResult status) {
        // Code 0 shows a submit error and 1 a completion dialog. Code 2 sets inspection type 10
        // and opens InspectionActivity. Code 3 shows a load-error dialog built from the whole
        // status, 4 puts the message on the VIN field, and 6 shows an OCR error. Code 5 and any
        // other code show nothing.
        switch (status.getCode()) {
            case 0:
                UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.submit_error), status.getMessage());
                break;
            case 1:
                YesDialogFragment.newInstance(getString(R.string.submit_complete), status.getMessage(), getString(R.string.ok), "SUBMIT_COMPLETE_DIALOG")
                        .show(getSupportFragmentManager(), "SUBMIT_COMPLETE_DIALOG");
                break;
            case 2:
                DealerPrefs.setInspectionType(getApplication(), 10);
                Intent inspect = new Intent(this, InspectionActivity.class);
                startActivity(inspect);
                break;
            case 3:
                UiHelper.showDialogFromInfo(getSupportFragmentManager(), getString(R.string.load_error_title), status);
                break;
            case 4:
                binding.vinContainer.setError(status.getMessage());
                break;
            case 6:
                UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.ocr_error_title), status.getMessage());
                break;

        }
    }

    private void showProgressDialog(Integer code) {
        FragmentManager fm = getSupportFragmentManager();
        ProgressDialogFragment fragment = UiHelper.findProgressDialog(fm);
        // Codes 1 and 2 show the progress dialog with different text, passing in any existing one
        // found by findProgressDialog. Code 0 dismisses it if present, and other codes leave it as
        // it is.
        switch (code) {
            case 1:
                UiHelper.showProgressDialog(fm, fragment, getString(R.string.submitting));
                break;
            case 2:
                UiHelper.showProgressDialog(fm, fragment, getString(R.string.loading_ocr));
                break;
            case 0:
                if (fragment != null)
                    fragment.dismiss();
                break;
        }
    }

    private void populateLocations(List<TitledValue> list) {
        // A null or empty list hides the whole location container instead of showing an empty
        // spinner.
        if(list == null || list.isEmpty()) {
            binding.locationContainer.setVisibility(View.GONE);
        } else {
            locationSpinner.setItems(list, getSupportFragmentManager(), "mLocationSpinner");
        }
    }

    private void selectLocation(String location) {
        // Builds the lookup item with the key in both fields, matching what onLocationSelected
        // stored.
        int index = locationSpinner.indexOfItem(new TitledValue(location, location));
        locationSpinner.setSelectedItem(index);
    }
}
