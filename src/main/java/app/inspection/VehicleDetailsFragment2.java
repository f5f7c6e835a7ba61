/*
 * Drives a vehicle-details form whose state lives in VehicleDetailsViewModel4. After onAttach
 * stores the host activity and onCreateView creates the binding and view model, onViewCreated
 * looks up the picker child fragments and spinners. It attaches listeners that push the user's
 * choices into the view model and observes LiveData that pushes options, selections, loading
 * state, errors and validation targets back into the widgets. Spinner list dialogs report back
 * through onItemChosen, keyed by the spinner's tag string. A barcode scan returns through an
 * activity-result launcher. Press-and-hold speech capture is set up only when RECORD_AUDIO is
 * already granted. onDestroyView drops every view reference.
 */
package app.inspection;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.util.DealerPrefs;
import app.util.FormHelper;
import app.util.StageStyles;
import app.util.UiHelper;

import app.dealer.ui.DebouncedClickListener;
import app.dealer.ui.SearchableListDialog;
import app.dealer.ui.SelectionDialogFragment;

import app.model.StatusResult;
import app.model.TitledValue;

import app.databinding.FormFieldsBinding;

import app.damage.ProgressDialogFragment;
import app.damage.YesNoDialogFragment;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import java.util.LinkedList;
import java.util.List;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.fragments.ColorPickerFragment;
import za.co.drarador.onlinetrucks.fragments.IconPickerFragment;

/**
 * Besides being a Fragment, the class receives callbacks from four places: the host's orientation
 * control, the yes/no dialog, the searchable list dialog and the selection dialog. The host
 * activity and child dialogs call these methods by interface, not by name.
 */
public class VehicleDetailsFragment2 extends Fragment implements OrientationControl, YesNoDialogFragment.YesNoListener, SearchableListDialog.OnItemChosenListener, SelectionDialogFragment.SelectionListener {
    /**
     * Set in onCreateView and nulled in onDestroyView, so any method that touches it is only valid
     * while the fragment's view exists.
     */
    private FormFieldsBinding binding;
    /**
     * Both pickers are child fragments found by id in onViewCreated; they stay null if the layout
     * does not contain them, which is why their listener wiring there is guarded.
     */
    private IconPickerFragment interiorTypePicker, vehicleTypePicker;
    /**
     * Each spinner opens its list dialog under a tag string passed to setItems, and those same
     * strings are the cases onItemChosen switches on, so a renamed tag must be changed in both
     * places.
     */
    private TextSpinnerParcelable<TitledValue>
            natisSpinner, papersSpinner, makeSpinner, modelSpinner, modelTypeSpinner,
            truckConfigSpinner, salesExecSpinner, spareKeysSpinner,
            serviceHistorySpinner, serviceBookSpinner, provinceSpinner;
    /**
     * The host activity, cast in onAttach; it serves as the Context for permission checks, toasts,
     * styles and preferences, and receives save-step codes and navigation requests.
     */
    private BaseOrientationActivity callbacks;
    /**
     * Obtained with ViewModelProvider(this), so it is scoped to this fragment and keeps its state
     * across configuration changes while the views are rebuilt.
     */
    private VehicleDetailsViewModel4 viewModel;
    private ColorPickerFragment interiorColourPicker, exteriorColourPicker;
    /**
     * Registered in a field initialiser because an activity-result launcher must be registered
     * before the fragment is created; registering later, for example in a click handler, would
     * throw.
     */
    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult((new ActivityResultContracts.StartActivityForResult()),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult activityResult) {
                            // A cancelled scan, or one that returns no Intent, is ignored, so the
                            // view model only ever sees completed scans.
                            if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                                // The scanned text is read from the "result_string" extra and
                                // handed on unchanged; if that extra is missing the value passed
                                // is null.
                                String vin = activityResult.getData().getStringExtra("result_string");
                                viewModel.processBarcode(vin);
                            }
                        }
                    });

    /**
     * Maps a field id from the validation-error LiveData to the widget that shows the message:
     * text layouts get setError, pickers get showError. The same integer ids drive
     * scrollToSection. For example, the pair (2, "Required") puts "Required" on makeLayout. An id
     * outside 0 to 24 falls to the default and nothing is shown.
     */
    private void showFieldError(Integer fieldId, String message) {
        switch (fieldId) {
            case 2:
                binding.makeLayout.setError(message);
                break;
            case 12:
                binding.eleventhLayout.setError(message);
                break;
            case 14:
                binding.countryLayout.setError(message);
                break;
            case 9:
                interiorTypePicker.showError(message);
                break;
            case 21:
                binding.contactLayout.setError(message);
                break;
            case 22:
                binding.faxLayout.setError(message);
                break;
            case 13:
                binding.ninthLayout2.setError(message);
                break;
            case 4:
                binding.eighthLayout.setError(message);
                break;
            case 3:
                binding.seventhLayout.setError(message);
                break;
            case 19:
                binding.tenthLayout.setError(message);
                break;
            case 18:
                binding.addressLayout.setError(message);
                break;
            case 16:
                binding.postalLayout.setError(message);
                break;
            case 17:
                binding.emailLayout.setError(message);
                break;
            case 6:
                binding.firstNameLayout.setError(message);
                break;
            case 5:
                binding.websiteLayout.setError(message);
                break;
            case 15:
                binding.tenthLayout2.setError(message);
                break;
            case 10:
                interiorColourPicker.showError(message);
                break;
            case 7:
                binding.fifthLayout.setError(message);
                break;
            case 8:
                binding.photoNameLayout.setError(message);
                break;
            case 23:
                binding.subtitle.setError(message);
                break;
            case 0:
                binding.notesLayout.setError(message);
                break;
            case 1:
                vehicleTypePicker.showError(message);
                break;
            case 11:
                exteriorColourPicker.showError(message);
                break;
            case 20:
                binding.ninthLayout.setError(message);
                break;
            case 24:
                binding.headerTitle.setError(message);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards each save-step code from the view model to the host; null emissions are skipped so
     * the host never receives one.
     */
    private void handleCallbackCode(Integer code) {
        if (code != null) callbacks.onOrientationChanged(code);
    }


    // true hides the voice selector button
    private void setSelectorVisible(boolean visible) {
        // Besides hiding the view, the width is forced to 0 so the invisible button takes up no
        // horizontal space; INVISIBLE alone would keep its slot.
        if (visible) {
            binding.photoImage.setVisibility(View.INVISIBLE);
            binding.photoImage.getLayoutParams().width = 0;
        } else {
            binding.photoImage.setVisibility(View.VISIBLE);
            // Restores the width from the selector_size dimension, converted to pixels, undoing
            // the zero width set above.
            int size = getResources().getDimensionPixelSize(R.dimen.selector_size);
            binding.photoImage.getLayoutParams().width = size;
        }
    }

    /**
     * The helper text is reset to null whenever the mileage is in range, so an earlier warning
     * disappears as soon as the value is corrected.
     */
    private void showMileageHelper(String mileage) {
        String message = null;
        if (viewModel.isMileageOutOfRange(mileage))
            message = getString(R.string.mileage_3000);
        binding.fifthLayout.setHelperText(message);
    }

    private void setupRecording() {
        // Permission is only checked, never requested here; without it the selector is hidden and
        // speech recognition is never started or observed.
        if (ContextCompat.checkSelfPermission(callbacks, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            setSelectorVisible(true);
            return;
        }
        setSelectorVisible(false);
        // Recognition is started before its state is observed. Because onViewCreated runs before
        // the view lifecycle is started, the showDisabled call below sets the initial look, and
        // the first state emission replaces it afterwards.
        viewModel.startSpeechRecognition();
        viewModel.getSpeechState().observe(getViewLifecycleOwner(), this::onCaptureStateChanged);
        // Touches on the selector drive listening directly; see onSelectorTouch for the press and
        // release handling.
        binding.photoImage.setOnTouchListener(this::onSelectorTouch);
        StageStyles.showDisabled(callbacks, binding.photoImage, binding.genderLabel);
    }

    /**
     * The tag passed here is the one onItemChosen matches to route a list-dialog pick back to this
     * spinner.
     */
    private void setNatisOptions(List options) {
        natisSpinner.setItems(options, getChildFragmentManager(), "mNatisSpinner");
    }

    private void onCaptureStateChanged(Integer state) {
        if (state != null) applyCaptureState(state);
    }

    /**
     * The stored value is only a string, so it is wrapped as a TitledValue with the same key and
     * title for the lookup. Whatever index indexOfItem returns, including a no-match result, is
     * passed straight to setSelectedItem.
     */
    private void setSelectedNatis(String selection) {
        int index = natisSpinner.indexOfItem(new TitledValue(selection, selection));
        natisSpinner.setSelectedItem(index);
    }

    /**
     * Implements press-and-hold: ACTION_DOWN starts listening with argument 1 and ACTION_UP stops
     * it. Returning false leaves the event unconsumed, so the view's normal touch handling still
     * runs.
     */
    private boolean onSelectorTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            viewModel.stopListening();
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            viewModel.startListening(1);
        return false;
    }

    /**
     * Only the key of the chosen item is stored; the title is not kept in the view model.
     */
    private void onNatisSelected(TitledValue item, int position) {
        viewModel.setNatis(item.getKey());
    }

    private void onInteriorColourPicked(String colour, String title) {
        viewModel.selectExterior(new TitledValue(colour, title));
    }

    private void setPapersOptions(List options) {
        papersSpinner.setItems(options, getChildFragmentManager(), "mPapersSpinner");
    }

    private void showInteriorColour(TitledValue colour) {
        if (colour != null)
            interiorColourPicker.selectOption(colour.getKey());
    }

    /**
     * True when the vehicle type is anything other than TRAILER and the spare-keys text,
     * lower-cased and trimmed, is "no". For example, " No " becomes "no" and gives true, while
     * "Yes" gives false. It reads the picker's tag and the spinner's displayed text, not the view
     * model.
     */
    private boolean isCheckRequired() {
        return !vehicleTypePicker.getSelectedTag().equals("TRAILER") &&
                FormHelper.getSelectedText(spareKeysSpinner).toLowerCase().trim().equals("no");
    }

    private void setSelectedPapers(String selection) {
        int index = papersSpinner.indexOfItem(new TitledValue(selection, selection));
        papersSpinner.setSelectedItem(index);
    }

    private void updateSectionVisibility() {
        // The owner section appears only when the spare-keys feature is enabled and
        // isCheckRequired holds; in every other case it is GONE, which removes it from layout.
        int visibility = viewModel.isSpareKeysEnabled() && isCheckRequired() ? View.VISIBLE : View.GONE;
        binding.ownerContainer.setVisibility(visibility);
    }

    private void onPapersSelected(TitledValue item, int position) {
        viewModel.setPapers(item.getKey());
    }

    /**
     * "TRUCK".equals also handles a null type, which, like every other value, hides the two
     * truck-only fields. The section visibility is recomputed at the end because a trailer type
     * changes the outcome of isCheckRequired.
     */
    private void updateBodyTypeLayout(String vehicleType) {
        if ("TRUCK".equals(vehicleType)) {
            binding.faxLayout.setVisibility(View.VISIBLE);
            binding.secondNameLayout.setVisibility(View.VISIBLE);
        } else {
            binding.secondNameLayout.setVisibility(View.GONE);
            binding.faxLayout.setVisibility(View.GONE);
        }
        updateSectionVisibility();
    }

    /**
     * Scanning is allowed only once a year is selected (an index other than -1) and a vehicle type
     * tag is set; otherwise a missing-data message dialog is shown instead.
     */
    private void onContinueClicked(View v) {
        if (binding.sourceSpinner.getSelectedIndex() != -1 && !vehicleTypePicker.getSelectedTag().isEmpty())
            showScanDialog();
        else
            UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.missing_data), getString(R.string.vehicle_scan_missing_selection_warning));
    }

    private void showScanDialog() {
        UiHelper.launchVehicleScannerFromFragment(getContext(), this, resultLauncher);
    }

    private void onFirstRadioChecked(RadioGroup group, int id) {
        binding.headerTitle.setError(null);
    }

    private void onSecondRadioChecked(RadioGroup group, int id) {
        binding.subtitle.setError(null);
    }

    /**
     * The order matters: the view model is asked for a fresh load, the form is saved with an
     * unspecified orientation, and only then does the host get CustomerFragment's class name to
     * move on.
     */
    private void onReviewClicked(View v) {
        viewModel.requestFreshLoad();
        viewModel.save(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        callbacks.showMessage(CustomerFragment.class.getName());
    }

    private void onYearSelected(String year, int position) {
        viewModel.setYear(year);
    }

    /**
     * The year spinner holds plain strings, so the stored year is looked up directly, without
     * wrapping it in a TitledValue.
     */
    private void setSelectedYear(String year) {
        int index = binding.sourceSpinner.indexOfItem(year);
        binding.sourceSpinner.setSelectedItem(index);
    }

    /**
     * Called when the user picks a vehicle type: the new type is written to the view model, and
     * the layout is adjusted at once.
     */
    private void onIconTypeSelected(String type, String title) {
        viewModel.setVehicleType(type);
        updateBodyTypeLayout(type);
    }

    /**
     * Called from the vehicle-type observer: the picker is updated without writing back to the
     * view model, so no update loop starts.
     */
    private void onVehicleTypePicked(String type) {
        vehicleTypePicker.selectOption(type);
        updateBodyTypeLayout(type);
    }

    private void onExteriorColourPicked(String colour, String title) {
        viewModel.selectInterior(new TitledValue(colour, title));
    }

    /**
     * A null option list is replaced by an empty one, which clears the spinner. The spinner is
     * enabled only for a non-empty list: null or [] leaves it disabled, while one make enables it.
     * The model and model-type setters below follow the same rule.
     */
    private void setMakeOptions(List options) {
        makeSpinner.setItems(options == null ? new LinkedList<>() : options, getChildFragmentManager(), "mMakeSpinner");
        setMakeEnabled(options != null && !options.isEmpty());
    }

    /**
     * Unlike the string-backed spinners, make, model and model type keep whole TitledValue
     * objects, so the selection is looked up as given.
     */
    private void setSelectedMake(TitledValue selection) {
        int index = makeSpinner.indexOfItem(selection);
        makeSpinner.setSelectedItem(index);
    }

    /**
     * The whole TitledValue is handed to the view model, not just its key, as is also done for
     * model and model type.
     */
    private void onMakeSelected(TitledValue item, int position) {
        viewModel.setMakeSelection(item);
    }

    private void setModelOptions(List options) {
        modelSpinner.setItems(options == null ? new LinkedList<>() : options, getChildFragmentManager(), "mModelSpinner");
        setModelEnabled(options != null && !options.isEmpty());
    }

    private void setSelectedModel(TitledValue selection) {
        int index = modelSpinner.indexOfItem(selection);
        modelSpinner.setSelectedItem(index);
    }

    private void onModelSelected(TitledValue item, int position) {
        viewModel.setModelSelection(item);
    }

    private void setModelTypeOptions(List options) {
        modelTypeSpinner.setItems(options == null ? new LinkedList<>() : options, getChildFragmentManager(), "mModelTypeSpinner");
        setModelTypeEnabled(options != null && !options.isEmpty());
    }

    private void setSelectedModelType(TitledValue selection) {
        int index = modelTypeSpinner.indexOfItem(selection);
        modelTypeSpinner.setSelectedItem(index);
    }

    private void onModelTypeSelected(TitledValue item, int position) {
        viewModel.setMmSelection(item);
    }

    /**
     * Receives the pick from the SelectionDialogFragment opened by the owner-id click handler; the
     * tag is ignored and the chosen text is stored as the spare-key recon value.
     */
    @Override
    public void onSelected(String tag, String message) {
        viewModel.setSpareKeyRecon(message);
    }

    private void setSalesExecOptions(List options) {
        salesExecSpinner.setItems(options, getChildFragmentManager(), "mSalesExecSpinner");
    }

    private void showExteriorColour(TitledValue option) {
        if (option != null)
            exteriorColourPicker.selectOption(option.getKey());
    }

    private void setSelectedSalesExec(String selection) {
        int index = salesExecSpinner.indexOfItem(new TitledValue(selection, selection));
        salesExecSpinner.setSelectedItem(index);
    }

    private void onSalesExecSelected(TitledValue item, int position) {
        viewModel.setSalesExecSelection(item.getKey());
    }

    private void setSpareKeyOptions(List options) {
        spareKeysSpinner.setItems(options, getChildFragmentManager(), "mSpareKeySpinner");
    }

    /**
     * Called by the host when it applies an orientation; the form is saved with that orientation
     * value.
     */
    @Override
    public void setOrientation(int orientation) {
        viewModel.save(orientation);
    }

    /**
     * The visibility is recomputed here because isCheckRequired reads the spinner's displayed
     * text. onSpareKeySelected only writes to the view model, so the section updates once the
     * value comes back through this observer.
     */
    private void setSelectedSpareKeys(String selection) {
        int index = spareKeysSpinner.indexOfItem(new TitledValue(selection, selection));
        spareKeysSpinner.setSelectedItem(index);
        updateSectionVisibility();
    }

    private void onSpareKeySelected(TitledValue item, int position) {
        viewModel.setSpareKeySelection(item.getKey());
    }

    private void setServiceHistoryOptions(List options) {
        serviceHistorySpinner.setItems(options, getChildFragmentManager(), "mServiceHistorySpinner");
    }

    private void setSelectedServiceHistory(String selection) {
        int index = serviceHistorySpinner.indexOfItem(new TitledValue(selection, selection));
        serviceHistorySpinner.setSelectedItem(index);
    }

    private void onServiceHistorySelected(TitledValue item, int position) {
        viewModel.setServiceHistory(item.getKey());
    }

    @Override
    public int getOrientation() {
        return R.string.title_vehicle_details;
    }

    private void setSelectedServiceBook(String selection) {
        int index = serviceBookSpinner.indexOfItem(new TitledValue(selection, selection));
        serviceBookSpinner.setSelectedItem(index);
    }

    /**
     * Listening is stopped whenever the fragment stops, so speech capture does not keep running
     * while the screen is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        viewModel.stopListening();
    }

    private void onServiceBookSelected(TitledValue item, int position) {
        viewModel.setServiceBook(item.getKey());
    }

    /**
     * Always locked, whatever the current state of the form.
     */
    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    private void onInteriorTypePicked(String key, String value) {
        viewModel.setInteriorType(new TitledValue(key, value));
    }

    private void setProvinceOptions(List options) {
        provinceSpinner.setItems(options, getChildFragmentManager(), "mProvinceSpinner");
    }

    /**
     * The province is stored as a key only, so it is wrapped with the key used as both key and
     * title for the lookup.
     */
    private void setSelectedProvince(String key) {
        int index = provinceSpinner.indexOfItem(new TitledValue(key, key));
        provinceSpinner.setSelectedItem(index);
    }

    private void onProvinceSelected(TitledValue item, int position) {
        viewModel.setProvince(item.getKey());
    }

    private void setTruckConfigOptions(List options) {
        truckConfigSpinner.setItems(options, getChildFragmentManager(), "mTruckConfigSpinner");
    }

    private void setSelectedTruckConfig(String selection) {
        int index = truckConfigSpinner.indexOfItem(new TitledValue(selection, selection));
        truckConfigSpinner.setSelectedItem(index);
    }

    private void onTruckConfigSelected(TitledValue item, int position) {
        viewModel.setTruckConfig(item.getKey());
    }

    /**
     * Both the spinner and its surrounding layout are toggled, so the field looks and acts
     * disabled together. The model and model-type setters below do the same.
     */
    private void setMakeEnabled(boolean enabled) {
        makeSpinner.setEnabled(enabled);
        binding.makeLayout.setEnabled(enabled);
    }

    private void setModelEnabled(boolean enabled) {
        modelSpinner.setEnabled(enabled);
        binding.seventhLayout.setEnabled(enabled);
    }

    /**
     * A null emission leaves the picker untouched; otherwise the enabled and focusable states of
     * its options are set together.
     */
    private void applyVehicleTypeChoice(Boolean enabled) {
        if (enabled != null) {
            vehicleTypePicker.setOptionsEnabled(enabled);
            vehicleTypePicker.setOptionsFocusable(enabled);
        }
    }

    private void setModelTypeEnabled(boolean enabled) {
        modelTypeSpinner.setEnabled(enabled);
        binding.eighthLayout.setEnabled(enabled);
    }

    private void onVdataLoadingChanged(Integer status) {
        if (status != null) updateLoadingDialog(status);
    }

    /**
     * Chooses a dialog title from the status code. Code 0 skips the switch and keeps the default
     * save-error title. Code 12 shows a toast and code 14 shows a yes/no dialog, and both return
     * early. Any unlisted code also returns without showing anything. For example, code 8 shows
     * the models title, while code 5 shows nothing.
     */
    private void showVdataError(StatusResult info) {
        int code = info.getCode();
        int titleResId = R.string.save_error_title;
        if (code != 0) switch (code) {
            case 1:
                titleResId = R.string.invalid_barcode;
                break;
            case 3:
                titleResId = R.string.lic_disc_expires_soon_title;
                break;
            case 2:
                titleResId = R.string.licence_disc_expired;
                break;
            case 7:
                titleResId = R.string.vdata_error_title_makes;
                break;
            case 8:
                titleResId = R.string.vdata_error_title_models;
                break;
            case 9:
                titleResId = R.string.vdata_error_title_modelTypes;
                break;
            case 10:
                titleResId = R.string.vdata_error_price_data;
                break;
            case 11:
                titleResId = R.string.vdata_error_data;
                break;
            case 12:
                Toast.makeText(callbacks, info.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            case 14:
                // The "VITAL_CHANGES_DIALOG" tag is what onYes and onNo check, so the answer to
                // this dialog either restores the edit or saves.
                YesNoDialogFragment diag = YesNoDialogFragment.newInstance(getString(R.string.changes_detected_title), info.getMessage(), getString(R.string.revert), getString(R.string.save), "VITAL_CHANGES_DIALOG");
                UiHelper.showDialog(getChildFragmentManager(), diag, "VITAL_CHANGES_DIALOG");
                return;
            case 13:
                titleResId = R.string.database_err_title;
                break;
            default:
                return;
        }
        UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(titleResId), info);
    }

    /**
     * Both the result and its code are checked for null first, since showVdataError unboxes the
     * code into an int.
     */
    private void onVdataError(StatusResult statusResult) {
        if (statusResult != null && statusResult.getCode() != null)
            showVdataError(statusResult);
    }

    /**
     * Looks up any progress dialog already showing. Status 0 dismisses it, if there is one.
     * Statuses 1 and 6 share the general loading message, 2 to 5 each have their own message, and
     * any other value changes nothing. The dialog that was found, possibly null, is passed to
     * showProgressDialog together with the message.
     */
    private void updateLoadingDialog(Integer status) {
        FragmentManager fm = getChildFragmentManager();
        ProgressDialogFragment pdf = UiHelper.findProgressDialog(fm);
        int messageId;
        switch (status) {
            case 0:
                if (pdf != null) pdf.dismiss();
                return;
            case 1:
            case 6:
                messageId = R.string.main_loading;
                break;
            case 2:
                messageId = R.string.vdata_loading_makes;
                break;
            case 3:
                messageId = R.string.vdata_loading_models;
                break;
            case 4:
                messageId = R.string.vdata_loading_model_types;
                break;
            case 5:
                messageId = R.string.vdata_loading_price_data;
                break;
            default:
                return;
        }
        UiHelper.showProgressDialog(fm, pdf, getString(messageId));
    }

    private void onScrollTargetChanged(Integer index) {
        if (index != null) scrollToSection(index);
    }

    /**
     * Uses the same field ids as showFieldError to scroll the form to the widget in question; ids
     * 0 and 1 both scroll to the year spinner. There is no default case, so an unknown id does
     * nothing.
     */
    private void scrollToSection(int section) {
        switch (section) {
            case 10:
                UiHelper.scrollToView(binding.scrollView, interiorColourPicker.getView());
                break;
            case 11:
                UiHelper.scrollToView(binding.scrollView, exteriorColourPicker.getView());
                break;
            case 9:
                UiHelper.scrollToView(binding.scrollView, interiorTypePicker.getView());
                break;
            case 6:
                UiHelper.scrollToView(binding.scrollView, binding.firstNameInput);
                break;
            case 7:
                UiHelper.scrollToView(binding.scrollView, binding.fourthInput);
                break;
            case 8:
                UiHelper.scrollToView(binding.scrollView, binding.photoNameInput);
                break;
            case 23:
                UiHelper.scrollToView(binding.scrollView, binding.subtitle);
                break;
            case 2:
                UiHelper.scrollToView(binding.scrollView, makeSpinner);
                break;
            case 3:
                UiHelper.scrollToView(binding.scrollView, modelSpinner);
                break;
            case 4:
                UiHelper.scrollToView(binding.scrollView, modelTypeSpinner);
                break;
            case 12:
                UiHelper.scrollToView(binding.scrollView, provinceSpinner);
                break;
            case 13:
                UiHelper.scrollToView(binding.scrollView, serviceHistorySpinner);
                break;
            case 14:
                UiHelper.scrollToView(binding.scrollView, serviceBookSpinner);
                break;
            case 15:
                UiHelper.scrollToView(binding.scrollView, spareKeysSpinner);
                break;
            case 16:
                UiHelper.scrollToView(binding.scrollView, salesExecSpinner);
                break;
            case 17:
                UiHelper.scrollToView(binding.scrollView, binding.emailInput);
                break;
            case 18:
                UiHelper.scrollToView(binding.scrollView, binding.addressInput);
                break;
            case 19:
                UiHelper.scrollToView(binding.scrollView, papersSpinner);
                break;
            case 20:
                UiHelper.scrollToView(binding.scrollView, natisSpinner);
                break;
            case 21:
                UiHelper.scrollToView(binding.scrollView, binding.contactInput);
                break;
            case 22:
                UiHelper.scrollToView(binding.scrollView, truckConfigSpinner);
                break;
            case 0:
                UiHelper.scrollToView(binding.scrollView, binding.sourceSpinner);
                break;
            case 1:
                UiHelper.scrollToView(binding.scrollView, binding.sourceSpinner);
                break;
            case 24:
                UiHelper.scrollToView(binding.scrollView, binding.headerTitle);
                break;
            case 5:
                UiHelper.scrollToView(binding.scrollView, binding.faxInput);
                break;
        }
    }

    private void onInteriorTypeSelected(TitledValue option) {
        if (option != null)
            interiorTypePicker.selectOption(option.getKey());
    }

    /**
     * Maps speech-capture states to selector styles. States 6 and 5 both show the ready style and
     * differ only in the flag passed. Any state not listed leaves the current style in place.
     */
    private void applyCaptureState(Integer state) {
        switch (state) {
            case -1:
                StageStyles.showDisabled(callbacks, binding.photoImage, binding.genderLabel);
                break;
            case 4:
                StageStyles.showGettingReady(callbacks, binding.photoImage, binding.genderLabel);
                break;
            case 7:
                StageStyles.showListening(binding.genderLabel);
                break;
            case 6:
                StageStyles.showReady(callbacks, binding.photoImage, binding.genderLabel, true);
                break;
            case 5:
                StageStyles.showReady(callbacks, binding.photoImage, binding.genderLabel, false);
                break;
        }
    }

    /**
     * A missing pair or a missing field id is ignored; the message itself may be null and is
     * passed on as it is.
     */
    private void onFieldErrorChanged(Pair<Integer, String> pair) {
        if (pair != null && pair.first != null)
            showFieldError(pair.first, pair.second);
    }

    /**
     * A tag not listed leaves every spinner unchanged. The choice is handed to the spinner's own
     * selectItem, which in turn fires the listener that writes it to the view model.
     */
    @Override
    public void onItemChosen(Object o, int i, String tag) {
        // the tag names the spinner that opened the list dialog
        switch (tag) {
            case "mNatisSpinner":
                natisSpinner.selectItem(o, i);
                break;
            case "mPapersSpinner":
                papersSpinner.selectItem(o, i);
                break;
            case "mMakeSpinner":
                makeSpinner.selectItem(o, i);
                break;
            case "mModelSpinner":
                modelSpinner.selectItem(o, i);
                break;
            case "mModelTypeSpinner":
                modelTypeSpinner.selectItem(o, i);
                break;
            case "mSpareKeySpinner":
                spareKeysSpinner.selectItem(o, i);
                break;
            case "mSalesExecSpinner":
                salesExecSpinner.selectItem(o, i);
                break;
            case "mServiceHistorySpinner":
                serviceHistorySpinner.selectItem(o, i);
                break;
            case "mServiceBookSpinner":
                serviceBookSpinner.selectItem(o, i);
                break;
            case "mTruckConfigSpinner":
                truckConfigSpinner.selectItem(o, i);
                break;
            case "mProvinceSpinner":
                provinceSpinner.selectItem(o, i);
                // The province case also saves the chosen key as the starting province in
                // preferences; it casts the item to TitledValue, so the province list must hold
                // TitledValue items.
                DealerPrefs.setStartingProvince(callbacks, ((TitledValue) o).getKey());
                break;
            case "mYearSpinner":
                binding.sourceSpinner.selectItem(o, i);
                break;
        }
    }

    /**
     * Stores the host so later callbacks and Context uses can reach it. A host that is not a
     * BaseOrientationActivity fails here with a ClassCastException that names the activity's
     * class.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callbacks = (BaseOrientationActivity) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(((Activity) context).getLocalClassName() + " must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // Inflated with attachToRoot set to false because the fragment manager attaches the
        // returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_details_fragment, container, false);
        // The view model must exist before setViewModel, so the layout's binding expressions have
        // something to bind to.
        viewModel = new ViewModelProvider(this).get(VehicleDetailsViewModel4.class);
        binding.setViewModel(viewModel);
        // Using the view lifecycle owner makes bound LiveData stop updating the layout once the
        // view is destroyed, even though the fragment itself may live on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for example on the back stack, so every view and
        // child-fragment reference is cleared to avoid holding on to destroyed views.
        binding = null;
        interiorColourPicker = exteriorColourPicker = null;
        interiorTypePicker = vehicleTypePicker = null;
        natisSpinner = papersSpinner = null;
        makeSpinner = modelSpinner = modelTypeSpinner = truckConfigSpinner = provinceSpinner = null;
        salesExecSpinner = serviceHistorySpinner = serviceBookSpinner = spareKeysSpinner = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rightArrow.setColorFilter(StageStyles.getActionColour(callbacks));
        // The child fragments declared in the layout can only be found once it has been inflated,
        // which is why these lookups happen here and not in onCreateView.
        interiorColourPicker = (ColorPickerFragment) getChildFragmentManager().findFragmentById(R.id.interiorColour);
        exteriorColourPicker = (ColorPickerFragment) getChildFragmentManager().findFragmentById(R.id.exteriorColour);
        interiorTypePicker = (IconPickerFragment) getChildFragmentManager().findFragmentById(R.id.interiorType);
        vehicleTypePicker = (IconPickerFragment) getChildFragmentManager().findFragmentById(R.id.vehicle_type);
        natisSpinner = view.findViewById(R.id.natisSpinner);
        papersSpinner = view.findViewById(R.id.papersSpinner);
        makeSpinner = view.findViewById(R.id.makeSpinner);
        modelSpinner = view.findViewById(R.id.modelSpinner);
        modelTypeSpinner = view.findViewById(R.id.modelTypeSpinner);
        salesExecSpinner = view.findViewById(R.id.salesExecSpinner);
        spareKeysSpinner = view.findViewById(R.id.spareKeysSpinner);
        serviceHistorySpinner = view.findViewById(R.id.serviceHistorySpinner);
        serviceBookSpinner = view.findViewById(R.id.serviceBookSpinner);
        provinceSpinner = view.findViewById(R.id.provinceSpinner);
        truckConfigSpinner = view.findViewById(R.id.truckConfigSpinner);
        // Each picker gets its listener and observer only if the layout actually contains it.
        if (interiorColourPicker != null) {
            interiorColourPicker.setListener(this::onInteriorColourPicked);
            viewModel.getInteriorColour().observe(getViewLifecycleOwner(), this::showInteriorColour);
        }
        if (exteriorColourPicker != null) {
            exteriorColourPicker.setListener(this::onExteriorColourPicked);
            viewModel.getExteriorColour().observe(getViewLifecycleOwner(), this::showExteriorColour);
        }
        if (interiorTypePicker != null) {
            interiorTypePicker.setListener(this::onInteriorTypePicked);
            viewModel.getInteriorType().observe(getViewLifecycleOwner(), this::onInteriorTypeSelected);
        }
        // The contact section and the natis and papers spinners are wired only for bus types;
        // otherwise those spinners never receive items, selections or listeners.
        if (viewModel.isBusType()) {
            binding.contactContainer.setVisibility(View.VISIBLE);
            viewModel.getEditOptions().observe(getViewLifecycleOwner(), this::setNatisOptions);
            viewModel.getNatis().observe(getViewLifecycleOwner(), this::setSelectedNatis);
            natisSpinner.setOnItemSelectedListener(this::onNatisSelected);
            viewModel.getPaperOptionsList().observe(getViewLifecycleOwner(), this::setPapersOptions);
            viewModel.getPapers().observe(getViewLifecycleOwner(), this::setSelectedPapers);
            papersSpinner.setOnItemSelectedListener(this::onPapersSelected);
            UiHelper.clearErrorOnTextChange(binding.emailInput, binding.emailLayout);
            UiHelper.clearErrorOnTextChange(binding.addressInput, binding.addressLayout);
        }
        binding.scanButton.setOnClickListener(this::onContinueClicked);
        binding.genderGroup.setOnCheckedChangeListener(this::onFirstRadioChecked);
        binding.typeGroup.setOnCheckedChangeListener(this::onSecondRadioChecked);
        binding.saveButton.setOnClickListener(this::onReviewClicked);
        // The 1000 ms debounce stops rapid taps from stacking several dialogs. The dialog receives
        // the recon values, a title and the current recon value, is added under the "RECON_DIALOG"
        // tag, and returns its pick through onSelected.
        binding.ownerIdInput.setOnClickListener(new DebouncedClickListener(1000L) {
            @Override
            protected void onDebouncedClick(View v) {
                DialogFragment diag = SelectionDialogFragment.newInstance(viewModel.getReconValues(), getString(R.string.vehicle_details_spareKeys),
                        (viewModel.getSpareKeyRecon()), "");
                diag.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.add(diag, "RECON_DIALOG");
                ft.commit();
            }
        });

        // Year options come from FormHelper rather than the view model, and the "mYearSpinner" tag
        // routes list-dialog picks back here through onItemChosen.
        binding.sourceSpinner.setItems(FormHelper.getModelYears(), getChildFragmentManager(), "mYearSpinner");
        binding.sourceSpinner.setOnItemSelectedListener(this::onYearSelected);
        viewModel.getYear().observe(getViewLifecycleOwner(), this::setSelectedYear);
        if (vehicleTypePicker != null) {
            vehicleTypePicker.setListener(this::onIconTypeSelected);
            viewModel.getVehicleType().observe(getViewLifecycleOwner(), this::onVehicleTypePicked);
        }

        // Make, model and model type are wired in the same way: an options observer, a selection
        // observer, then a listener that writes the user's pick back to the view model.
        viewModel.getMmOptions().observe(getViewLifecycleOwner(), this::setMakeOptions);
        viewModel.getMake().observe(getViewLifecycleOwner(), this::setSelectedMake);
        makeSpinner.setOnItemSelectedListener(this::onMakeSelected);

        viewModel.getModelOptions().observe(getViewLifecycleOwner(), this::setModelOptions);

        viewModel.getModel().observe(getViewLifecycleOwner(), this::setSelectedModel);
        modelSpinner.setOnItemSelectedListener(this::onModelSelected);

        viewModel.getVariantOptions().observe(getViewLifecycleOwner(), this::setModelTypeOptions);
        viewModel.getModelType().observe(getViewLifecycleOwner(), this::setSelectedModelType);
        modelTypeSpinner.setOnItemSelectedListener(this::onModelTypeSelected);
        UiHelper.clearErrorOnTextChange(binding.photoNameInput, binding.photoNameLayout);
        UiHelper.clearErrorOnTextChange(binding.fourthInput, binding.fifthLayout);
        UiHelper.clearErrorOnTextChange(binding.faxInput, binding.websiteLayout);
        UiHelper.clearErrorOnTextChange(binding.firstNameInput, binding.firstNameLayout);
        UiHelper.clearErrorOnTextChange(binding.secondNameInput, binding.secondNameLayout);
        // These fields are disabled permanently, so they only display whatever values are bound
        // into them.
        binding.sixthLayout.setEnabled(false);
        binding.fifthInput.setEnabled(false);
        binding.phoneInput.setEnabled(false);
        binding.phoneLayout.setEnabled(false);
        binding.cityInput.setEnabled(false);
        binding.cityLayout.setEnabled(false);

        binding.thirdLayout.setEnabled(false);
        binding.thirdInput.setEnabled(false);
        viewModel.getSalesExecOptionsList().observe(getViewLifecycleOwner(), this::setSalesExecOptions);
        viewModel.getSalesExecSelection().observe(getViewLifecycleOwner(), this::setSelectedSalesExec);
        salesExecSpinner.setOnItemSelectedListener(this::onSalesExecSelected);
        UiHelper.clearErrorOnTextChange(binding.contactInput, binding.contactLayout);
        // When the spare-keys feature is off, its spinner is hidden and never wired;
        // updateSectionVisibility then always hides the owner section as well.
        if (viewModel.isSpareKeysEnabled()) {
            binding.tenthLayout2.setVisibility(View.VISIBLE);
            viewModel.getNatisOptionsList().observe(getViewLifecycleOwner(), this::setSpareKeyOptions);
            viewModel.getSpareKeySelection().observe(getViewLifecycleOwner(), this::setSelectedSpareKeys);
            spareKeysSpinner.setOnItemSelectedListener(this::onSpareKeySelected);
        } else binding.tenthLayout2.setVisibility(View.GONE);
        viewModel.getServiceHistoryOptions().observe(getViewLifecycleOwner(), this::setServiceHistoryOptions);
        viewModel.getServiceHistory().observe(getViewLifecycleOwner(), this::setSelectedServiceHistory);
        serviceHistorySpinner.setOnItemSelectedListener(this::onServiceHistorySelected);
        // Service-book options are a fixed list from FormHelper and are not observed from the view
        // model.
        serviceBookSpinner.setItems(FormHelper.getAvailabilityOptions(getContext()), getChildFragmentManager(), "mServiceBookSpinner");
        viewModel.getServiceBook().observe(getViewLifecycleOwner(), this::setSelectedServiceBook);
        serviceBookSpinner.setOnItemSelectedListener(this::onServiceBookSelected);
        viewModel.getProvinceOptions().observe(getViewLifecycleOwner(), this::setProvinceOptions);
        viewModel.getProvince().observe(getViewLifecycleOwner(), this::setSelectedProvince);
        provinceSpinner.setOnItemSelectedListener(this::onProvinceSelected);
        viewModel.getTruckConfigOptions().observe(getViewLifecycleOwner(), this::setTruckConfigOptions);
        viewModel.getTruckConfig().observe(getViewLifecycleOwner(), this::setSelectedTruckConfig);
        truckConfigSpinner.setOnItemSelectedListener(this::onTruckConfigSelected);
        // The remaining observers connect view-model state to the UI: whether the vehicle type may
        // be edited, loading progress, status dialogs, the scroll target, field errors and save
        // steps.
        viewModel.getVehicleTypeEditAllowed().observe(getViewLifecycleOwner(), this::applyVehicleTypeChoice);
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::onVdataLoadingChanged);
        viewModel.getStatus().observe(getViewLifecycleOwner(), this::onVdataError);
        viewModel.getValidationFocus().observe(getViewLifecycleOwner(), this::onScrollTargetChanged);
        viewModel.getValidationError().observe(getViewLifecycleOwner(), this::onFieldErrorChanged);
        viewModel.getSaveStep().observe(getViewLifecycleOwner(), this::handleCallbackCode);

        // The mileage helper text is observed only for trailer types; for other types it is never
        // set.
        if (viewModel.isTrailerType())
            viewModel.getMileage().observe(getViewLifecycleOwner(), this::showMileageHelper);
        // Recording is set up after every field is wired, and vehicle data is loaded last, so all
        // observers and listeners are in place when the load begins.
        setupRecording();
        viewModel.loadVehicleData();
    }

    /**
     * Only an answer to the vital-changes dialog is acted on; a yes restores the values from the
     * edit.
     */
    @Override
    public void onYes(String tag) {
        if ("VITAL_CHANGES_DIALOG".equals(tag))
            viewModel.restoreFromEdit();
    }

    /**
     * A no to the vital-changes dialog saves via saveOrConfirm with 0 and true.
     */
    @Override
    public void onNo(String tag) {
        if ("VITAL_CHANGES_DIALOG".equals(tag))
            viewModel.saveOrConfirm(0, true);
    }
}
