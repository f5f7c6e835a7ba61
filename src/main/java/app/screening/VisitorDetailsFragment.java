/*
 * Form screen for a visitor's personal details: name, surname, ID number, cell number and
 * provider, a second contact, temperature, province, reason for visit and customer flag. The
 * layout is bound to VisitorDetailsViewModel through data binding, so the view model holds the
 * values and this fragment only draws them and passes user actions on. It observes four view model
 * streams (loading state, message pairs, error index and save status) and maps their integer codes
 * to field layouts or message dialogs. Scanner results and dialog picks return through the result
 * launcher and the two listener interfaces and are handed to the view model. The host must be a
 * BaseOrientationActivity: setOrientation(0) starts validation and saving, and a successful save
 * is reported back to the host through onNavigate.
 */
package app.screening;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import androidx.core.util.Pair;

import app.util.StageStyles;
import app.util.UiHelper;
import app.dealer.ui.SearchableListDialog;
import app.damage.OptionListDialog;
import app.damage.ProgressDialogFragment;
import app.databinding.FormBinding;
import app.model.TitledValue;

import viewmodel.OrientationControl;
import viewmodel.BaseOrientationActivity;

import java.util.ArrayList;
import java.util.List;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class VisitorDetailsFragment extends Fragment implements OrientationControl, OptionListDialog.ListDialogListener, SearchableListDialog.OnItemChosenListener {
    private FormBinding binding;
    private VisitorDetailsViewModel viewModel;
    /**
     * Host activity, set in onAttach; used for navigation, launching the scanner and the action
     * colour.
     */
    private BaseOrientationActivity callbacks;
    /**
     * Looked up in onViewCreated and cleared in onDestroyView, so it is only usable while the view
     * exists.
     */
    private TextSpinnerParcelable<TitledValue> provinceSpinner;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started; calling it later from a click handler would throw.
     */
    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onScanResult);

    /**
     * State 0 dismisses any progress dialog already in the child fragment manager and 1 shows one
     * with the loading text; any other value does nothing.
     */
    private void handleLoading(int state) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The existing dialog, or null, is also passed to showProgressDialog, which lets it reuse
        // a dialog that survived a configuration change.
        ProgressDialogFragment progressDialog =
                UiHelper.findProgressDialog(fragmentManager);

        switch (state) {
            case 0:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;

            case 1:
                UiHelper.showProgressDialog(
                        fragmentManager,
                        progressDialog,
                        getString(R.string.customer_loading)
                );
                break;
        }
    }

    /**
     * Uses the same index-to-layout mapping as showFieldError (1 → fieldLayout3 … 9 →
     * optionLabel), so the scroll lands on the field that just received the error; indices 0, 10
     * and 11 have no field and are ignored.
     */
    private void scrollToField(int index) {
        switch(index) {
            case 1:
                UiHelper.scrollToView(
                        binding.scrollView,
                        binding.fieldLayout3
                );
                break;

            case 2:
                UiHelper.scrollToView(
                        binding.scrollView,
                        binding.fieldLayout5
                );
                break;

            case 3:
                UiHelper.scrollToView(
                        binding.scrollView,
                        binding.fieldLayout4
                );
                break;

            case 4:
                UiHelper.scrollToView(
                        binding.scrollView,
                        binding.fieldLayout0
                );
                break;

            case 5:
                UiHelper.scrollToView(
                        binding.scrollView,
                        binding.fieldLayout1
                );
                break;

            case 6:
                UiHelper.scrollToView(
                        binding.scrollView,
                        binding.fieldLayout9
                );
                break;

            case 7:
                UiHelper.scrollToView(
                        binding.scrollView,
                        binding.fieldLayout7
                );
                break;

            case 8:
                UiHelper.scrollToView(
                        binding.scrollView,
                        binding.fieldLayout6
                );
                break;

            case 9:
                UiHelper.scrollToView(
                        binding.scrollView,
                        binding.optionLabel
                );
                break;
        }
    }

    /**
     * Only RESULT_OK with a non-null Intent is passed on; a cancelled scan leaves the form
     * unchanged.
     */
    private void onScanResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String barcodeValue = data.getStringExtra("result_string");
                byte[] barcodeData = data.getByteArrayExtra("result_byte_array");

                // Both extras may be null; the view model reports a null byte array as an invalid
                // barcode.
                viewModel.onBarcodeScanned(barcodeData, barcodeValue);
            }
        }
    }

    /**
     * The tag given here is the fieldTag that onItemChosen later receives, so the two strings must
     * match.
     */
    private void showProvinces(List<TitledValue> provinces) {
        provinceSpinner.setItems(
                provinces,
                getChildFragmentManager(),
                "mProvinceSpinner"
        );
    }

    private void onProvinceSelected(TitledValue province, int position) {
        // Stores the key, not the title, which is the value that selectProvince and the saved JSON
        // use.
        viewModel.selectedProvince.setValue(province.getKey());
    }

    /**
     * Runs whenever selectedProvince changes, including after a user pick and after a restore or
     * load. The lookup uses a TitledValue built with the stored value as both parts, and a result
     * of -1 (not in the current list) leaves the spinner as it is.
     */
    private void selectProvince(String value) {
        TitledValue titledValue = new TitledValue(value, value);
        int position = provinceSpinner.indexOfItem(titledValue);
        if (position > -1) {
            provinceSpinner.setSelectedItem(position);
        }
    }

    /**
     * The add button opens the scanner with a help label; its result comes back through
     * resultLauncher to onScanResult.
     */
    private void showHelp(View v) {
        UiHelper.launchScannerWithLabel(
                callbacks,
                this,
                getString(R.string.customer_helplabel_id_too),
                resultLauncher
        );
    }

    /**
     * The save button opens the fixed provider list; the choice comes back through
     * onOptionSelected with the same "PROVIDERS" tag.
     */
    private void showProviders(View v) {
        ArrayList<TitledValue> providers = viewModel.getProviders();

        OptionListDialog optionDialog = OptionListDialog.newInstance(
                getString(R.string.mobile_providers),
                providers,
                "PROVIDERS"
        );

        UiHelper.showDialog(
                getChildFragmentManager(),
                optionDialog,
                "PROVIDERS"
        );
    }

    private void onLoadingState(Integer state) {
        if (state != null) {
            handleLoading(state);
        }
    }

    /**
     * Message pairs are (target index, text); a null index is dropped, while a null text still
     * reaches showFieldError.
     */
    private void onValidationError(Pair<Integer, String> error) {
        if (error != null && error.first != null) {
            showFieldError(error.first, error.second);
        }
    }

    private void onScrollTarget(Integer index) {
        if (index != null) {
            scrollToField(index);
        }
    }

    /**
     * saveStatus is only set to 0 after a successful save, so this sends the host
     * onOrientationChanged(0).
     */
    private void onNavigate(Integer step) {
        if (step != null) {
            callbacks.onOrientationChanged(step);
        }
    }

    public static VisitorDetailsFragment newInstance() {
        return new VisitorDetailsFragment();
    }

    /**
     * Index 0 is a lookup or scan failure, 1–9 are form fields, 10 is a save failure and 11 is a
     * load failure. For example, a failed province lookup arrives as (11, text) and opens a dialog
     * with the load error title.
     */
    private void showFieldError(int index, String message) {
        switch (index) {
            case 0:
                UiHelper.showMessageDialog(
                        getChildFragmentManager(),
                        getString(R.string.data_retrieval_error),
                        message
                );
                break;

            case 1:
                binding.fieldLayout3.setError(message);
                break;

            case 2:
                binding.fieldLayout5.setError(message);
                break;

            case 3:
                binding.fieldLayout4.setError(message);
                break;

            case 4:
                binding.fieldLayout0.setError(message);
                break;

            case 5:
                binding.fieldLayout1.setError(message);
                break;

            case 6:
                binding.fieldLayout9.setError(message);
                break;

            case 7:
                binding.fieldLayout7.setError(message);
                break;

            case 8:
                binding.fieldLayout6.setError(message);
                break;

            case 9:
                // An empty message clears the error: setCustomer posts (9, "") so that choosing a
                // customer option removes an earlier "required" error on the option label.
                CharSequence errorMsg = (message == null || message.isEmpty()) ? null : message;
                binding.optionLabel.setError(errorMsg);
                break;

            case 10:
                UiHelper.showMessageDialog(
                        getChildFragmentManager(),
                        getString(R.string.save_error_title),
                        message
                );
                break;

            case 11:
                UiHelper.showMessageDialog(
                        getChildFragmentManager(),
                        getString(R.string.load_error_title),
                        message
                );
                break;
        }
    }

    @Override
    public void onItemChosen(Object item, int position, String fieldTag) {
        // Only the province chooser is handled; picks from other tagged lists are ignored.
        if ("mProvinceSpinner".equals(fieldTag)) {
            provinceSpinner.selectItem(item, position);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // The cast fails with ClassCastException when the host activity is not a
            // BaseOrientationActivity; it is rethrown with the activity's class name.
            callbacks = (BaseOrientationActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity)context).getLocalClassName()+
                    " must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.visitor_details_fragment,
                container,
                false
        );

        // Scoped to this fragment, so the view model and its SavedStateHandle values outlive view
        // recreation.
        viewModel = new ViewModelProvider(this).get(VisitorDetailsViewModel.class);
        binding.setViewModel(viewModel);
        // The view lifecycle owner lets the bound layout follow LiveData changes and stop when the
        // view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding and spinner are dropped here to avoid
        // holding destroyed views.
        binding = null;
        provinceSpinner = null;
    }

    /**
     * Handle 0 validates and saves, and navigation happens only when saveStatus later reports
     * success; any other handle is passed straight to the host.
     */
    @Override
    public void setOrientation(int handle) {
        if (handle == 0) {
            viewModel.submit();
        } else {
            callbacks.onOrientationChanged(handle);
        }
    }

    @Override
    public void onOptionSelected(TitledValue value, String fieldTag) {
        if ("PROVIDERS".equals(fieldTag)) {
            viewModel.setCellProvider(value.getKey());
        }
    }

    @Override
    public int getOrientation() {
        // Returns a string resource id that the host uses as the title.
        return R.string.title_visitor_health;
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each input clears its layout's error as soon as the user types. The province layout
        // (index 8) and the option label (index 9) get no listener here; index 9 is cleared by
        // setCustomer instead.
        UiHelper.clearErrorOnTextChange(binding.fieldInput3, binding.fieldLayout3);
        UiHelper.clearErrorOnTextChange(binding.fieldInput5, binding.fieldLayout5);
        UiHelper.clearErrorOnTextChange(binding.fieldInput4, binding.fieldLayout4);
        UiHelper.clearErrorOnTextChange(binding.fieldInput0, binding.fieldLayout0);
        UiHelper.clearErrorOnTextChange(binding.fieldInput1, binding.fieldLayout1);
        UiHelper.clearErrorOnTextChange(binding.fieldInput8, binding.fieldLayout9);
        UiHelper.clearErrorOnTextChange(binding.fieldInput6, binding.fieldLayout7);

        provinceSpinner = view.findViewById(R.id.provinceSpinner);
        // Items are set on the spinner whenever the province list arrives; selectProvince can only
        // pick a position once the list is present.
        viewModel.getProvinces().observe(getViewLifecycleOwner(),
                this::showProvinces);
        provinceSpinner.setOnItemSelectedListener(this::onProvinceSelected);
        viewModel.getSelectedProvince().observe(getViewLifecycleOwner(),
                this::selectProvince);

        binding.imageSecond.setColorFilter(StageStyles.getActionColour(callbacks));
        binding.addButton.setOnClickListener(this::showHelp);
        binding.saveButton.setOnClickListener(this::showProviders);
        viewModel.getLoadingState().observe(getViewLifecycleOwner(),
                this::onLoadingState);
        viewModel.getMessages().observe(getViewLifecycleOwner(),
                this::onValidationError);
        viewModel.getErrorIndex().observe(getViewLifecycleOwner(),
                this::onScrollTarget);
        // Observers use the view lifecycle owner, so they are removed automatically when the view
        // is destroyed.
        viewModel.getSaveStatus().observe(getViewLifecycleOwner(),
                this::onNavigate);
    }
}
