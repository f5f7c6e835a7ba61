package app.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;

import app.util.StageStyles;
import app.util.UiHelper;

import java.io.IOException;
import java.util.List;

import app.dealer.ui.SearchableListDialog;

import app.model.StatusResult;
import app.model.TitledValue;

import app.databinding.ActivityFormBinding;

import app.damage.ProgressDialogFragment;
import app.damage.YesNoDialogFragment;

import viewmodel.OrientationControl;
import viewmodel.BaseOrientationActivity;

import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Screen for capturing the customer's driving license details and photo
 */
public class CustomerFragment extends Fragment implements OrientationControl, PhotoButton.PhotoButtonListener,
    YesNoDialogFragment.YesNoListener, SearchableListDialog.OnItemChosenListener {

    private ActivityFormBinding binding;
    private boolean readOnly;
    private TextSpinnerParcelable<TitledValue> provinceSpinner;
    private DriverLicenseViewModel viewModel;
    private BaseOrientationActivity callbacks;
    /**
     * Activity result launchers must be registered before the fragment is created, which is why
     * they are set up in the constructor.
     */
    private final ActivityResultLauncher<Intent> scanLauncher;
    private final ActivityResultLauncher<Intent> cameraLauncher;
    private final ActivityResultLauncher<Intent> galleryLauncher;

    public CustomerFragment() {
        super();
        this.readOnly = false;
        this.scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onScanResult);
        this.cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);
        this.galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGalleryResult);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement InspectionFragmentCallbacks. The cast failure is
            // rethrown naming the host class.
            callbacks = (BaseOrientationActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).getLocalClassName() +
                " must implement InspectionFragmentCallbacks");
        }
    }

    /**
     * Instantiate a new view and let data binding implement the layout
     *
     * @param inflater layout inflater
     * @param container Container which will host the view
     * @param savedInstanceState Bundle with previously saved data
     * @return the UI for the driver license screen
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.customer_fragment, container, false);
        // The ViewModel is scoped to this fragment, so it survives configuration changes but is
        // not shared with the host.
        viewModel = new ViewModelProvider(this).get(DriverLicenseViewModel.class);
        binding.setViewModel(viewModel);
        // Bound to the view's lifecycle, so binding updates stop once the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so references to views are dropped here.
        binding = null;
        provinceSpinner = null;
    }

    @Override
    public int getOrientation() {
        return R.string.title_activity_add_customer;
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    /**
     * Pass the new orientation and the read-only state to the ViewModel
     *
     * @param orientation the new orientation
     */
    @Override
    public void setOrientation(int orientation) {
        // readOnly is only read from the host in onViewCreated, so a call before that passes
        // false.
        viewModel.save(orientation, readOnly);
    }

    /**
     * Complete initialization once the view has been created
     *
     * @param view the parent view for all its children
     * @param savedInstanceState saved state data
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readOnly = callbacks.isLoaded();
        binding.photoImage.setBorderColor(StageStyles.getActionColour(requireContext()));
        binding.leftIcon.setColorFilter(StageStyles.getActionColour(callbacks));
        viewModel.getPhotoStatus().observe(getViewLifecycleOwner(), this::onPageChanged);
        viewModel.getLoadState().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        viewModel.getMessages().observe(getViewLifecycleOwner(), this::onMessageChanged);
        viewModel.getScanComplete().observe(getViewLifecycleOwner(), this::setSectionVisible);
        viewModel.getPhotoBitmap().observe(getViewLifecycleOwner(), this::setLicensePhoto);

        final PhotoButton photoButton = UiHelper.setupPhotoButton(requireContext(),
            binding.divider.findViewById(R.id.photo), "driverLicensePhoto", true,
            this, R.drawable.drivers_photo_instruction);
        viewModel.getPhotoFile().observe(getViewLifecycleOwner(), photoFile -> showPhoto(photoButton, photoFile));
        binding.divider.findViewById(R.id.take_photo).setOnClickListener(this::onTakePhotoClick);
        binding.divider.findViewById(R.id.choose_photo).setOnClickListener(this::onChoosePhotoClick);

        // Manage error display
        UiHelper.clearErrorOnTextChange(binding.passwordInput, binding.passwordLayout);
        UiHelper.clearErrorOnTextChange(binding.surnameInput, binding.surnameLayout);
        UiHelper.clearErrorOnTextChange(binding.phoneInput, binding.phoneLayout);
        UiHelper.clearErrorOnTextChange(binding.commentInput, binding.commentLayout);
        // Address and city are always shown but never editable on this screen.
        binding.addressInput.setEnabled(false);
        binding.addressLayout.setEnabled(false);
        binding.cityInput.setEnabled(false);
        binding.cityLayout.setEnabled(false);
        // The name field is shown and cleared on input only when a province or a photo is
        // required.
        if (viewModel.isRequiresProvince() || viewModel.isRequiresPhoto()) {
            UiHelper.clearErrorOnTextChange(binding.nameInput, binding.nameLayout);
            binding.nameLayout.setVisibility(View.VISIBLE);
        }
        // Populate Spinners
        provinceSpinner = view.findViewById(R.id.provinceSpinner);
        // Province observers are registered only when a province is required. Otherwise the
        // spinner is never filled.
        if (viewModel.isRequiresProvince()) {
            binding.spinnerLayout.setVisibility(View.VISIBLE);
            viewModel.getProvinces().observe(getViewLifecycleOwner(), this::setProvinces);
            provinceSpinner.setOnItemSelectedListener(this::onProvinceSelected);
            viewModel.getProvince().observe(getViewLifecycleOwner(), this::selectProvince);
        }
        // Hide the button container until a scan has completed
        binding.buttonContainer.setVisibility(View.GONE);
        // Configure listeners
        binding.submitButton.setOnClickListener(this::onScanClick);
        viewModel.getErrorFieldIndex().observe(getViewLifecycleOwner(), this::onFocusField);
        viewModel.getFieldErrors().observe(getViewLifecycleOwner(), this::onFieldErrorChanged);
    }

    private void launchCamera() {
        // The path for the camera image is stored in the ViewModel before the camera starts, so
        // onCameraResult can save from that path.
        viewModel.setPhotoPath(UiHelper.captureImageFromFragment(callbacks, this, cameraLauncher));
    }

    private void launchScan() {
        UiHelper.launchScannerFromFragment(requireContext(), this, scanLauncher);
    }

    /**
     * Pass the status reported by the ViewModel on to the host
     */
    private void onPageChanged(Integer phase) {
        if (phase != null) callbacks.onOrientationChanged(phase);
    }

    /**
     * Control the visibility of the loading dialog depending on load state
     *
     * @param loading the load state of the ViewModel
     */
    private void onLoadingChanged(final Integer loading) {
        if (loading != null) showLoadingDialog(loading);
    }

    /**
     * When messages occur in the ViewModel they usually need to be presented as an AlertDialog
     *
     * @param message holder with message type and information
     */
    private void onMessageChanged(StatusResult message) {
        // getCode is an Integer and showMessageDialog switches on it, so a null code would fail on
        // unboxing.
        if (message != null && message.getCode() != null) showMessageDialog(message);
    }

    /**
     * Scroll to an input field that is incorrectly filled in
     *
     * @param badField index, giving the field that needs attention
     */
    private void onFocusField(Integer badField) {
        if (badField != null) scrollToField(badField);
    }

    /**
     * Indicate that a particular field contains an error
     *
     * @param errors a tuple containing the field and the message
     */
    private void onFieldErrorChanged(Pair<Integer, String> errors) {
        // errors.second may be null, which makes setError clear the field's error.
        if (errors != null && errors.first != null) showFieldError(errors.first, errors.second);
    }

    private void onScanClick(View view) {
        launchScan();
    }

    /**
     * Update the view to display results once the scan has completed
     *
     * @param completed the state to set
     */
    private void setSectionVisible(Boolean completed) {
          // A null value is treated as "not completed".
          binding.buttonContainer.setVisibility(completed != null && completed ? View.VISIBLE : View.GONE);
    }

    /**
     * Set the license photo when the photo has loaded
     *
     * @param photo the bitmap to show, or null to show the placeholder
     */
    private void setLicensePhoto(final Bitmap photo) {
        if (photo == null) binding.photoImage.setImageResource(R.drawable.driver_lic_placeholder);
        else binding.photoImage.setImageBitmap(photo);
    }

    private void setProvinces(List<TitledValue> provinces) {
        provinceSpinner.setItems(provinces, getChildFragmentManager(), "mProvinceSpinner");
    }

    private void onProvinceSelected(final TitledValue selectedItem, final int index) {
        // Only the key is stored. The index is not used.
        viewModel.province.setValue(selectedItem.getKey());
    }

    private void selectProvince(String province) {
        // The lookup builds a value with the province as both key and title, so matching depends
        // on how TitledValue compares. When nothing matches, the selection is left unchanged.
        TitledValue provincePrompt = new TitledValue(province, province);
        int selected = provinceSpinner.indexOfItem(provincePrompt);
        if (selected > -1) provinceSpinner.setSelectedItem(selected);
    }

    private void showPhoto(PhotoButton photoButton, String photoFile) {
        Bitmap bitmap;
        // A null or blank value shows the instruction image and marks the photo as not taken.
        if (photoFile == null || photoFile.trim().isEmpty()) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drivers_photo_instruction);
            photoButton.setPhotoHasBeenTaken(false);
            photoButton.setImageBitmap(bitmap);
        } else {
            photoButton.setPhotoHasBeenTaken(true);
            // photoFile holds Base64 image data, not a path. Base64.decode throws
            // IllegalArgumentException on malformed input. Glide loads the bytes at a 300x300
            // target size.
            byte[] imageBytes = Base64.decode(photoFile, Base64.DEFAULT);
            Glide.with(requireContext()).asBitmap()
                .apply(new RequestOptions().override(300, 300))
                .load(imageBytes)
                .into(photoButton);
        }
    }

    @Override
    public void onPhotoRequested(String label) {
        launchCamera();
    }

    private void onChoosePhotoClick(View view) {
        // "Choose photo" opens the gallery through onPhotoChanged, while "take photo" opens the
        // camera through onPhotoRequested.
        onPhotoChanged("driverLicensePhoto");
    }

    private void onTakePhotoClick(View view) {
        onPhotoRequested("driverLicensePhoto");
    }

    @Override
    public void onPhotoRemoved(String label) {
        viewModel.deletePhoto();
    }

    private void onScanResult(final ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                // Cancelled scans, and results without data, are ignored.
                viewModel.onBarcodeScanned(result.getData().getByteArrayExtra("result_byte_array"));
            }
        }
    }

    private void onCameraResult(final ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) viewModel.savePhotoFromPath();
    }

    private void onGalleryResult(final ActivityResult result) {
        Bitmap bitmap;
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                Uri imageUri = result.getData().getData();
                try {
                    // A failed image load shows an error dialog and leaves the saved photo
                    // unchanged.
                    bitmap = UiHelper.loadBitmapFromUri(callbacks, imageUri);
                    viewModel.savePhoto(bitmap);
                } catch (IOException e) {
                    UiHelper.showMessageDialog(getParentFragmentManager(),
                        getString(R.string.photo_error),
                        getString(R.string.photo_error_gallery));
                }
            }
        }
    }

    @Override
    public void onPhotoChanged(String label) {
        UiHelper.pickImage(callbacks, this, galleryLauncher);
    }

    @Override
    public void onItemChosen(Object item, final int index, final String tags) {
        // Dialog choices are routed by tag, and only the province spinner's tag is handled.
        if ("mProvinceSpinner".equals(tags)) provinceSpinner.selectItem(item, index);
    }

    @Override
    public void onYes(String tag) {
        // The tag matches the exit prompt shown for code 6. Confirming the exit persists the photo
        // first.
        if ("exit_dialog".equals(tag)) viewModel.persistPhoto();
    }

    @Override
    public void onNo(String tag) {
        // Nothing to do
    }

    /**
     * Show a dialog with information for the user, chosen by the status code of the message
     *
     * @param info the information that needs to be shown to the user
     */
    private void showMessageDialog(final StatusResult info) {
        FragmentManager fm = getParentFragmentManager();
        // Codes 7 and above 8 are ignored.
        switch (info.getCode()) {
            case 0:
                UiHelper.showDialogFromInfo(fm, getString(R.string.driver_lic_expired), info);
                break;
            case 1:
                UiHelper.showDialogFromInfo(fm, getString(R.string.driver_lic_expires_soon), info);
                break;
            case 2:
                // Code 2 falls back to a generic scan error when the message is null or empty.
                final String message = info.getMessage() == null || info.getMessage().isEmpty() ?
                    getString(R.string.customer_error_on_scan) : info.getMessage();
                UiHelper.showMessageDialog(fm, getString(R.string.data_retrieval_error), message);
                break;
            case 3:
                UiHelper.showDialogFromInfo(fm, getString(R.string.save_error_title), info);
                break;
            case 4:
                UiHelper.showDialogFromInfo(fm, getString(R.string.missing_data), info);
                break;
            case 5:
                UiHelper.showDialogFromInfo(fm, getString(R.string.photo_error), info);
                break;
            case 6:
                YesNoDialogFragment.newInstance(getString(R.string.customer_exit_title),
                    getString(R.string.customer_exit_prompt),
                    getString(R.string.exit_anyway), getString(R.string.stay),
                    "exit_dialog").show(getChildFragmentManager(), "exit_dialog");
                break;
            case 8:
                UiHelper.showDialogFromInfo(fm, getString(R.string.download_error), info);
                break;
            default:
                break;
        }
    }

    /**
     * Show a loading dialog if one is not shown or dismiss an existing dialog
     *
     * @param loadState the loading state to process
     */
    private void showLoadingDialog(final Integer loadState) {
        final FragmentManager fm = getParentFragmentManager();
        ProgressDialogFragment progressDialogFragment = UiHelper.findProgressDialog(fm);
        // State 1 shows the dialog, reusing any existing one, and 0 dismisses it. Any other value
        // does nothing.
        switch (loadState) {
            case 1: UiHelper.showProgressDialog(fm, progressDialogFragment,
                getString(R.string.customer_loading)); break;
            case 0: if (progressDialogFragment != null) progressDialogFragment.dismiss(); break;
        }
    }

    /**
     * Given an index, scroll to the specific view
     *
     * @param index the index of the view to scroll to
     */
    private void scrollToField (int index) {
        // These indices match those in showFieldError. Index 3 is the province spinner, and
        // unknown indices are ignored.
        switch (index) {
            case 1:
                UiHelper.scrollToView(binding.scrollContainer, binding.passwordInput); break;
            case 2:
                UiHelper.scrollToView(binding.scrollContainer, binding.surnameInput); break;
            case 4:
                UiHelper.scrollToView(binding.scrollContainer, binding.nameInput); break;
            case 3:
                UiHelper.scrollToView(binding.scrollContainer, provinceSpinner); break;
            case 5:
                UiHelper.scrollToView(binding.scrollContainer, binding.phoneInput); break;
            case 6:
                UiHelper.scrollToView(binding.scrollContainer, binding.commentInput); break;
        }
    }

    /**
     * Indicate the cause of an error on an input field to the user
     *
     * @param field the index of the input field that contains an error
     * @param error the message to display
     */
    private void showFieldError(final int field, final String error) {
        TextInputLayout layout;
        switch (field) {
            case 1: layout = binding.passwordLayout; break;
            case 2: layout = binding.surnameLayout; break;
            case 4: layout = binding.nameLayout; break;
            case 3: layout = binding.spinnerLayout; break;
            case 5: layout = binding.phoneLayout; break;
            case 6: layout = binding.commentLayout; break;
            // An error for an unknown index is dropped, not shown.
            default: return;
        }
        layout.setError(error);
    }
}
