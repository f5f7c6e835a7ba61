/*
 * Holds final references to the text inputs, text input layouts, spinners, buttons, images, scroll
 * view and divider views of one inflated layout. It also holds a protected KeyLoanOutViewModel
 * that a concrete subclass attaches through setViewModel. The only behaviour is the constructor,
 * which forwards the binding component, root view and local field count to ViewDataBinding and
 * then stores each view once. Because the fields are final and set only there, a subclass must
 * have every view resolved before calling it, and callers then read them directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.viewmodel.KeyLoanOutViewModel;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

public abstract class KeyScanBaseBinding extends ViewDataBinding {

    /**
     * Protected and never assigned in this class, so it stays null until a subclass sets it;
     * binding logic that runs before then sees null.
     */
    protected KeyLoanOutViewModel viewModel;
    /**
     * Field declaration order does not follow the constructor's parameter order; only the
     * parameter order matters to callers, so fields can be regrouped but parameters must stay
     * stable.
     */
    public final DOLTextInputLayout keyIdLayout;
    public final DOLMaterialButton nextButton;
    public final DOLTextInputLayout keyMakeLayout;
    public final TextView titleText;
    public final DOLTextInputLayout keyRegLayout;
    public final DOLTextInputLayout keyVinLayout;
    public final TextView statusText;
    public final ScrollView scrollView;
    public final DOLTextInputLayout idNumberLayout;
    public final TextSpinnerParcelable cellSpinner;
    public final DOLTextInputLayout cellLayout;
    public final DOLTextInputLayout spareLayout;
    public final ImageView scanKeyIcon;
    public final ImageView scanKeyIconOverlay;
    public final DOLMaterialButton scanButton;
    public final ImageView infoIcon;
    public final ImageView helpIcon;
    public final DOLMaterialButton cancelButton;
    public final View separatorLine;
    public final View dividerLine;
    public final TextInputEditText regInput2;
    public final DOLTextInputLayout regLayout2;
    public final TextSpinnerParcelable makeSpinner;
    public final DOLTextInputLayout makeLayout;
    public final TextInputEditText keyMakeInput;
    public final TextInputEditText keyIdInput;
    public final TextInputEditText keyRegInput;
    public final TextInputEditText keyVinInput;
    public final TextInputEditText nameInput;
    public final DOLTextInputLayout nameLayout;
    public final TextInputEditText surnameInput;
    public final DOLTextInputLayout surnameLayout;
    public final TextInputEditText idNumberInput;
    public final TextInputEditText cellInput;

    /**
     * Subclass constructors pass views by position. Most inputs arrive paired with their layout
     * (keyIdInput then keyIdLayout, and so on), but cellLayout comes before cellInput, and many
     * neighbouring parameters share a type. As a result, swapping two arguments of the same type
     * compiles yet wires the wrong view.
     */
    protected KeyScanBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextInputEditText keyIdInput,
                                 DOLTextInputLayout keyIdLayout, DOLMaterialButton nextButton,
                                 TextInputEditText keyMakeInput, DOLTextInputLayout keyMakeLayout, TextView titleText,
                                 TextInputEditText keyRegInput, DOLTextInputLayout keyRegLayout,
                                 TextInputEditText keyVinInput, DOLTextInputLayout keyVinLayout,
                                 TextInputEditText nameInput, DOLTextInputLayout nameLayout, TextView statusText,
                                 TextInputEditText surnameInput, DOLTextInputLayout surnameLayout,
                                 ScrollView scrollView, TextInputEditText idNumberInput,
                                 DOLTextInputLayout idNumberLayout, TextSpinnerParcelable cellSpinner, DOLTextInputLayout cellLayout,
                                 TextInputEditText cellInput, DOLTextInputLayout spareLayout, ImageView scanKeyIcon, ImageView scanKeyIconOverlay,
                                 DOLMaterialButton scanButton, ImageView infoIcon, ImageView helpIcon, DOLMaterialButton cancelButton, View separatorLine, View dividerLine,
                                 TextInputEditText regInput2, DOLTextInputLayout regLayout2,
                                 TextSpinnerParcelable makeSpinner, DOLTextInputLayout makeLayout) {
        // Must run before any field is touched; the local field count set here is how many
        // observable fields a subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        // Every argument is stored exactly as given, so a null view argument leaves its field null
        // for the binding's lifetime.
        this.keyIdInput = keyIdInput;
        this.keyIdLayout = keyIdLayout;
        this.nextButton = nextButton;
        this.keyMakeInput = keyMakeInput;
        this.keyMakeLayout = keyMakeLayout;
        this.titleText = titleText;
        this.keyRegInput = keyRegInput;
        this.keyRegLayout = keyRegLayout;
        this.keyVinInput = keyVinInput;
        this.keyVinLayout = keyVinLayout;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.statusText = statusText;
        this.surnameInput = surnameInput;
        this.surnameLayout = surnameLayout;
        this.scrollView = scrollView;
        this.idNumberInput = idNumberInput;
        this.idNumberLayout = idNumberLayout;
        this.cellSpinner = cellSpinner;
        this.cellLayout = cellLayout;
        this.cellInput = cellInput;
        this.spareLayout = spareLayout;
        this.scanKeyIcon = scanKeyIcon;
        this.scanKeyIconOverlay = scanKeyIconOverlay;
        this.scanButton = scanButton;
        this.infoIcon = infoIcon;
        this.helpIcon = helpIcon;
        this.cancelButton = cancelButton;
        this.separatorLine = separatorLine;
        this.dividerLine = dividerLine;
        this.regInput2 = regInput2;
        this.regLayout2 = regLayout2;
        this.makeSpinner = makeSpinner;
        this.makeLayout = makeLayout;
    }

    /**
     * Concrete bindings implement how the view model is stored and which views it refreshes; this
     * base only fixes the signature.
     */
    public abstract void setViewModel(KeyLoanOutViewModel viewModel);
}
