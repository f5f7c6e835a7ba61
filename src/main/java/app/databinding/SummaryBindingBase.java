/*
 * Holds typed references to a scroll view and five labels, plus a StockVehicleViewModel, for a
 * subclass binding to fill through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import stock.ui.StockVehicleViewModel;

public abstract class SummaryBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelFive;
    protected StockVehicleViewModel model;

    protected SummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ScrollView scrollView, TextView labelOne, TextView labelTwo, TextView labelThree
        , TextView labelFour, TextView labelFive
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }
    /**
     * Left to subclasses. The model field is protected, so only subclasses and classes in this
     * package can read it.
     */
    public abstract void setViewModel(@Nullable StockVehicleViewModel viewModel);
}
