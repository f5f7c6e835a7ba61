/*
 * Drives one vehicle-details step of an inspection. It inflates a data-bound layout, takes a view
 * model scoped to this fragment, and wires the fuel and vehicle-type pickers, the truck-config
 * spinner, the interior photo button and the barcode scan button to it. Results from the camera,
 * the gallery and the barcode scanner come back through three activity-result launchers, which
 * hand bitmaps or scanned text to the view model. The fragment then observes the view model's
 * LiveData to mirror selections, scroll to fields, show errors and dialogs, and forward save
 * results to the host activity. The host must be a BaseOrientationActivity, and the observers are
 * registered in onViewCreated, after onCreateView has set the view model.
 */
package app.inspection;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.util.PermissionHelper;
import app.util.StageStyles;
import app.util.UiHelper;

import java.io.IOException;
import java.util.List;

import app.dealer.ui.SearchableListDialog;

import app.model.TitledValue;
import app.model.StatusResult;

import app.databinding.AbstractDriverDetailsBinding;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.fragments.IconPickerFragment;

/**
 * Implements OrientationControl so the host can ask this step to save and move on. It also listens
 * to the photo button and to the searchable list dialog that the truck-config spinner opens.
 */
public class VehicleDetailsFragment3 extends Fragment
        implements
        OrientationControl,
        PhotoButton.PhotoButtonListener,
        SearchableListDialog.OnItemChosenListener {

    /**
     * Valid only between onCreateView and onDestroyView, where it is reset to null.
     */
    private AbstractDriverDetailsBinding binding;

    /**
     * The host activity, cast in onAttach. It serves as the Context for permission checks and
     * image loading, and as the target that receives navigation requests.
     */
    private BaseOrientationActivity callbacks;
    /**
     * Obtained with ViewModelProvider(this), so it belongs to this fragment and outlives view
     * re-creation. The launcher callbacks below dereference it, so it must be set before any
     * result arrives.
     */
    private VehicleDetailsViewModel3 viewModel;

    /**
     * These view-related references are set in onViewCreated and cleared in onDestroyView.
     */
    private PhotoButton photoButton;
    private IconPickerFragment fuelPicker;
    private IconPickerFragment vehicleTypePicker;
    private TextSpinnerParcelable<TitledValue> truckConfigSpinner;

    /**
     * All three launchers are registered in field initializers because registerForActivityResult
     * must run before the fragment is created. This one passes the scanner's "result_string" extra
     * to the view model and ignores cancelled or empty results.
     */
    private final ActivityResultLauncher<Intent> barcodeLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                            String barcode = result.getData().getStringExtra("result_string");
                            viewModel.applyBarcode(barcode);
                        }
                    });

    /**
     * The camera returns no data here; the image is read back from the path that
     * startCameraCapture stored in the view model before launching. A cancelled capture does
     * nothing, and an unreadable file shows the image-failure dialog.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Bitmap bitmap = UiHelper.loadScaledBitmap(viewModel.getPhotoPath(), 4);
                            if (bitmap == null) {
                                UiHelper.showMessageDialog(
                                        getChildFragmentManager(),
                                        getString(R.string.image_failure),
                                        getString(R.string.image_failure_msg)
                                );
                            } else {
                                viewModel.saveInteriorPhoto(bitmap);
                            }
                        }
                    });

    /**
     * The picked image arrives as a content URI. A null bitmap and an IOException get different
     * dialogs: image failure versus gallery photo error.
     */
    private final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                            Uri uri = result.getData().getData();
                            try {
                                Bitmap bitmap = UiHelper.loadBitmapFromUri(callbacks, uri);
                                if (bitmap == null) {
                                    UiHelper.showMessageDialog(
                                            getChildFragmentManager(),
                                            getString(R.string.image_failure),
                                            getString(R.string.image_failure_msg)
                                    );
                                } else {
                                    viewModel.saveInteriorPhoto(bitmap);
                                }
                            } catch (IOException ex) {
                                UiHelper.showMessageDialog(
                                        getChildFragmentManager(),
                                        getString(R.string.photo_error),
                                        getString(R.string.photo_error_gallery)
                                );
                            }
                        }
                    });

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host is not a BaseOrientationActivity, the cast error is rethrown with a message
        // naming the activity class.
        try {
            callbacks = (BaseOrientationActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).getLocalClassName()
                    + " must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.workshop_vehicle_details_fragment,
                container,
                false
        );

        viewModel = new ViewModelProvider(
                this
        ).get(VehicleDetailsViewModel3.class);

        binding.setViewModel(viewModel);
        // Using the view lifecycle stops the layout's bound LiveData from updating views once they
        // are destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old views be collected while the fragment itself
        // stays alive, for example on the back stack.
        binding = null;
        photoButton = null;
        fuelPicker = null;

        truckConfigSpinner = null;
        vehicleTypePicker = null;
    }

    @Override
    public void setOrientation(int nextOrientation) {
        // A request to move on only triggers a save here. The fragment does not switch itself;
        // onNavigationChanged reacts when the view model emits the save result.
        viewModel.saveVehicle(nextOrientation);
    }

    @Override
    public void onPhotoRemoved(String tag) {
        // nothing to do here
    }

    /**
     * Both the photo button and the "choose photo" view lead here. The tag is ignored, and the
     * picked image returns through galleryLauncher.
     */
    @Override
    public void onPhotoChanged(String tag) {
        UiHelper.pickImage(callbacks, this, galleryLauncher);
    }

    @Override
    public void onPhotoRequested(String tag) {
        startCameraCapture();
    }

    /**
     * The path must be stored before the camera returns, because cameraLauncher has no other way
     * to find the file.
     */
    private void startCameraCapture() {
        String path = UiHelper.captureImageFromFragment(callbacks, this, cameraLauncher);
        viewModel.setPhotoPath(path);
    }

    /**
     * The title string resource id is what identifies this step to the host.
     */
    @Override
    public int getOrientation() {
        return R.string.title_vehicle_details;
    }

    @Override
    public boolean isOrientationLocked() {
        // Returning true tells the host this step's orientation is locked.
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        truckConfigSpinner = view.findViewById(R.id.truckConfigSpinner);

        // The pickers are child fragments declared in the layout. Their listeners and observers
        // are only wired when they are found, which keeps the later fuelPicker and
        // vehicleTypePicker dereferences in the observers from running on null.
        fuelPicker = (IconPickerFragment) getChildFragmentManager().
                findFragmentById(R.id.fuel);

        if(fuelPicker != null) {

            fuelPicker.setListener((key, value) -> onFuelChanged(key, value));
            // Two-way link: the picker writes its key into viewModel.fuelLevel, and the observed
            // value selects the matching option again, for example after the view is re-created.
            viewModel.getFuelLevel().observe(getViewLifecycleOwner(), this::applyFuelFilter);
        }

        binding.actionIcon.setColorFilter(StageStyles.getActionColour(callbacks));

        UiHelper.clearErrorOnTextChange(
                binding.editableInput, binding.editableInputLayout
        );

        // The scanned fields are filled from the barcode through the view model, so they are shown
        // but cannot be edited.
        binding.scannedInput3Layout.setEnabled(false);
        binding.scannedInput3.setEnabled(false);
        binding.scannedInput4Layout.setEnabled(false);
        binding.scannedInput4.setEnabled(false);
        binding.scannedInput5Layout.setEnabled(false);
        binding.scannedInput5.setEnabled(false);
        binding.scannedInput1Layout.setEnabled(false);
        binding.scannedInput1.setEnabled(false);
        binding.scannedInput2Layout.setEnabled(false);
        binding.scannedInput2.setEnabled(false);
        binding.scannedInput6Layout.setEnabled(false);
        binding.scannedInput6.setEnabled(false);
        binding.scannedInput7Layout.setEnabled(false);
        binding.scannedInput7.setEnabled(false);

        // The tag "carPicture_Pic_6" matches the one onTakePhotoClicked passes, so both entry
        // points use the same capture flow.
        photoButton =
                UiHelper.setupPhotoButton(
                        getContext(),
                        binding.interiorPhoto.findViewById(
                                R.id.photo),
                        "carPicture_Pic_6",
                        false,
                        this,
                        R.drawable.photo_car_interior
                );

        TextView title = binding.interiorPhoto.findViewById(R.id.title);
        title.setText(getString(R.string.photo_title_interior));

        binding.interiorPhoto.findViewById(R.id.take_photo)
                .setOnClickListener(this::onTakePhotoClicked);

        binding.interiorPhoto.findViewById(R.id.choose_photo)
                .setOnClickListener(this::onChoosePhotoClicked);

        // A null photo shows the placeholder; see showPhoto.
        viewModel.getInteriorPhoto().observe(getViewLifecycleOwner(), this::showPhoto);

        binding.scanButton.setOnClickListener(this::onCameraButtonClicked);

        vehicleTypePicker = (IconPickerFragment) getChildFragmentManager().
                findFragmentById(R.id.vehicle_type);

        if(vehicleTypePicker != null) {

            vehicleTypePicker.setListener((key, value) -> onVehicleTypeSelected(key, value));
            viewModel.getVehicleType().observe(getViewLifecycleOwner(),
                    this::applyVehicleType);
        }

        // The save started in setOrientation reports here; a non-null result moves the host to the
        // next step.
        viewModel.getSaveResult().observe(
                getViewLifecycleOwner(),
                this::onNavigationChanged
        );

        viewModel.getConfigOptions().observe(getViewLifecycleOwner(), this::bindTruckConfigs);

        viewModel.getTruckConfigSelection().observe(getViewLifecycleOwner(),
                this::selectTruckConfig);

        // Selecting an item writes its key to the view model, and the observed selection drives
        // selectTruckConfig, so spinner and view model stay in step.
        truckConfigSpinner.setOnItemSelectedListener(
                (item, position) -> onTruckConfigSelected(item, position));

        // Focus states, field errors and messages share the numeric codes handled by
        // showFieldForState, showFieldError and showErrorDialog.
        viewModel.getFocusField().observe(getViewLifecycleOwner(), this::onViewStateChanged);

        viewModel.getFieldErrors().observe(getViewLifecycleOwner(), this::onDialogEvent);

        viewModel.getMessages().observe(getViewLifecycleOwner(), this::onErrorEvent);
    }

    private void onFuelChanged(String key, String value) {

        // Only the key is kept; the display value is discarded.
        viewModel.fuelLevel.setValue(key);
    }

    private void applyFuelFilter(String lastFuel) {

        fuelPicker.selectOption(lastFuel);
    }

    private void selectTruckConfig(String key) {
        // Builds a TitledValue from just the key to look up its position in the spinner's current
        // items.
        int index = truckConfigSpinner.indexOfItem(new TitledValue(key));
        truckConfigSpinner.setSelectedItem(index);
    }

    private void onTruckConfigSelected(TitledValue item, int position) {

        viewModel.truckConfigSelection.setValue(item.getKey());
    }

    private void onViewStateChanged(Integer state) {
        // LiveData may hold null, which means there is no field to focus.
        if (state != null) {
            showFieldForState(state);
        }
    }

    private void onDialogEvent(Pair<Integer, String> event) {
        // The first element of the pair is the field code and the second is the message; a missing
        // code means there is nothing to show.
        if(event == null || event.first == null) {
            return;
        }

        showFieldError(event.first, event.second);
    }

    private void onNavigationChanged(Integer type) {
        // The integer is the step the host should switch to, as emitted by the view model after
        // saving.
        if(type != null) {
            callbacks.onOrientationChanged(type);
        }
    }

    private void onTakePhotoClicked(View v) {

        onPhotoRequested("carPicture_Pic_6");
    }

    private void onChoosePhotoClicked(View v) {

        // The empty tag does not matter because onPhotoChanged ignores it.
        onPhotoChanged("");
    }

    private void showPhoto(Bitmap photo) {

        // With no photo, the button shows the default interior drawable and is marked as not
        // taken, so the two states stay consistent.
        if(photo == null) {
            Bitmap newPhoto = BitmapFactory.decodeResource(
                    getResources(),
                    R.drawable.photo_car_interior);

            photoButton.setPhotoHasBeenTaken(false);
            photoButton.setImageBitmap(newPhoto);

        } else {
            photoButton.setImageBitmap(photo);
            photoButton.setPhotoHasBeenTaken(true);
        }
    }

    private void onCameraButtonClicked(View view) {
        // Is camera permission granted? If it is, start. It's not ask for permission.
        final boolean permissionGranted =
                ContextCompat.checkSelfPermission(
                        callbacks,
                        Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED;

        if (permissionGranted) {
            openBarcodeScanner();
        } else {
            // Without the permission, the scanner is not opened here; request code 1 identifies
            // this camera request.
            PermissionHelper.requestCameraPermissionForFragment(
                    callbacks,
                    this,
                    1);
        }
    }

    private void onVehicleTypeSelected(String key, String value) {

        // Visibility changes at once on the user's choice, before the view model echoes the key
        // back through applyVehicleType.
        setTruckConfigVisible(key.equals("TRUCK"));

        viewModel.vehicleType.setValue(key);
    }

    private void applyVehicleType(String type) {
        vehicleTypePicker.selectOption(type);
        // Using "TRUCK".equals keeps a null type safe; it hides the truck-config field.
        setTruckConfigVisible("TRUCK".equals(type));
    }

    private void showFieldError(Integer status, String errorMessage) {
        // The codes match showFieldForState: 1 vehicle type, 2 scan, 7 editable input, 21 truck
        // config and 22 fuel; any other code shows nothing. Code 2 shows a fixed dialog and does
        // not use errorMessage.
        switch (status) {

            case 1:

                vehicleTypePicker.showError(errorMessage);
                break;

            case 2:

                UiHelper.showMessageDialog(
                        getChildFragmentManager(),
                        getString(R.string.scan_required),
                        getString(R.string.vehicle_details_scan_required)
                );
                break;

            case 7:

                binding.editableInputLayout.setError(errorMessage);
                break;

            case 21:

                binding.truckConfigLayout.setError(errorMessage);
                break;

            case 22:

                fuelPicker.showError(errorMessage);
                break;
        }
    }

    private void showFieldForState(int state) {
        // Scrolls the field with the same code into view. For example, state 21 scrolls to
        // truckConfigSpinner, and unknown states leave the scroll position alone.
        switch (state) {

            case 1:

                UiHelper.scrollToView(binding.scrollView, vehicleTypePicker.getView());
                break;

            case 2:

                UiHelper.scrollToView(binding.scrollView, binding.scanButton);
                break;

            case 7:

                UiHelper.scrollToView(binding.scrollView, binding.editableInput);
                break;

            case 21:

                UiHelper.scrollToView(binding.scrollView, truckConfigSpinner);
                break;

            case 22:

                UiHelper.scrollToView(binding.scrollView, fuelPicker.getView());
                break;
        }
    }

    private void onErrorEvent(StatusResult statusResult) {
        // The null checks matter because the switch in showErrorDialog unboxes getCode() and would
        // fail on null.
        if(statusResult == null || statusResult.getCode() == null) {
            return;
        }

        showErrorDialog(statusResult);
    }

    private void showErrorDialog(StatusResult statusResult) {
        FragmentManager fragmentManager = getChildFragmentManager();

        // The code picks only the dialog title; the rest of the dialog comes from statusResult.
        // Codes outside 0 to 5 show no dialog.
        switch (statusResult.getCode()){

            case 0:
                UiHelper.showDialogFromInfo(fragmentManager,
                        getString(R.string
                                .save_error_title), statusResult);
                break;

            case 1:
                UiHelper.showDialogFromInfo(fragmentManager,
                        getString(R.string
                                .invalid_barcode), statusResult);
                break;

            case 2:
                UiHelper.showDialogFromInfo(fragmentManager,
                        getString(R.string
                                .licence_disc_expired), statusResult);
                break;

            case 3:
                UiHelper.showDialogFromInfo(fragmentManager,
                        getString(R.string
                                .lic_disc_expires_soon_title), statusResult);
                break;

            case 4:

                UiHelper.showDialogFromInfo(fragmentManager,
                        getString(R.string
                                .missing_data), statusResult);
                break;

            case 5:

                UiHelper.showDialogFromInfo(fragmentManager,
                        getString(R.string
                                .load_error_title), statusResult);

                break;
        }
    }

    private void bindTruckConfigs(List<TitledValue> options) {

        // The tag "mTruckConfigSpinner" is passed to the list dialog and checked again in
        // onItemChosen to route the choice back here.
        truckConfigSpinner.setItems(options, getChildFragmentManager(),
                "mTruckConfigSpinner");
    }

    private void setTruckConfigVisible(boolean truckConfigVisible) {
        // GONE rather than INVISIBLE also removes the field's space from the layout.
        binding.truckConfigLayout.setVisibility(truckConfigVisible ? View.VISIBLE : View.GONE);
    }

    private void openBarcodeScanner() {

        // This is reached only when the camera permission is already granted; the scan result
        // arrives through barcodeLauncher.
        UiHelper.launchVehicleScannerFromFragment(callbacks, this, barcodeLauncher);
    }

    @Override
    public void onItemChosen(Object item, int position, String tag) {

        // Only choices from the truck-config dialog are handled; results with any other tag are
        // ignored.
        if ("mTruckConfigSpinner".equals(tag)) {
            truckConfigSpinner.selectItem(item, position);
        }
    }
}
