/*
 * Exposes the views of a vehicle details screen as public final references. These are a title, a
 * registration number input, make, model and model-type spinners, a year spinner, their DOL
 * layouts, a licence-disc scan button with its icon and overlay, and plain containers, dividers
 * and a scroll view. A subclass inflates the layout and hands every view to the protected
 * constructor in its parameter order. It then implements setViewModel to attach a
 * VehicleSearchViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.viewmodel.VehicleSearchViewModel;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerString;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

public abstract class VehicleDetailsBinding extends ViewDataBinding {

  public final DOLMaterialButton primaryButton;
  /**
   * Nothing in this class assigns it; it stays null until a subclass's setViewModel stores a
   * model.
   */
  protected VehicleSearchViewModel viewModel;
  public final View dividerView;
  public final LinearLayout initDetailsContainer;
  public final TextView titleText;
  public final ScrollView scrollContainer;
  /**
   * The make, model and model-type spinners share the TextSpinnerParcelable type, so only the
   * constructor's argument order tells them apart.
   */
  public final za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable makeSpinner;
  public final za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout makeContainer;
  public final TextInputEditText regNoInput;
  public final za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout modelContainer;
  public final za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable modelSpinner;
  public final za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout modelTypeContainer;
  public final za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable modelTypeSpinner;
  public final za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout spareKeysContainer;
  public final LinearLayout interestedContainer;
  public final ImageView scanIconView;
  public final ImageView scanDiscOverlay;
  public final za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton scanLicenseButton;
  public final View secondArrow;
  /**
   * Typed TextSpinnerString rather than TextSpinnerParcelable, so the subclass must pass a view of
   * that class here.
   */
  public final za.co.drarador.onlinetrucks.customcomponents.TextSpinnerString yearSpinner;
  public final za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout yearSpinnerContainer;

  /**
   * Parameters come in an order unlike the field declarations, and many share a type: five
   * DOLTextInputLayouts, three TextSpinnerParcelables, two LinearLayouts, two ImageViews and two
   * Views. A caller that swaps two same-typed arguments still compiles but ties the wrong widget
   * to each name.
   */
  protected VehicleDetailsBinding(
    Object _bindingComponent,
    View _root,
    int _localFieldCount,
    DOLMaterialButton primaryButton,
    View dividerView,
    LinearLayout initDetailsContainer,
    TextView titleText,
    ScrollView scrollContainer,
    TextSpinnerParcelable makeSpinner,
    DOLTextInputLayout makeContainer,
    TextInputEditText regNoInput,
    DOLTextInputLayout modelContainer,
    TextSpinnerParcelable modelSpinner,
    DOLTextInputLayout modelTypeContainer,
    TextSpinnerParcelable modelTypeSpinner,
    DOLTextInputLayout spareKeysContainer,
    LinearLayout interestedContainer,
    ImageView scanIconView,
    ImageView scanDiscOverlay,
    DOLMaterialButton scanLicenseButton,
    View secondArrow,
    TextSpinnerString yearSpinner,
    DOLTextInputLayout yearSpinnerContainer) {
    // The assignments after the base call only copy references and check nothing, so a null
    // argument leaves that final field null for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.dividerView = dividerView;
    this.initDetailsContainer = initDetailsContainer;
    this.titleText = titleText;
    this.scrollContainer = scrollContainer;
    this.makeSpinner = makeSpinner;
    this.makeContainer = makeContainer;
    this.regNoInput = regNoInput;
    this.modelContainer = modelContainer;
    this.modelSpinner = modelSpinner;
    this.modelTypeContainer = modelTypeContainer;
    this.modelTypeSpinner = modelTypeSpinner;
    this.spareKeysContainer = spareKeysContainer;
    this.interestedContainer = interestedContainer;
    this.scanIconView = scanIconView;
    this.scanDiscOverlay = scanDiscOverlay;
    this.scanLicenseButton = scanLicenseButton;
    this.secondArrow = secondArrow;
    this.yearSpinner = yearSpinner;
    this.yearSpinnerContainer = yearSpinnerContainer;
  }

  /**
   * Abstract, so each subclass decides how storing the view model leads to the views being
   * refreshed.
   */
  public abstract void setViewModel(VehicleSearchViewModel viewModel);
}
