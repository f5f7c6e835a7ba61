/*
 * Shows the signature screen, locked to portrait, with a valuator pad and a witness pad, each
 * cleared by its own button. The host activity drives it through OrientationControl:
 * setOrientation asks the view model to save both pad bitmaps, after checking that both are signed
 * when the target state is 0. When the view model reports the saved state, onStateChanged releases
 * the orientation lock and passes that state back to the activity. Load and save errors from the
 * view model are shown as dialogs.
 */
package app.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.StageStyles;
import app.util.UiHelper;

import app.model.StatusResult;

import app.databinding.SignatureBinding;

import viewmodel.OrientationControl;
import viewmodel.BaseOrientationActivity;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class SignatureFragment extends Fragment implements OrientationControl {
    private SignatureBinding binding;
    private SignatureViewModel viewModel;
    private BaseOrientationActivity callbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            callbacks = ((BaseOrientationActivity) context);
        } catch(ClassCastException e){
            throw new ClassCastException(((Activity) context).getLocalClassName()
                    + " must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Portrait is locked before the view is built; onStateChanged unlocks it once the save
        // completes.
        callbacks.applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Init binding and viewmodel
        binding = DataBindingUtil.inflate(inflater, R.layout.signature_fragment, container, false);
        // Scoped to this fragment, so the view model and its loaded data survive recreation of the
        // view.
        viewModel = new ViewModelProvider(this).get(SignatureViewModel.class);
        binding.setViewModel(viewModel);
        // Uses the view's lifecycle so bound LiveData stop updating when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the views; methods that read binding, such as setOrientation and
        // validateSignatures, need the view to exist.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The date field is display-only.
        binding.dateInput.setEnabled(false);
        binding.dateLayout.setEnabled(false);

        // Set up buttons for signature views
        binding.clearFab.setOnClickListener(this::clearValuatorSignature);
        binding.clearFab.setBackgroundTintList(ColorStateList.valueOf(StageStyles.getActionColour(getContext())));
        binding.clearFab.setImageTintList(ColorStateList.valueOf(StageStyles.getTextColour(getContext())));

        binding.saveFab.setOnClickListener(this::clearClientSignature);
        binding.saveFab.setBackgroundTintList(ColorStateList.valueOf(StageStyles.getActionColour(getContext())));
        binding.saveFab.setImageTintList(ColorStateList.valueOf(StageStyles.getTextColour(getContext())));

        final SignatureFragment fragment = this;
        // Observed on the view lifecycle so no callback reaches a destroyed binding.
        viewModel.getMessages().observe(getViewLifecycleOwner(), fragment::handleMessage);
        viewModel.getStateChanges().observe(getViewLifecycleOwner(), fragment::onStateChanged);
    }

    private void clearValuatorSignature(View view){
        binding.signatureView.clear();
    }

    private void clearClientSignature(View view){
        binding.witnessSignatureView.clear();
    }

    private void showError(StatusResult error){
        // Code 0 is shown as a load error and code 1 as a save error; any other code is ignored.
        switch (error.getCode()){
            case 0:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.load_error_title), error);
                break;
            case 1:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.save_error_title), error);
                break;
        }
    }

    private void handleMessage(StatusResult info) {
        if(info != null && info.getCode() != null) {
            showError(info);
        }
    }

    private void onStateChanged(Integer newState){
        // Release the orientation lock, then hand the new state to the activity
        callbacks.applyOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        callbacks.onOrientationChanged(newState);
    }

    @Override
    public int getOrientation() {
        // Returns the screen title's string resource id.
        return R.string.title_activity_Signature;
    }

    @Override
    public void setOrientation(int orientation) {
        // Only state 0 requires both pads to be signed; other states go straight to the view
        // model, which then skips saving the images. The signatureView bitmap is passed first and
        // the witnessSignatureView bitmap second.
        if(orientation != 0 || validateSignatures()){
            viewModel.saveSignatures(orientation,
                    binding.signatureView.getBitmap(),
                    binding.witnessSignatureView.getBitmap());
        }
    }

    protected boolean validateSignatures(){
        // Both pads must be signed; if either is blank a dialog is shown and nothing is saved.
        if(!binding.witnessSignatureView.isSigned() || !binding.signatureView.isSigned()){
            UiHelper.showMessageDialog(getChildFragmentManager(),
                    getString(R.string.missing_data),
                    getString(R.string.signature_missing));
            return false;
        }

        return true;
    }

    @Override
    public boolean isOrientationLocked() {return true;}
}
