/*
 * Builds a two-column set of toggle-style checkboxes from the view model's accessory list and
 * keeps the view model's selected-accessories list in step with each tap. It also routes dialog
 * events to error dialogs and save codes to the host activity. The host must be bound in onAttach,
 * and onCreateView must create the binding and view model before onViewCreated subscribes three
 * observers tied to the view lifecycle. Because those observers stop with the view, none of them
 * touches the binding after onDestroyView clears it.
 */
package app.inspection;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ContactFormBinding;
import app.model.StatusResult;
import app.model.TitledValue;
import app.util.StageStyles;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class AccessoriesFragment extends Fragment implements OrientationControl {

    /**
     * Host activity cast in onAttach; forwardMessage hands it each non-null save code.
     */
    private BaseOrientationActivity callbacks;
    /**
     * Non-null only between onCreateView and onDestroyView; populateAccessories reads it only from
     * an observer bound to that same span.
     */
    private ContactFormBinding binding;
    private AccessoriesViewModel viewModel;

    /**
     * A null list leaves the current checkboxes alone; a non-null list empties both columns first,
     * so a repeated emission rebuilds rather than appends.
     */
    private void populateAccessories(List<TitledValue> accessoryList) {
        if (accessoryList != null) {
            binding.container2.removeAllViews();
            binding.container3.removeAllViews();
            // Ticks are restored from the view model's selection, not from the old views, so a
            // recreated view shows the same choices; contains relies on TitledValue equality.
            ArrayList<TitledValue> selectedAccessories = viewModel.getSelectedAccessories();

            int parentPadding = getResources().getDimensionPixelSize(R.dimen.selector_padding);
            int parentMargin = getResources().getDimensionPixelSize(R.dimen.selector_margin);
            int counter = 0;

            for (TitledValue accessory : accessoryList) {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setBackground(StageStyles.createSelectorDrawable(getContext()));
                checkBox.setText(accessory.getValue());
                checkBox.setTextColor(StageStyles.createTextColorStates(getContext()));
                // The tag carries the accessory so onAccessoryToggled can add or remove it without
                // an index lookup.
                checkBox.setTag(accessory);

                LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                checkboxParams.setMargins(parentMargin, parentMargin, parentMargin, parentMargin);
                checkBox.setPadding(parentPadding, parentPadding, parentPadding, parentPadding);
                checkBox.setLayoutParams(checkboxParams);
                checkBox.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // An empty StateListDrawable draws no tick box, leaving the selector background
                // and text colours to show the checked state.
                checkBox.setButtonDrawable(new StateListDrawable());

                checkBox.setChecked(selectedAccessories.contains(accessory));
                AccessoriesFragment owner = this;
                checkBox.setOnClickListener(source -> owner.onAccessoryToggled(source));
                // Even positions go left and odd ones right, so five accessories give three in
                // container2 and two in container3.
                LinearLayout panel = (counter % 2 == 0) ? binding.container2 : binding.container3;
                panel.addView(checkBox);
                counter++;
            }
        }
    }

    /**
     * Code 0 uses the save-error title and 1 the load-error title; any other code shows nothing.
     */
    private void showLoadError(StatusResult info) {
        switch (info.getCode()) {
            case 0:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.save_error_title), info);
                break;
            case 1:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.load_error_title), info);
                break;
        }
    }

    /**
     * CheckBox toggles itself before the click listener runs, so isChecked is already the new
     * state; remove drops the first equal entry.
     */
    private void onAccessoryToggled(View source) {
        CheckBox checkBox = (CheckBox) source;
        if (checkBox.isChecked()) {
            viewModel.getSelectedAccessories().add((TitledValue) source.getTag());
        } else {
            viewModel.getSelectedAccessories().remove(source.getTag());
        }
    }

    private void onErrorChanged(StatusResult dialogInfo) {
        if (dialogInfo != null && dialogInfo.getCode() != null) {
            showLoadError(dialogInfo);
        }
    }

    private void forwardMessage(Integer code) {
        if (code != null) {
            callbacks.onOrientationChanged(code);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseOrientationActivity fails here and the exception is rethrown
        // carrying the activity's class name.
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
        binding = DataBindingUtil.inflate(inflater, R.layout.accessories_fragment, container, false);
        // Scoped to the fragment rather than its view, so the selection outlives view recreation;
        // it must exist before onViewCreated observes it.
        viewModel = new ViewModelProvider(this).get(AccessoriesViewModel.class);
        binding.setViewModel(viewModel);
        // Lets binding expressions observe LiveData only while the view is alive.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void setOrientation(int orientation) {
        // The host's code is handed to saveAccessories; the result comes back through
        // getSaveStatus into forwardMessage.
        viewModel.saveAccessories(orientation);
    }

    @Override
    public int getOrientation() {
        // Returns a string resource id, not text, for the host to use as the title.
        return R.string.title_accessories;
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AccessoriesFragment owner = this;
        viewModel.getAccessoryList().observe(getViewLifecycleOwner(), accessories -> owner.populateAccessories(accessories));
        viewModel.getDialogEvent().observe(getViewLifecycleOwner(), dialogInfo -> owner.onErrorChanged(dialogInfo));
        viewModel.getSaveStatus().observe(getViewLifecycleOwner(), code -> owner.forwardMessage(code));
    }
}
