/*
 * Holds the views of a licence scanning form: a photo with an overlay image, status and subtitle
 * labels, name and email inputs with their layouts, a divider, and scan, save and cancel buttons.
 * Each view is assigned once in the constructor into a final field. A ScanLicenseViewModel is kept
 * in a protected slot for concrete subclasses, which supply setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import inspection.ui.ScanLicenseViewModel;

import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

public abstract class ScanLicenseFormBinding extends ViewDataBinding {

    public final ImageView photoImage;

    public final DOLMaterialButton scanButton;

    public final ImageView photoOverlay;

    public final TextView statusLabel;

    public final TextView subtitleLabel;

    public final DOLMaterialButton saveButton;

    public final View divider;

    public final DOLTextInputLayout emailLayout;

    public final DOLMaterialButton cancelButton;

    public final TextInputEditText nameInput;

    public final TextInputEditText emailInput;

    public final DOLTextInputLayout nameLayout;

    /**
     * Starts null. Because it is protected, only subclasses and classes in this package can assign
     * it.
     */
    protected ScanLicenseViewModel viewModel;

    /**
     * The parameter order differs from the field order, so a subclass must pass the views in this
     * constructor's order. Any view given as null stays null in its final field.
     */
    protected ScanLicenseFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView statusLabel, TextView subtitleLabel,
                                     TextInputEditText nameInput, DOLTextInputLayout nameLayout, ImageView photoImage, ImageView photoOverlay,
                                     DOLMaterialButton scanButton, DOLMaterialButton saveButton, DOLMaterialButton cancelButton, View divider,
                                     DOLTextInputLayout emailLayout, TextInputEditText emailInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusLabel = statusLabel;
        this.subtitleLabel = subtitleLabel;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.photoImage = photoImage;
        this.photoOverlay = photoOverlay;
        this.scanButton = scanButton;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.divider = divider;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
    }

    public abstract void setModel(ScanLicenseViewModel model);
}
