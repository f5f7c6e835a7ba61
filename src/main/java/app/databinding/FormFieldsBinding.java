/*
 * Declares every view of a large form as a public final field, plus a bindable
 * VehicleDetailsViewModel4, for concrete bindings to extend. A subclass locates each view and
 * passes it to the single constructor, which copies each argument into its field; after that the
 * view set never changes. setViewModel is the only abstract method, and the subclass implements it
 * to take the model. The constructor parameters come in a different order from the field
 * declarations, so arguments must be matched by position, not by where the field appears.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.inspection.VehicleDetailsViewModel4;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerString;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

/**
 * Each field is typed by its widget class, so callers use it without a cast. Widgets of the same
 * class, such as the many DOLTextInputLayout and TextSpinnerParcelable fields, differ only by name
 * and position.
 */
public abstract class FormFieldsBinding extends ViewDataBinding {
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final ImageView photoImage;
    @NonNull
    public final TextView helperText;
    @NonNull
    public final LinearLayout detailsContainer;
    @NonNull
    public final ImageView leftArrow;
    @NonNull
    public final ImageView rightArrow;
    @NonNull
    public final DOLMaterialButton scanButton;
    @NonNull
    public final LinearLayout photoContainer;
    @NonNull
    public final TextInputEditText photoNameInput;
    /**
     * Typed as plain View, like divider further down, so only View methods such as setVisibility
     * can be called on it without a cast.
     */
    @NonNull
    public final View scanDivider;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final DOLMaterialButton saveButton;
    @NonNull
    public final DOLTextInputLayout firstNameLayout;
    @NonNull
    public final DOLTextInputLayout tenthLayout;
    @NonNull
    public final TextInputEditText secondNameInput;
    @NonNull
    public final DOLTextInputLayout seventhLayout;
    @NonNull
    public final TextSpinnerParcelable seventhSpinner;
    @NonNull
    public final TextInputEditText firstNameInput;
    @NonNull
    public final DOLTextInputLayout cityLayout;
    /**
     * genderGroup and typeGroup are the only RadioGroup fields. In the constructor, genderLabel is
     * passed right after genderGroup.
     */
    @NonNull
    public final RadioGroup genderGroup;
    @NonNull
    public final TextSpinnerParcelable fourthSpinner;
    /**
     * This is a separate field from ninthLayout. The constructor takes ninthLayout right after
     * fourthSpinner and this one right after ninthSpinner. Both have the same type, so swapping
     * the two arguments still compiles and stores the wrong view.
     */
    @NonNull
    public final DOLTextInputLayout ninthLayout2;
    @NonNull
    public final TextSpinnerParcelable eighthSpinner;
    @NonNull
    public final DOLTextInputLayout secondNameLayout;
    @NonNull
    public final TextInputEditText cityInput;
    /**
     * The only TextSpinnerString; the eleven spinners from firstSpinner to eleventhSpinner are all
     * TextSpinnerParcelable.
     */
    @NonNull
    public final TextSpinnerString sourceSpinner;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextInputEditText thirdInput;
    @NonNull
    public final TextInputEditText addressInput;
    @NonNull
    public final DOLTextInputLayout postalLayout;
    @NonNull
    public final TextInputEditText ownerNameInput;
    @NonNull
    public final DOLTextInputLayout notesLayout;
    @NonNull
    public final DOLTextInputLayout makeLayout;
    @NonNull
    public final TextSpinnerParcelable tenthSpinner;
    @NonNull
    public final RadioGroup typeGroup;
    @NonNull
    public final DOLTextInputLayout thirdLayout;
    @NonNull
    public final DOLTextInputLayout emailLayout;
    @NonNull
    public final LinearLayout ownerContainer;
    @NonNull
    public final DOLTextInputLayout ninthLayout;
    @NonNull
    public final TextSpinnerParcelable sixthSpinner;
    @NonNull
    public final DOLTextInputLayout addressLayout;
    @NonNull
    public final TextInputEditText fourthInput;
    @NonNull
    public final TextSpinnerParcelable eleventhSpinner;
    @NonNull
    public final DOLTextInputLayout eleventhLayout;
    @NonNull
    public final TextInputEditText countryInput;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final LinearLayout contactContainer;
    /**
     * countryLayout, fifthLayout and faxLayout come before the input with the same name in the
     * constructor, while the other named input and layout pairs list the input first.
     */
    @NonNull
    public final DOLTextInputLayout faxLayout;
    @NonNull
    public final TextSpinnerParcelable firstSpinner;
    @NonNull
    public final TextView genderLabel;
    @NonNull
    public final DOLTextInputLayout fifthLayout;
    @NonNull
    public final DOLTextInputLayout countryLayout;
    @NonNull
    public final TextInputEditText ownerIdInput;
    @NonNull
    public final DOLTextInputLayout ownerIdLayout;
    @NonNull
    public final DOLTextInputLayout provinceLayout;
    @NonNull
    public final TextInputEditText contactInput;
    @NonNull
    public final TextInputEditText phoneInput;
    @NonNull
    public final TextSpinnerParcelable thirdSpinner;
    @NonNull
    public final TextInputEditText fifthInput;
    @NonNull
    public final DOLTextInputLayout sixthLayout;
    /**
     * The only RelativeLayout field; in the constructor it sits between provinceLayout and
     * ninthSpinner.
     */
    @NonNull
    public final RelativeLayout optionsRelativeLayout;
    @NonNull
    public final DOLTextInputLayout photoNameLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final TextSpinnerParcelable ninthSpinner;
    @NonNull
    public final TextInputEditText faxInput;
    /**
     * The only CheckBox field. It is passed fifth among the view arguments, right after
     * contactContainer.
     */
    @NonNull
    public final CheckBox rememberCheckbox;
    @NonNull
    public final DOLTextInputLayout ownerNameLayout;
    @NonNull
    public final DOLTextInputLayout websiteLayout;
    @NonNull
    public final TextSpinnerParcelable secondSpinner;
    @NonNull
    public final DOLTextInputLayout phoneLayout;
    /**
     * Follows the same pattern as ninthLayout2: tenthLayout follows fifthSpinner in the
     * constructor, while this field follows tenthSpinner.
     */
    @NonNull
    public final DOLTextInputLayout tenthLayout2;
    @NonNull
    public final TextSpinnerParcelable fifthSpinner;
    @NonNull
    public final DOLTextInputLayout eighthLayout;
    @NonNull
    public final DOLTextInputLayout contactLayout;
    /**
     * Unlike the public view fields, this one is protected. A subclass's setViewModel can
     * therefore store the model here, where the binding can read it.
     */
    @Bindable
    protected VehicleDetailsViewModel4 mViewModel;

    /**
     * Takes the binding component, the root and the observable-field count for ViewDataBinding,
     * then every view. For example, headerTitle, subtitle and saveButton are the first three view
     * parameters, but they are declared first, eleventh and twelfth among the fields.
     */
    protected FormFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView headerTitle, TextView subtitle, DOLMaterialButton saveButton,
        LinearLayout contactContainer, CheckBox rememberCheckbox, TextView helperText,
        TextInputEditText firstNameInput, DOLTextInputLayout firstNameLayout, View divider,
        TextInputEditText secondNameInput, DOLTextInputLayout secondNameLayout, TextView errorText,
        TextInputEditText thirdInput, DOLTextInputLayout thirdLayout, ScrollView scrollView,
        TextSpinnerParcelable firstSpinner, DOLTextInputLayout makeLayout,
        TextInputEditText fourthInput, DOLTextInputLayout fifthLayout, TextInputEditText fifthInput,
        DOLTextInputLayout sixthLayout, TextSpinnerParcelable secondSpinner,
        DOLTextInputLayout seventhLayout, TextSpinnerParcelable thirdSpinner,
        DOLTextInputLayout eighthLayout, TextSpinnerParcelable fourthSpinner,
        DOLTextInputLayout ninthLayout, TextSpinnerParcelable fifthSpinner,
        DOLTextInputLayout tenthLayout, LinearLayout detailsContainer,
        TextSpinnerParcelable sixthSpinner, DOLTextInputLayout eleventhLayout, ImageView photoImage,
        LinearLayout photoContainer, TextInputEditText photoNameInput,
        DOLTextInputLayout photoNameLayout, TextInputEditText addressInput,
        DOLTextInputLayout addressLayout, TextInputEditText cityInput, DOLTextInputLayout cityLayout,
        TextSpinnerParcelable seventhSpinner, DOLTextInputLayout postalLayout, ImageView leftArrow,
        ImageView rightArrow, DOLMaterialButton scanButton, View scanDivider,
        TextSpinnerParcelable eighthSpinner, DOLTextInputLayout countryLayout,
        TextInputEditText countryInput, DOLTextInputLayout provinceLayout,
        RelativeLayout optionsRelativeLayout, TextSpinnerParcelable ninthSpinner,
        DOLTextInputLayout ninthLayout2, RadioGroup genderGroup, TextView genderLabel,
        TextSpinnerParcelable tenthSpinner, DOLTextInputLayout tenthLayout2,
        LinearLayout ownerContainer, TextInputEditText ownerNameInput,
        DOLTextInputLayout ownerNameLayout, TextInputEditText ownerIdInput,
        DOLTextInputLayout ownerIdLayout, TextInputEditText contactInput,
        DOLTextInputLayout contactLayout, TextInputEditText emailInput,
        DOLTextInputLayout emailLayout, TextInputEditText phoneInput,
        DOLTextInputLayout phoneLayout, TextSpinnerParcelable eleventhSpinner,
        DOLTextInputLayout faxLayout, TextInputEditText faxInput,
        DOLTextInputLayout websiteLayout, RadioGroup typeGroup, TextSpinnerString sourceSpinner,
        DOLTextInputLayout notesLayout) {
        // Java requires this call to run first. The base class records the root and sizes its
        // observer table from _localFieldCount before any view field is assigned.
        super( _bindingComponent, _root, _localFieldCount);
        this.headerTitle = headerTitle;
        this.subtitle = subtitle;
        this.saveButton = saveButton;
        this.contactContainer = contactContainer;
        this.rememberCheckbox = rememberCheckbox;
        this.helperText = helperText;
        this.firstNameInput = firstNameInput;
        this.firstNameLayout = firstNameLayout;
        this.divider = divider;
        this.secondNameInput = secondNameInput;
        this.secondNameLayout = secondNameLayout;
        this.errorText = errorText;
        this.thirdInput = thirdInput;
        this.thirdLayout = thirdLayout;
        this.scrollView = scrollView;
        this.firstSpinner = firstSpinner;
        this.makeLayout = makeLayout;
        this.fourthInput = fourthInput;
        this.fifthLayout = fifthLayout;
        this.fifthInput = fifthInput;
        this.sixthLayout = sixthLayout;
        this.secondSpinner = secondSpinner;
        this.seventhLayout = seventhLayout;
        this.thirdSpinner = thirdSpinner;
        this.eighthLayout = eighthLayout;
        this.fourthSpinner = fourthSpinner;
        this.ninthLayout = ninthLayout;
        this.fifthSpinner = fifthSpinner;
        this.tenthLayout = tenthLayout;
        this.detailsContainer = detailsContainer;
        this.sixthSpinner = sixthSpinner;
        this.eleventhLayout = eleventhLayout;
        this.photoImage = photoImage;
        this.photoContainer = photoContainer;
        this.photoNameInput = photoNameInput;
        this.photoNameLayout = photoNameLayout;
        this.addressInput = addressInput;
        this.addressLayout = addressLayout;
        this.cityInput = cityInput;
        this.cityLayout = cityLayout;
        this.seventhSpinner = seventhSpinner;
        this.postalLayout = postalLayout;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.scanButton = scanButton;
        this.scanDivider = scanDivider;
        this.eighthSpinner = eighthSpinner;
        this.countryLayout = countryLayout;
        this.countryInput = countryInput;
        this.provinceLayout = provinceLayout;
        this.optionsRelativeLayout = optionsRelativeLayout;
        this.ninthSpinner = ninthSpinner;
        this.ninthLayout2 = ninthLayout2;
        this.genderGroup = genderGroup;
        this.genderLabel = genderLabel;
        this.tenthSpinner = tenthSpinner;
        this.tenthLayout2 = tenthLayout2;
        this.ownerContainer = ownerContainer;
        this.ownerNameInput = ownerNameInput;
        this.ownerNameLayout = ownerNameLayout;
        this.ownerIdInput = ownerIdInput;
        this.ownerIdLayout = ownerIdLayout;
        this.contactInput = contactInput;
        this.contactLayout = contactLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.eleventhSpinner = eleventhSpinner;
        this.faxLayout = faxLayout;
        this.faxInput = faxInput;
        this.websiteLayout = websiteLayout;
        this.typeGroup = typeGroup;
        this.sourceSpinner = sourceSpinner;
        this.notesLayout = notesLayout;
    }

    /**
     * The parameter may be null, so implementations have to cope with no model being bound.
     */
    public abstract void setViewModel(@Nullable VehicleDetailsViewModel4 viewModel);
}
