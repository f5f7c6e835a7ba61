/*
 * Holds final references to a text field, its DOLTextInputLayout and three LinearLayout
 * containers, each set once by the constructor, plus a protected AccessoriesViewModel slot. A
 * concrete subclass supplies setViewModel(), the abstract entry point callers use to hand that
 * model over.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.inspection.AccessoriesViewModel;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

public abstract class ContactFormBinding extends ViewDataBinding {
    public final TextInputEditText editText;
    public final DOLTextInputLayout editLayout;
    public final LinearLayout container1;
    public final LinearLayout container2;
    public final LinearLayout container3;
    protected AccessoriesViewModel viewModel;

    /**
     * The base constructor runs first with the binding component, root and observed-field count.
     * The view references are assigned only after it returns.
     */
    protected ContactFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputEditText editText, DOLTextInputLayout editLayout, LinearLayout container1,
        LinearLayout container2, LinearLayout container3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.editLayout = editLayout;
        this.container1 = container1;
        this.container2 = container2;
        this.container3 = container3;
    }

    public abstract void setViewModel(AccessoriesViewModel viewModel);
}
