/*
 * Drives the loan-vehicle stage screen by binding a LoanVehicleViewModel to the layout, forwarding
 * clicks, scans, camera results, dialog picks and dates into it, and reflecting its LiveData back
 * into the views. Requests leave through ViewModel calls such as searchByVin, onBarcodeScanned,
 * uploadPhoto and submit, and results return through the observers set in onViewCreated, which
 * depends on onCreateView having created binding and viewModel. The host activity captured in
 * onAttach launches the scanner and camera and receives the save status code. View fields are
 * dropped in onDestroyView, the point at which the view-lifecycle observers also stop.
 */
package app.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.damage.ProgressDialogFragment;
import app.databinding.VehicleFormBinding;
import app.dealer.ui.SearchableListDialog;
import app.model.StatusResult;
import app.model.TitledValue;
import app.util.DealerPrefs;
import app.util.UiHelper;

import dialogs.DatePickerFragment;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerString;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Loan vehicle stage (12): finds the loan vehicle by VIN or licence disc scan, then takes the
 * reason (check-out), fuel level, mileage, return date (check-out) and the tools, cluster and
 * spare wheel photos. The binding's field names do not follow the views: engineInput holds the
 * VIN, regInput the client name, colourInput the disc expiry, expiryInput the return date and
 * truckConfigSpinner the reason.
 */
public class CustomerDetailsFragment extends Fragment implements OrientationControl,
        PhotoButton.PhotoButtonListener, SearchableListDialog.OnItemChosenListener, DatePickerFragment.DatePickerListener {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private VehicleFormBinding binding;
    private LoanVehicleViewModel viewModel;
    /**
     * Host activity set in onAttach; it launches the scanner and camera and receives the save
     * status code.
     */
    private BaseOrientationActivity callbacks;
    private TextSpinnerString fuelSpinner;
    /**
     * Built in onViewCreated; their image names tools_photo, cluster_photo and spare_wheel_photo
     * come back through the PhotoButton callbacks.
     */
    private PhotoButton toolsButton, clusterButton, spareWheelButton;

    /**
     * Registered as field initialisers because registerForActivityResult must be called before the
     * fragment is created; results arrive in onScanResult and onCameraResult.
     */
    private final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onScanResult);
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a BaseOrientationActivity fails here at attach, rather than at
            // the first callback.
            callbacks = (BaseOrientationActivity) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(((Activity) context).getLocalClassName()
                    + " must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.loan_vehicle_fragment, container, false);
        // Scoped to this fragment, so form state survives a configuration change; setting the
        // lifecycle owner below lets the layout's binding expressions follow LiveData.
        viewModel = new ViewModelProvider(this).get(LoanVehicleViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view on the back stack, so every view reference is released
        // while the ViewModel keeps the form state.
        super.onDestroyView();
        binding = null;
        fuelSpinner = null;
        toolsButton = clusterButton = spareWheelButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This button only looks the vehicle up by the typed VIN; the stage itself is saved
        // through setOrientation.
        binding.submitButton.setOnClickListener(v -> viewModel.searchByVin());
        binding.scanButton.setOnClickListener(v ->
                UiHelper.launchVehicleScannerFromFragment(callbacks, this, scanLauncher));

        // Each photo button is the view with id photo inside an included layout; the string is the
        // image name handed back to onPhotoRequested.
        toolsButton = UiHelper.setupPhotoButton(getContext(), binding.footerDivider.findViewById(R.id.photo),
                "tools_photo", false, this, R.drawable.camera_default_icon);
        clusterButton = UiHelper.setupPhotoButton(getContext(), binding.colourDivider.findViewById(R.id.photo),
                "cluster_photo", false, this, R.drawable.camera_default_icon);
        spareWheelButton = UiHelper.setupPhotoButton(getContext(), binding.scanDivider.findViewById(R.id.photo),
                "spare_wheel_photo", false, this, R.drawable.camera_default_icon);

        fuelSpinner = view.findViewById(R.id.fuel_level);
        List<String> levels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.fuel_levels)));
        // The tag FUEL_LEVEL returns in onItemChosen, which routes the dialog pick to this
        // spinner.
        fuelSpinner.setItems(levels, getChildFragmentManager(), "FUEL_LEVEL");
        fuelSpinner.setOnItemSelectedListener((item, index) -> viewModel.fuelLevel.setValue(item));
        binding.truckConfigSpinner.setOnItemSelectedListener(
                (item, index) -> viewModel.selectedReason.setValue((TitledValue) item));
        // The picker is seeded with the current return date, or an empty string when none is set;
        // the chosen date returns through onDateSet.
        binding.expiryInput.setOnClickListener(v -> DatePickerFragment.newInstance(
                UiHelper.valueOrEmpty(viewModel.returnDate), "-").show(getChildFragmentManager(), "RETURN_DATE"));

        // Reasons and the return date are asked only when the vehicle goes out.
        int checkOutOnly = viewModel.isCheckOut() ? View.VISIBLE : View.GONE;
        // expiryLayout holds the reason spinner and licenseLayout the return date, matching field
        // codes 5 and 7 in fieldView.
        binding.expiryLayout.setVisibility(checkOutOnly);
        binding.licenseLayout.setVisibility(checkOutOnly);

        // Each layout's error clears once its input is edited, so a corrected field does not keep
        // a stale message.
        UiHelper.clearErrorOnTextChange(binding.engineInput, binding.engineLayout);
        UiHelper.clearErrorOnTextChange(binding.mileageInput, binding.mileageLayout);
        UiHelper.clearErrorOnTextChange(binding.expiryInput, binding.licenseLayout);

        // The reason section appears only after a valid scan; null counts as not valid.
        viewModel.getValidScanLive().observe(getViewLifecycleOwner(), valid ->
                binding.truckConfigContainer.setVisibility(valid != null && valid ? View.VISIBLE : View.GONE));
        viewModel.getReasonsLive().observe(getViewLifecycleOwner(), this::showReasons);
        viewModel.getSelectedReasonLive().observe(getViewLifecycleOwner(), reason ->
                binding.truckConfigSpinner.setSelectedItem(binding.truckConfigSpinner.indexOfItem(reason)));
        viewModel.getFuelLevelLive().observe(getViewLifecycleOwner(), level -> {
            if (level != null) fuelSpinner.setSelectedItem(fuelSpinner.indexOfItem(level));
        });
        viewModel.getToolsPhotoLive().observe(getViewLifecycleOwner(), bitmap -> showPhoto(toolsButton, bitmap));
        viewModel.getClusterPhotoLive().observe(getViewLifecycleOwner(), bitmap -> showPhoto(clusterButton, bitmap));
        viewModel.getSpareWheelPhotoLive().observe(getViewLifecycleOwner(), bitmap -> showPhoto(spareWheelButton, bitmap));
        viewModel.getLoadingStateLive().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        viewModel.getMessageEvents().observe(getViewLifecycleOwner(), this::onMessage);
        viewModel.getFieldErrorsLive().observe(getViewLifecycleOwner(), this::onFieldError);
        // Validation reports a field code, and the screen scrolls to its view; codes without a
        // view, such as 3 or 9, are ignored.
        viewModel.getErrorStepLive().observe(getViewLifecycleOwner(), step -> {
            View field = step == null ? null : fieldView(step);
            if (field != null) UiHelper.scrollToView(binding.scrollContainer, field);
        });
        viewModel.getSaveStatusLive().observe(getViewLifecycleOwner(), code -> {
            // Null, as before any save, is skipped, so only real status codes reach the host.
            if (code != null) callbacks.onOrientationChanged(code);
        });
    }

    /**
     * Replaces the items first, then reselects the reason the ViewModel already holds, because the
     * selection observer may have fired before the list arrived.
     */
    private void showReasons(List<TitledValue> reasons) {
        if (reasons == null) return;
        binding.truckConfigSpinner.setItems(reasons, getChildFragmentManager(), "REASON");
        TitledValue selected = viewModel.getSelectedReasonLive().getValue();
        if (selected != null) {
            binding.truckConfigSpinner.setSelectedItem(binding.truckConfigSpinner.indexOfItem(selected));
        }
    }

    private void showPhoto(PhotoButton button, Bitmap bitmap) {
        // A null bitmap leaves the button as it is rather than blanking it.
        if (bitmap != null) {
            button.setImageBitmap(bitmap);
            button.setPhotoHasBeenTaken(true);
        }
    }

    private void onLoadingChanged(Integer state) {
        if (state == null) return;
        FragmentManager manager = getChildFragmentManager();
        ProgressDialogFragment dialog = UiHelper.findProgressDialog(manager);
        // State 0 hides the progress dialog, 2 shows it with the reason-loading text, and any
        // other value, e.g. 1, with the retrieving-data text; any dialog already in the child
        // manager is passed in.
        if (state == 0) {
            if (dialog != null) dialog.dismiss();
        } else {
            UiHelper.showProgressDialog(manager, dialog,
                    getString(state == 2 ? R.string.loan_reason_load : R.string.retrieving_data));
        }
    }

    private void onMessage(StatusResult result) {
        if (result == null || result.getCode() == null) return;
        int title;
        // Only the title depends on the code: 10 and 11 share the data-required title, and codes
        // such as 1 or 3 fall to the generic loan error title.
        switch (result.getCode()) {
            case 2: title = R.string.photo_error; break;
            case 4: title = R.string.save_error_title; break;
            case 5: title = R.string.data_retrieval_error; break;
            case 6: title = R.string.invalid_barcode; break;
            case 7: title = R.string.driver_lic_expired; break;
            case 8: title = R.string.lic_disc_expires_soon_title; break;
            case 9: title = R.string.loan_data_mismatch; break;
            case 10:
            case 11: title = R.string.data_required; break;
            default: title = R.string.loan_error_title; break;
        }
        UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(title), result);
    }

    /**
     * Field codes: 1 scan, 2 tools photo, 4 spare wheel photo, 5 reason, 6 fuel, 7 return date,
     * 8 mileage, 10 VIN.
     */
    private View fieldView(int field) {
        // A failed scan and a bad VIN both map to the VIN layout; codes 3, 9 and any others give
        // null.
        switch (field) {
            case 1:
            case 10: return binding.engineLayout;
            case 2: return binding.footerText;
            case 4: return binding.scanDataText;
            case 5: return binding.expiryLayout;
            // The fuel container is not in the binding, so it is looked up on the root view, which
            // exists while the view-lifecycle observers that call this run.
            case 6: return getView().findViewById(R.id.fuel_level_container);
            case 7: return binding.licenseLayout;
            case 8: return binding.mileageLayout;
            default: return null;
        }
    }

    private void onFieldError(Pair<Integer, String> error) {
        if (error == null || error.first == null) return;
        // A code without a view passes the guard, but both instanceof checks are false for null,
        // so nothing is shown.
        View field = fieldView(error.first);
        // A failed scan comes without text of its own.
        String message = error.first == 1 ? getString(R.string.scan_required) : error.second;
        // TextInputLayout shows the error under its box; the photo codes 2 and 4 map to text
        // views, which take the error on the view itself.
        if (field instanceof TextInputLayout) {
            ((TextInputLayout) field).setError(message);
        } else if (field instanceof TextView) {
            ((TextView) field).setError(message);
        }
    }

    private void onScanResult(ActivityResult result) {
        // Only a successful scan that carries a result_string extra reaches the ViewModel; a
        // cancelled scan leaves the form unchanged.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String barcode = result.getData().getStringExtra("result_string");
            if (barcode != null) viewModel.onBarcodeScanned(barcode);
        }
    }

    private void onCameraResult(ActivityResult result) {
        // uploadPhoto uses the requester and path stored in onPhotoRequested before the camera
        // opened; a cancelled capture uploads nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            viewModel.uploadPhoto();
        }
    }

    @Override
    public void onItemChosen(Object item, int position, String tag) {
        // Picks come back from the child fragment manager under the tag the spinner was given;
        // unknown tags are ignored.
        if ("REASON".equals(tag)) {
            binding.truckConfigSpinner.selectItem(item, position);
        } else if ("FUEL_LEVEL".equals(tag)) {
            fuelSpinner.selectItem(item, position);
        }
    }

    @Override
    public void onDateSet(int year, int month, int dayOfMonth) {
        // Writes year-month-day with a zero-padded month and day, e.g. y, 3, 7 gives y-03-07; the
        // month is written as received, with no offset added.
        viewModel.returnDate.setValue(String.format(Locale.US, "%d-%02d-%02d", year, month, dayOfMonth));
    }

    @Override
    public void onPhotoRequested(String imageName) {
        // The requester and the target path must be stored before the capture starts, because
        // onCameraResult only reports success.
        viewModel.setLastPhotoRequester(imageName);
        viewModel.setPhotoPath(UiHelper.captureImageFromFragment(callbacks, this, cameraLauncher));
    }

    @Override
    public void onPhotoChanged(String imageName) {
        // Retaking a photo runs the same capture path as taking the first one.
        onPhotoRequested(imageName);
    }

    @Override
    public void onPhotoRemoved(String imageName) {
        // Photos can only be retaken here.
    }

    @Override
    public void setOrientation(int orientation) {
        // The host calls this to save the stage; the outcome returns through the save status
        // observer.
        viewModel.submit(orientation);
    }

    @Override
    public int getOrientation() {
        // Returns the title string resource chosen by the stored inspection type: 7 gives the
        // check-out title and any other value the check-in title.
        return DealerPrefs.getInspectionType(requireContext()) == 7
                ? R.string.loan_check_out_inspection : R.string.loan_check_in_inspection;
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }
}
