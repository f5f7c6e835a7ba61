/*
 * Runs a screen of six yes/no health questions that must all be answered before the user can move
 * on. The fragment inflates a data-bound layout and gives it a HealthQuestionsViewModel. It then
 * watches three event streams from that view model. Message events set or clear a field's error or
 * show a dialog, focus events scroll to a field, and navigation events go to the host activity.
 * The host calls setOrientation to start a save, and a successful save comes back as a navigation
 * event.
 */
package app.screening;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import androidx.core.util.Pair;

import app.util.UiHelper;

import app.databinding.AbstractVehicleConditionBinding;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class HealthQuestionsFragment extends Fragment implements OrientationControl {

    /**
     * Only valid between onCreateView and onDestroyView; it is null outside that window.
     */
    private AbstractVehicleConditionBinding binding;
    private HealthQuestionsViewModel viewModel;
    /**
     * The host activity, set in onAttach; onNavigate passes finished saves to it.
     */
    private BaseOrientationActivity callbacks;

    // 11 and 12 are save and load errors, 1 to 6 are the question fields
    private void showError(Integer id, String message) {
        // Codes 12 and 11 show load and save error dialogs; codes 1 to 6 are the six question
        // labels. A null or empty message clears that label's error, which is how the view model's
        // setters remove a "required" mark once a question is answered. Any other code is ignored.
        switch (id) {
            case 12:
                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.load_error_title), message);
                break;
            case 11:
                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.save_error_title), message);
                break;
            case 1:
                if (message == null || message.isEmpty())
                    binding.conditionLabel.setError(null);
                else binding.conditionLabel.setError(message);
                break;
            case 2:
                if (message == null || message.isEmpty())
                    binding.gearboxLabel.setError(null);
                else binding.gearboxLabel.setError(message);
                break;
            case 3:
                if (message == null || message.isEmpty())
                    binding.scratchLabel.setError(null);
                else binding.scratchLabel.setError(message);
                break;
            case 4:
                if (message == null || message.isEmpty())
                    binding.tyreLabel.setError(null);
                else binding.tyreLabel.setError(message);
                break;
            case 5:
                if (message == null || message.isEmpty())
                    binding.dentLabel.setError(null);
                else binding.dentLabel.setError(message);
                break;
            case 6:
                if (message == null || message.isEmpty())
                    binding.conditionGoodLabel.setError(null);
                else binding.conditionGoodLabel.setError(message);
                break;
        }
    }

    /**
     * Uses the same 1 to 6 codes as showError, but only scrolls the container so the label is
     * visible; error text is set separately by message events.
     */
    private void highlightField(Integer conditionField) {
        switch (conditionField) {
            case 1:
                UiHelper.scrollToView(binding.scrollContainer, binding.conditionLabel);
                break;
            case 2:
                UiHelper.scrollToView(binding.scrollContainer, binding.gearboxLabel);
                break;
            case 3:
                UiHelper.scrollToView(binding.scrollContainer, binding.scratchLabel);
                break;
            case 4:
                UiHelper.scrollToView(binding.scrollContainer, binding.tyreLabel);
                break;
            case 5:
                UiHelper.scrollToView(binding.scrollContainer, binding.dentLabel);
                break;
            case 6:
                UiHelper.scrollToView(binding.scrollContainer, binding.conditionGoodLabel);
                break;
        }
    }

    private void onMessage(Pair<Integer, String> message) {
        // A message with no code is dropped, so the switch in showError never unboxes a null.
        if (message != null && message.first != null) showError(message.first, message.second);
    }

    private void onFocus(Integer conditionField) {
        if (conditionField != null) {
            highlightField(conditionField);
        }
    }

    private void onNavigate(Integer orientation) {
        // The orientation here is the value originally passed to setOrientation, echoed back by
        // the view model only after the save succeeds.
        if (orientation != null) callbacks.onOrientationChanged(orientation);
    }

    public static HealthQuestionsFragment newInstance() {
        return new HealthQuestionsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must be a BaseOrientationActivity; if it is not, the cast fails and is
            // rethrown with the activity's class name so the bad host is easy to find.
            callbacks = (BaseOrientationActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).getLocalClassName() + " must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.visitor_questions_fragment, container, false);
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives view
        // recreation and keeps its answers.
        viewModel = new ViewModelProvider(this).get(HealthQuestionsViewModel.class);
        binding.setViewModel(viewModel);
        // Lets the layout's bindings to the view model's LiveData answers refresh while the view
        // is alive.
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
        // Delegates to save; viewModel is created in onCreateView, so the host must not call this
        // before the view exists.
        viewModel.save(orientation);
    }

    @Override
    public int getOrientation() {
        // Returns a string resource id used as this screen's title rather than an orientation
        // value.
        return R.string.title_health_questions;
    }

    @Override
    public boolean isOrientationLocked() {
        // Always true for this screen.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers use the view lifecycle owner, so they stop at onDestroyView and never touch
        // the cleared binding.
        viewModel.getMessages().observe(getViewLifecycleOwner(), this::onMessage);
        viewModel.getFocus().observe(getViewLifecycleOwner(), this::onFocus);
        viewModel.getNavigation().observe(getViewLifecycleOwner(), this::onNavigate);
    }
}
