/*
 * Holds typed references to the views of one inflated layout, so callers reach them as fields
 * instead of looking them up by id. It also carries a DamagePhotoViewModel for the binding to
 * read. The constructor receives every view and stores it in a final field, so the references are
 * fixed for the life of the binding object. A concrete subclass supplies the views and implements
 * setViewModel, the public entry point for attaching the view model, while the field itself is
 * protected and starts out null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.damage.DamagePhotoViewModel;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

public abstract class KeyDetailsBinding extends ViewDataBinding {

    /**
     * Never assigned in this class, so it stays null until a subclass sets it; anything reading it
     * earlier must cope with null.
     */
    protected DamagePhotoViewModel mViewModel;
    /**
     * Each view field is public and final: callers may use the view but cannot replace it, and the
     * reference passed to the constructor is the one kept.
     */
    public final LinearLayout contentLayout;
    public final DOLMaterialButton confirmButton;
    public final TextInputEditText codeInput;
    public final DOLTextInputLayout codeLayout;
    public final RelativeLayout headerLayout;
    public final TextView titleText2;
    public final LinearLayout footerLayout;
    public final View topDivider;
    public final View leftDivider;
    public final View rightDivider;
    public final View bottomDivider;
    public final View shadowView;
    public final DOLMaterialButton backButton;
    public final TextInputEditText emailInput;
    public final DOLTextInputLayout emailLayout;
    public final TextInputEditText phoneInput;
    public final DOLTextInputLayout phoneLayout;
    public final ImageView logoImage;
    public final LinearLayout actionsLayout;
    public final DOLMaterialButton saveButton;
    public final TextView summaryText;
    public final TextView footerText;

    /**
     * Subclasses pass the views by position, so changing the order or type of these parameters
     * changes which view lands in which field for every subclass call.
     */
    protected KeyDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout,
                                DOLMaterialButton confirmButton, TextInputEditText codeInput, DOLTextInputLayout codeLayout,
                                RelativeLayout headerLayout, TextView titleText2, LinearLayout footerLayout, View topDivider,
                                View leftDivider, View rightDivider, View bottomDivider, View shadowView,
                                DOLMaterialButton backButton, TextInputEditText emailInput,
                                DOLTextInputLayout emailLayout, TextInputEditText phoneInput,
                                DOLTextInputLayout phoneLayout, ImageView logoImage,
                                LinearLayout actionsLayout, DOLMaterialButton saveButton,
                                TextView summaryText, TextView footerText) {
        // ViewDataBinding is initialised first; the local field count it receives sizes its table
        // of observed-field listeners for the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.confirmButton = confirmButton;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
        this.headerLayout = headerLayout;
        this.titleText2 = titleText2;
        this.footerLayout = footerLayout;
        this.topDivider = topDivider;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
        this.bottomDivider = bottomDivider;
        this.shadowView = shadowView;
        this.backButton = backButton;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.logoImage = logoImage;
        this.actionsLayout = actionsLayout;
        this.saveButton = saveButton;
        this.summaryText = summaryText;
        this.footerText = footerText;
    }

    /**
     * The concrete binding decides how the model is stored and when views refresh; this base only
     * declares the entry point.
     */
    public abstract void setViewModel(DamagePhotoViewModel viewModel);

}
