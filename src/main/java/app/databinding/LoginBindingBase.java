/*
 * Holds typed references to the views of a login layout and to the ConfigViewModel they are bound
 * to. A subclass such as LoginBinding passes the views it looked up to the constructor, which
 * stores them in public final fields. The subclass also supplies setViewModel, which assigns model
 * and schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.login.viewmodel.ConfigViewModel;

public abstract class LoginBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout formLayout;
    @NonNull
    public final android.widget.ImageView logoView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView usernameView;
    @NonNull
    public final TextView helpView;
    @NonNull
    public final TextView passwordView;
    @NonNull
    public final za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton loginButton;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton loginFab;
    @NonNull
    public final za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton resetButton;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputField;
    @NonNull
    public final za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout inputLayout;
    /**
     * Written by the subclass's setViewModel and read during binding; it stays null until a model
     * is set.
     */
    protected ConfigViewModel model;

    protected LoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout formLayout, android.widget.ImageView logoView, TextView titleView
        , TextView usernameView, TextView helpView, TextView passwordView
        , za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton loginButton
        , com.google.android.material.floatingactionbutton.FloatingActionButton loginFab
        , za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton resetButton
        , TextView statusView, com.google.android.material.textfield.TextInputEditText inputField
        , za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout inputLayout
    ) {
        // _localFieldCount sets how many observable fields the binding can track by local id;
        // LoginBinding passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.formLayout = formLayout;
        this.logoView = logoView;
        this.titleView = titleView;
        this.usernameView = usernameView;
        this.helpView = helpView;
        this.passwordView = passwordView;
        this.loginButton = loginButton;
        this.loginFab = loginFab;
        this.resetButton = resetButton;
        this.statusView = statusView;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
    }
    /**
     * LoginBinding stores the model and requests a rebind. A null model is allowed and leaves the
     * bound views showing empty text.
     */
    public abstract void setViewModel(@Nullable ConfigViewModel viewModel);
}
