/*
 * Holds direct, final references to the views of a vehicle-condition screen, plus a slot for a
 * HealthQuestionsViewModel. The views are twelve DOLRadioButtons, six TextView labels and a
 * ScrollView. A concrete subclass gathers the inflated views and hands them to the constructor,
 * with the binding component, root view and observed-field count going up to ViewDataBinding. Once
 * built, these references never change. Any link between the buttons and the view model belongs to
 * the subclass, which receives the model through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.screening.HealthQuestionsViewModel;

import za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton;

/**
 * Abstract because the class holds views and a model slot but no code that connects them.
 */
public abstract class AbstractVehicleConditionBinding extends ViewDataBinding {
    // variables
    protected HealthQuestionsViewModel viewModel;
    // Widgets
    public final DOLRadioButton conditionGoodRadio;
    /**
     * Labels sit between the radio fields in the same order as the constructor's parameters, so
     * that order, not type, decides which view lands in which field.
     */
    public final TextView conditionGoodLabel;
    public final DOLRadioButton conditionFairRadio;
    public final DOLRadioButton conditionPoorRadio;
    public final TextView conditionLabel;
    public final DOLRadioButton hailDamageRadio;
    public final DOLRadioButton dentRadio;
    public final TextView dentLabel;
    public final DOLRadioButton rustRadio;
    public final DOLRadioButton scratchRadio;
    public final TextView scratchLabel;
    public final DOLRadioButton glassRadio;
    /**
     * The only container among the fields. It is a plain ScrollView, so holders of the binding can
     * scroll the form directly.
     */
    public final ScrollView scrollContainer;
    public final DOLRadioButton tyreRadio;
    public final TextView tyreLabel;
    public final DOLRadioButton engineRadio;
    public final DOLRadioButton gearboxRadio;
    public final TextView gearboxLabel;
    public final DOLRadioButton interiorRadio;

    /**
     * Expects already-inflated views, in exactly this parameter order. Many neighbouring
     * parameters share the DOLRadioButton type, so a swapped pair compiles and silently binds the
     * wrong button.
     */
    protected AbstractVehicleConditionBinding(Object bindingComponent, View root, int localFieldCount
        , DOLRadioButton conditionGoodRadio
        , TextView conditionGoodLabel
        , DOLRadioButton conditionFairRadio
        , DOLRadioButton conditionPoorRadio
        , TextView conditionLabel
        , DOLRadioButton hailDamageRadio
        , DOLRadioButton dentRadio
        , TextView dentLabel
        , DOLRadioButton rustRadio
        , DOLRadioButton scratchRadio
        , TextView scratchLabel
        , DOLRadioButton glassRadio
        , ScrollView scrollContainer
        , DOLRadioButton tyreRadio
        , TextView tyreLabel
        , DOLRadioButton engineRadio
        , DOLRadioButton gearboxRadio
        , TextView gearboxLabel
        , DOLRadioButton interiorRadio
    ) {
        // localFieldCount sizes the base class's table of observed fields for the subclass's
        // change tracking.
        super(bindingComponent, root, localFieldCount);
        this.conditionGoodRadio = conditionGoodRadio;
        this.conditionGoodLabel = conditionGoodLabel;
        this.conditionFairRadio = conditionFairRadio;
        this.conditionPoorRadio = conditionPoorRadio;
        this.conditionLabel = conditionLabel;
        this.hailDamageRadio = hailDamageRadio;
        this.dentRadio = dentRadio;
        this.dentLabel = dentLabel;
        this.rustRadio = rustRadio;
        this.scratchRadio = scratchRadio;
        this.scratchLabel = scratchLabel;
        this.glassRadio = glassRadio;
        this.scrollContainer = scrollContainer;
        this.tyreRadio = tyreRadio;
        this.tyreLabel = tyreLabel;
        this.engineRadio = engineRadio;
        this.gearboxRadio = gearboxRadio;
        this.gearboxLabel = gearboxLabel;
        this.interiorRadio = interiorRadio;
    }

    /**
     * Subclasses supply the model here. This class never reads viewModel itself.
     */
    public abstract void setViewModel(HealthQuestionsViewModel ViewModel);
}
