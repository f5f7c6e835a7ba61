/*
 * Holds typed, final references to the views of a form layout: text inputs each paired by name
 * with a DOLTextInputLayout, a circular photo, two image icons, a TextSpinnerParcelable with its
 * layout, a caption, a divider, a submit button, and scroll and linear containers. The protected
 * constructor hands component, root and field count to ViewDataBinding and then only stores each
 * view. A subclass supplies the views and implements setViewModel to attach a
 * DriverLicenseViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.inspection.DriverLicenseViewModel;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.textfield.TextInputEditText;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

/**
 * Abstract, so a usable form binding comes from a concrete subclass that implements setViewModel
 * and the binding passes of ViewDataBinding.
 */
public abstract class ActivityFormBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor, so a view reference cannot be
     * replaced after the binding is built.
     */
    public final CircularImageView photoImage;
    public final LinearLayout contentLayout;
    public final TextInputEditText nameInput;
    public final DOLTextInputLayout nameLayout;
    public final TextInputEditText surnameInput;
    public final DOLTextInputLayout surnameLayout;
    public final TextInputEditText passwordInput;
    public final DOLTextInputLayout passwordLayout;
    public final DOLMaterialButton submitButton;
    public final DOLTextInputLayout emailLayout;
    public final DOLTextInputLayout phoneLayout;
    public final DOLTextInputLayout addressLayout;
    public final DOLTextInputLayout cityLayout;
    public final LinearLayout buttonContainer;
    public final ScrollView scrollContainer;
    public final ImageView iconView;
    public final ImageView leftIcon;
    public final TextSpinnerParcelable spinner;
    public final DOLTextInputLayout spinnerLayout;
    public final TextInputEditText emailInput;
    public final TextInputEditText phoneInput;
    public final TextInputEditText addressInput;
    public final TextInputEditText cityInput;
    public final TextInputEditText commentInput;
    public final DOLTextInputLayout commentLayout;
    public final TextView captionText;
    public final View divider;
    /**
     * Nothing in this class assigns this field; it stays null until a subclass's setViewModel
     * stores a model in it.
     */
    protected DriverLicenseViewModel viewModel;

    /**
     * Views are matched to fields by parameter position, and that order differs from the field
     * order: emailInput comes fifth and emailLayout eighth, with phoneLayout and phoneInput
     * between them. A caller swapping two arguments of the same type would bind the wrong view
     * without a compile error.
     */
    protected ActivityFormBinding(Object component, View root, int localFieldCount, TextInputEditText nameInput, DOLTextInputLayout nameLayout, TextInputEditText surnameInput, DOLTextInputLayout surnameLayout, TextInputEditText emailInput, DOLTextInputLayout phoneLayout, TextInputEditText phoneInput, DOLTextInputLayout emailLayout, TextInputEditText addressInput, DOLTextInputLayout addressLayout, TextInputEditText cityInput, DOLTextInputLayout cityLayout, CircularImageView photoImage, View divider, TextInputEditText passwordInput, DOLTextInputLayout passwordLayout, TextView captionText, TextInputEditText commentInput, DOLTextInputLayout commentLayout, ScrollView scrollContainer, LinearLayout contentLayout, TextSpinnerParcelable spinner, DOLTextInputLayout spinnerLayout, LinearLayout buttonContainer, ImageView iconView, ImageView leftIcon, DOLMaterialButton submitButton) {
        // localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from
        // it.
        super(component, root, localFieldCount);
        this.photoImage = photoImage;
        this.contentLayout = contentLayout;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.surnameInput = surnameInput;
        this.surnameLayout = surnameLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.submitButton = submitButton;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.buttonContainer = buttonContainer;
        this.scrollContainer = scrollContainer;
        this.iconView = iconView;
        this.leftIcon = leftIcon;
        this.spinner = spinner;
        this.spinnerLayout = spinnerLayout;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.commentInput = commentInput;
        this.commentLayout = commentLayout;
        this.captionText = captionText;
        this.divider = divider;
    }

    /**
     * Left to the subclass, which decides how the model reaches these views; until it runs,
     * viewModel stays null.
     */
    public abstract void setViewModel(DriverLicenseViewModel viewModel);
}
