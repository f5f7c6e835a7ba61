/*
 * Shows a dialog that records a repair (recon) amount and notes for one damage attachment. When
 * the attachment's isHidden() is true, the dialog also asks for a split count. The dialog and its
 * parent fragment share one view model scoped to the parent, so saving here updates the damage
 * list the parent reads. Save validates both inputs and shows one warning that names what is
 * missing. When the inputs are valid, it replaces any damage of the same name and closes. Entered
 * text survives recreation through saved instance state, and a duplicate flag from the view model
 * can add a warning.
 */
package app.damage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.UiHelper;

import java.util.LinkedList;

import app.dealer.ui.SearchableListDialog;

import app.inspection.PanelViewModel;

import app.model.Attachment;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerString;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Implements OnItemChosenListener so that a choice made in the spinner's searchable list is passed
 * back into the spinner through onItemChosen.
 */
public class DamageReconDialogFragment extends DialogFragment implements SearchableListDialog.OnItemChosenListener {

    private TextInputEditText reconAmountField;
    private TextInputEditText notesField;
    private TextSpinnerString splitSpinner;
    private TextView warningLabel;
    private PanelViewModel mViewModel;
    /**
     * Read from the arguments in onCreate. It must be set before onCreateView, which uses its
     * name, thumbnail path and tags.
     */
    private Attachment damage;

    public DamageReconDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Offers one option per tag, counting from one: three tags give "1", "2", "3". With no tags
     * the list is empty, so no split can pass isSplitValid.
     */
    private LinkedList<String> buildSplitOptions() {
        LinkedList<String> splitOptions = new LinkedList<>();
        for (int i = 1; i <= damage.getTags().length; ++i) {
            splitOptions.add(Integer.toString(i));
        }
        return splitOptions;
    }

    /**
     * An empty string is rejected before parsing, and a non-numeric string is rejected through the
     * caught exception. "0" and "-5" fail the <= 0 test, while "12.5" passes.
     */
    private boolean isValueValid(String reconAmount) {
        try {
            return !(reconAmount.isEmpty() || (Float.parseFloat(reconAmount) <= 0));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The split only matters when the split field is shown, which is when damage.isHidden() is
     * true. In every other case it counts as valid. For hidden damage with four tags, "4" passes
     * and "5" fails, as does a missing selection.
     */
    private boolean isSplitValid(String splitString) {
        if (damage.isHidden()){
            if (splitString != null && !splitString.isEmpty()) {
                int split = Integer.parseInt(splitString);
                if (split < 1 || split > damage.getTags().length) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    private void onSaveClicked(View v) {
        saveDamage();
    }

    /**
     * Runs for each change of the duplicate flag. It shows the warning only when the flag is true
     * and the view model already holds a damage with this name. It never hides the label;
     * validateInputs does that.
     */
    private void showDuplicateWarning (Boolean duplicate){
        if (duplicate && mViewModel.hasDamage(damage.getName())){
            warningLabel.setText(getString(R.string.duplicate_warning, damage.getName()));
            warningLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The argument keys "damage" and "isTruckTop" must match the keys read in onCreate.
     */
    public static DamageReconDialogFragment newInstance(
            Attachment damage,
            boolean isTruckTop) {

        DamageReconDialogFragment fragment = new DamageReconDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("damage", damage);
        args.putBoolean("isTruckTop", isTruckTop);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This is reached only through the save button. The dialog stays open with a warning when
     * validation fails.
     */
    private void saveDamage() {

        String reconAmount = UiHelper.getTrimmedText(reconAmountField);
        String splitAmount = splitSpinner.getSelectedItem();

        if (validateInputs(reconAmount, splitAmount)) {
            // Removing by name before adding turns a second save of the same damage into a
            // replacement instead of a second entry.
            mViewModel.removeDamage(damage.getName());
            mViewModel.addDamage(
                    reconAmount,
                    splitAmount,
                    UiHelper.getTrimmedText(notesField),
                    damage.getUrl(),
                    damage.getTags());
            dismiss(); // hide
        }
    }

    /**
     * Both checks run before any branch, so a single combined message can cover the case where
     * both fail. For example, an empty amount with a valid split shows only recon_value_required.
     * The method returns true, and hides the label, only when both checks pass.
     */
    private boolean validateInputs(String reconAmount, String splitAmount) {
        boolean valueIsValid = isValueValid(reconAmount);
        boolean splitIsValid = isSplitValid(splitAmount);

        if (!valueIsValid && !splitIsValid) {
            warningLabel.setText(getString(R.string.recon_split_value_required));
            warningLabel.setVisibility(View.VISIBLE);
        } else
            if (!valueIsValid) {
                warningLabel.setText(getString(R.string.recon_value_required));
                warningLabel.setVisibility(View.VISIBLE);
            } else
                if (!splitIsValid) {
                    warningLabel.setText(getString(R.string.split_value_required));
                    warningLabel.setVisibility(View.VISIBLE);
                } else {
                    warningLabel.setVisibility(View.GONE);
                    return true;
                }
        return false;
    }

    @Override
    public void onItemChosen(Object item, int position, String purpose) {
        splitSpinner.selectItem(item, position);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Relies on the arguments set by newInstance. Without them, getArguments() would be null
        // here.
        damage = getArguments().getParcelable("damage");
        ViewModelProvider provider;
        Class<? extends PanelViewModel> modelClass;
        // Both branches build the provider from the parent fragment, and only the class differs.
        // Because of this, the parent must request the same class to share the instance, and a
        // parent fragment must exist.
        if (getArguments().getBoolean("isTruckTop")) {
            provider = new ViewModelProvider(getParentFragment());
            modelClass = TruckColorViewModel.class;
        } else {
            provider = new ViewModelProvider(getParentFragment());
            modelClass = PanelViewModel.class;
        }
        mViewModel = provider.get(modelClass);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Drops the dialog's title bar. It is requested here, before the inflated layout becomes
        // the dialog's content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        View view = inflater.inflate(R.layout.vehicle_damage_option, container, false);

        ((TextView) view.findViewById(R.id.title)).setText(damage.getName());
        ((TextInputLayout) view.findViewById(R.id.recon_label)).setHint(damage.getThumbnailPath());

        splitSpinner = view.findViewById(R.id.split_amount);
        TextInputLayout splitLabel = view.findViewById(R.id.split_container);
        // The split field and its options exist only for hidden damage. The "mSplitText" string is
        // passed to the spinner along with the child fragment manager.
        if (damage.isHidden()) {
            splitLabel.setVisibility(View.VISIBLE);
            splitLabel.setHint(getString(R.string.total_to_split));
            splitSpinner.setItems(
                    buildSplitOptions(),
                    getChildFragmentManager(),
                    "mSplitText");
        } else {
            splitLabel.setVisibility(View.GONE);
        }

        Button saveButton = view.findViewById(R.id.save_button);
        saveButton.setOnClickListener(this::onSaveClicked);

        reconAmountField = view.findViewById(R.id.recon_amount);
        notesField = view.findViewById(R.id.notes);
        warningLabel = view.findViewById(R.id.warning_label);
        warningLabel.setVisibility(View.GONE);
        // The split is restored by matching the saved text against the options. A value that is
        // not in the list gives index -1 and leaves the selection unchanged.
        if (savedInstanceState != null) {
            if (damage.isHidden()) {
                int spinnerIndex = splitSpinner.indexOfItem(
                        savedInstanceState.getString("split_amount",""));
                if (spinnerIndex > -1) {
                    splitSpinner.setSelectedItem(spinnerIndex);
                }
            }
            reconAmountField.setText(savedInstanceState.getString("recon_amount", ""));
            notesField.setText(savedInstanceState.getString("notes", ""));
        }
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // attached again when the view is recreated.
        mViewModel.getDuplicateDetected().observe(getViewLifecycleOwner(), this::showDuplicateWarning);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the spinner's displayed text, which onCreateView later matches with indexOfItem.
        outState.putString("split_amount", UiHelper.getTrimmedText(splitSpinner));
        outState.putString("recon_amount", UiHelper.getTrimmedText(reconAmountField));
        outState.putString("notes", UiHelper.getTrimmedText(notesField));
    }
}
