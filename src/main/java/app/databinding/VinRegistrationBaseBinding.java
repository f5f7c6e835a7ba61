/*
 * Abstract data-binding base for a VIN and registration entry form. Its constructor stores the
 * form's inputs, containers, spinner and buttons in final public fields. It leaves a protected
 * StockLocationViewModel for VinRegistrationBinding, whose setViewModel assigns it and whose
 * inverse listeners and executeBindings read it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.viewmodel.StockLocationViewModel;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

public abstract class VinRegistrationBaseBinding extends ViewDataBinding {

    /**
     * Read without a lock by VinRegistrationBinding's text listeners; a null value makes them drop
     * edits.
     */
    protected StockLocationViewModel mViewModel;

    protected VinRegistrationBaseBinding(Object bindingComponent, View root, int localFieldCount, DOLTextInputLayout locationContainer,
            TextSpinnerParcelable locationSpinner,
            DOLMaterialButton ocrButton,
            DOLMaterialButton ocrHelpButton,
            TextInputEditText regNoEditText,
            DOLTextInputLayout regNoContainer,
            DOLMaterialButton submitButton,
            TextInputEditText vinEditText,
            DOLTextInputLayout vinContainer) {
        // localFieldCount is the number of LiveData slots a subclass registers;
        // VinRegistrationBinding passes 2.
        super(bindingComponent, root, localFieldCount);
        // Views are stored as given; the subclass decides which bindings-array slot feeds each
        // parameter.
        this.locationContainer = locationContainer;
        this.locationSpinner = locationSpinner;
        this.ocrButton = ocrButton;
        this.ocrHelpButton = ocrHelpButton;
        this.regNoEditText = regNoEditText;
        this.regNoContainer = regNoContainer;
        this.submitButton = submitButton;
        this.vinEditText = vinEditText;
        this.vinContainer = vinContainer;
    }
@NonNull
public final DOLTextInputLayout locationContainer;
@NonNull
public final TextSpinnerParcelable locationSpinner;
@NonNull
public final DOLMaterialButton ocrButton;
@NonNull
public final DOLMaterialButton ocrHelpButton;
@NonNull
public final TextInputEditText regNoEditText;
@NonNull
public final DOLTextInputLayout regNoContainer;
@NonNull
public final DOLMaterialButton submitButton;
@NonNull
public final TextInputEditText vinEditText;
@NonNull
public final DOLTextInputLayout vinContainer;

    public abstract void setViewModel(@Nullable StockLocationViewModel viewModel);
}
