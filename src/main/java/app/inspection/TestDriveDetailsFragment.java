/*
 * Shows the test-drive vehicle details form, backed by a fragment-scoped VehicleDetailsViewModel2.
 * Its submit button launches a barcode scanner through an activity-result launcher, and the
 * scanned string is handed to the view model for lookup. A child colour-picker fragment, when
 * found, writes the picked colour key into the view model's colour LiveData and is reselected
 * whenever that value changes. Status messages and per-field error codes from the view model are
 * shown as dialogs or input errors. The save-result code is passed to the host activity's
 * onOrientationChanged.
 */
package app.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.textfield.TextInputLayout;

import androidx.core.util.Pair;

import app.util.StageStyles;
import app.util.UiHelper;

import app.model.StatusResult;

import app.databinding.AbstractCustomerFormBinding;

import viewmodel.OrientationControl;
import viewmodel.BaseOrientationActivity;

import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.fragments.ColorPickerFragment;

public class TestDriveDetailsFragment extends Fragment implements OrientationControl
{
    private VehicleDetailsViewModel2 viewModel;
    private AbstractCustomerFormBinding binding;
    private BaseOrientationActivity callbacks;
    private ColorPickerFragment colorPickerFragment;

    /**
     * Registered in a field initialiser, so registration happens while the fragment is being
     * created, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> scannerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>()
            {
                @Override
                public void onActivityResult(ActivityResult result)
                {
                    // Cancelled scans and results without data are ignored silently.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null)
                    {
                        // The scanner returns its decoded text in the "result_string" extra. A
                        // missing extra yields null, which goes to lookupBarcode unchanged.
                        String stringResult = result.getData().getStringExtra("result_string");
                        viewModel.lookupBarcode(stringResult);
                    }
                }
            }
    );

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            callbacks = (BaseOrientationActivity) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(((Activity) context).getLocalClassName() + " must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.test_drive_vehicle_details_fragment, container, false);
        viewModel = new ViewModelProvider(this).get(VehicleDetailsViewModel2.class);
        binding.setModel(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        binding = null;
        // The child picker is looked up again in each onViewCreated, so the reference is dropped
        // with the view.
        colorPickerFragment = null;
    }

    @Override
    public void setOrientation(int requestCode)
    {
        // Request code 0 makes the view model validate before saving. Other codes save without
        // validation.
        viewModel.saveVehicleData(requestCode);
    }

    @Override
    public int getOrientation()
    {
        return R.string.test_drive_inspection;
    }

    @Override
    public boolean isOrientationLocked()
    {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Typing in the postal or phone input clears the error on its layout, which showFieldError
        // sets.
        UiHelper.clearErrorOnTextChange(binding.postalInput, binding.postalLayout);
        UiHelper.clearErrorOnTextChange(binding.phoneInput, binding.phoneLayout);
        binding.backImage.setColorFilter(StageStyles.getActionColour(callbacks));

        colorPickerFragment = (ColorPickerFragment) getChildFragmentManager().findFragmentById(R.id.exteriorColour);
        // Without the picker, colour picks and colour changes are not wired up.
        if (colorPickerFragment != null)
        {
            colorPickerFragment.setListener(this::onColourSelected);
            viewModel.getColour().observe(getViewLifecycleOwner(), this::onExteriorColourChanged);
        }

        binding.submitButton.setOnClickListener(this::onScanClick);

        // getExpiryDate returns the view model's status-message stream, so it is handled as
        // StatusResult values.
        viewModel.getExpiryDate().observe(getViewLifecycleOwner(), this::onStatusChanged);
        viewModel.getFieldErrors().observe(getViewLifecycleOwner(), this::onFieldErrorChanged);
        // The code passed on here is the one from the save or scan: the request code for a manual
        // save, or 0 after a successful scan.
        viewModel.getSaveResult().observe(getViewLifecycleOwner(), this::handleNavigation);
    }

    private void onScanClick(View view)
    {
        launchScanner();
    }

    private void onStatusChanged(@Nullable StatusResult result)
    {
        if (result != null) showStatusMessage(result);
    }

    private void onFieldErrorChanged(@Nullable Pair<Integer, String> error)
    {
        // Events without a field code are dropped.
        if (error != null && error.first != null)
        {
            showFieldError(error.first, error.second);
        }
    }

    private void handleNavigation(@Nullable Integer result)
    {
        if (result != null)
            callbacks.onOrientationChanged(result);
    }

    private void launchScanner()
    {
        UiHelper.launchVehicleScannerFromFragment(callbacks, this, scannerLauncher);
    }

    private void showStatusMessage(StatusResult result)
    {
        // 0 is a save error, 1 an unreadable barcode, 2 missing fields and 3 a load failure. Any
        // other code is ignored.
        switch (result.getCode())
        {
            case 0:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.save_error_title), result);
                break;
            case 1:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.invalid_barcode), result);
                break;
            case 2:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.missing_data), result);
                break;
            case 3:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.load_error_title), result);
                break;
        }
    }

    private void showFieldError(Integer field, String message)
    {
        TextInputLayout inputLayout;
        // Field 1 marks the postal layout, 2 the phone layout and 3 the colour picker. Unknown
        // field codes are ignored.
        switch (field)
        {
            case 1:
                inputLayout = binding.postalLayout;
                break;
            case 2:
                inputLayout = binding.phoneLayout;
                break;
            case 3:
                colorPickerFragment.showError(message);
                return;
            default:
                return;
        }
        inputLayout.setError(message);
    }

    private void onColourSelected(String key, String title)
    {
        // Writing to the state-backed LiveData triggers onExteriorColourChanged, which reselects
        // the same option in the picker.
        viewModel.colour.setValue(key);
    }

    private void onExteriorColourChanged(String colour)
    {
        colorPickerFragment.selectOption(colour);
    }
}
