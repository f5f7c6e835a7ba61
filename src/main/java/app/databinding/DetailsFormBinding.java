/*
 * Holds typed references to every view of a vehicle details form: text inputs with their layouts,
 * spinners, icons, containers, dividers and a save button. These serve a subclass that binds a
 * VehicleDetailsViewModel. The protected constructor passes the binding component, root and
 * observed-field count to ViewDataBinding, then copies each view argument into its public final
 * field. Binding the model is left to the abstract setViewModel and the protected viewModel2
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.inspection.VehicleDetailsViewModel;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerString;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

/**
 * Abstract, so only a subclass that implements setViewModel and ViewDataBinding's binding methods
 * can be created.
 */
public abstract class DetailsFormBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText firstNameInput;

  @NonNull
  public final DOLTextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText lastNameInput;

  @NonNull
  public final DOLTextInputLayout lastNameLayout;

  /**
   * dividerView2 and bottomDivider are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View dividerView2;

  @NonNull
  public final LinearLayout topRowContainer;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final DOLTextInputLayout emailLayout;

  @NonNull
  public final RelativeLayout rowContainer;

  @NonNull
  public final TextView hintLabel;

  @NonNull
  public final ScrollView formScroll;

  /**
   * Selections use two spinner types: provinceSpinner, regionSpinner, countrySpinner and
   * typeSpinner are TextSpinnerParcelable, while categorySpinner alone is TextSpinnerString. Each
   * spinner is paired with a DOLTextInputLayout by name only.
   */
  @NonNull
  public final TextSpinnerParcelable provinceSpinner;

  @NonNull
  public final DOLTextInputLayout provinceLayout;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final DOLTextInputLayout cityLayout;

  @NonNull
  public final TextInputEditText postalInput;

  @NonNull
  public final DOLTextInputLayout postalLayout;

  @NonNull
  public final TextSpinnerParcelable regionSpinner;

  @NonNull
  public final DOLTextInputLayout regionLayout;

  @NonNull
  public final TextSpinnerParcelable countrySpinner;

  @NonNull
  public final DOLTextInputLayout countryLayout;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final DOLTextInputLayout phoneLayout;

  /**
   * callIconOne and callIconTwo are plain ImageViews; this class attaches no click handling to
   * them or to saveButton.
   */
  @NonNull
  public final ImageView callIconOne;

  @NonNull
  public final ImageView callIconTwo;

  @NonNull
  public final DOLMaterialButton saveButton;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final DOLTextInputLayout addressLayout;

  @NonNull
  public final TextSpinnerParcelable typeSpinner;

  @NonNull
  public final DOLTextInputLayout typeLayout;

  @NonNull
  public final TextInputEditText notesInput2;

  @NonNull
  public final DOLTextInputLayout notesLayout2;

  @NonNull
  public final TextSpinnerString categorySpinner;

  @NonNull
  public final DOLTextInputLayout categoryLayout;

  /**
   * Starts null because this class never assigns it; only a subclass's setViewModel can store a
   * model here.
   */
  protected VehicleDetailsViewModel viewModel2;

  /**
   * Arguments map to fields one to one by name. Many share a type, such as the TextInputEditText
   * and DOLTextInputLayout pairs, so passing two of them in swapped order still compiles but puts
   * the wrong view behind a field.
   */
  protected DetailsFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText firstNameInput, DOLTextInputLayout firstNameLayout,
      TextInputEditText lastNameInput, DOLTextInputLayout lastNameLayout, View dividerView2,
      LinearLayout topRowContainer, TextView titleLabel, TextInputEditText emailInput,
      DOLTextInputLayout emailLayout, RelativeLayout rowContainer, TextView hintLabel,
      ScrollView formScroll, TextSpinnerParcelable provinceSpinner,
      DOLTextInputLayout provinceLayout, TextInputEditText cityInput, DOLTextInputLayout cityLayout,
      TextInputEditText postalInput, DOLTextInputLayout postalLayout,
      TextSpinnerParcelable regionSpinner, DOLTextInputLayout regionLayout,
      TextSpinnerParcelable countrySpinner, DOLTextInputLayout countryLayout,
      LinearLayout footerContainer, ImageView footerIcon, TextInputEditText phoneInput,
      DOLTextInputLayout phoneLayout, ImageView callIconOne, ImageView callIconTwo,
      DOLMaterialButton saveButton, View bottomDivider, TextInputEditText addressInput,
      DOLTextInputLayout addressLayout, TextSpinnerParcelable typeSpinner,
      DOLTextInputLayout typeLayout, TextInputEditText notesInput2, DOLTextInputLayout notesLayout2,
      TextSpinnerString categorySpinner, DOLTextInputLayout categoryLayout) {
    // Must come first; it gives ViewDataBinding the binding component, the root and the number of
    // observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstNameInput = firstNameInput;
    this.firstNameLayout = firstNameLayout;
    this.lastNameInput = lastNameInput;
    this.lastNameLayout = lastNameLayout;
    this.dividerView2 = dividerView2;
    this.topRowContainer = topRowContainer;
    this.titleLabel = titleLabel;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.rowContainer = rowContainer;
    this.hintLabel = hintLabel;
    this.formScroll = formScroll;
    this.provinceSpinner = provinceSpinner;
    this.provinceLayout = provinceLayout;
    this.cityInput = cityInput;
    this.cityLayout = cityLayout;
    this.postalInput = postalInput;
    this.postalLayout = postalLayout;
    this.regionSpinner = regionSpinner;
    this.regionLayout = regionLayout;
    this.countrySpinner = countrySpinner;
    this.countryLayout = countryLayout;
    this.footerContainer = footerContainer;
    this.footerIcon = footerIcon;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.callIconOne = callIconOne;
    this.callIconTwo = callIconTwo;
    this.saveButton = saveButton;
    this.bottomDivider = bottomDivider;
    this.addressInput = addressInput;
    this.addressLayout = addressLayout;
    this.typeSpinner = typeSpinner;
    this.typeLayout = typeLayout;
    this.notesInput2 = notesInput2;
    this.notesLayout2 = notesLayout2;
    this.categorySpinner = categorySpinner;
    this.categoryLayout = categoryLayout;
  }

  public abstract void setViewModel(@Nullable VehicleDetailsViewModel viewModel);
}
