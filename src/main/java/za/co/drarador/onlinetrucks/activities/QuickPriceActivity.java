/*
 * Runs a quick vehicle lookup form with searchable spinners for year, make, model and model type,
 * plus an icon picker for vehicle type. The VehicleSearchViewModel holds every selection and list
 * as LiveData: observers here copy its values into the widgets, and each widget's selection
 * listener writes the user's choice back to the view model. Lists, loading states, status codes
 * and field errors also come from the view model and turn into spinner items, progress dialogs,
 * error dialogs, field errors and scrolling. A barcode scan result feeds the view model, and the
 * primary button opens a past sales dialog once all input validates.
 */
package za.co.drarador.onlinetrucks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;

import androidx.core.util.Pair;

import app.damage.ProgressDialogFragment;

import app.databinding.VehicleDetailsBinding;

import java.util.LinkedList;
import java.util.List;

import app.model.StatusResult;
import app.model.TitledValue;

import app.summary.PastSalesFragment;

import app.dealer.ui.SearchableEditText;
import app.dealer.ui.SearchableListDialog;

import app.util.FormHelper;
import app.util.UiHelper;

import app.viewmodel.VehicleSearchViewModel;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.fragments.IconPickerFragment;

public class QuickPriceActivity extends AppCompatActivity implements SearchableListDialog.OnItemChosenListener {
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. The scanner is launched from showLoadError on status code 5,
     * and the scanned text is handed to the view model.
     */
    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled scan, or one that returns no Intent, is dropped, so
                    // searchBarcode only ever receives a code from a completed scan.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        String code = result.getData().getStringExtra("result_string");
                        viewModel.searchBarcode(code);
                    }
                }
            });
    /**
     * Assigned in onCreate, like the fields below; observers and listeners that use them are
     * registered there afterwards.
     */
    private VehicleDetailsBinding binding;
    private IconPickerFragment iconPickerFragment;
    private VehicleSearchViewModel viewModel;
    private TextSpinnerParcelable<TitledValue> makeSpinner, modelSpinner, modelTypeSpinner;

    /**
     * The spinner and its TextInputLayout are toggled together so the container's look matches
     * whether the spinner takes input.
     */
    private void setMakeEnabled(boolean enabled) {
        makeSpinner.setEnabled(enabled);
        binding.makeContainer.setEnabled(enabled);
    }

    private void setModelEnabled(boolean enabled) {
        modelSpinner.setEnabled(enabled);
        binding.modelTypeContainer.setEnabled(enabled);
    }

    private void setModelTypeEnabled(boolean enabled) {
        modelTypeSpinner.setEnabled(enabled);
        binding.spareKeysContainer.setEnabled(enabled);
    }

    /**
     * Maps a view model status code to a dialog title. For example, code 3 shows the models error
     * dialog with the result's details, while code 5 launches the scanner instead of showing a
     * dialog.
     */
    private void showLoadError(StatusResult result) {
        int title = -1;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // status codes reported by the view model
        switch (result.getCode()) {
            case 2:
                title = R.string.vdata_error_title_makes;
                break;
            case 3:
                title = R.string.vdata_error_title_models;
                break;
            case 4:
                title = R.string.vdata_error_title_modelTypes;
                break;
            case 1:
                title = R.string.invalid_barcode;
                break;
            case 5:
                UiHelper.launchVehicleScanner(this, resultLauncher);
                break;
        }
        // Resource ids are positive, so the initial -1 marks codes, such as 5 or any unknown
        // value, that have no dialog.
        if (title > 0) {
            UiHelper.showDialogFromInfo(fragmentManager, getString(title), result);
        }
    }

    /**
     * The dialog that is already showing, if any, is passed to UiHelper along with the new message
     * for a state from 1 to 4; state 0 dismisses it, and unknown states leave it as it is.
     */
    private void showLoading(Integer state) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ProgressDialogFragment growl = UiHelper.findProgressDialog(fragmentManager);
        int message;
        // 0 means nothing is loading; other known states show a progress message
        switch (state) {
            case 0:
                if (growl != null)
                    growl.dismiss();
                return;
            case 2:
                message = R.string.vdata_loading_makes;
                break;
            case 3:
                message = R.string.vdata_loading_models;
                break;
            case 4:
                message = R.string.vdata_loading_model_types;
                break;
            case 1:
                message = R.string.main_loading;
                break;
            default:
                return;
        }
        UiHelper.showProgressDialog(fragmentManager, growl, getString(message));
    }

    /**
     * Uses the same field indices as showFieldError: 0 year, 1 icon picker, 2 make, 3 model, 4
     * model type; any other index does not scroll.
     */
    private void scrollToField(int field) {
        View focus = null;
        switch (field) {
            case 0:
                focus = binding.yearSpinner;
                break;
            case 1:
                focus = iconPickerFragment.getView();
                break;
            case 2:
                focus = makeSpinner;
                break;
            case 3:
                focus = modelSpinner;
                break;
            case 4:
                focus = modelTypeSpinner;
                break;
            default:
                return;
        }
        UiHelper.scrollToView(binding.scrollContainer, focus);
    }

    /**
     * Index 1 reports its error through the icon picker fragment, so container stays null and no
     * TextInputLayout is touched; an unknown index does nothing.
     */
    private void showFieldError(Integer field, String error) {
        TextInputLayout container = null;
        switch (field) {
            case 0:
                container = binding.yearSpinnerContainer;
                break;
            case 1:
                iconPickerFragment.showError(error);
                break;
            case 2:
                container = binding.makeContainer;
                break;
            case 3:
                container = binding.modelTypeContainer;
                break;
            case 4:
                container = binding.spareKeysContainer;
                break;
        }
        if (container != null) {
            container.setError(error);
        }
    }

    /**
     * Only the year text is forwarded; the position is not used.
     */
    private void onYearSelected(String year, int position) {
        viewModel.setYear(year);
    }

    private void selectYear(String code) {
        int index = binding.yearSpinner.indexOfItem(code);
        binding.yearSpinner.setSelectedItem(index);
    }

    /**
     * A null list becomes an empty one, which clears the spinner, and the spinner is enabled only
     * when there is at least one entry. The tag must match the case in onItemChosen.
     */
    private void setModelTypes(List<TitledValue> models) {
        modelTypeSpinner.setItems(models != null ? models : new LinkedList<>(), getSupportFragmentManager(), "mModelTypeSpinner");
        setModelTypeEnabled(models != null && !models.isEmpty());
    }

    private void selectModelType(TitledValue model) {
        int index = modelTypeSpinner.indexOfItem(model);
        modelTypeSpinner.setSelectedItem(index);
    }

    private void onModelTypeSelected(TitledValue model, int position) {
        viewModel.selectModelType(model);
    }

    /**
     * The dialog opens only when validateAll passes. Looking it up by tag first keeps a second tap
     * from stacking a duplicate dialog while one is already shown.
     */
    private void showPastSales(View view) {
        if (viewModel.validateAll()) {
            String tag = "PAST_SALES";
            DialogFragment pastSales = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
            if (pastSales == null) {
                pastSales = PastSalesFragment.newInstance(viewModel.getMmCode(), viewModel.getYearValue(), true);
                pastSales.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
                UiHelper.showDialog(getSupportFragmentManager(), pastSales, tag);
            }
        }
    }

    /**
     * LiveData can emit null, and unboxing null in the switch would throw, so null values are
     * dropped here; the guards below do the same.
     */
    private void scrollToFieldId(Integer field) {
        if (field == null) return;
        scrollToField(field);
    }

    /**
     * A pair with no field index is ignored, so no error is shown.
     */
    private void showFieldErrorPair(Pair<Integer, String> validation) {
        if (validation == null || validation.first == null) return;
        showFieldError(validation.first, validation.second);
    }

    /**
     * Only results that carry a code are turned into dialogs.
     */
    private void showError(StatusResult error) {
        if (error == null || error.getCode() == null) return;
        showLoadError(error);
    }

    private void showLoadingId(Integer state) {
        if (state == null) return;
        showLoading(state);
    }

    /**
     * Only runs validation; outcomes reach the screen through the validation error and field error
     * observers registered in onCreate.
     */
    private void onSubmitClicked(View view) {
        viewModel.validateSearchInput();
    }

    /**
     * Only the vehicle type code reaches the view model; the title is not used.
     */
    private void onIconPicked(String vehicleType, String title) {
        viewModel.setVehicleType(vehicleType);
    }

    private void setVehicleType(String type) {
        iconPickerFragment.selectOption(type);
    }

    /**
     * Same pattern as setModelTypes: null becomes an empty list, and the make spinner is enabled
     * only when makes exist.
     */
    private void setMakes(List<TitledValue> makes) {
        makeSpinner.setItems(makes != null ? makes : new LinkedList<>(), getSupportFragmentManager(), "mMakeSpinner");
        setMakeEnabled(makes != null && !makes.isEmpty());
    }

    /**
     * Keeps the spinner in step with the make held by the view model, for example after a barcode
     * lookup sets it.
     */
    private void selectMake(TitledValue make) {
        int index = makeSpinner.indexOfItem(make);
        makeSpinner.setSelectedItem(index);
    }

    private void onMakeSelected(TitledValue make, int position) {
        viewModel.selectMake(make);
    }

    private void setModels(List<TitledValue> models) {
        modelSpinner.setItems(models != null ? models : new LinkedList<>(), getSupportFragmentManager(), "mModelSpinner");
        setModelEnabled(models != null && !models.isEmpty());
    }

    private void selectModel(TitledValue model) {
        int index = modelSpinner.indexOfItem(model);
        modelSpinner.setSelectedItem(index);
    }

    private void onModelSelected(TitledValue model, int position) {
        viewModel.selectModel(model);
    }

    /**
     * Called by SearchableListDialog with the tag given to setItems, which tells which spinner
     * opened the dialog. The chosen item is passed back to that spinner, and a tag that matches no
     * spinner is ignored.
     */
    @Override
    public void onItemChosen(Object item, int position, String tag) {
        SearchableEditText spinner;
        switch (tag) {
            case "yearSpinner":
                spinner = binding.yearSpinner;
                break;
            case "mMakeSpinner":
                spinner = makeSpinner;
                break;
            case "mModelSpinner":
                spinner = modelSpinner;
                break;
            case "mModelTypeSpinner":
                spinner = modelTypeSpinner;
                break;
            default:
                return;
        }
        spinner.selectItem(item, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding gets the view model and this activity as its lifecycle owner so layout
        // expressions can observe the view model's LiveData.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quick_price);
        viewModel = new ViewModelProvider(this).get(VehicleSearchViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        // The icon picker is a fragment declared in the layout, so it is found by id rather than
        // created here.
        iconPickerFragment = (IconPickerFragment) getSupportFragmentManager().findFragmentById(R.id.vehicle_type);
        makeSpinner = findViewById(R.id.makeSpinner);
        modelSpinner = findViewById(R.id.modelSpinner);
        modelTypeSpinner = findViewById(R.id.modelTypeSpinner);

        //Set Listeners
        binding.yearSpinner.setItems(FormHelper.getModelYears(), getSupportFragmentManager(), "yearSpinner");
        binding.yearSpinner.setOnItemSelectedListener(this::onYearSelected);
        // Each observer is tied to this activity's lifecycle and receives the view model's current
        // value when it becomes active, which restores selections after recreation.
        viewModel.getYear().observe(this, this::selectYear);

        iconPickerFragment.setListener(this::onIconPicked);
        viewModel.getVehicleType().observe(this, this::setVehicleType);

        viewModel.getMakes().observe(this, this::setMakes);
        viewModel.getMake().observe(this, this::selectMake);
        makeSpinner.setOnItemSelectedListener(this::onMakeSelected);

        viewModel.getModels().observe(this, this::setModels);
        viewModel.getModel().observe(this, this::selectModel);
        modelSpinner.setOnItemSelectedListener(this::onModelSelected);

        viewModel.getModelTypes().observe(this, this::setModelTypes);
        viewModel.getModelType().observe(this, this::selectModelType);
        modelTypeSpinner.setOnItemSelectedListener(this::onModelTypeSelected);

        // The primary button shows past sales, while the scan license button runs input
        // validation.
        binding.primaryButton.setOnClickListener(this::showPastSales);
        viewModel.getValidationError().observe(this, this::scrollToFieldId);
        viewModel.getFieldErrors().observe(this, this::showFieldErrorPair);
        viewModel.getMessageEvent().observe(this, this::showError);
        viewModel.getLoadingState().observe(this, this::showLoadingId);

        binding.scanLicenseButton.setOnClickListener(this::onSubmitClicked);
    }
}
