/*
 * Declares the view references of a login form layout as public final fields, each set once by the
 * protected constructor, plus a model slot that concrete bindings fill through setPresenter. A
 * subclass finds the views and passes them in by position, and the binding component, root and
 * observed-field count go to the ViewDataBinding constructor first.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.viewmodel.KeyLoanViewModel;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

public abstract class AbstractLoginBinding extends ViewDataBinding {

    /**
     * Each TextInputEditText field is paired with a DOLTextInputLayout of the same prefix, such as
     * addressInput with addressLayout.
     */
    public final TextInputEditText addressInput;
    public final DOLTextInputLayout addressLayout;
    public final TextInputEditText cityInput;
    public final DOLTextInputLayout cityLayout;
    public final TextInputEditText confirmInput;
    public final DOLTextInputLayout confirmLayout;
    public final View divider;
    public final TextInputEditText emailInput;
    public final DOLTextInputLayout emailLayout;
    public final ImageView logoImage;
    public final TextInputEditText passwordInput;
    public final DOLTextInputLayout passwordLayout;
    public final TextInputEditText phoneInput;
    public final DOLTextInputLayout phoneLayout;
    public final TextInputEditText postalCodeInput;
    public final DOLTextInputLayout postalCodeLayout;
    public final ScrollView scrollContainer;
    public final ImageView settingsImage;
    public final TextView statusText;
    public final DOLMaterialButton submitButton;
    public final TextInputEditText usernameInput;
    public final DOLTextInputLayout usernameLayout;

    /**
     * Nothing in this class writes this field; it stays null until a subclass assigns it.
     */
    protected KeyLoanViewModel mPresenter;

    /**
     * Parameters are not in field order: statusText follows cityLayout, and submitButton,
     * logoImage, settingsImage, scrollContainer and divider sit between postalCodeLayout and
     * usernameInput, so a subclass must pass views in exactly this sequence or they land in the
     * wrong fields.
     */
    protected AbstractLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText addressInput, DOLTextInputLayout addressLayout, TextInputEditText cityInput, DOLTextInputLayout cityLayout, TextView statusText, TextInputEditText confirmInput, DOLTextInputLayout confirmLayout, TextInputEditText emailInput, DOLTextInputLayout emailLayout, TextInputEditText passwordInput, DOLTextInputLayout passwordLayout, TextInputEditText phoneInput, DOLTextInputLayout phoneLayout, TextInputEditText postalCodeInput, DOLTextInputLayout postalCodeLayout, DOLMaterialButton submitButton, ImageView logoImage, ImageView settingsImage, ScrollView scrollContainer, View divider, TextInputEditText usernameInput, DOLTextInputLayout usernameLayout) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressInput = addressInput;
        this.addressLayout = addressLayout;
        this.cityInput = cityInput;
        this.cityLayout = cityLayout;
        this.statusText = statusText;
        this.confirmInput = confirmInput;
        this.confirmLayout = confirmLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.postalCodeInput = postalCodeInput;
        this.postalCodeLayout = postalCodeLayout;
        this.submitButton = submitButton;
        this.logoImage = logoImage;
        this.settingsImage = settingsImage;
        this.scrollContainer = scrollContainer;
        this.divider = divider;
        this.usernameInput = usernameInput;
        this.usernameLayout = usernameLayout;
    }

    /**
     * Abstract, so each concrete binding defines how a KeyLoanViewModel is stored and applied.
     */
    public abstract void setPresenter(KeyLoanViewModel presenter);
}
