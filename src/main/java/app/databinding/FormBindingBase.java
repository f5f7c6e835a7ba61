/*
 * Holds references to nine views of a form layout plus a bindable AccidentViewModel, as an
 * abstract base for concrete bindings to extend. A subclass locates the views and hands them to
 * the constructor, and implements setViewModel to store the model. The view fields are final, so
 * the view set is fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.inspection.AccidentViewModel;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

public abstract class FormBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView helperText;
    @NonNull
    public final LinearLayout detailsContainer;
    @NonNull
    public final TextInputEditText searchInput;
    @NonNull
    public final DOLTextInputLayout searchLayout;
    @NonNull
    public final TextSpinnerParcelable vehicleSpinner;
    @NonNull
    public final DOLTextInputLayout spinnerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ImageView photoImage;
    @Bindable
    protected AccidentViewModel viewModel;

    /**
     * Each argument is stored in the order given. _localFieldCount goes to ViewDataBinding and
     * sets how many observable fields a subclass may register.
     */
    protected FormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        TextView helperText, LinearLayout detailsContainer, TextInputEditText searchInput,
        DOLTextInputLayout searchLayout, TextSpinnerParcelable vehicleSpinner,
        DOLTextInputLayout spinnerLayout, TextView titleText, ScrollView scrollView,
        ImageView photoImage) {
        super( _bindingComponent, _root, _localFieldCount);
        this.helperText = helperText;
        this.detailsContainer = detailsContainer;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.vehicleSpinner = vehicleSpinner;
        this.spinnerLayout = spinnerLayout;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.photoImage = photoImage;
    }

    /**
     * The annotation allows null, so an implementation has to bind correctly when no model is
     * present.
     */
    public abstract void setViewModel(@Nullable AccidentViewModel viewModel);
}
