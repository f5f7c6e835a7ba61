package app.customer;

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
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;

import androidx.core.util.Pair;

import app.util.StageStyles;
import app.util.UiHelper;

import java.io.IOException;

import app.model.StatusResult;

import app.databinding.InputFormBinding;

import app.damage.YesNoDialogFragment;

import viewmodel.OrientationControl;
import viewmodel.BaseOrientationActivity;

import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class LoanCustomerFragment extends Fragment implements OrientationControl, PhotoButton.PhotoButtonListener, YesNoDialogFragment.YesNoListener {

    private InputFormBinding binding;

    private CustomerViewModel viewModel;
    private PhotoButton photoButton;
    private BaseOrientationActivity callbacks;

    /**
     * All three launchers are registered in the instance initializer, which runs at construction.
     * registerForActivityResult must be called before the fragment is created, so moving these
     * into onViewCreated or a click handler would throw.
     */
    private final ActivityResultLauncher<Intent> signatureLauncher;
    private final ActivityResultLauncher<Intent> cameraLauncher;
    private final ActivityResultLauncher<Intent> galleryLauncher;
    {
        // register for result here
        signatureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSignatureResult);
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGalleryResult);
    }

    @Override
    public void onAttach(Context activity_context) {
        super.onAttach(activity_context);

        // The host must be a BaseOrientationActivity. Any other host fails here at attach, before
        // a callback is ever used.
        try {
            callbacks = (BaseOrientationActivity) activity_context;
        }
        catch (ClassCastException ex) {
            throw new ClassCastException(((Activity)activity_context).getLocalClassName()
                    + " must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.loan_customer_fragment, container, false);

        // input form VM
        viewModel = new ViewModelProvider(this).get(CustomerViewModel.class);
        binding.setViewModel( viewModel );
        // Binding to the view lifecycle stops LiveData updates to views once the view is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        //return the root view
        return binding.getRoot();
    }

    /**
     * The binding and button are dropped with the view. The observers are tied to
     * getViewLifecycleOwner, so they stop before these fields go null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // release view references
        binding = null;
        photoButton = null;
    }

    @Override
    public void setOrientation(int orientation) {
        viewModel.saveCustomer(orientation);
    }

    @Override
    public int getOrientation() {
        return R.string.title_activity_add_customer;
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // watch for changes in edit texts
        UiHelper.clearErrorOnTextChange(binding.editText, binding.editLayout);
        UiHelper.clearErrorOnTextChange(binding.editText2, binding.editLayout2);
        UiHelper.clearErrorOnTextChange(binding.editText1, binding.editLayout1);
        UiHelper.clearErrorOnTextChange(binding.editText3, binding.editLayout3);
        // Each text/layout pair must match the field codes in showFieldError and
        // scrollToErrorField (code 2 uses editLayout8), or an error set there is not cleared when
        // the user types.
        UiHelper.clearErrorOnTextChange(binding.editText7, binding.editLayout8);
        UiHelper.clearErrorOnTextChange(binding.editText5, binding.editLayout5);

        // style avatar image
        binding.avatarImage.setBorderColor(StageStyles.getActionColour(getContext()));
        binding.iconImage2.setColorFilter( StageStyles.getActionColour(callbacks) );

        // Set up the photo button from the parent layout
        View sectionContainer = view.findViewById(R.id.drivers_photo);
        // button should handle taking photo and showing it
        photoButton = UiHelper.setupPhotoButton(
                getContext(),
                sectionContainer.findViewById(R.id.photo),
                "driverLicensePhoto",
                true,
                this,
                R.drawable.drivers_photo_instruction
        );

        // pass codes from the view model on to the activity
        viewModel.getSaveStatus().observe(getViewLifecycleOwner(), this::onCallbackCodeChanged);
        // showPhoto dereferences photoButton, so the button must be created before this observer
        // can fire.
        viewModel.getPhoto().observe(getViewLifecycleOwner(), this::showPhoto);

        // take a photo with the camera
        binding.divider.findViewById(R.id.take_photo).setOnClickListener(this::onTakePhotoClicked);
        // choose a photo from the gallery
        binding.divider.findViewById(R.id.choose_photo).setOnClickListener(this::onChoosePhotoClicked);

        // lock edit text from user changes
        binding.editLayout4.setEnabled(false);
        // start signature capture
        binding.submitButton.setOnClickListener(this::onSignatureClicked);

        // show/ hide load dialog
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        // react to the result code
        viewModel.getMessages().observe(getViewLifecycleOwner(), this::onResultChanged);

        // clear ID error when the user starts typing again
        viewModel.idNumber.observe(getViewLifecycleOwner(), this::clearIdError);
        // scroll to the requested field
        viewModel.getInvalidField().observe(getViewLifecycleOwner(), this::onScrollRequested);
        // show field errors
        viewModel.getFieldErrors().observe(getViewLifecycleOwner(), this::onFieldErrorChanged);

        // show drivers license image
        viewModel.getDownloadedPhoto().observe(getViewLifecycleOwner(), this::showDriverLicensePhoto);
    }

    @Override
    public void onPhotoChanged(String tag) {
        // select a photo from the gallery
        UiHelper.pickImage(
                callbacks, LoanCustomerFragment.this, galleryLauncher);
    }

    @Override
    public void onPhotoRequested(String tag) {
        // take a photo with the camera and keep what the launch returns in the view model
        viewModel.setPhotoPath(UiHelper.captureImageFromFragment(
                callbacks, LoanCustomerFragment.this, cameraLauncher));
    }

    @Override
    public void onPhotoRemoved(String tag) {
        // not needed
    }

    /**
     * Both dialogs label their negative button cancel_checkout, so "no" ends the inspection. Any
     * other tag is ignored.
     */
    @Override
    public void onNo(String tag) {
        // cancel the inspection from either dialog
        if ("CANCEL_INSP_DIALOG".equals(tag) || "ID_MISMATCH_DIALOG".equals(tag)) {
            callbacks.finishScreen();
        }
    }

    @Override
    public void onYes(String tag) {
        // do nothing
    }

    private void onCallbackCodeChanged(Integer code) {
        // Null codes are skipped so the activity only receives real values.
        if (code != null) {
            callbacks.onOrientationChanged(code);
        }
    }

    private void onChoosePhotoClicked(View view) {
        onPhotoChanged("driverLicensePhoto");
    }

    private void onTakePhotoClicked(View view) {
        onPhotoRequested("driverLicensePhoto");
    }

    private void showPhoto(Bitmap bitmap) {
        // A null photo restores the instruction image and marks the button as having no photo.
        if (bitmap == null) {
            // show placeholder image instruction
            bitmap = BitmapFactory.decodeResource(
                    getResources(), R.drawable.drivers_photo_instruction);
            photoButton.setPhotoHasBeenTaken(false);
            photoButton.setImageBitmap(bitmap);
        }
        else {
            photoButton.setImageBitmap(bitmap);
            photoButton.setPhotoHasBeenTaken(true);
        }
    }

    private void onGalleryResult(ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {

            // the photo selected by the user
            Intent intent = result.getData();
            Uri uri = intent.getData();

            try {
                viewModel.savePhoto(UiHelper.loadBitmapFromUri(callbacks, uri));
            }
            catch (IOException ex) {
                // now display the message to user
                UiHelper.showMessageDialog(
                        getChildFragmentManager(),
                        getString(R.string.photo_error),
                        getString(R.string.photo_error_gallery)
                );
            }
        }
    }

    private void onCameraResult(ActivityResult result) {

        // A cancelled capture leaves the current driver photo unchanged.
        if (result.getResultCode() ==  Activity.RESULT_OK) {
            viewModel.savePhoto(UiHelper.loadScaledBitmap(viewModel.getPhotoPath(), 4));
        }
    }

    /**
     * this is executed when the activity for result finishes
     * @param result incoming arguments
     */
    private void onSignatureResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            // signature bytes returned by the activity
            byte[] data = result
                    .getData()
                    .getByteArrayExtra("result_byte_array");

            // pass the signature to the view model as Base64 text
            String signature = Base64.encodeToString(data, Base64.NO_WRAP);
            viewModel.scanLicence(signature);
        }
    }

    private void onSignatureClicked(View v) {
        UiHelper.launchScannerFromFragment(
                callbacks,
                LoanCustomerFragment.this,
                signatureLauncher
        );
    }

    /**
     * shows a loading dialog while the customer is loading
     * @param loading shows or hides progress indicator
     */
    private void onLoadingChanged(Boolean loading) {

        if (loading != null) {

            FragmentManager manager = getChildFragmentManager();
            DialogFragment dialog =
                    UiHelper.findProgressDialog(manager);
            // Looking up the existing dialog first stops repeated true values from stacking
            // several loading dialogs. A false value with no dialog showing does nothing.
            if (dialog == null && loading) {

                String msg = getString(R.string.customer_loading);

                UiHelper.showProgressDialog(
                        manager,
                        null,
                        msg
                );
            }
            if (!loading && dialog != null) {
                // dismiss the dialog
                dialog.dismiss();
            }
        }
    }

    /**
     * handle loan result code at this view level
     * @param result status code
     */
    private void onResultChanged(StatusResult result) {

        // The code is unboxed by the switch in handleLoanResult, so a null code would throw there.
        // Results without a code are ignored here.
        if ( result != null && result.getCode() != null) {
            handleLoanResult( result );
        }
    }

    private void showConfirmDialog(String title, String body) {

        YesNoDialogFragment dialogFragment = YesNoDialogFragment.newInstance(
                title,
                body,
                getString(R.string.ok),
                getString(R.string.cancel_checkout),
                "CANCEL_INSP_DIALOG"
        );
        UiHelper.showDialog(
                getChildFragmentManager(),
                dialogFragment,
                "CANCEL_INSP_DIALOG"
        );
    }

    /**
     * handle result codes and show corresponding messages/ dialogs
     * @param result returns the response code
     */
    private void handleLoanResult(StatusResult result) {

        // error dialog requires string object
        String title;

        switch (result.getCode()) {

            // Codes 1 and 2 use the confirm dialog, so the user may go on or cancel the checkout.
            // Codes not listed here, such as 5, show nothing.
            case 1:
                // display dialog to inform user about expired dl
                title = getString(R.string.driver_lic_expired);
                showConfirmDialog(title, result.getMessage());
                break;

            case 2:
                title = getString(R.string.driver_lic_expires_soon);
                showConfirmDialog(title, result.getMessage());
                break;

            case 4:
                YesNoDialogFragment dialogFragment =  YesNoDialogFragment.newInstance(
                        getString(R.string.loan_data_mismatch),
                        getString(R.string.loan_id_mismatch, result.getMessage()),
                        getString(R.string.ok),
                        getString(R.string.cancel_checkout),
                        "ID_MISMATCH_DIALOG"
                );
                dialogFragment.show( getChildFragmentManager(),  "ID_MISMATCH_DIALOG");
                break;

            case 8:
                title = getString(R.string.download_error);
                UiHelper.showMessageDialog( getChildFragmentManager(), title, result.getMessage());
                break;

            case 6:
                title = getString(R.string.missing_data);
                UiHelper.showMessageDialog( getChildFragmentManager(), title, result.getMessage());
                break;

            case 3:
                // show error dialog
                title = getString(R.string.save_error_title);
                UiHelper.showDialogFromInfo( getChildFragmentManager(), title, result);
                break;

            case 7:
                // show error dialog
                title = getString(R.string.photo_error);
                UiHelper.showDialogFromInfo( getChildFragmentManager(), title, result);
                break;

            case 0:
                title = getString(R.string.data_retrieval_error);
                UiHelper.showDialogFromInfo( getChildFragmentManager(), title, result);
                break;
        }
    }

    /**
     *  Clear the customer ID error when the ID text changes.
     * @param title new ID text
     */
    private void clearIdError(String title) {
        binding.subtitleText.setError(null);
    }

    // scroll to the requested field
    private void onScrollRequested(Integer fieldId) {

        if (fieldId != null) {
            scrollToErrorField(fieldId);
        }
    }

    /**
     * Scroll view to the field with the given code.
     *
     * @param fieldId field code
     */
    private void scrollToErrorField(int fieldId) {

        View fieldToScrollTo = null;


        // Codes 3 and anything unmapped return without scrolling. The mapping must stay in step
        // with showFieldError.
        switch (fieldId) {

            case 4:
                fieldToScrollTo = binding.editLayout;
                break;

            case 1:
                fieldToScrollTo = binding.editLayout5;
                break;

            case 2:
                fieldToScrollTo = binding.editLayout8;
                break;
            case 5:
                fieldToScrollTo = binding.editLayout1;
                break;
            case 6:
                fieldToScrollTo = binding.editLayout2;
                break;
            case 7:
                fieldToScrollTo = binding.editLayout3;
                break;
            case 8:
                fieldToScrollTo = binding.subtitleText;
                break;
            default:
                return;
        }

        UiHelper.scrollToView( binding.scrollContainer, fieldToScrollTo);
    }

    private void onFieldErrorChanged(Pair status) {

        // make sure that field id is not null
        if (status != null && status.first != null) {
            // The raw Pair is cast, so first must hold an Integer field code and second a String,
            // or this throws ClassCastException. A null message clears the error, because
            // setError(null) removes it.
            showFieldError((Integer) status.first, (String) status.second);
        }
    }

    private void showFieldError(Integer fieldId, String message) {

        TextInputLayout editLayout = null;

        // The caller has already checked that fieldId is non-null. Codes with no case set no
        // error.
        switch (fieldId) {

            case 4:
                editLayout = binding.editLayout;
                break;

            case 1:
                editLayout = binding.editLayout5;
                break;

            case 2:
                editLayout = binding.editLayout8;
                break;
            case 5:
                editLayout = binding.editLayout1;
                break;
            case 6:
                editLayout = binding.editLayout2;
                break;
            case 7:
                editLayout = binding.editLayout3;
                break;
            // Code 8 is set on subtitleText directly, the same view that clearIdError resets.
            case 8:
                binding.subtitleText.setError(message);
                break;
        }

        if (editLayout != null) {
            editLayout.setError(message);
        }
    }

    private void showDriverLicensePhoto(Bitmap bitmap) {

        // A null licence image shows the placeholder instead.
        if (bitmap == null) {

            // show driver's license image placeholder
            binding.avatarImage.setImageResource(R.drawable.driver_lic_placeholder);

        }
        else {
            binding.avatarImage.setImageBitmap(bitmap);
        }
    }
}
