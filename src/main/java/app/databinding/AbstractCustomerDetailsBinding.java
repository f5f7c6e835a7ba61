/*
 * Holds direct, final references to the views of a customer-details layout: radio groups, title
 * labels, a guideline, a province spinner with its container, an ID number input and a text input
 * layout, plus a slot for a DealViewModel. A concrete subclass looks up the inflated views and
 * passes them to the constructor, together with the binding component, the root view and its
 * observed-field count for ViewDataBinding. The view references are fixed once construction ends.
 * The view model arrives later through setViewModel, which the subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.inspection.DealViewModel;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

/**
 * Abstract because it holds no binding logic of its own. How the view model's values reach these
 * views is left entirely to the subclass.
 */
public abstract class AbstractCustomerDetailsBinding extends ViewDataBinding {
    // variables
    protected DealViewModel viewModel;
    // Widgets
    public final RadioGroup isCustomerSelection;
    /**
     * Every widget field is public and final, so callers use the views directly without
     * findViewById, and a field can never point at another view once built.
     */
    public final TextView isCustomerTitle;
    public final RadioGroup reasonGroup;
    public final TextView reasonTitle;
    public final Guideline formGuideline;
    public final TextView dealerFromTitle;
    public final TextView cellTitle;
    public final TextView cellProviderTitle;
    public final TextView secondaryContactTitle;
    public final TextView temperatureTitle;
    public final TextSpinnerParcelable provinceSpinner;
    public final DOLTextInputLayout provinceSpinnerContainer;
    public final TextView provinceTitle;
    public final TextInputEditText idNumberInput;
    public final DOLTextInputLayout dealerFromContainer;
    public final TextView reasonTitleLabel;

    /**
     * Does no lookup itself. Each argument must already be the matching inflated view, in exactly
     * this order. Passing two TextViews in the wrong order compiles and runs, but then wires the
     * wrong labels.
     */
    protected AbstractCustomerDetailsBinding(Object bindingComponent, View root, int localFieldCount
        , RadioGroup isCustomerSelection
        , TextView isCustomerTitle
        , RadioGroup reasonGroup
        , TextView reasonTitle
        , Guideline formGuideline
        , TextView dealerFromTitle
        , TextView cellTitle
        , TextView cellProviderTitle
        , TextView secondaryContactTitle
        , TextView temperatureTitle
        , TextSpinnerParcelable provinceSpinner
        , DOLTextInputLayout provinceSpinnerContainer
        , TextView provinceTitle
        , TextInputEditText idNumberInput
        , DOLTextInputLayout dealerFromContainer
        , TextView reasonTitleLabel
    ) {
        // localFieldCount tells ViewDataBinding how many observable slots to reserve for the
        // subclass's change tracking.
        super(bindingComponent, root, localFieldCount);
        this.isCustomerSelection = isCustomerSelection;
        this.isCustomerTitle = isCustomerTitle;
        this.reasonGroup = reasonGroup;
        this.reasonTitle = reasonTitle;
        this.formGuideline = formGuideline;
        this.dealerFromTitle = dealerFromTitle;
        this.cellTitle = cellTitle;
        this.cellProviderTitle = cellProviderTitle;
        this.secondaryContactTitle = secondaryContactTitle;
        this.temperatureTitle = temperatureTitle;
        this.provinceSpinner = provinceSpinner;
        this.provinceSpinnerContainer = provinceSpinnerContainer;
        this.provinceTitle = provinceTitle;
        this.idNumberInput = idNumberInput;
        this.dealerFromContainer = dealerFromContainer;
        this.reasonTitleLabel = reasonTitleLabel;
    }

    /**
     * Nothing in this class reads viewModel, so whatever the subclass does with the model happens
     * in its own implementation of this method.
     */
    public abstract void setViewModel(DealViewModel ViewModel);
}
