/*
 * Holds direct references to the views of a vehicle details form. The form has inputs with their
 * layouts for make, model, VIN, engine, registration, colour, mileage and expiry, a truck
 * configuration spinner, a scan section with icons and a button, and a submit button. As an
 * abstract ViewDataBinding it only stores the views, and a subclass implements setViewModel for a
 * LoanVehicleViewModel. Every view arrives through the protected constructor, which passes the
 * component, root view and observed-field count to the base class before assigning the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.customer.LoanVehicleViewModel;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

/**
 * All view fields are public and final, set once in the constructor, so callers may read them
 * freely but can never replace them.
 */
public abstract class VehicleFormBinding extends ViewDataBinding {
    /**
     * No code here writes this field, so it is null until a subclass assigns it; anything reading
     * it must handle null.
     */
    protected LoanVehicleViewModel viewModel;
    public final TextInputEditText makeInput;
    public final DOLTextInputLayout makeLayout;
    public final TextInputEditText modelInput;
    public final DOLTextInputLayout modelLayout;
    /**
     * vinInput is the only input here without a matching layout field in this class.
     */
    public final TextInputEditText vinInput;
    public final TextInputEditText engineInput;
    /**
     * Declared as the plain Material TextInputLayout, unlike the other input layouts, so only the
     * base TextInputLayout API is available through this field.
     */
    public final TextInputLayout engineLayout;
    public final TextInputEditText regInput;
    public final DOLTextInputLayout regLayout;
    public final LinearLayout dataContainer;
    public final View colourDivider;
    public final TextInputEditText colourInput;
    public final DOLTextInputLayout colourLayout;
    public final DOLMaterialButton submitButton;
    public final TextView titleText;
    public final ScrollView scrollContainer;
    public final DOLTextInputLayout mileageLayout;
    public final TextInputEditText mileageInput;
    public final DOLTextInputLayout truckConfigLayout;
    public final RelativeLayout truckConfigContainer;
    /**
     * The spinner sits inside truckConfigContainer, a RelativeLayout, with truckConfigLayout as
     * its labelled layout; all three are handed in separately.
     */
    public final TextSpinnerParcelable truckConfigSpinner;
    public final DOLTextInputLayout expiryLayout;
    public final TextInputEditText expiryInput;
    public final DOLTextInputLayout licenseLayout;
    /**
     * The scan section is split into a container, two image views, a button, and separate data and
     * request layouts. Each is stored on its own, so showing or hiding parts of it needs no
     * lookups.
     */
    public final LinearLayout scanContainer;
    public final ImageView scanIcon;
    public final ImageView scanDiscOverlay;
    public final DOLMaterialButton scanButton;
    public final View photoDivider;
    public final View scanDivider;
    public final TextView scanDataText;
    public final LinearLayout scanDataLayout;
    public final LinearLayout scanRequestLayout;
    public final View footerDivider;
    public final TextView footerText;

    /**
     * This is the only hook this type declares for attaching a LoanVehicleViewModel; storing it
     * and refreshing the views are left to the subclass.
     */
    public abstract void setViewModel(LoanVehicleViewModel loanVehicleViewModel);

    /**
     * Views are matched purely by position, and many neighbours share a type, so order errors do
     * not show up at compile time. For example, makeInput comes right after i, and passing
     * modelInput there instead still compiles because both are TextInputEditText. The parameter
     * order also differs from the field order, so check each argument against its name rather than
     * against the field list.
     */
    protected VehicleFormBinding(Object obj, View view, int i, TextInputEditText makeInput, DOLTextInputLayout makeLayout, TextInputEditText modelInput, DOLTextInputLayout modelLayout, TextInputEditText vinInput, TextInputEditText engineInput, TextInputLayout engineLayout, TextInputEditText regInput, DOLTextInputLayout regLayout, LinearLayout dataContainer, View colourDivider, TextInputEditText colourInput, DOLTextInputLayout colourLayout, DOLMaterialButton submitButton, TextView titleText, ScrollView scrollContainer, DOLTextInputLayout mileageLayout, TextInputEditText mileageInput, DOLTextInputLayout truckConfigLayout, RelativeLayout truckConfigContainer, TextSpinnerParcelable truckConfigSpinner, DOLTextInputLayout expiryLayout, TextInputEditText expiryInput, DOLTextInputLayout licenseLayout, LinearLayout scanContainer, ImageView scanIcon, ImageView scanDiscOverlay, DOLMaterialButton scanButton, View photoDivider, View scanDivider, TextView scanDataText, LinearLayout scanDataLayout, LinearLayout scanRequestLayout, View footerDivider, TextView footerText) {
        // obj, view and i go unchanged to ViewDataBinding, which needs them set up before the
        // subclass fields are used.
        super(obj, view, i);
        this.makeInput = makeInput;
        this.makeLayout = makeLayout;
        this.modelInput = modelInput;
        this.modelLayout = modelLayout;
        this.vinInput = vinInput;
        this.engineInput = engineInput;
        this.engineLayout = engineLayout;
        this.regInput = regInput;
        this.regLayout = regLayout;
        this.dataContainer = dataContainer;
        this.colourDivider = colourDivider;
        this.colourInput = colourInput;
        this.colourLayout = colourLayout;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.scrollContainer = scrollContainer;
        this.mileageLayout = mileageLayout;
        this.mileageInput = mileageInput;
        this.truckConfigLayout = truckConfigLayout;
        this.truckConfigContainer = truckConfigContainer;
        this.truckConfigSpinner = truckConfigSpinner;
        this.expiryLayout = expiryLayout;
        this.expiryInput = expiryInput;
        this.licenseLayout = licenseLayout;
        this.scanContainer = scanContainer;
        this.scanIcon = scanIcon;
        this.scanDiscOverlay = scanDiscOverlay;
        this.scanButton = scanButton;
        this.photoDivider = photoDivider;
        this.scanDivider = scanDivider;
        this.scanDataText = scanDataText;
        this.scanDataLayout = scanDataLayout;
        this.scanRequestLayout = scanRequestLayout;
        this.footerDivider = footerDivider;
        this.footerText = footerText;
    }
}
