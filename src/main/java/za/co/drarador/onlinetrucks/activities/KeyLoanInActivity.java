/*
 * Checks a loaned key back in by barcode. The scan button starts a scanner activity, and the
 * string it returns goes to KeyLoanViewModel.processBarcode, while the done menu item calls
 * submitKeyLoan. The view model answers through two LiveData streams: a progress code that shows
 * or dismisses a progress dialog, and a StatusResult whose code picks either an inline error or a
 * dialog. The layout is data-bound with the view model as its presenter, and dialogs tagged
 * DONE_DIALOG close the screen when confirmed.
 */
package za.co.drarador.onlinetrucks.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.dealer.ui.BaseActivity;

import app.databinding.AbstractLoginBinding;

import app.damage.ProgressDialogFragment;
import app.damage.YesDialogFragment;

import app.model.StatusResult;

import app.util.StageStyles;
import app.util.UiHelper;

import app.viewmodel.KeyLoanViewModel;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class KeyLoanInActivity extends BaseActivity implements YesDialogFragment.ConfirmListener {

    private KeyLoanViewModel viewModel;
    private AbstractLoginBinding binding;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches the started state.
     */
    private final ActivityResultLauncher<Intent> scannerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onScanResult);

    private void handleCheckInResult(StatusResult result) {
        // Codes 3 and 5 both use DONE_DIALOG, so confirming either one closes the screen. Code 4
        // and any unlisted code are ignored.
        switch (result.getCode()) {
            case 0:
                binding.statusText.setError(result.getMessage());
                // Scrolls to the top so the inline error on the status field is visible.
                binding.scrollContainer.fullScroll(View.FOCUS_UP);
                break;
            case 1:
                UiHelper.showDialogFromInfo(getSupportFragmentManager(), getString(R.string.invalid_barcode), result);
                break;
            case 2:
                UiHelper.showDialogFromInfo(getSupportFragmentManager(), getString(R.string.submit_error), result);
                break;
            case 3:
                UiHelper.showDialog(getSupportFragmentManager(), YesDialogFragment.newInstance(getString(R.string.success), getString(R.string.health_submit_done), getString(R.string.ok), "DONE_DIALOG"), "DONE_DIALOG");
                break;
            case 5:
                UiHelper.showDialog(getSupportFragmentManager(), YesDialogFragment.newInstance(getString(R.string.key_already_checked_in), result.getMessage(), getString(R.string.ok), "DONE_DIALOG"), "DONE_DIALOG");
                break;
        }
    }

    private void handleLoadState(Integer state) {
        FragmentManager fm = getSupportFragmentManager();
        ProgressDialogFragment progressDialogFragment = UiHelper.findProgressDialog(fm);

        // Codes 1 and 2 share the same progress dialog and differ only in the message shown; other
        // values are ignored.
        switch (state) {
            case 0:
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismiss();
                }
                break;

            case 1:
                UiHelper.showProgressDialog(fm, progressDialogFragment, getString(R.string.loan_reason_load));
                break;
            case 2:
                UiHelper.showProgressDialog(fm, progressDialogFragment, getString(R.string.loading_key_data));
                break;
        }
    }

    private void onScanResult(ActivityResult result) {
        // Cancelled scans, or scans with no returned intent, are ignored.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String code = result.getData().getStringExtra("result_string");

            viewModel.processBarcode(code);
        }
    }

    private void onCheckInResult(StatusResult result) {
        // The code is an Integer, so null is filtered out before the switch unboxes it.
        if (result != null && result.getCode() != null) {
            handleCheckInResult(result);
        }
    }

    private void onLoadStateChanged(Integer state) {
        if (state != null) {
            handleLoadState(state);
        }
    }

    private void onScanClicked(View v) {
        UiHelper.launchKeyScanner(this, scannerLauncher);
        // Clears the previous inline error when a new scan starts.
        binding.statusText.setError(null);
    }

    @Override
    public void onConfirmed(String tag) {
        if ("DONE_DIALOG".equals(tag)) {
            finish();
        }
    }

    @Override
    public final boolean handleMenuItem(int id) {
        if (id == R.id.action_done) {
            // The submit outcome arrives through the result and progress observers. True is
            // returned for every item.
            viewModel.submitKeyLoan();
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_loan_in);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_key_loan_in);
        viewModel = new ViewModelProvider(this).get(KeyLoanViewModel.class);
        binding.setPresenter(viewModel);
        // The lifecycle owner lets binding expressions in the layout follow the view model's
        // LiveData.
        binding.setLifecycleOwner(this);

        // The settings image is tinted with the stage action colour.
        binding.settingsImage.setColorFilter(StageStyles.getActionColour(getApplication()));

        viewModel.getResult().observe(this, this::onCheckInResult);
        viewModel.getProgress().observe(this, this::onLoadStateChanged);

        binding.submitButton.setOnClickListener(this::onScanClicked);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // The menu is inflated unconditionally, unlike in the inspection screen.
        getMenuInflater().inflate(R.menu.menu_page_list, menu);
        return true;
    }

}
