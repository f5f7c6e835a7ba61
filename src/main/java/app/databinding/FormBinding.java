/*
 * Base binding for a visitor-details form that holds final references to the form's views. These
 * are ten text input layouts, nine text inputs, a yes/no radio group with its label, a severity
 * spinner, two images, save and add buttons and a scroll view, plus the VisitorDetailsViewModel. A
 * concrete subclass locates those views, hands them to the constructor and implements
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.screening.VisitorDetailsViewModel;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

public abstract class FormBinding extends ViewDataBinding {
    /**
     * Protected so that a subclass's setViewModel can assign it; it stays null until that happens.
     */
    protected VisitorDetailsViewModel mViewModel;
    public final TextInputEditText fieldInput0;
    public final DOLTextInputLayout fieldLayout0;
    public final TextInputEditText fieldInput1;
    public final DOLTextInputLayout fieldLayout1;
    public final TextInputEditText fieldInput2;
    public final DOLTextInputLayout fieldLayout2;
    public final TextInputEditText fieldInput3;
    public final DOLTextInputLayout fieldLayout3;
    public final TextInputEditText fieldInput4;
    public final DOLTextInputLayout fieldLayout4;
    public final DOLRadioButton optionYes;
    public final RadioGroup optionGroup;
    public final TextView optionLabel;
    public final DOLRadioButton optionNo;
    public final TextInputEditText fieldInput5;
    public final DOLTextInputLayout fieldLayout5;
    public final ScrollView scrollView;
    public final DOLMaterialButton saveButton;
    public final TextSpinnerParcelable severitySpinner;
    public final DOLTextInputLayout fieldLayout6;
    public final TextInputEditText fieldInput6;
    public final DOLTextInputLayout fieldLayout7;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final DOLMaterialButton addButton;
    public final TextInputEditText fieldInput7;
    public final DOLTextInputLayout fieldLayout8;
    public final TextInputEditText fieldInput8;
    public final DOLTextInputLayout fieldLayout9;
  /**
   * Views are matched only by position, and many parameters share a type (TextInputEditText or
   * DOLTextInputLayout), so swapping two of them still compiles but wires the wrong view into a
   * public field. The numbers do not mark input and layout pairs: after fieldLayout5 the order is
   * scrollView, saveButton, severitySpinner, fieldLayout6, fieldInput6, fieldLayout7.
   */
  protected FormBinding(Object component, View root, int index, TextInputEditText fieldInput0, DOLTextInputLayout fieldLayout0, TextInputEditText fieldInput1, DOLTextInputLayout fieldLayout1, TextInputEditText fieldInput2, DOLTextInputLayout fieldLayout2, TextInputEditText fieldInput3, DOLTextInputLayout fieldLayout3, TextInputEditText fieldInput4, DOLTextInputLayout fieldLayout4, DOLRadioButton optionYes, RadioGroup optionGroup, TextView optionLabel, DOLRadioButton optionNo, TextInputEditText fieldInput5, DOLTextInputLayout fieldLayout5, ScrollView scrollView, DOLMaterialButton saveButton, TextSpinnerParcelable severitySpinner, DOLTextInputLayout fieldLayout6, TextInputEditText fieldInput6, DOLTextInputLayout fieldLayout7, ImageView imageFirst, ImageView imageSecond, DOLMaterialButton addButton, TextInputEditText fieldInput7, DOLTextInputLayout fieldLayout8, TextInputEditText fieldInput8, DOLTextInputLayout fieldLayout9) {
    // index goes straight to ViewDataBinding as the number of observed fields the subclass will
    // register.
    super(component, root, index);
    this.fieldInput0 = fieldInput0;
    this.fieldLayout0 = fieldLayout0;
    this.fieldInput1 = fieldInput1;
    this.fieldLayout1 = fieldLayout1;
    this.fieldInput2 = fieldInput2;
    this.fieldLayout2 = fieldLayout2;
    this.fieldInput3 = fieldInput3;
    this.fieldLayout3 = fieldLayout3;
    this.fieldInput4 = fieldInput4;
    this.fieldLayout4 = fieldLayout4;
    this.optionYes = optionYes;
    this.optionGroup = optionGroup;
    this.optionLabel = optionLabel;
    this.optionNo = optionNo;
    this.fieldInput5 = fieldInput5;
    this.fieldLayout5 = fieldLayout5;
    this.scrollView = scrollView;
    this.saveButton = saveButton;
    this.severitySpinner = severitySpinner;
    this.fieldLayout6 = fieldLayout6;
    this.fieldInput6 = fieldInput6;
    this.fieldLayout7 = fieldLayout7;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.addButton = addButton;
    this.fieldInput7 = fieldInput7;
    this.fieldLayout8 = fieldLayout8;
    this.fieldInput8 = fieldInput8;
    this.fieldLayout9 = fieldLayout9;
  }
  /**
   * Each subclass decides what setting the view model does beyond keeping it in mViewModel.
   */
  public abstract void setViewModel( VisitorDetailsViewModel variable);
}
