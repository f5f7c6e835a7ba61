/*
 * Keeps direct references to the views of a customer details form, along with the view model slot
 * that bindings read. The form has a phone, an address and a postal input, each paired with its
 * layout, plus two images, a title label, a separator and a submit button. The constructor assigns
 * every view once into a final field, so the set of views is fixed for the life of the binding. A
 * concrete subclass supplies setModel and writes model values into these views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.inspection.VehicleDetailsViewModel2;

import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

/**
 * Base for the customer details form bound to a VehicleDetailsViewModel2. It exposes its views as
 * final fields and leaves binding to subclasses through setModel.
 */
public abstract class AbstractCustomerFormBinding extends ViewDataBinding {

    public final TextInputEditText phoneInput;

    public final DOLTextInputLayout phoneLayout;

    public final TextView titleLabel;

    public final TextInputEditText addressInput;

    public final DOLTextInputLayout addressLayout;

    public final ImageView frontImage;

    public final ImageView backImage;

    public final DOLMaterialButton submitButton;

    public final View separator;

    public final DOLTextInputLayout postalLayout;

    public final TextInputEditText postalInput;

    /**
     * Starts null. Because it is protected, only subclasses and classes in this package can assign
     * it.
     */
    protected VehicleDetailsViewModel2 viewModel;

    /**
     * The views arrive already resolved and are stored without checks, so a null passed here stays
     * null in its final field. The parameter order differs from the field order, so callers must
     * follow this signature.
     */
    protected AbstractCustomerFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText phoneInput,
                                          DOLTextInputLayout phoneLayout, TextView titleLabel, TextInputEditText addressInput,
                                          DOLTextInputLayout addressLayout, ImageView frontImage, ImageView backImage,
                                          DOLMaterialButton submitButton, View separator, DOLTextInputLayout postalLayout,
                                          TextInputEditText postalInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.titleLabel = titleLabel;
        this.addressInput = addressInput;
        this.addressLayout = addressLayout;
        this.frontImage = frontImage;
        this.backImage = backImage;
        this.submitButton = submitButton;
        this.separator = separator;
        this.postalLayout = postalLayout;
        this.postalInput = postalInput;
    }

    public abstract void setModel(VehicleDetailsViewModel2 model);
}
