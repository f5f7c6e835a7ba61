/*
 * Groups the views of an inspection detail screen into typed final fields: caption, value, label
 * and hint TextViews; TextInputEditText and DOLTextInputLayout pairs for note, amount, reference
 * and date; confirm and cancel buttons; an accept CheckBox; ten LottieAnimationView fields;
 * dividers; a status icon; and the panels around them. Control runs only through the protected
 * constructor, which forwards component, view and field count to ViewDataBinding and then copies
 * each view argument into the field of the same name. The protected viewModel slot is left for the
 * subclass to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;

import app.inspection.InspectionViewModel2;

import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

/**
 * Typed references to every view of the inspection detail layout plus its
 * InspectionViewModel2. Binding the model to the views is left to the subclass through
 * setViewModel.
 */
public abstract class DetailFormBinding extends ViewDataBinding {

    /**
     * Fields are declared in a different order from the constructor parameters; since every
     * assignment is by name, declaration order has no effect on which view lands in which field.
     */
    public final CheckBox acceptCheckBox;
    /**
     * The ten animation fields are plain references; no playback, progress or visibility is set on
     * them in this class.
     */
    public final LottieAnimationView animationOne;
    public final LottieAnimationView animationTen;
    public final LottieAnimationView animationTwo;
    public final LottieAnimationView animationThree;
    public final LottieAnimationView animationFour;
    public final LottieAnimationView animationFive;
    public final LottieAnimationView animationSix;
    public final LottieAnimationView animationSeven;
    public final LottieAnimationView animationEight;
    public final LottieAnimationView animationNine;
    /**
     * Caption and value TextViews come in numbered runs whose numbers carry no order inside this
     * class: captionFive is declared before captionOne, yet each is filled only from its
     * same-named parameter.
     */
    public final TextView captionFive;
    public final TextView captionNine;
    /**
     * amountLayout and amountInput, declared further down, form a pair by name only, as do the
     * note, reference and date pairs; this class stores them as independent fields and links
     * neither to the other.
     */
    public final DOLTextInputLayout amountLayout;
    public final TextView captionOne;
    public final TextInputEditText dateInput;
    public final DOLTextInputLayout dateLayout;
    public final TextView detailTextOne;
    public final TextView detailTextTwo;
    public final TextView detailTextThree;
    public final TextView detailTextFour;
    public final TextView detailTextFive;
    public final TextView captionFour;
    public final LinearLayout footerLayout;
    public final TextView captionTen;
    public final LinearLayout bodyLayout;
    public final TextView captionEight;

    /**
     * captionThree through captionTwelve continue the caption run; captionEleven and captionTwelve
     * come last in the constructor's caption sequence, just before summaryLayout.
     */
    public final TextView captionThree;
    public final TextView captionTwo;
    public final TextView captionSix;
    public final TextView captionSeven;
    public final TextView captionEleven;
    public final TextView captionTwelve;
    /**
     * confirmButton and cancelButton are both DOLMaterialButton; this class attaches no click
     * handling to either.
     */
    public final DOLMaterialButton confirmButton;
    public final TextView dateLabel;
    public final TextView timeLabel;
    public final TextInputEditText referenceInput;
    public final DOLTextInputLayout referenceLayout;
    public final TextView dayLabel;
    public final DOLMaterialButton cancelButton;
    public final TextView monthLabel;
    /**
     * cancelDivider, panelDivider, footerDivider and the two separators are typed as plain View,
     * so only generic View methods are available on them.
     */
    public final View cancelDivider;
    public final TextView yearLabel;
    /**
     * valueOne to valueTwelve are passed as one unbroken run of TextView parameters, from valueOne
     * right after separatorTwo up to valueTwelve just before titleText.
     */
    public final TextView valueOne;

    public final TextView valueTwo;
    public final TextView valueSeven;
    public final TextView valueThree;
    public final TextView valueFour;
    public final TextView valueSix;
    public final TextView valueFive;

    /**
     * noteInput and noteLayout sit together among the fields but are the seventh and eighth view
     * arguments of the constructor, right after footerText.
     */
    public final TextInputEditText noteInput;
    public final DOLTextInputLayout noteLayout;
    public final ImageView statusIcon;
    public final TextView statusText;
    public final TextInputEditText amountInput;
    public final TextView summaryText;
    public final TextView totalText;
    public final LinearLayout topPanel;
    public final View panelDivider;
    public final TextView subtotalText;

    /**
     * topPanel and bottomPanel are LinearLayout containers passed next to each other after
     * subtotalText, with panelDivider right after them.
     */
    public final LinearLayout bottomPanel;
    public final View footerDivider;
    public final TextView footerText;
    public final TextView valueEight;
    public final TextView valueTen;
    public final TextView valueNine;

    /**
     * titleText is the last view argument of the value run, passed between valueTwelve and
     * amountInput.
     */
    public final TextView titleText;
    public final View separatorTwo;
    public final TextView labelTwo;
    public final TextView hintTwo;
    public final TextView valueEleven;
    public final TextView valueTwelve;
    public final View separatorOne;
    public final TextView labelOne;
    public final LinearLayout headerLayout;
    public final TextView headerText;


    /**
     * summaryLayout is the only RelativeLayout among the views, so an argument shifted onto it
     * fails to compile, unlike shifts among the many TextView parameters.
     */
    public final RelativeLayout summaryLayout;
    public final TextView helperText;
    public final TextView hintOne;
    public final TextView errorText;
    /**
     * Stays null until a subclass's setViewModel assigns it; code reading it before then sees
     * null.
     */
    protected InspectionViewModel2 viewModel;

    /**
     * Arguments are taken positionally, so a caller must pass the views in exactly this order.
     * Because most parameters share the TextView type, a shifted argument still compiles and
     * silently puts a view in the wrong field: passing the view meant for captionTwo in the
     * captionOne slot makes captionOne refer to it.
     */
    protected DetailFormBinding(Object component, View view, int bindingViewFieldCount, LinearLayout headerLayout, TextView headerText, LinearLayout bodyLayout,
                                LinearLayout footerLayout, View footerDivider, TextView footerText, TextInputEditText noteInput, DOLTextInputLayout noteLayout,
                                TextView labelOne, TextView labelTwo, View separatorOne, DOLMaterialButton confirmButton, View separatorTwo, TextView valueOne,
                                TextView valueTwo, TextView valueThree, TextView valueFour, TextView valueFive, TextView valueSix, TextView valueSeven, TextView valueEight,
                                TextView valueNine, TextView valueTen, TextView valueEleven, TextView valueTwelve, TextView titleText,
                                TextInputEditText amountInput, DOLTextInputLayout amountLayout, TextView captionOne, TextView captionTwo, TextView captionThree, TextView captionFour,
                                TextView captionFive, TextView captionSix, TextView captionSeven, TextView captionEight, TextView captionNine, TextView captionTen, TextView captionEleven, TextView captionTwelve,
                                RelativeLayout summaryLayout, TextView summaryText, TextInputEditText referenceInput, DOLTextInputLayout referenceLayout, DOLMaterialButton cancelButton, View cancelDivider,
                                TextView totalText, TextView subtotalText, LinearLayout topPanel, LinearLayout bottomPanel, View panelDivider, ImageView statusIcon, TextView statusText,
                                TextView detailTextOne, TextView detailTextTwo, TextView detailTextThree, TextView detailTextFour, TextView detailTextFive, CheckBox acceptCheckBox,
                                LottieAnimationView animationOne, LottieAnimationView animationTwo, LottieAnimationView animationThree, LottieAnimationView animationFour, LottieAnimationView animationFive,
                                LottieAnimationView animationSix, LottieAnimationView animationSeven, LottieAnimationView animationEight, LottieAnimationView animationNine, LottieAnimationView animationTen,
                                TextView hintOne, TextView hintTwo, TextInputEditText dateInput, DOLTextInputLayout dateLayout, TextView dateLabel, TextView timeLabel, TextView dayLabel, TextView monthLabel,
                                TextView yearLabel, TextView errorText, TextView helperText) {

        // The super call comes first, as Java requires; bindingViewFieldCount tells
        // ViewDataBinding how many observable fields the subclass will track.
        super(component, view, bindingViewFieldCount);
        // Each following line copies one argument into its same-named final field; a null argument
        // leaves that field null, with no check.
        this.headerLayout = headerLayout;
        this.headerText = headerText;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.footerDivider = footerDivider;
        this.footerText = footerText;
        this.noteInput = noteInput;
        this.noteLayout = noteLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.separatorOne = separatorOne;
        this.confirmButton = confirmButton;
        this.separatorTwo = separatorTwo;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.valueEight = valueEight;
        this.valueNine = valueNine;
        this.valueTen = valueTen;
        this.valueEleven = valueEleven;
        this.valueTwelve = valueTwelve;
        this.titleText = titleText;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.captionThree = captionThree;
        this.captionFour = captionFour;
        this.captionFive = captionFive;
        this.captionSix = captionSix;
        this.captionSeven = captionSeven;
        this.captionEight = captionEight;
        this.captionNine = captionNine;
        this.captionTen = captionTen;
        this.captionEleven = captionEleven;
        this.captionTwelve = captionTwelve;
        this.summaryLayout = summaryLayout ;
        this.summaryText = summaryText;
        this.referenceInput = referenceInput;
        this.referenceLayout = referenceLayout;
        this.cancelButton = cancelButton;
        this.cancelDivider = cancelDivider;
        this.totalText = totalText;
        this.subtotalText = subtotalText;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.panelDivider = panelDivider;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.detailTextOne = detailTextOne;
        this.detailTextTwo = detailTextTwo;
        this.detailTextThree = detailTextThree;
        this.detailTextFour = detailTextFour;
        this.detailTextFive = detailTextFive;
        // acceptCheckBox is the only CheckBox among the views; nothing here reads or sets its
        // checked state.
        this.acceptCheckBox = acceptCheckBox;
        this.animationOne = animationOne;
        this.animationTwo = animationTwo;
        this.animationThree = animationThree;
        this.animationFour = animationFour;
        this.animationFive = animationFive;
        this.animationSix = animationSix;
        this.animationSeven = animationSeven;
        this.animationEight = animationEight;
        this.animationNine = animationNine;
        this.animationTen = animationTen;
        this.hintOne = hintOne;
        this.hintTwo = hintTwo;
        // dateInput and dateLayout are the date input pair; dateLabel, timeLabel, dayLabel,
        // monthLabel and yearLabel are separate TextViews that this class does not connect to the
        // input.
        this.dateInput = dateInput;
        this.dateLayout = dateLayout;
        this.dateLabel = dateLabel;
        this.timeLabel = timeLabel;
        this.dayLabel = dayLabel;
        this.monthLabel = monthLabel;
        this.yearLabel = yearLabel;
        this.errorText = errorText;
        this.helperText = helperText;
    }

    /**
     * This class never calls it, so which views show the model's data is decided entirely in the
     * subclass.
     */
    public abstract void setViewModel(InspectionViewModel2 model);
}
