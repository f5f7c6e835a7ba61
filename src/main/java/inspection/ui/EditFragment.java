/*
 * Form screen bound through data binding to ScanLicenseViewModel. It can launch a scanner activity
 * and pass the returned string to the view model. It observes the view model's enabled, message
 * and loading LiveData and turns them into button state, dialogs, inline field errors and a
 * progress dialog. Message code 1 asks the host activity for landscape, and the host must be a
 * BaseOrientationActivity.
 */
package inspection.ui;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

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

import app.damage.ProgressDialogFragment;
import app.databinding.ScanLicenseFormBinding;
import app.model.StatusResult;
import app.util.StageStyles;
import app.util.UiHelper;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class EditFragment extends Fragment implements OrientationControl {
    /**
     * Set only between onCreateView and onDestroyView.
     */
    private ScanLicenseFormBinding binding;
    private BaseOrientationActivity callbacks;
    /**
     * registerForActivityResult must be called before the fragment is created, so it runs in the
     * constructor.
     */
    private final ActivityResultLauncher<Intent> activityLauncher;
    private ScanLicenseViewModel viewModel;

    public EditFragment() {
        // Required empty public constructor
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        this::onActivityResult);
    }

    private void onMessage(StatusResult info){
        // A null code is skipped because showMessage switches on it.
        if(info == null || info.getCode() == null) return;
        showMessage(info);
    }

    private void onLoadingChanged(Integer state){
        // Null is skipped so the switch in showProgress does not unbox null.
        if(state != null) showProgress(state);
    }

    /**
     * The scanner result comes back through activityLauncher to onActivityResult.
     */
    private void onPickClick(View view) {
        UiHelper.launchVehicleScannerFromFragment(
                callbacks, this, activityLauncher);
    }

    private void onSaveClick(View view) {
        viewModel.save();
    }

    private void onCancelClick(View view) {
        viewModel.cancel();
    }

    /**
     * Codes 0 and 4 show a dialog built from the StatusResult with the edit or internal heading.
     * Code 2 shows a plain message. Codes 3 and 5 put the message on the email or name field. Code
     * 1 asks for landscape. Other codes are ignored.
     */
    private void showMessage(StatusResult info){
        FragmentManager manager;

        switch (info.getCode()){
            case 0:
                manager = getChildFragmentManager();
                UiHelper.showDialogFromInfo(manager,
                        getString(R.string.edit_error_heading),
                        info);
                break;
            case 1:
                callbacks.onOrientationChanged(SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                // Show alert dialog
                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.edit_error_heading),
                        info.getMessage());
                break;
            case 4:
                manager = getChildFragmentManager();
                UiHelper.showDialogFromInfo(manager,
                        getString(R.string.internal_err_heading),
                        info);
                break;
            case 3:
                binding.emailLayout.setError(info.getMessage());
                break;
            case 5:
                binding.nameLayout.setError(info.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * 0 dismisses any progress dialog found, 1 hands UiHelper the found dialog (or null) with the
     * retrieving text, and other values do nothing.
     */
    private void showProgress(Integer state){
        // Look up any progress dialog already showing
        FragmentManager manager = getChildFragmentManager();
        ProgressDialogFragment dialogFragment = UiHelper.findProgressDialog(manager);

        switch (state) {
            case 0:
                if(dialogFragment != null){
                    dialogFragment.dismiss();
                }
                break;
            case 1:
                UiHelper.showProgressDialog(
                        manager, dialogFragment, getString(R.string.retrieving_data));
            default: break;
        }
    }

    /**
     * A cancelled scan or one without data is ignored. If the "result_string" extra is missing,
     * null is passed to onScanned.
     */
    private void onActivityResult(ActivityResult result) {
        // Get the scanned string
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        String data = result.getData().getStringExtra("result_string");
        viewModel.onScanned(data);
    }

    /**
     * This only turns the buttons on; false or null leaves them as they are.
     */
    private void onEnabledChanged(Boolean enable){
        if (enable == null || !enable) {
            return;
        }

        // Update gui
        binding.saveButton.setEnabled(true);
        binding.cancelButton.setEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must be a BaseOrientationActivity; otherwise a ClassCastException naming
            // the host class is thrown.
            callbacks = (BaseOrientationActivity) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(((Activity)context).getLocalClassName()+" must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
                inflater, R.layout.edit_fragment, container, false);

        // Set an instance of ScanLicenseViewModel to be used with the fragment
        viewModel = new ViewModelProvider(this).get(ScanLicenseViewModel.class);
        // Layout expressions read the view model. The view lifecycle owner lets bound LiveData
        // update the views and stop when the view is destroyed.
        binding.setModel(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Released so the fragment does not keep the old view hierarchy.
        binding = null;
    }

    @Override
    public void setOrientation(int orientation){
        callbacks.onOrientationChanged(orientation);
    }

    @Override
    public int getOrientation(){
        // Returns the string resource id title_edit_eval.
        return R.string.title_edit_eval;
    }

    @Override
    public boolean isOrientationLocked(){ return false; }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The email field's error is cleared as soon as its text changes.
        UiHelper.clearErrorOnTextChange(
                binding.emailInput, binding.emailLayout);
        // The overlay is tinted with the host's action colour.
        binding.photoOverlay.setColorFilter(
                StageStyles.getActionColour(callbacks));

        // Can now use the UI, listen to data
        viewModel.getEnabledLiveData().observe(getViewLifecycleOwner(), this::onEnabledChanged);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), this::onMessage);
        viewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), this::onLoadingChanged);

        // Listener for the Vehicle Scan
        binding.scanButton.setOnClickListener(this::onPickClick);
        // Save and cancel only call the view model; their results come back through the observers
        // registered above.
        binding.saveButton.setOnClickListener(this::onSaveClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }
}
