/*
 * Runs a form that collects a scanned key barcode, a captured image, a reason, an approved user
 * and a return date, and forwards each input to a KeyLoanOutViewModel. The done menu action asks
 * the view model to validate the form. The view model answers through LiveData: item lists and
 * selections for the two searchable spinners, status codes shown as dialogs, loading codes shown
 * as a progress dialog, and field codes used for inline errors and scrolling. Both field mappings
 * share one numbering from 1 to 7. Dialog answers come back by tag: "CLEAR_USER" clears the
 * customer details and "DONE_DIALOG" closes the screen.
 */
package za.co.drarador.onlinetrucks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Menu;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.dealer.ui.BaseActivity;
import app.dealer.ui.DebouncedClickListener;
import app.dealer.ui.SearchableEditText;
import app.dealer.ui.SearchableListDialog;
import dialogs.DatePickerFragment;
import app.damage.ProgressDialogFragment;
import app.damage.YesDialogFragment;
import app.damage.YesNoDialogFragment;
import app.databinding.KeyScanBaseBinding;
import app.model.Contact;
import app.model.StatusResult;
import app.model.TitledValue;
import app.util.UiHelper;
import app.util.StageStyles;
import app.viewmodel.KeyLoanOutViewModel;

import java.util.List;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class KeyLoanOutActivity extends BaseActivity implements SearchableListDialog.OnItemChosenListener,
        DatePickerFragment.DatePickerListener, YesNoDialogFragment.YesNoListener, YesDialogFragment.ConfirmListener {

    /**
     * Assigned in onCreate, so every callback that reads it must run after the layout is set.
     */
    private KeyScanBaseBinding binding;
    private KeyLoanOutViewModel viewModel;
    /**
     * Both spinners are looked up by id in onCreate rather than through the binding. Their items
     * are replaced each time the view model publishes a new list.
     */
    private TextSpinnerParcelable<TitledValue> reasonSpinner;
    private TextSpinnerParcelable<Contact> approvedUsersSpinner;

    /**
     * Registered as field initializers so registration happens before the activity is started,
     * which the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> barcodeLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                this.onBarcodeResult(result);
            });

    private final ActivityResultLauncher<Intent> imageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                this.onImageResult(result);
            });

    /**
     * The "CLEAR_USER" tag given here is the one onYes matches, so the two strings must stay
     * equal.
     */
    private void showClearUserDialog() {
        YesNoDialogFragment dialog = YesNoDialogFragment.newInstance(getString(R.string.clear_selected_user), getString(R.string.clear_selected_user_msg),
                getString(R.string.yes), getString(R.string.no), "CLEAR_USER");
        UiHelper.showDialog(getSupportFragmentManager(), dialog, "CLEAR_USER");
    }

    /**
     * Code 0 shows the message under an invalid-barcode title, codes 1 to 5 choose a title and
     * share the call at the end, and code 6 shows a success dialog whose confirmation finishes the
     * activity. Any other code shows nothing.
     */
    private void showError(StatusResult result) {
        FragmentManager fragmentManager;
        int titleRes;
        switch (result.getCode()) {
            case 0:
                UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.invalid_barcode), result.getMessage());
                return;
            case 1:
                fragmentManager = getSupportFragmentManager();
                titleRes = R.string.data_retrieval_error;
                break;
            case 2:
                fragmentManager = getSupportFragmentManager();
                titleRes = R.string.load_error_title;
                break;
            case 3:
                fragmentManager = getSupportFragmentManager();
                titleRes = R.string.key_loan_some_errors_title;
                break;
            case 4:
                fragmentManager = getSupportFragmentManager();
                titleRes = R.string.key_loan_no_users_title;
                break;
            case 5:
                fragmentManager = getSupportFragmentManager();
                titleRes = R.string.submit_error;
                break;
            case 6:
                YesDialogFragment dialog = YesDialogFragment.newInstance(getString(R.string.success), getString(R.string.health_submit_done),
                        getString(R.string.ok), "DONE_DIALOG");
                UiHelper.showDialog(getSupportFragmentManager(), dialog, "DONE_DIALOG");
                return;
            default:
                return;
        }
        // Only codes 1 to 5 reach this line, because every other case returns earlier.
        UiHelper.showDialogFromInfo(fragmentManager, getString(titleRes), result);
    }

    /**
     * Code 0 dismisses a progress dialog already on screen, and codes 1 and 4 show one with their
     * own message. Other codes change nothing. The dialog found by the lookup, which may be null,
     * is handed to UiHelper with the new text.
     */
    private void handleProgress(Integer progress) {
        int messageRes;
        FragmentManager fragmentManager = getSupportFragmentManager();
        ProgressDialogFragment fragment = UiHelper.findProgressDialog(fragmentManager);
        switch (progress) {
            case 0:
                if (fragment != null) {
                    fragment.dismiss();
                    return;
                }
                return;
            case 1:
                messageRes = R.string.loan_reason_load;
                break;
            case 4:
                messageRes = R.string.submitting;
                break;
            default:
                return;
        }
        UiHelper.showProgressDialog(fragmentManager, fragment, getString(messageRes));
    }

    /**
     * Uses the same field numbers as showFieldError. Field 3 has no target view; it scrolls to the
     * bottom with 130, the value of View.FOCUS_DOWN.
     */
    private void scrollToField(Integer field) {
        switch (field) {
            case 1:
                UiHelper.scrollToView(binding.scrollView, binding.cellLayout);
                return;
            case 2:
                UiHelper.scrollToView(binding.scrollView, binding.spareLayout);
                return;
            case 3:
                binding.scrollView.fullScroll(130);
                return;
            case 4:
                UiHelper.scrollToView(binding.scrollView, binding.keyIdLayout);
                return;
            case 5:
                UiHelper.scrollToView(binding.scrollView, binding.keyMakeLayout);
                return;
            case 6:
                UiHelper.scrollToView(binding.scrollView, binding.regLayout2);
                return;
            case 7:
                UiHelper.scrollToView(binding.scrollView, binding.idNumberLayout);
                return;
            default:
                return;
        }
    }

    /**
     * Field 1's error on cellLayout is cleared when the reason spinner's text changes. Field 2's
     * error on spareLayout is cleared when the date picker opens, and field 3's error on
     * statusText is cleared when a scan starts.
     */
    private void showFieldError(Integer field, String message) {
        switch (field) {
            case 1:
                binding.cellLayout.setError(message);
                return;
            case 2:
                binding.spareLayout.setError(message);
                return;
            case 3:
                binding.statusText.setError(message);
                return;
            case 4:
                binding.keyIdLayout.setError(message);
                return;
            case 5:
                binding.keyMakeLayout.setError(message);
                return;
            case 6:
                binding.regLayout2.setError(message);
                return;
            case 7:
                binding.idNumberLayout.setError(message);
                return;
            default:
                return;
        }
    }

    /**
     * Ignores cancelled results and results without data. Otherwise the scanned text is read from
     * the "result_string" extra and parsed by the view model.
     */
    private void onBarcodeResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            String barcodeString = result.getData().getStringExtra("result_string");
            viewModel.parseKeyBarcode(barcodeString);
        }
    }

    /**
     * NO_WRAP keeps the Base64 text on a single line before it is passed to the customer lookup.
     */
    private void onImageResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            byte[] byteArray = result.getData().getByteArrayExtra("result_byte_array");
            String base64Image = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            viewModel.lookupCustomer(base64Image);
        }
    }

    /**
     * The list position is not used; only the chosen contact is forwarded.
     */
    private void onApprovedUserSelected(Contact selectedSystemUser, int position) {
        viewModel.selectApprovedUser(selectedSystemUser);
    }

    /**
     * A null result or a null code means there is nothing to show, so the switch in showError
     * never unboxes a null.
     */
    private void onStatusChanged(StatusResult result) {
        if (result != null && result.getCode() != null) {
            showError(result);
        }
    }

    private void onProgressChanged(Integer progress) {
        if (progress != null) {
            handleProgress(progress);
        }
    }

    /**
     * The androidx Pair carries the field number first and the message second.
     */
    private void onFieldErrorChanged(androidx.core.util.Pair<Integer, String> error) {
        if (error != null && error.first != null) {
            showFieldError((Integer) error.first, (String) error.second);
        }
    }

    private void onScrollRequested(Integer field) {
        if (field != null) {
            scrollToField(field);
        }
    }

    /**
     * Clears the field 3 error as soon as the scanner is launched.
     */
    private void onScanClick(View view) {
        UiHelper.launchKeyScanner(this, barcodeLauncher);
        binding.statusText.setError(null);
    }

    private void onImageClick(View view) {
        UiHelper.launchScanner(this, imageLauncher);
    }

    private void onClearClick(View view) {
        showClearUserDialog();
    }

    private void onReasonSelected(TitledValue selectedReason, int position) {
        viewModel.setSelectedReason(selectedReason);
    }

    /**
     * The tag "mReasonSpinner" is the one onItemChosen matches to route a choice back to this
     * spinner.
     */
    private void onReasonsChanged(List<TitledValue> reasons) {
        reasonSpinner.setItems(reasons, getSupportFragmentManager(), "mReasonSpinner");
    }

    /**
     * Reflects the view model's selection in the spinner by looking up the item's index in the
     * current list.
     */
    private void selectReason(TitledValue reason) {
        int idx = reasonSpinner.indexOfItem(reason);
        reasonSpinner.setSelectedItem(idx);
    }

    private void onApprovedUsersChanged(List<Contact> approvedUsers) {
        approvedUsersSpinner.setItems(approvedUsers, getSupportFragmentManager(), "mApprovedUsers");
    }

    private void selectApprovedUser(Contact contact) {
        int idx = approvedUsersSpinner.indexOfItem(contact);
        approvedUsersSpinner.setSelectedItem(idx);
    }

    /**
     * Only the success dialog (code 6 in showError) ends the activity; other confirmations are
     * ignored.
     */
    @Override
    public void onConfirmed(String tag) {
        if ("DONE_DIALOG".equals(tag)) {
            finish();
        }
    }

    /**
     * The searchable list dialog reports a choice together with the tag that was given to
     * setItems. The tag picks which spinner receives it, and unknown tags are ignored.
     */
    @Override
    public void onItemChosen(Object object, int index, String tag) {
        SearchableEditText<?> spinner;
        if ("mReasonSpinner".equals(tag)) {
            spinner = reasonSpinner;
        } else {
            if (!"mApprovedUsers".equals(tag)) {
                return;
            }
            spinner = approvedUsersSpinner;
        }
        spinner.selectItem(object, index);
    }

    @Override
    public void onDateSet(int year, int month, int dayOfMonth) {
        // The year comes first, then the month and the day padded to two digits, joined by
        // hyphens; month 3 and day 7 become "03" and "07".
        String selectedDate = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", dayOfMonth);
        viewModel.setReturnDate(selectedDate);
    }

    @Override
    public final boolean handleMenuItem(int itemId) {
        // Only the done action triggers validation, but true is returned for every item id.
        if (itemId == R.id.action_done) {
            viewModel.validateForm();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_key_loan_out);
        viewModel = new ViewModelProvider(this).get(KeyLoanOutViewModel.class);
        binding.setViewModel(viewModel);
        // Setting the lifecycle owner lets LiveData expressions in the layout update the views.
        binding.setLifecycleOwner(this);

        binding.scanButton.setOnClickListener(this::onScanClick);
        binding.helpIcon.setOnClickListener(this::onImageClick);
        binding.scanKeyIconOverlay.setColorFilter(StageStyles.getActionColour(getApplication()));
        binding.scanKeyIcon.setColorFilter(StageStyles.getActionColour(getApplication()));
        // The next button asks for confirmation before the selected user is cleared.
        binding.nextButton.setOnClickListener(this::onClearClick);

        // Each input's error is cleared when its text changes, so a stale validation message does
        // not outlive an edit.
        UiHelper.clearErrorOnTextChange(binding.idNumberInput, binding.idNumberLayout);
        UiHelper.clearErrorOnTextChange(binding.regInput2, binding.regLayout2);
        UiHelper.clearErrorOnTextChange(binding.keyMakeInput, binding.keyMakeLayout);
        UiHelper.clearErrorOnTextChange(binding.keyIdInput, binding.keyIdLayout);

        binding.keyMakeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A complete 13-character code is handed to the view model
                if (s != null && s.length() == 13) {
                    // Fires on every edit that leaves exactly 13 characters, so replacing one
                    // character in a full value starts another lookup.
                    viewModel.selectApprovedUserByIdNumber(s.toString());
                }
            }
        });

        approvedUsersSpinner = findViewById(R.id.system_user);
        reasonSpinner = findViewById(R.id.reason);
        reasonSpinner.setOnItemSelectedListener((item, index) -> {
            this.onReasonSelected(item, index);
        });
        // Edits in the reason spinner clear field 1's error.
        UiHelper.clearErrorOnTextChange(reasonSpinner, binding.cellLayout);

        binding.cellInput.setOnClickListener(new DebouncedClickListener(1000L) {
            @Override
            protected void onDebouncedClick(View view) {
                // The picker opens on the field's current trimmed text with "-" as the separator,
                // and the field 2 error is cleared.
                DatePickerFragment fragment = DatePickerFragment.newInstance(UiHelper.getTrimmedText(binding.cellInput), "-");
                fragment.show(getSupportFragmentManager(), "DATE_TAG");
                binding.spareLayout.setError(null);
            }
        });

        // The observers are registered after both spinners are assigned, because their callbacks
        // use them straight away.
        viewModel.getReasons().observe(this, reasons -> {
            this.onReasonsChanged(reasons);
        });
        viewModel.getSelectedReason().observe(this, reason -> {
            this.selectReason(reason);
        });
        viewModel.getApprovedUsers().observe(this, approvedUsers -> {
            this.onApprovedUsersChanged(approvedUsers);
        });
        viewModel.getSelectedApprovedUser().observe(this, approvedUser -> {
            this.selectApprovedUser(approvedUser);
        });
        approvedUsersSpinner.setOnItemSelectedListener((item, index) -> {
            this.onApprovedUserSelected(item, index);
        });

        viewModel.getMessages().observe(this, result -> {
            this.onStatusChanged(result);
        });
        viewModel.getLoadingState().observe(this, progress -> {
            this.onProgressChanged(progress);
        });
        viewModel.getValidationErrors().observe(this, error -> {
            this.onFieldErrorChanged(error);
        });
        viewModel.getInvalidField().observe(this, field -> {
            this.onScrollRequested(field);
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu whose done item handleMenuItem acts on.
        getMenuInflater().inflate(R.menu.menu_page_list, menu);
        return true;
    }

    @Override
    public void onYes(String tag) {
        if ("CLEAR_USER".equals(tag)) {
            // Only the clear-user dialog's yes answer acts; it clears the customer details in the
            // view model.
            viewModel.clearCustomerDetails();
        }
    }

    @Override
    public void onNo(String tag) {
    }
}
