/*
 * Holds typed references to every view of a dealer form layout, so callers reach its inputs, radio
 * buttons, images and buttons through fields instead of looking them up. A subclass passes the
 * views it has already found to the protected constructor. The constructor hands the binding
 * component, root and observed-field count to ViewDataBinding, then stores each view in its
 * matching public final field. The view model type is fixed as DealerFormViewModel, but storing
 * and applying it is left to the subclass through the abstract setViewModel and the protected
 * mViewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.viewmodel.DealerFormViewModel;

import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

/**
 * Abstract, so it cannot be built directly; a concrete subclass must supply the views and the
 * bodies of ViewDataBinding's abstract binding methods.
 */
public abstract class DealerFormBinding extends ViewDataBinding {
  @NonNull
  public final TextView headingOne;

  /**
   * Radio buttons, radio groups and labels are related here by name only; which button sits in
   * which RadioGroup, and which label describes it, is decided by the layout and not by this
   * class.
   */
  @NonNull
  public final DOLRadioButton optionOneA;

  @NonNull
  public final RadioGroup groupOne;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final DOLRadioButton optionOneB;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final DOLRadioButton optionOneC;

  @NonNull
  public final RadioGroup groupTwo;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final DOLRadioButton optionTwoA;

  /**
   * Text inputs come as a TextInputEditText for the value and a DOLTextInputLayout around it, but
   * the pairs are not complete: mileageInput has no layout field here, and makeLayout has no input
   * field.
   */
  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final DOLTextInputLayout nameLayout;

  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final RelativeLayout summaryContainer;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextInputEditText priceInput;

  @NonNull
  public final DOLTextInputLayout priceLayout;

  @NonNull
  public final TextInputEditText mileageInput;

  @NonNull
  public final TextInputEditText yearInput;

  @NonNull
  public final DOLTextInputLayout yearLayout;

  @NonNull
  public final DOLTextInputLayout makeLayout;

  /**
   * submitButton and resetButton are the only buttons held, and this class attaches no listeners
   * to them.
   */
  @NonNull
  public final DOLMaterialButton submitButton;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconMiddle;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ImageView iconExtra;

  @NonNull
  public final DOLMaterialButton resetButton;

  @NonNull
  public final TextInputEditText notesInput;

  @NonNull
  public final DOLTextInputLayout notesLayout;

  @NonNull
  public final DOLRadioButton optionThreeA;

  @NonNull
  public final RadioGroup groupThree;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final DOLRadioButton optionThreeB;

  @NonNull
  public final DOLRadioButton optionThreeC;

  @NonNull
  public final RadioGroup groupFour;

  @NonNull
  public final DOLRadioButton optionFourA;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final DOLRadioButton optionFourB;

  @NonNull
  public final RadioGroup groupFive;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final DOLRadioButton optionFiveA;

  @NonNull
  public final DOLRadioButton optionFiveB;

  @NonNull
  public final RadioGroup groupSix;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final DOLRadioButton optionSixA;

  @NonNull
  public final TextInputEditText codeInput;

  @NonNull
  public final DOLTextInputLayout codeLayout;

  @NonNull
  public final DOLRadioButton optionSevenA;

  @NonNull
  public final RadioGroup groupSeven;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final DOLRadioButton optionSevenB;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final DOLRadioButton optionEightA;

  @NonNull
  public final RadioGroup groupEight;

  @NonNull
  public final DOLRadioButton optionNineA;

  @NonNull
  public final DOLRadioButton optionNineB;

  @NonNull
  public final RadioGroup groupNine;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final DOLRadioButton optionTenA;

  /**
   * Starts null, the Java default, because this class never assigns it; only a subclass, through
   * setViewModel, can give it a value.
   */
  protected DealerFormViewModel mViewModel;

  /**
   * Parameters are assigned one to one to the fields of the same name, and many of them share a
   * type. For example, optionOneA and optionOneB are both DOLRadioButton, so a caller that swaps
   * two such arguments still compiles but puts the wrong view behind a field.
   */
  protected DealerFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headingOne, DOLRadioButton optionOneA, RadioGroup groupOne, TextView labelOne,
      DOLRadioButton optionOneB, ScrollView scrollContainer, DOLRadioButton optionOneC,
      RadioGroup groupTwo, TextView labelTwo, DOLRadioButton optionTwoA,
      TextInputEditText nameInput, DOLTextInputLayout nameLayout, TextView summaryLabel,
      RelativeLayout summaryContainer, ImageView photoImage, TextInputEditText priceInput,
      DOLTextInputLayout priceLayout, TextInputEditText mileageInput, TextInputEditText yearInput,
      DOLTextInputLayout yearLayout, DOLTextInputLayout makeLayout, DOLMaterialButton submitButton,
      ImageView iconLeft, ImageView iconMiddle, ImageView iconRight, ImageView iconExtra,
      DOLMaterialButton resetButton, TextInputEditText notesInput, DOLTextInputLayout notesLayout,
      DOLRadioButton optionThreeA, RadioGroup groupThree, TextView labelThree,
      DOLRadioButton optionThreeB, DOLRadioButton optionThreeC, RadioGroup groupFour,
      DOLRadioButton optionFourA, TextView labelFour, DOLRadioButton optionFourB,
      RadioGroup groupFive, TextView labelFive, DOLRadioButton optionFiveA,
      DOLRadioButton optionFiveB, RadioGroup groupSix, TextView labelSix,
      DOLRadioButton optionSixA, TextInputEditText codeInput, DOLTextInputLayout codeLayout,
      DOLRadioButton optionSevenA, RadioGroup groupSeven, TextView labelSeven,
      DOLRadioButton optionSevenB, TextView labelEight, DOLRadioButton optionEightA,
      RadioGroup groupEight, DOLRadioButton optionNineA, DOLRadioButton optionNineB,
      RadioGroup groupNine, TextView labelNine, DOLRadioButton optionTenA) {
    // Java requires the super call first. _localFieldCount tells ViewDataBinding how many
    // observable fields the subclass will track, and _bindingComponent is passed through untyped.
    super(_bindingComponent, _root, _localFieldCount);
    this.headingOne = headingOne;
    this.optionOneA = optionOneA;
    this.groupOne = groupOne;
    this.labelOne = labelOne;
    this.optionOneB = optionOneB;
    this.scrollContainer = scrollContainer;
    this.optionOneC = optionOneC;
    this.groupTwo = groupTwo;
    this.labelTwo = labelTwo;
    this.optionTwoA = optionTwoA;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.summaryLabel = summaryLabel;
    this.summaryContainer = summaryContainer;
    this.photoImage = photoImage;
    this.priceInput = priceInput;
    this.priceLayout = priceLayout;
    this.mileageInput = mileageInput;
    this.yearInput = yearInput;
    this.yearLayout = yearLayout;
    this.makeLayout = makeLayout;
    this.submitButton = submitButton;
    this.iconLeft = iconLeft;
    this.iconMiddle = iconMiddle;
    this.iconRight = iconRight;
    this.iconExtra = iconExtra;
    this.resetButton = resetButton;
    this.notesInput = notesInput;
    this.notesLayout = notesLayout;
    this.optionThreeA = optionThreeA;
    this.groupThree = groupThree;
    this.labelThree = labelThree;
    this.optionThreeB = optionThreeB;
    this.optionThreeC = optionThreeC;
    this.groupFour = groupFour;
    this.optionFourA = optionFourA;
    this.labelFour = labelFour;
    this.optionFourB = optionFourB;
    this.groupFive = groupFive;
    this.labelFive = labelFive;
    this.optionFiveA = optionFiveA;
    this.optionFiveB = optionFiveB;
    this.groupSix = groupSix;
    this.labelSix = labelSix;
    this.optionSixA = optionSixA;
    this.codeInput = codeInput;
    this.codeLayout = codeLayout;
    this.optionSevenA = optionSevenA;
    this.groupSeven = groupSeven;
    this.labelSeven = labelSeven;
    this.optionSevenB = optionSevenB;
    this.labelEight = labelEight;
    this.optionEightA = optionEightA;
    this.groupEight = groupEight;
    this.optionNineA = optionNineA;
    this.optionNineB = optionNineB;
    this.groupNine = groupNine;
    this.labelNine = labelNine;
    this.optionTenA = optionTenA;
  }

  public abstract void setViewModel(@Nullable DealerFormViewModel viewModel);
}
