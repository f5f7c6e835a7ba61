/*
 * Drives a vehicle details form by binding its layout to a fragment-scoped
 * VehicleDetailsViewModel, filling the year, make, model, model-type and spare-key pickers from
 * view-model lists and writing each user choice back to the view model. The view model also emits
 * loading states, status results, field errors, scroll requests and a save result. These are
 * observed here and turned into progress dialogs, message dialogs or toasts, inline errors,
 * scrolling, or a call to the host activity's onOrientationChanged. Continue validates two
 * selections and then starts a barcode scanner whose result string goes back to the view model. A
 * press-and-hold footer icon starts and stops speech listening, but only after audio permission
 * has been requested once before. View references exist only between onCreateView/onViewCreated
 * and onDestroyView, and every helper below assumes they are set.
 */
package app.inspection;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;

import app.util.FormHelper;
import app.util.PermissionHelper;
import app.util.StageStyles;
import app.util.UiHelper;

import app.databinding.DetailsFormBinding;

import java.util.LinkedList;
import java.util.List;

import app.dealer.ui.SearchableEditText;
import app.dealer.ui.SearchableListDialog;

import app.model.StatusResult;
import app.model.TitledValue;

import app.damage.ProgressDialogFragment;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.fragments.ColorPickerFragment;
import za.co.drarador.onlinetrucks.fragments.IconPickerFragment;

/**
 * Implements OrientationControl so the host can read the title, trigger a save and query the lock
 * state. It also implements OnItemChosenListener so searchable list dialogs shown in the child
 * fragment manager can route choices back to the matching picker by tag.
 */
public class VehicleDetailsFragment extends Fragment implements OrientationControl, SearchableListDialog.OnItemChosenListener {

    //Views
    private BaseOrientationActivity callbacks;
    /**
     * Null before onCreateView and after onDestroyView; all helpers dereference it directly.
     */
    private DetailsFormBinding binding;
    /**
     * Looked up by id in onViewCreated. Each picker's setItems call passes a tag that onItemChosen
     * switches on, so those strings must stay identical in both places.
     */
    private TextSpinnerParcelable<TitledValue> makeSpinner,
            modelSpinner, modelTypeSpinner, spareKeysSpinner;
    /**
     * Found in the child fragment manager by container id and may be null; onViewCreated registers
     * its listener and observer only when it is present.
     */
    private IconPickerFragment mIconPicker;
    private ColorPickerFragment mColorPicker;
    /**
     * Obtained through ViewModelProvider(this), so it lives as long as this fragment, not the host
     * activity, and keeps selections across view recreation.
     */
    private VehicleDetailsViewModel mVehicleViewModel;

    //Scanner
    private final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Declared as a field initializer because result launchers must be registered before the
        // fragment is created. A cancelled scan, or one that returns no data intent, is ignored.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            // The scanned text is read from the "result_string" extra and passed on unchanged,
            // null included.
            String barcode = result.getData().getStringExtra("result_string");
            getViewModel().loadBarcode(barcode);
        }
    });

    /**
     * Hands the host activity, this fragment and the launcher to UiHelper, so the scan result
     * arrives in the callback above.
     */
    private void launchScanner() {
        UiHelper.launchVehicleScannerFromFragment(callbacks, this, scanLauncher);
    }

    private VehicleDetailsViewModel getViewModel(){
        return mVehicleViewModel;
    }

    /**
     * Toggles the make picker together with provinceLayout, the layout that showFieldError marks
     * for position 2.
     */
    private void setMakeEnabled(boolean enabled){
        makeSpinner.setEnabled(enabled);
        binding.provinceLayout.setEnabled(enabled);
    }

    /**
     * Toggles the model picker together with regionLayout, the error target for position 3.
     */
    private void setModelEnabled(boolean enabled){
        modelSpinner.setEnabled(enabled);
        binding.regionLayout.setEnabled(enabled);
    }

    /**
     * Toggles the model-type picker together with countryLayout, the error target for position 4.
     */
    private void setModelTypeEnabled(boolean enabled){
        modelTypeSpinner.setEnabled(enabled);
        binding.countryLayout.setEnabled(enabled);
    }

    /**
     * Maps a status code to a dialog title. UiHelper builds the dialog from that title and the
     * whole StatusResult. For example, code 7 shows a dialog titled with vdata_error_title_models.
     * Code 11 skips the dialog and shows the message as a short toast.
     */
    private void showError(StatusResult error){
        @StringRes final int titleId;
        // Using the child manager ties the dialog to this fragment, not to the activity.
        final FragmentManager fragmentManager = getChildFragmentManager();
        switch (error.getCode()){
            case 0:
                titleId = R.string.missing_data;
                break;
            case 2:
                titleId = R.string.save_error_title;
                break;
            case 1:
                titleId = R.string.invalid_barcode;
                break;

            case 8:
                titleId = R.string.vdata_error_title_modelTypes;
                break;
            case 7:
                titleId = R.string.vdata_error_title_models;
                break;
            case 6:
                titleId = R.string.vdata_error_title_makes;
                break;
            case 9:
                titleId = R.string.vdata_error_price_data;
                break;
            case 10:
                titleId = R.string.vdata_error_data;
                break;

            case 3:
                titleId = R.string.licence_disc_expired;
                break;
            case 4:
                titleId = R.string.lic_disc_expires_soon_title;
                break;

            case 11: //plain message, shown as a toast
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                return;

            // Unlisted codes, such as 5 or any negative value, show nothing at all.
            default:

                return;
        }

        UiHelper.showDialogFromInfo(fragmentManager, getString(titleId), error);

    }

    /**
     * First looks up any progress dialog already in the child fragment manager. State 0 dismisses
     * it if one exists. States 1 to 6 pass it, along with a message, to showProgressDialog, and
     * states 1 and 6 share the main loading text. Other values leave the dialog as it is.
     */
    private void showLoading(Integer loading){
        @StringRes
        int messageId;
        final FragmentManager fragmentManager = getChildFragmentManager();
        final ProgressDialogFragment dialog = UiHelper.findProgressDialog(fragmentManager);

        switch (loading){
            case 0: //complete
                if(dialog != null)
                    dialog.dismiss();
                break;
            case 1: //main loading
            case 6:
                messageId = R.string.main_loading;
                UiHelper.showProgressDialog(fragmentManager, dialog, getString(messageId));
                break;

            case 2: //fetching makes
                messageId = R.string.vdata_loading_makes;
                UiHelper.showProgressDialog(fragmentManager, dialog, getString(messageId));
                break;
            case 3: //fetching models
                messageId = R.string.vdata_loading_models;
                UiHelper.showProgressDialog(fragmentManager, dialog, getString(messageId));
                break;
            case 4: //fetching modelTypes
                messageId = R.string.vdata_loading_model_types;
                UiHelper.showProgressDialog(fragmentManager, dialog, getString(messageId));
                break;
            case 5: //fetching price data
                messageId = R.string.vdata_loading_price_data;
                UiHelper.showProgressDialog(fragmentManager, dialog, getString(messageId));
                break;


            default:
                break;
        }
    }

    /**
     * Uses the same field numbering as showFieldError, so a field reported invalid can be both
     * marked and scrolled to. For example, 3 scrolls to the model picker, whose regionLayout
     * receives error 3. Indices 1 and 10 target the root views of the picker fragments.
     */
    private void scrollToField(Integer field){
        ScrollView scrollView; View v;
        switch (field){
            case 0:
                scrollView = binding.formScroll;
                v = binding.categorySpinner;
                break;
            case 1:
                scrollView = binding.formScroll;
                v = mIconPicker.getView();
                break;
            case 2:
                scrollView = binding.formScroll;
                v = makeSpinner;
                break;
            case 3:
                scrollView = binding.formScroll;
                v = modelSpinner;
                break;
            case 4:
                scrollView = binding.formScroll;
                v = modelTypeSpinner;
                break;
            case 9:
                scrollView = binding.formScroll;
                v = spareKeysSpinner;
                break;
            case 10:
                scrollView = binding.formScroll;
                v = mColorPicker.getView();
                break;

            case 7:
                scrollView = binding.formScroll;
                v = binding.cityInput;
                break;
            case 8:
                scrollView = binding.formScroll;
                v = binding.phoneInput;
                break;
            case 6:
                scrollView = binding.formScroll;
                v = binding.firstNameInput;
                break;

            case 5:
                scrollView = binding.formScroll;
                v = binding.notesInput2;
                break;

            default:
                return;
        }
        // Every case scrolls the same formScroll; unknown indices return before this call.
        UiHelper.scrollToView(scrollView, v);
    }

    /**
     * States 2 and 1 both use showReady and differ only in its flag, which is true for 2 and false
     * for 1. Any value outside -1 to 3 leaves the footer unchanged.
     */
    private void updateRecordingState(Integer newState){
        switch (newState){
            case 2: //ready
                StageStyles.showReady(callbacks, binding.footerIcon,
                        binding.hintLabel, true);
                return;
            case 3: //listening
                StageStyles.showListening(binding.hintLabel);
                return;
            case 1:
                StageStyles.showReady(callbacks, binding.footerIcon,
                        binding.hintLabel, false);
                return;
            case 0: //getting ready
                StageStyles.showGettingReady(callbacks, binding.footerIcon,
                        binding.hintLabel);
                return;
            case -1: //disabled
                StageStyles.showDisabled(callbacks, binding.footerIcon,
                        binding.hintLabel);
        }
    }

    /**
     * Positions 1 and 10 go to the picker fragments' own showError. All other known positions set
     * the message on a TextInputLayout, and unknown positions are ignored. For example, 9 marks
     * typeLayout, the spare-keys row that onViewCreated may hide.
     */
    private void showFieldError(Integer position, String message){
        TextInputLayout textLayout;
        switch (position){
            case 0:
                textLayout = binding.categoryLayout;
                break;
            case 1:
                mIconPicker.showError(message);
                return;
            case 2:
                textLayout = binding.provinceLayout;
                break;
            case 3:
                textLayout = binding.regionLayout;
                break;
            case 4:
                textLayout = binding.countryLayout;
                break;
            case 10:
                mColorPicker.showError(message);
                return;
            case 7:
                textLayout = binding.cityLayout;
                break;
            case 8:
                textLayout = binding.phoneLayout;
                break;
            case 6:
                textLayout = binding.firstNameLayout;
                break;
            case 5:
                textLayout = binding.notesLayout2;
                break;

            case 9:
                textLayout = binding.typeLayout;
                break;
            default:
                return;
        }

        // For positions 5 to 8, the error is removed again when the user types, via
        // clearErrorOnTextChange in onViewCreated.
        textLayout.setError(message);
    }

    /**
     * The flag acts inversely on the footer icon. True hides it and sets its width to 0, so it
     * takes no space. False shows it at the selector_size dimension.
     */
    private void setSelectorVisible(boolean visible){
        int containerSize;

        if(visible){
            containerSize = 0;

            binding.footerIcon.setVisibility(View.INVISIBLE);
            binding.footerIcon.getLayoutParams().width = containerSize;
        } else {
            containerSize = getResources().getDimensionPixelSize(R.dimen.selector_size);

            binding.footerIcon.setVisibility(View.VISIBLE);
            binding.footerIcon.getLayoutParams().width = containerSize;
        }
    }

    /**
     * If PermissionHelper reports that audio permission has not been requested yet, the icon is
     * collapsed and speech setup stops there. In that case no recognizer, observer or touch
     * listener is created.
     */
    private void initScanner(){

        if(PermissionHelper.isFirstPermissionRequest(callbacks, Manifest.permission.RECORD_AUDIO)){
            setSelectorVisible(true);
            return;
        }


        setSelectorVisible(false);

        //initialize speech recognizer with callbacks
        getViewModel().initSpeechRecognizer();
        // Observed with the view lifecycle, so state updates stop when the view is destroyed.
        getViewModel().getSpeechState().observe(getViewLifecycleOwner(), this::onRecordingState);
        // Disabled styling is shown until the first speech state arrives from the observer above.
        StageStyles.showDisabled(callbacks, binding.footerIcon, binding.hintLabel);

        //start listening on press, stop on release
        binding.footerIcon.setOnTouchListener((view, event) -> {
            // Releasing stops listening. Pressing shows the getting-ready hint, starts listening
            // and tints the icon red at once, before any state arrives.
            if(event.getAction() == MotionEvent.ACTION_UP)
                getViewModel().stopListening();

            if(event.getAction() == MotionEvent.ACTION_DOWN){
                binding.hintLabel.setVisibility(View.VISIBLE);
                binding.hintLabel.setText(R.string.getting_ready);
                getViewModel().startListening();

                binding.footerIcon.setColorFilter(ContextCompat.getColor(callbacks, R.color.red), PorterDuff.Mode.MULTIPLY);

            }
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs.
            return false;
        });
    }

    /**
     * Guards against null values from LiveData before unboxing in the switch.
     */
    private void onRecordingState(Integer newState){
        if(newState == null)
            return;

        updateRecordingState(newState);
    }

    /**
     * Only the chosen year text is used; the position argument is ignored.
     */
    private void onYearSelected(String item, int position){
        getViewModel().setYear(item);
    }

    /**
     * Reflects the view model's year back into the picker by looking up its index among the model
     * years set in onViewCreated.
     */
    private void selectYear(String year){
        int index = binding.categorySpinner.indexOfItem(year);
        binding.categorySpinner.setSelectedItem(index);
    }

    /**
     * A null list becomes an empty LinkedList so the picker is cleared. Picker and layout are
     * enabled only for a non-empty list: null or an empty list disables them, while a one-item
     * list enables them.
     */
    private void setModelTypes(List<TitledValue> modelTypes){
        modelTypeSpinner.setItems(modelTypes == null ? new LinkedList<>() : modelTypes, getChildFragmentManager(), "mModelTypeSpinner");
        setModelTypeEnabled(modelTypes != null && !modelTypes.isEmpty());
    }

    private void selectModelType(TitledValue item){
        int index = modelTypeSpinner.indexOfItem(item);
        modelTypeSpinner.setSelectedItem(index);
    }

    private void onModelTypeSelected(TitledValue item, int position){
        getViewModel().selectModelType(item);
    }

    /**
     * Passes the options with the tag matched in onItemChosen. Unlike the other pickers, this one
     * is never enabled or disabled here.
     */
    private void setSpareKeys(List<TitledValue> keys){
        spareKeysSpinner.setItems(keys, getChildFragmentManager(), "mSpareKeySpinner");
    }

    /**
     * Writes straight into the view model's spareKeys LiveData, whose observer then calls
     * selectSpareKey.
     */
    private void onSpareKeySelected(TitledValue item, int position){
        getViewModel().spareKeys.setValue(item);
    }

    private void selectSpareKey(TitledValue item){
        int selected = spareKeysSpinner.indexOfItem(item);
        spareKeysSpinner.setSelectedItem(selected);
    }

    /**
     * The picker reports a title and a tag, which are stored as one TitledValue.
     */
    private void onExteriorColourPicked(String title, String tag){
        getViewModel().exteriorColour.setValue(new TitledValue(title, tag));
    }

    /**
     * Null values are skipped, leaving the picker's current selection in place; otherwise the
     * stored key is handed back to the picker.
     */
    private void setExteriorColour(TitledValue item){
        if(item != null){
            mColorPicker.selectOption(item.getKey());
        }
    }

    /**
     * Blocks scanning with a message dialog unless a year is selected (index -1 means none) and
     * the vehicle-type picker reports a non-empty tag. Only then is the scanner launched.
     */
    private void onContinueClicked(View v){
        //year and vehicle type must be selected
        if(binding.categorySpinner.getSelectedIndex() == -1 ||
            mIconPicker.getSelectedTag().isEmpty()){
            UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.missing_data),
                    getString(R.string.vehicle_scan_missing_selection_warning));
            return;
        }
        launchScanner();
    }

    /**
     * Null results and results without a code are dropped before the switch in showError can unbox
     * the code.
     */
    private void onErrorEvent(StatusResult error){
        if(error == null || error.getCode() == null)
            return;
        showError(error);
    }

    /**
     * Only the title reaches the view model; the tag is discarded.
     */
    private void onIconPicked(String title, String tag){
        getViewModel().setVehicleType(title);
    }

    private void onLoadingState(Integer loading){
        if(loading == null)
            return;
        showLoading(loading);
    }

    private void onScrollRequest(Integer field){
        if(field == null)
            return;
        scrollToField(field);
    }

    /**
     * A non-null save result is forwarded unchanged to the host, so the value emitted by
     * getSaveResult decides which step the host moves to.
     */
    private void notifyStep(Integer step){
        if(step == null)
            return;
        callbacks.onOrientationChanged(step);
    }

    /**
     * Ignores a missing pair or position. The message may still be null, which is passed on to
     * setError as is.
     */
    private void onFieldErrorEvent(Pair<Integer, String> errors){
        if(errors == null || errors.first == null)
            return;
        showFieldError(errors.first, errors.second);
    }

    private void setIconPickerSelection(String tag){
        mIconPicker.selectOption(tag);
    }

    /**
     * Same pattern as setModelTypes: null becomes an empty list, and the picker is enabled only
     * for at least one make.
     */
    private void setMakes(List<TitledValue> makes){
        makeSpinner.setItems(makes == null ? new LinkedList<>() : makes, getChildFragmentManager(), "mMakeSpinner");
        setMakeEnabled(makes != null && !makes.isEmpty());
    }

    private void selectMake(TitledValue item){
        int index = makeSpinner.indexOfItem(item);
        makeSpinner.setSelectedItem(index);
    }

    /**
     * Forwards the chosen make to the view model; the position is unused.
     */
    private void onMakeSelected(TitledValue item, int position){
        getViewModel().selectMake(item);
    }

    /**
     * Same null and empty handling as the make list, with the tag "mModelSpinner".
     */
    private void setModels(List<TitledValue> models){
        modelSpinner.setItems(models == null ? new LinkedList<>() : models, getChildFragmentManager(), "mModelSpinner");
        setModelEnabled(models != null && !models.isEmpty());
    }

    private void selectModel(TitledValue item){
        int index = modelSpinner.indexOfItem(item);
        modelSpinner.setSelectedItem(index);
    }

    /**
     * Forwards the chosen model to the view model; the position is unused.
     */
    private void onModelSelected(TitledValue item, int position){
        getViewModel().selectModel(item);
    }

    /**
     * Searchable list dialogs report back here with the tag that was given to setItems. The tag
     * picks the picker, and selectItem applies the choice. Unknown tags are ignored. The unchecked
     * warning is suppressed because the pickers are generic but receive a plain Object.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onItemChosen(Object selection, int position, String tag) {
        SearchableEditText picker;
        switch (tag){
            case "mMakeSpinner":
                picker = makeSpinner;
                break;
            case "mModelSpinner":
                picker = modelSpinner;
                break;
            case "mModelTypeSpinner":
                picker = modelTypeSpinner;
                break;
            case "mSpareKeySpinner":
                picker = spareKeysSpinner;
                break;
            case "yearSpinner":
                picker = binding.categorySpinner;
                break;
            default:
                return;
        }

        picker.selectItem(selection, position);
    }

    /**
     * The host must be a BaseOrientationActivity, because it supplies colours, permission checks
     * and step notifications. Otherwise a ClassCastException carrying the activity's class name is
     * thrown.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try{
            callbacks = (BaseOrientationActivity) context;
        } catch (ClassCastException e){
            throw new ClassCastException(((Activity)context).getLocalClassName()
                    + " must implement InspectionFragmentCallbacks");
        }
    }

    /**
     * Creates both the binding and the view model before returning, so onViewCreated can use them.
     * Setting the lifecycle owner lets layout expressions bound to LiveData refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.request_eval_vehicle_details_fragment, container, false);

        mVehicleViewModel = new ViewModelProvider(this).get(VehicleDetailsViewModel.class);

        binding.setViewModel(getViewModel());
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    /**
     * Drops every view and child-fragment reference so the old view hierarchy is not held while
     * the fragment lives on; the view model is kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        makeSpinner = modelSpinner = modelTypeSpinner = spareKeysSpinner = null;
        mIconPicker = null;
        mColorPicker = null;
    }

    /**
     * The host triggers a save here, passing a resource id straight to the view model.
     */
    @Override
    public void setOrientation(final int resourceId){
        mVehicleViewModel.save(resourceId);
    }

    /**
     * The title resource the host displays for this step.
     */
    @Override
    public int getOrientation() {
        return R.string.title_vehicle_details;
    }

    /**
     * Listening is stopped whenever the fragment stops, so recognition does not continue in the
     * background.
     */
    @Override
    public void onStop() {
        super.onStop();
        mVehicleViewModel.stopListening();
    }

    /**
     * Always reports locked for this form.
     */
    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    /**
     * References are resolved first, then listeners and observers are registered, and speech setup
     * runs last. Each list observer is registered before its selection observer, and the year list
     * is set before the year observer. This way a selection looks up its index in a filled picker.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //initialize view references
        mIconPicker = (IconPickerFragment) getChildFragmentManager().findFragmentById(R.id.vehicle_type);

        makeSpinner = view.findViewById(R.id.makeSpinner);
        modelSpinner = view.findViewById(R.id.modelSpinner);
        modelTypeSpinner = view.findViewById(R.id.modelTypeSpinner);
        spareKeysSpinner = view.findViewById(R.id.spareKeysSpinner);

        mColorPicker = (ColorPickerFragment) getChildFragmentManager().findFragmentById(R.id.exteriorColour);

        // Tints the call icon with the host's action colour from StageStyles.
        binding.callIconOne.setColorFilter(StageStyles.getActionColour(callbacks));

        // Model years come from FormHelper, and the tag "yearSpinner" is the one onItemChosen maps
        // to this picker.
        binding.categorySpinner.setItems(FormHelper.getModelYears(), getChildFragmentManager(), "yearSpinner");

        //register observers
        //year
        binding.categorySpinner.setOnItemSelectedListener(this::onYearSelected);
        getViewModel().getYear().observe(getViewLifecycleOwner(), this::selectYear);
        //icon
        //the picker fragment may be missing
        if(mIconPicker != null){
            mIconPicker.setListener(this::onIconPicked);
            getViewModel().getVehicleType().observe(getViewLifecycleOwner(), this::setIconPickerSelection);
        }

        //makes
        getViewModel().getMakes().observe(getViewLifecycleOwner(), this::setMakes);
        getViewModel().getMake().observe(getViewLifecycleOwner(), this::selectMake);
        // Each list-driven picker has its selection listener attached after its observers.
        makeSpinner.setOnItemSelectedListener(this::onMakeSelected);

        //models
        getViewModel().getModels().observe(getViewLifecycleOwner(), this::setModels);
        getViewModel().getModel().observe(getViewLifecycleOwner(), this::selectModel);
        modelSpinner.setOnItemSelectedListener(this::onModelSelected);

        //modelTypes
        getViewModel().getModelTypes().observe(getViewLifecycleOwner(), this::setModelTypes);
        getViewModel().getModelType().observe(getViewLifecycleOwner(), this::selectModelType);
        modelTypeSpinner.setOnItemSelectedListener(this::onModelTypeSelected);

        //spare keys
        if(getViewModel().isSpareKeysRequired()){
            binding.typeLayout.setVisibility(View.VISIBLE);
            getViewModel().getSpareKeyOptions().observe(getViewLifecycleOwner(), this::setSpareKeys);
            spareKeysSpinner.setOnItemSelectedListener(this::onSpareKeySelected);
            getViewModel().getSpareKeys().observe(getViewLifecycleOwner(), this::selectSpareKey);
        } else
            binding.typeLayout.setVisibility(View.GONE);


        //colour
        //the picker fragment may be missing
        if(mColorPicker != null) {
            mColorPicker.setListener(this::onExteriorColourPicked);
            getViewModel().getExteriorColour().observe(getViewLifecycleOwner(), this::setExteriorColour);
        }

        //buttons
        binding.saveButton.setOnClickListener(this::onContinueClicked);

        //disable editing of some fields
        binding.lastNameInput.setEnabled(false);
        // The last-name and postal fields are disabled at both input and layout level, so they
        // show as read-only.
        binding.lastNameLayout.setEnabled(false);

        binding.postalInput.setEnabled(false);
        binding.postalLayout.setEnabled(false);

        //clear errors
        UiHelper.clearErrorOnTextChange(binding.phoneInput, binding.phoneLayout);
        // Error clearing on text change is wired for exactly the four text fields that
        // showFieldError can mark.
        UiHelper.clearErrorOnTextChange(binding.cityInput, binding.cityLayout);
        UiHelper.clearErrorOnTextChange(binding.notesInput2, binding.notesLayout2);
        UiHelper.clearErrorOnTextChange(binding.firstNameInput, binding.firstNameLayout);

        //register evaluation observers
        getViewModel().getMessages().observe(getViewLifecycleOwner(), this::onErrorEvent);
        // Loading, invalid-field, save and field-error streams each pass through a null-guarding
        // handler before reaching the switch helpers above.
        getViewModel().getLoadingState().observe(getViewLifecycleOwner(), this::onLoadingState);
        getViewModel().getInvalidField().observe(getViewLifecycleOwner(), this::onScrollRequest);
        getViewModel().getSaveResult().observe(getViewLifecycleOwner(), this::notifyStep);
        getViewModel().getFieldErrors().observe(getViewLifecycleOwner(), this::onFieldErrorEvent);

        // Runs last because it needs the binding, the host activity and the view lifecycle owner,
        // all of which are ready by this point.
        initScanner();
    }
}
