/*
 * Holds direct references to the views of a layout with left, centre and right panels, a loading
 * animation, a scrolling content area, an input field, a spinner and a footer with an action
 * button, so screen code can reach each view without a lookup. The class is abstract: it only
 * stores views, and a subclass supplies the binding logic and implements setViewModel. Every view
 * arrives through the protected constructor, which hands the component, root view and
 * observed-field count to ViewDataBinding before any field is assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;

import app.viewmodel.CrmDealerViewModel;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

/**
 * Each view field is final and assigned exactly once in the constructor, so a reference cannot be
 * swapped after the binding is built.
 */
public abstract class AnimatedPanelBinding extends ViewDataBinding {
    public final DOLMaterialButton actionButton;
    public final LinearLayout buttonContainer;
    public final LinearLayout centerPanel;
    public final LinearLayout contentContainer;
    public final ScrollView contentScroll;
    public final View divider;
    public final View dividerBottom;
    public final View dividerMiddle;
    public final View dividerTop;
    public final LinearLayout footerContainer;
    public final TextView footerText;
    public final TextInputEditText inputField;
    public final DOLTextInputLayout inputLayout;
    public final LinearLayout leftPanel;
    public final LottieAnimationView loadingAnimation;
    public final LinearLayout loadingContainer;
    public final TextView messageText;
    public final LinearLayout rightPanel;
    public final ScrollView scrollView;
    public final TextSpinnerParcelable spinner;
    public final DOLTextInputLayout spinnerLayout;
    public final TextView statusText;
    public final TextView titleText;
    /**
     * No code here writes this field, so it stays null unless a subclass assigns it; readers must
     * allow for null.
     */
    protected CrmDealerViewModel mViewModel;

    /**
     * This is the only hook this type declares for attaching a CrmDealerViewModel; storing it and
     * refreshing the views are left to the subclass.
     */
    public abstract void setViewModel(CrmDealerViewModel crmDealerViewModel);

    /**
     * The parameter order differs from the field order, so a subclass must pass views in exactly
     * this positional sequence. Views of the same type, such as the four divider Views or the six
     * LinearLayouts, can be swapped without a compile error and would then be wired to the wrong
     * fields. obj, view and i go unchanged to ViewDataBinding.
     */
    protected AnimatedPanelBinding(Object obj, View view, int i, TextSpinnerParcelable spinner, DOLTextInputLayout spinnerLayout, LinearLayout loadingContainer, LottieAnimationView loadingAnimation, TextView titleText, ScrollView scrollView, TextView statusText, TextView messageText, LinearLayout contentContainer, ScrollView contentScroll, TextInputEditText inputField, DOLTextInputLayout inputLayout, View divider, LinearLayout footerContainer, TextView footerText, DOLMaterialButton actionButton, LinearLayout buttonContainer, View dividerTop, View dividerMiddle, View dividerBottom, LinearLayout leftPanel, LinearLayout centerPanel, LinearLayout rightPanel) {
        super(obj, view, i);
        this.spinner = spinner;
        this.spinnerLayout = spinnerLayout;
        this.loadingContainer = loadingContainer;
        this.loadingAnimation = loadingAnimation;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.statusText = statusText;
        this.messageText = messageText;
        this.contentContainer = contentContainer;
        this.contentScroll = contentScroll;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.divider = divider;
        this.footerContainer = footerContainer;
        this.footerText = footerText;
        this.actionButton = actionButton;
        this.buttonContainer = buttonContainer;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
    }
}
