/*
 * Shows the accident form with a severity spinner and a push-to-talk record button, backed by a
 * fragment-scoped AccidentViewModel. Once the view exists, observers fill the spinner from the
 * loaded options and select the saved severity. User picks are written back through
 * setAccidentSeverity. Speech recognition is set up only if RECORD_AUDIO is already granted.
 * Holding the record button starts listening, and each speech-state code restyles the button.
 * Status messages are routed by code to dialogs, field errors or a toast. Speech and navigation
 * results are forwarded to the host activity, which onAttach requires to be a
 * BaseOrientationActivity.
 */
package app.inspection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.StageStyles;
import app.util.UiHelper;

import java.util.ArrayList;

import app.dealer.ui.SearchableListDialog;

import app.model.TitledValue;
import app.model.StatusResult;

import app.databinding.FormBindingBase;

import viewmodel.OrientationControl;
import viewmodel.BaseOrientationActivity;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class AccidentFragment extends Fragment implements OrientationControl, SearchableListDialog.OnItemChosenListener
{
    private AccidentViewModel viewModel;
    private FormBindingBase binding;
    private TextSpinnerParcelable<TitledValue> severitySpinner;

    /**
     * The host activity. It is used as the Context for permission checks, styling and toasts, and
     * as the target of navigation results.
     */
    private BaseOrientationActivity callbacks;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            callbacks = (BaseOrientationActivity) context;
        }
        catch (ClassCastException e)
        {
            // Rethrows so that attaching to any other host fails at once rather than later.
            throw new ClassCastException(((Activity) context).getLocalClassName() + " must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_accident, container, false);
        // Scoped to this fragment, so the view model outlives view recreation but not the
        // fragment.
        viewModel = new ViewModelProvider(this).get(AccidentViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Both views are dropped because they belong to the destroyed view hierarchy. The LiveData
        // observers stop on their own, since they use the view lifecycle owner.
        binding = null;
        severitySpinner = null;
    }

    @Override
    public void setOrientation(int requestCode)
    {
        // The host's request code goes straight to the view model, which decides what to submit.
        viewModel.submit(requestCode);
    }

    @Override
    public int getOrientation()
    {
        return R.string.title_accident;
    }

    @Override
    public boolean isOrientationLocked()
    {
        // Always true, so this step reports a locked orientation to the host.
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        severitySpinner = view.findViewById(R.id.accident_severity);

        // Populate the severity spinner once the options are loaded
        viewModel.getSeverityOptions().observe(getViewLifecycleOwner(), this::populateSeverity);
        viewModel.getAccidentSeverity().observe(getViewLifecycleOwner(), this::selectSeverity);
        severitySpinner.setOnItemSelectedListener(this::onSeveritySelected);

        viewModel.getMessages().observe(getViewLifecycleOwner(), this::onMessageChanged);
        // Speech events carry navigation codes, which handleResult passes on to the host.
        viewModel.getSpeechEvents().observe(getViewLifecycleOwner(), this::handleResult);

        setupRecorder();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupRecorder()
    {
        // Without the permission the method returns early. Speech recognition is never initialised
        // and the speech-state observer is never attached.
        if (ContextCompat.checkSelfPermission(callbacks, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED)
        {
            setProgressVisible(true);
            return;
        }

        setProgressVisible(false);
        // Recognition is initialised before the state observer is attached. The disabled style
        // below is the starting look until the first state code arrives.
        viewModel.initSpeechRecognition();
        viewModel.getSpeechState().observe(getViewLifecycleOwner(), this::onRecordingStateChanged);
        StageStyles.showDisabled(callbacks, binding.photoImage, binding.titleText);
        // Record while the button is held down
        binding.photoImage.setOnTouchListener(this::onRecordTouch);
    }

    private void setProgressVisible(boolean progressVisible)
    {
        // Hide the record button when true
        binding.photoImage.setVisibility(progressVisible ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onRecordTouch(View view, MotionEvent event)
    {
        // User release/end of event
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            viewModel.stopListening();
        }
        // User hold-down/beginning of event
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            viewModel.startListening(0);
        }
        // Returning false leaves the event unconsumed. Only DOWN and UP start or stop listening.
        return false;
    }

    private void onRecordingStateChanged(@Nullable Integer state)
    {
        if (state != null) updateRecordingState(state);
    }

    private void populateSeverity(ArrayList<TitledValue> options)
    {
        // This tag must match the one checked in onItemChosen, where the chooser reports the
        // picked item back.
        severitySpinner.setItems(options, getChildFragmentManager(), "mSeveritySpinner");
    }

    private void selectSeverity(String severity)
    {
        // Select the spinner item matching the saved severity
        int position = severitySpinner.indexOfItem(new TitledValue(severity, severity));
        severitySpinner.setSelectedItem(position);
    }

    private void onSeveritySelected(TitledValue item, int position)
    {
        // Only the item's key is stored, and selectSeverity later searches with that value as both
        // key and title.
        viewModel.setAccidentSeverity(item.getKey());
    }

    private void onMessageChanged(@Nullable StatusResult message)
    {
        if (message != null && message.getCode() != null) showStatusMessage(message);
    }

    private void handleResult(@Nullable Integer result)
    {
        if (result != null)
            callbacks.onOrientationChanged(result);
    }

    private void showStatusMessage(StatusResult result)
    {
        // Codes 4 and 0 open error dialogs, 1 and 2 set inline errors, and 3 shows a toast. Any
        // other code is ignored.
        switch (result.getCode())
        {
            case 4:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.load_error_title), result);
                break;
            case 0:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.save_error_title), result);
                break;
            case 1:
                // A null or empty message clears the helper error instead of setting a blank one.
                if (result.getMessage() != null && !result.getMessage().isEmpty())
                {
                    binding.helperText.setError(result.getMessage());
                }
                else
                {
                    binding.helperText.setError(null);
                }
                break;
            case 2:
                binding.spinnerLayout.setError(result.getMessage());
                break;
            case 3:
                Toast.makeText(callbacks, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void updateRecordingState(int state)
    {
        // 0 is getting ready, 1 and 2 are the ready style with its flag off or on, 3 is listening
        // and -1 is disabled. Other values leave the style as it is.
        switch (state)
        {
            case 0:
                StageStyles.showGettingReady(callbacks, binding.photoImage, binding.titleText);
                break;
            case 1:
                StageStyles.showReady(callbacks, binding.photoImage, binding.titleText, false);
                break;
            case 2:
                StageStyles.showReady(callbacks, binding.photoImage, binding.titleText, true);
                break;
            case 3:
                StageStyles.showListening(binding.titleText);
                break;
            case -1:
                StageStyles.showDisabled(callbacks, binding.photoImage, binding.titleText);
                break;
        }
    }

    @Override
    public void onItemChosen(Object item, int position, String tag)
    {
        // Choices from other dialogs that report to this fragment are ignored.
        if ("mSeveritySpinner".equals(tag))
        {
            severitySpinner.selectItem(item, position);
        }
    }
}
