/*
 * Holds final references to ten views of a form layout and leaves the view-model setter abstract
 * for each concrete binding. A subclass first maps its inflated layout to views, then passes the
 * binding component, root, observed-field count and those views to this constructor. After that it
 * stores a model through its own setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import app.login.viewmodel.FormViewModel;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

public abstract class AbstractFormBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final TextInputEditText inputField;
    public final DOLTextInputLayout inputLayout;
    public final CheckBox checkBox;
    public final TextView labelText;
    public final FloatingActionButton fab;
    public final TextInputEditText secondInputField;
    public final DOLTextInputLayout secondInputLayout;
    public final DOLMaterialButton actionButton;
    public final TextView messageText;

    /**
     * Parameter order differs from field order, and cardTitle is stored as labelText, so a
     * subclass must pass views in this parameter order and not in field order.
     */
    protected AbstractFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cardTitle
        , TextView messageText
        , DOLMaterialButton actionButton
        , ImageView imageView
        , TextInputEditText inputField
        , DOLTextInputLayout inputLayout
        , CheckBox checkBox
        , FloatingActionButton fab
        , TextInputEditText secondInputField
        , DOLTextInputLayout secondInputLayout
    ) {
        // The superclass is built first with _localFieldCount, the number of observable slots the
        // subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.checkBox = checkBox;
        this.labelText = cardTitle;
        this.fab = fab;
        this.secondInputField = secondInputField;
        this.secondInputLayout = secondInputLayout;
        this.actionButton = actionButton;
        this.messageText = messageText;
    }

    /**
     * Not final and not set by the constructor, so it stays null until something assigns it.
     */
    protected FormViewModel viewModel;

    public abstract void setViewModel(FormViewModel ViewModel);

}
