/*
 * Holds final references to the views of a form bound to a CustomerViewModel, each assigned once
 * in the constructor. There are eight TextInputEditText fields, eight DOLTextInputLayout wrappers,
 * two icons, a circular avatar, a submit button, a radio group, a scroll container, title and
 * subtitle text and a divider. A protected view model slot is left for subclasses, and the
 * abstract setViewModel() is how callers pass one in. No listeners or update logic exist at this
 * level, so behaviour comes from a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.textfield.TextInputEditText;

import app.customer.CustomerViewModel;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

public abstract class InputFormBinding extends ViewDataBinding {
    /**
     * The eight edit texts run from no suffix through 7. They are public final, so callers reach
     * the views directly but can never replace them.
     */
    public final TextInputEditText editText;
    public final TextInputEditText editText1;
    public final TextInputEditText editText2;
    public final TextInputEditText editText3;
    public final TextInputEditText editText4;
    public final TextInputEditText editText5;
    public final TextInputEditText editText6;
    public final TextInputEditText editText7;
    /**
     * The layout suffixes run from none through 5, then 7 and 8. No layout field has suffix 6, so
     * matching numbers alone do not show which layout wraps which edit text.
     */
    public final DOLTextInputLayout editLayout;
    public final DOLTextInputLayout editLayout1;
    public final DOLTextInputLayout editLayout2;
    public final DOLTextInputLayout editLayout3;
    public final DOLTextInputLayout editLayout4;
    public final DOLTextInputLayout editLayout5;
    public final DOLTextInputLayout editLayout7;
    public final DOLTextInputLayout editLayout8;
    public final View divider;
    public final ImageView iconImage1;
    public final ImageView iconImage2;
    public final DOLMaterialButton submitButton;
    public final CircularImageView avatarImage;
    public final LinearLayout buttonsContainer;
    public final RadioGroup optionsGroup;
    public final ScrollView scrollContainer;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * This stays null until a subclass assigns it, so any code that reads it must allow for null.
     */
    protected CustomerViewModel viewModel;

    /**
     * The parameters come in a different order from the field declarations. Many share a type, so
     * swapping two arguments of the same type still compiles and silently binds the wrong view to
     * a field.
     */
    protected InputFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputEditText editText, DOLTextInputLayout editLayout, TextInputEditText editText1,
        DOLTextInputLayout editLayout1, CircularImageView avatarImage, View divider,
        TextInputEditText editText2, DOLTextInputLayout editLayout2, TextInputEditText editText3,
        DOLTextInputLayout editLayout3, TextView titleText, TextInputEditText editText4,
        DOLTextInputLayout editLayout4, ScrollView scrollContainer, TextInputEditText editText5,
        DOLTextInputLayout editLayout5, LinearLayout buttonsContainer, TextView subtitleText,
        RadioGroup optionsGroup, DOLTextInputLayout editLayout7, TextInputEditText editText6,
        ImageView iconImage1, ImageView iconImage2, DOLMaterialButton submitButton,
        TextInputEditText editText7, DOLTextInputLayout editLayout8) {
        // The superclass is set up with the binding component, root and observed-field count
        // before any view field is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.editLayout = editLayout;
        this.editText1 = editText1;
        this.editLayout1 = editLayout1;
        this.avatarImage = avatarImage;
        this.divider = divider;
        this.editText2 = editText2;
        this.editLayout2 = editLayout2;
        this.editText3 = editText3;
        this.editLayout3 = editLayout3;
        this.titleText = titleText;
        this.editText4 = editText4;
        this.editLayout4 = editLayout4;
        this.scrollContainer = scrollContainer;
        this.editText5 = editText5;
        this.editLayout5 = editLayout5;
        this.buttonsContainer = buttonsContainer;
        this.subtitleText = subtitleText;
        this.optionsGroup = optionsGroup;
        this.editLayout7 = editLayout7;
        this.editText6 = editText6;
        this.iconImage1 = iconImage1;
        this.iconImage2 = iconImage2;
        this.submitButton = submitButton;
        this.editText7 = editText7;
        this.editLayout8 = editLayout8;
    }

    /**
     * The implementation decides how the model reaches the views. This class only declares the
     * slot and never stores anything into it itself.
     */
    public abstract void setViewModel(CustomerViewModel viewModel);
}
