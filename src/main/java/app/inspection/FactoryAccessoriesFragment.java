/*
 * Shows the view model's Publication items as checkable tiles laid out in two columns. Ticking a
 * tile adds its item to the view model's loaded list, and unticking removes it. The fragment
 * observes items, messages, load state and saved index. Codes 0 and 1 open an error dialog, load
 * state 1 shows a progress dialog and 0 dismisses it, and a non-null saved index goes to the host
 * activity. The host starts saving through setOrientation, which passes the stage to saveProgress.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.damage.ProgressDialogFragment;
import app.model.Publication;
import app.model.StatusResult;
import app.databinding.TwoPanelBinding;
import app.util.UiHelper;
import app.util.StageStyles;

import java.util.ArrayList;
import java.util.List;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class FactoryAccessoriesFragment extends Fragment implements OrientationControl {

    /**
     * Host activity, cast in onAttach; receives saved step results through onOrientationChanged.
     */
    private BaseOrientationActivity callbacks;
    private AccessoriesViewModel2 viewModel;
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private TwoPanelBinding binding;

    /**
     * Observer for getSavedIndex; null values are dropped, so the host hears only about real
     * results.
     */
    private void notifyStep(@Nullable Integer stepResult) {
        if (stepResult != null)
            callbacks.onOrientationChanged(stepResult);
    }

    /**
     * Both columns are cleared before rebuilding, so a new items list replaces the old tiles. With
     * null or empty items, the empty message is made visible instead.
     */
    @UiThread
    private void renderAccessories(List<Publication> items) {
        if (items != null && !items.isEmpty()) {
            binding.leftContainer.removeAllViews();
            binding.rightContainer.removeAllViews();
            Context context = requireContext();
            ArrayList<Publication> selected = viewModel.getLoadedItems();
            int padding = getResources().getDimensionPixelSize(R.dimen.selector_padding);
            int margin = getResources().getDimensionPixelSize(R.dimen.selector_margin);
            int index = 0;
            for (Publication item : items) {
                CheckBox button = new CheckBox(context);
                button.setBackground(StageStyles.createSelectorDrawable(context));
                button.setText(item.getTitle());
                button.setTextColor(StageStyles.createTextColorStates(context));
                // The tag carries the Publication so onAccessoryChecked can add or remove it.
                button.setTag(item);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(margin, margin, margin, margin);
                button.setPadding(padding, padding, padding, padding);
                button.setLayoutParams(params);
                button.setGravity(Gravity.CENTER);
                // An empty StateListDrawable hides the checkbox mark, so the selector background
                // alone shows the checked state.
                button.setButtonDrawable(new StateListDrawable());
                if (selected.contains(item)) {
                    // Replaces the stored equal entry with this item's instance and moves it to
                    // the end of the loaded list.
                    viewModel.getLoadedItems().remove(item);
                    viewModel.getLoadedItems().add(item);
                }
                button.setChecked(selected.contains(item));
                button.setOnClickListener(this::onAccessoryChecked);
                // Even indexes go left and odd ones right: items 0, 2 and 4 go left, items 1 and 3
                // go right.
                if (index % 2 == 0)
                    binding.leftContainer.addView(button);
                else
                    binding.rightContainer.addView(button);
                index++;
            }
        } else {
            binding.emptyMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only codes 0 and 1 get a dialog, with a load or save title; any other code is ignored.
     */
    @UiThread
    private void showErrorDialog(StatusResult statusResult) {
        int titleResId;
        FragmentManager manager;
        switch (statusResult.getCode()) {
            case 0:
                manager = getParentFragmentManager();
                titleResId = R.string.load_error_title;
                break;
            case 1:
                manager = getParentFragmentManager();
                titleResId = R.string.save_error_title;
                break;
            default:
                return;
        }
        UiHelper.showDialogFromInfo(manager, getString(titleResId), statusResult);
    }

    /**
     * The switch unboxes flag, so this is called only through handleProgress, which filters null.
     * Values other than 0 and 1 do nothing. Any dialog already present is passed to
     * showProgressDialog.
     */
    private void showProgress(@Nullable Integer flag) {
        FragmentManager manager = getParentFragmentManager();
        ProgressDialogFragment dialog = UiHelper.findProgressDialog(manager);
        switch (flag) {
            case 0:
                if (dialog != null)
                    dialog.dismiss();
                break;
            case 1:
                UiHelper.showProgressDialog(manager, dialog, getString(R.string.retrieving_data));
        }
    }

    /**
     * A CheckBox toggles before its click listener runs, so isChecked already gives the new state.
     */
    private void onAccessoryChecked(View view) {
        CheckBox checkBox = (CheckBox) view;
        boolean checked = checkBox.isChecked();
        if (checked)
            viewModel.getLoadedItems().add((Publication) view.getTag());
        else
            viewModel.getLoadedItems().remove(view.getTag());
    }

    private void handleMessage(StatusResult statusResult) {
        if (statusResult != null && statusResult.getCode() != null)
            showErrorDialog(statusResult);
    }

    private void handleProgress(@Nullable Integer flag) {
        if (flag != null)
            showProgress(flag);
    }

    /**
     * A host that is not a BaseOrientationActivity fails here, with its class name in the
     * exception message.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            callbacks = (BaseOrientationActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).getLocalClassName() + " must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_factory_accessories, container, false);
        // Scoped to this fragment, so it survives rotation but is not shared with the activity.
        viewModel = new ViewModelProvider(this).get(AccessoriesViewModel2.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the destroyed view hierarchy is not kept alive while the fragment lives on.
        binding = null;
    }

    @Override
    public void setOrientation(int stage) {
        viewModel.saveProgress(stage);
    }

    @Override
    public int getOrientation() {
        return R.string.title_factory_accessories;
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    /**
     * Observers are tied to the view lifecycle, so they stop before onDestroyView clears binding.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.getItems().observe(getViewLifecycleOwner(), this::renderAccessories);
        viewModel.getMessages().observe(getViewLifecycleOwner(), this::handleMessage);
        viewModel.getLoadState().observe(getViewLifecycleOwner(), this::handleProgress);
        viewModel.getSavedIndex().observe(getViewLifecycleOwner(), this::notifyStep);
    }
}
