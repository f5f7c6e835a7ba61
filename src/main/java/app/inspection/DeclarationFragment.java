/*
 * Shows declaration HTML in a WebView and lets a code-0 save go ahead only once the agreement box
 * is ticked. It mirrors four LiveData streams from DeclarationViewModel into a progress dialog,
 * error dialogs, the host callback and the WebView content. The view model is created in
 * onCreateView, and onViewCreated must run before any save request because isAgreementChecked
 * reads the checkbox found there.
 */
package app.inspection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.damage.ProgressDialogFragment;
import app.model.StatusResult;
import app.util.UiHelper;

import viewmodel.BaseOrientationActivity;
import viewmodel.DeclarationViewModel;
import viewmodel.OrientationControl;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class DeclarationFragment extends Fragment implements OrientationControl {

    private DeclarationViewModel viewModel;
    private BaseOrientationActivity callbacks;
    /**
     * Set in onViewCreated and cleared in onDestroyView, so setOrientation with code 0 needs a
     * live view.
     */
    private CheckBox declarationCheckbox;

    /**
     * Codes 0, 1 and 2 choose the save, declaration and database error titles; other codes are
     * ignored.
     */
    private void showError(StatusResult info) {
        switch (info.getCode()) {
            case 0:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.save_error_title), info);
                break;
            case 1:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.declaration_error_title), info);
                break;
            case 2:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.database_err_title), info);
                break;
        }
    }

    /**
     * Code 0 dismisses any progress dialog that UiHelper finds, and code 1 passes the found one,
     * possibly null, to showProgressDialog. The switch unboxes status, so callers must screen out
     * null.
     */
    private void updateProgressDialog(Integer status) {
        FragmentManager fm = getChildFragmentManager();
        ProgressDialogFragment progressDialog = UiHelper.findProgressDialog(fm);
        switch (status) {
            case 0:
                if (progressDialog != null) progressDialog.dismiss();
                break;
            case 1:
                UiHelper.showProgressDialog(fm, progressDialog, getString(R.string.loading_declaration));
                break;
        }
    }

    private void onProgressChanged(Integer status) {
        if (status != null) updateProgressDialog(status);
    }

    private void onErrorChanged(StatusResult dialogInfo) {
        if (dialogInfo != null && dialogInfo.getCode() != null) {
            showError(dialogInfo);
        }
    }

    private void forwardMessage(Integer code) {
        callbacks.onOrientationChanged(code);
    }

    private static void loadDeclarationHtml(View root, String declarationContent) {
        WebView declaration = root.findViewById(R.id.declaration);
        // Empty base and history URLs; the string is treated as UTF-8 HTML.
        declaration.loadDataWithBaseURL("", declarationContent, "text/html", "UTF-8", "");
    }

    /**
     * Besides the message dialog, the checkbox is shaken to draw the eye to it.
     */
    private void showAgreementError() {
        UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.declaration_agreement_required_title),
                getString(R.string.declaration_agreement_required));
        declarationCheckbox.startAnimation(UiHelper.createShakeAnimation());
    }

    /**
     * Has a side effect: an unticked box triggers showAgreementError before false is returned.
     */
    protected boolean isAgreementChecked() {
        boolean isChecked = declarationCheckbox.isChecked();
        if (!isChecked) showAgreementError();
        return isChecked;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try
        {
            callbacks = (BaseOrientationActivity)context;
        } catch(ClassCastException ignored) {
            throw new ClassCastException(((Activity)context).getLocalClassName()
                    +" must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.declaration_fragment, container, false);
        // Scoped to the fragment, so loaded declaration text survives view recreation.
        viewModel = new ViewModelProvider(this).get(DeclarationViewModel.class);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        declarationCheckbox = null;
    }

    @Override
    public int getOrientation() {
        return R.string.title_activity_declaration;
    }

    @Override
    public void setOrientation(int orientation) {
        // Code 0 only goes ahead once the declaration has been ticked.
        if (orientation != 0 || isAgreementChecked()) {
            // For example, code 0 with the box unticked shows the error and saves nothing, while
            // code 1 saves whether or not the box is ticked.
            viewModel.saveDeclaration(orientation);
        }
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        declarationCheckbox = view.findViewById(R.id.declaration_checkbox);
        DeclarationFragment owner = this;
        viewModel.getLoading().observe(getViewLifecycleOwner(), owner::onProgressChanged);
        viewModel.getMessages().observe(getViewLifecycleOwner(), owner::onErrorChanged);
        viewModel.getSaveStatus().observe(getViewLifecycleOwner(), owner::forwardMessage);
        // Each new HTML emission reloads the WebView found under the root view captured here.
        viewModel.getDeclarationText().observe(getViewLifecycleOwner(), html -> loadDeclarationHtml(view, html));
    }
}
