/*
 * Shows warranty checklist items in a RecyclerView through WarrantyAdapter and drives a progress
 * dialog, an animated panel and error dialogs from the view model. Five LiveData streams from
 * WarrantyChecklistViewModel feed these, and save codes are passed on to the host. View references
 * are looked up in onViewCreated before the observers are added and are cleared in onDestroyView,
 * so the handlers rely on observers bound to the view lifecycle.
 */
package app.inspection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.damage.ProgressDialogFragment;
import app.dealer.ui.WarrantyAdapter;
import app.model.StatusResult;
import app.util.StageStyles;
import app.util.UiHelper;

import java.util.ArrayList;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class WarrantyChecklistFragment extends Fragment implements OrientationControl {

    private WarrantyChecklistViewModel viewModel;
    private BaseOrientationActivity callbacks;
    private RecyclerView recyclerView;
    /**
     * Panel shown or hidden by setLoading; it is valid only while the view exists.
     */
    private LinearLayout errorImage;
    private LottieAnimationView emptyImage;

    /**
     * Each emission builds a new adapter and layout manager, replacing the previous list outright.
     */
    private void populateList(ArrayList checklistItems) {
        WarrantyAdapter warrantyAdapter = new WarrantyAdapter(callbacks, checklistItems);
        recyclerView.setAdapter(warrantyAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(callbacks));
    }

    private void forwardMessage(Integer code) {
        if (code != null) {
            callbacks.onOrientationChanged(code);
        }
    }

    /**
     * Codes 0, 1 and 2 choose the warranty, save and load error titles; other codes are ignored.
     */
    private void showError(StatusResult info) {
        switch (info.getCode()) {
            case 0:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.warranty_error), info);
                break;
            case 1:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.save_error_title), info);
                break;
            case 2:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.load_error_title), info);
                break;
        }
    }

    private void onErrorChanged(StatusResult dialogInfo) {
        if (dialogInfo != null && dialogInfo.getCode() != null) {
            showError(dialogInfo);
        }
    }

    /**
     * True shows the panel and starts the animation; false only hides the panel and does not stop
     * the animation.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            errorImage.setVisibility(View.VISIBLE);
            emptyImage.playAnimation();
        } else {
            errorImage.setVisibility(View.GONE);
        }
    }

    /**
     * Code 0 dismisses a found progress dialog, and code 1 passes the found one, possibly null, to
     * showProgressDialog. Other values do nothing.
     */
    private void updateProgressDialog(Integer status) {
        FragmentManager fm = getChildFragmentManager();
        ProgressDialogFragment progressDialog = UiHelper.findProgressDialog(fm);
        switch (status) {
            case 0:
                if (progressDialog != null) progressDialog.dismiss();
                break;
            case 1:
                UiHelper.showProgressDialog(fm, progressDialog, getString(R.string.retrieving_data));
        }
    }

    /**
     * Maps 0 to false and 1 to true; any other value leaves the panel as it is.
     */
    private void updateLoadingState(Integer status) {
        switch (status) {
            case 0:
                setLoading(false);
                break;
            case 1:
                setLoading(true);
        }
    }

    /**
     * Null is screened out because the switch below unboxes the Integer and would throw on null.
     */
    private void onProgressChanged(Integer status) {
        if (status != null) updateProgressDialog(status);
    }

    private void onLoadingChanged(Integer status) {
        if (status != null) updateLoadingState(status);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callbacks = (BaseOrientationActivity) context;
        } catch (ClassCastException ignored) {
            throw new ClassCastException((((Activity) context).getLocalClassName()
                    + " must implement InspectionFragmentCallbacks"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.warranty_checklist_fragment,
                container, false);
        // Scoped to the fragment, so loaded items outlive view recreation.
        viewModel = new ViewModelProvider(this).get(WarrantyChecklistViewModel.class);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        errorImage = null;
        emptyImage = null;
    }

    @Override
    public void setOrientation(int orientation) {
        // The host's code goes to saveChecklist, and its outcome returns through getSaveEvent into
        // forwardMessage.
        viewModel.saveChecklist(orientation);
    }

    @Override
    public int getOrientation() {
        return R.string.title_warranty_checklist;
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.list);
        errorImage = view.findViewById(R.id.error_image);
        emptyImage = view.findViewById(R.id.empty_image);
        // Styled before any observer can start its animation.
        StageStyles.applyManchaOutline(getContext(), emptyImage);
        WarrantyChecklistFragment owner = this;
        // getLoading drives the progress dialog, while getLoadStatus drives the animated panel.
        viewModel.getLoading().observe(getViewLifecycleOwner(), owner::onProgressChanged);
        viewModel.getLoadStatus().observe(getViewLifecycleOwner(), owner::onLoadingChanged);
        viewModel.getDialogEvent().observe(getViewLifecycleOwner(), owner::onErrorChanged);
        viewModel.getChecklistItems().observe(getViewLifecycleOwner(), owner::populateList);
        viewModel.getSaveEvent().observe(getViewLifecycleOwner(), owner::forwardMessage);
    }
}
