package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.u_2;

import app.login.viewmodel.FormViewModel;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Binds FormViewModel values to the login views in both directions. A change to an observed field
 * sets a bit in dirtyFlags, l() pushes the marked values into the views, and the watchers copy
 * user input back.
 */
public class LoginBindingImpl extends AbstractFormBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * These indices (6 to 11) must stay below the count 12 passed to mapBindings. Indices 0 to 5
     * hold the bound views.
     */
    private static final SparseIntArray sViewIdsToIndex = new SparseIntArray();
    static {
        sViewIdsToIndex.put(R.id.settings_button, 6);
        sViewIdsToIndex.put(R.id.logo, 7);
        sViewIdsToIndex.put(R.id.username_wrapper, 8);
        sViewIdsToIndex.put(R.id.password_wrapper, 9);
        sViewIdsToIndex.put(R.id.login, 10);
        sViewIdsToIndex.put(R.id.current_text, 11);
    }
    // views
    private final FrameLayout rootLayout;
    private final TextView passwordText;
    // listeners
    private InverseBindingListener usernameWatcher = new InverseBindingListener() {
        @Override
        public void a() {
            // read the text of usernameInput back into viewModel.userNameText
            String textValue = o0.c_2.a(usernameInput);
            // localize variables for thread safety
            app.login.viewmodel.FormViewModel viewModel = LoginBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelUserNameTextJavaLangObjectNull = false;
            // viewModel.userNameText
            u_2<java.lang.String> viewModelUserName = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserName = viewModel.userNameText;

                viewModelUserNameTextJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameTextJavaLangObjectNull) {




                    viewModelUserName.m(((String) (textValue)));
                }
            }
        }
    };
    /**
     * Follows the same null rule as usernameWatcher: with no viewModel or no passwordText field,
     * the edit is dropped.
     */
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void a() {
            // read the text of passwordText back into viewModel.passwordText
            String textValue = o0.c_2.a(passwordText);
            // localize variables for thread safety
            app.login.viewmodel.FormViewModel viewModel = LoginBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelPasswordTextJavaLangObjectNull = false;
            // viewModel.passwordText
            u_2<java.lang.String> viewModelPassword = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.passwordText;

                viewModelPasswordTextJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordTextJavaLangObjectNull) {




                    viewModelPassword.m(((String) (textValue)));
                }
            }
        }
    };
    private InverseBindingListener statusWatcher = new InverseBindingListener() {
        @Override
        public void a() {
            // read the text of statusText back into viewModel.status
            String textValue = o0.c_2.a(statusText);
            // localize variables for thread safety
            app.login.viewmodel.FormViewModel viewModel = LoginBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelStatusJavaLangObjectNull = false;
            // viewModel.status
            u_2<java.lang.String> viewModelStatus = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelStatus = viewModel.status;

                viewModelStatusJavaLangObjectNull = (viewModelStatus) != (null);
                if (viewModelStatusJavaLangObjectNull) {




                    viewModelStatus.m(((String) (textValue)));
                }
            }
        }
    };
    /**
     * The checked state is read as a primitive boolean, so this listener never passes null to
     * viewModel.rememberMe.
     */
    private InverseBindingListener rememberMeWatcher = new InverseBindingListener() {
        @Override
        public void a() {
            // read the checked state of rememberMe back into viewModel.rememberMe
            boolean checkedValue = rememberMe.isChecked();
            // localize variables for thread safety
            app.login.viewmodel.FormViewModel viewModel = LoginBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelRememberMeJavaLangObjectNull = false;
            // viewModel.rememberMe
            u_2<java.lang.Boolean> viewModelRememberMe = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRememberMe = viewModel.rememberMe;

                viewModelRememberMeJavaLangObjectNull = (viewModelRememberMe) != (null);
                if (viewModelRememberMeJavaLangObjectNull) {




                    viewModelRememberMe.m(((boolean) (checkedValue)));
                }
            }
        }
    };
    private InverseBindingListener phoneWatcher = new InverseBindingListener() {
        @Override
        public void a() {
            // read the text of phoneInput back into viewModel.number
            String textValue = o0.c_2.a(phoneInput);
            // localize variables for thread safety
            app.login.viewmodel.FormViewModel viewModel = LoginBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelNumberJavaLangObjectNull = false;
            // viewModel.number
            u_2<java.lang.String> viewModelNumber = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNumber = viewModel.number;

                viewModelNumberJavaLangObjectNull = (viewModelNumber) != (null);
                if (viewModelNumberJavaLangObjectNull) {




                    viewModelNumber.m(((String) (textValue)));
                }
            }
        }
    };

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the total number of views, indexed 0 to 11 below. Any index past 11 needs this
        // count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, sViewIdsToIndex));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed fields, matching slots 0 to 4 in onFieldChange and
        // updateLiveDataRegistration. Each cast assumes its index holds a view of that type; a
        // mismatched layout fails here with ClassCastException.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[9]
            , (android.widget.CheckBox) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[8]
            );
        // The tags were only needed by mapBindings to locate these views, so they are cleared once
        // the views are held.
        this.usernameInput.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordText = (android.widget.TextView) bindings[5];
        this.passwordText.setTag(null);
        this.statusText.setTag(null);
        this.rememberMe.setTag(null);
        this.phoneInput.setTag(null);
        setRootTag(root);
        // Leaves only the all-bindings bit 0x40 set, so the first l() reads every field, registers
        // it and attaches every watcher.
        markAllDirty();
    }

    @Override
    public void setViewModel(FormViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is part of every field mask (0x61, 0x62, 0x64, 0x68, 0x70). A new viewModel
            // therefore rereads all five fields and moves each registration to the new object's
            // fields.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.z();
    }

    public void markAllDirty() {
        synchronized(this) {
            // This assigns rather than ORs, so any pending bits are dropped. Nothing is lost,
            // because 0x40 is in every mask l() tests.
            dirtyFlags = 0x40L;
        }
        z();
    }

    @Override
    public boolean r() {
        // Returns true while any bit is pending, including before the first l().
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in l(): 0 passwordText, 1
        // status, 2 number, 3 rememberMe, 4 userNameText. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onPasswordChanged((u_2<String>) object, fieldId);
            case 1 :
                return onStatusChanged((u_2<String>) object, fieldId);
            case 2 :
                return onPhoneChanged((u_2<String>) object, fieldId);
            case 3 :
                return onRememberMeChanged((u_2<Boolean>) object, fieldId);
            case 4 :
                return onUsernameChanged((u_2<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets bit 1 << slot: slot 0 gives 0x1, slot 2 (number) gives 0x4, slot 4 gives
     * 0x10. Only fieldId 0 marks the binding dirty; any other id returns false.
     */
    private boolean onPasswordChanged(u_2<String> passwordText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onStatusChanged(u_2<String> status, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onRememberMeChanged(u_2<Boolean> rememberMe, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onUsernameChanged(u_2<String> userNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onPhoneChanged(u_2<String> number, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void l() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String pResenterPasswordValue = null;
        java.lang.String pResenterStatusValue = null;
        java.lang.String pResenterNumberValue = null;
        java.lang.String pResenterUserNameValue = null;
        boolean pResenterRememberMeValue = false;
        java.lang.Boolean aBooleanBool3 = null;
        u_2<java.lang.String> pResenterPasswordText = null;
        app.login.viewmodel.FormViewModel viewModel = LoginBindingImpl.this.viewModel;
        u_2<java.lang.String> pResenterStatus = null;
        u_2<java.lang.String> pResenterNumber = null;
        java.lang.Boolean pResenterRememberMeGetValue = null;
        boolean pResenterPasswordValueJavaLangObjectNull = false;
        boolean pResenterStatusValueJavaLangObjectNull = false;
        boolean pResenterNumberValueJavaLangObjectNull = false;
        boolean pResenterRememberMeValueJavaLangObjectNull = false;
        boolean presenterRememberMeJavaLangObjectNull = false;
        u_2<java.lang.Boolean> pResenterRememberMe = null;
        boolean pResenterUserNameValueJavaLangObjectNull = false;
        u_2<java.lang.String> pResenterUserName = null;

        // 0x7f covers all seven bits; with none set, no field is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is 0x40 (all) plus 0x20 (viewModel) plus 0x1 (passwordText). This field is
            // reread when it changes, when the viewModel changes, or on a full pass. The later
            // masks have the same form with their own bit.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read viewModel != null
                    pResenterPasswordValueJavaLangObjectNull = (viewModel) != (null);
                if (pResenterPasswordValueJavaLangObjectNull) {


                    pResenterPasswordText = viewModel.passwordText;
                }
                // This runs even when the field is null, so replacing or clearing the viewModel
                // drops slot 0's registration on the old field.
                updateLiveDataRegistration(0, pResenterPasswordText);


                if (pResenterPasswordText != null) {
                    // read viewModel.passwordText.getValue()
                    pResenterPasswordValue = pResenterPasswordText.e();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel != null
                    pResenterStatusValueJavaLangObjectNull = (viewModel) != (null);
                if (pResenterStatusValueJavaLangObjectNull) {


                    pResenterStatus = viewModel.status;
                }
                updateLiveDataRegistration(1, pResenterStatus);


                if (pResenterStatus != null) {
                    // read viewModel.status.getValue()
                    pResenterStatusValue = pResenterStatus.e();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel != null
                    pResenterNumberValueJavaLangObjectNull = (viewModel) != (null);
                if (pResenterNumberValueJavaLangObjectNull) {


                    pResenterNumber = viewModel.number;
                }
                updateLiveDataRegistration(2, pResenterNumber);


                if (pResenterNumber != null) {
                    // read viewModel.number.getValue()
                    pResenterNumberValue = pResenterNumber.e();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // read viewModel != null
                    pResenterRememberMeValueJavaLangObjectNull = (viewModel) != (null);
                if (pResenterRememberMeValueJavaLangObjectNull) {


                    // read viewModel.rememberMe
                    pResenterRememberMe = viewModel.rememberMe;
                }
                updateLiveDataRegistration(3, pResenterRememberMe);


                // read viewModel.rememberMe != null
                presenterRememberMeJavaLangObjectNull = (pResenterRememberMe) != (null);
                if (presenterRememberMeJavaLangObjectNull) {
                        // read viewModel.rememberMe.getValue()
                        pResenterRememberMeGetValue = pResenterRememberMe.e();
                }


                aBooleanBool3 = pResenterRememberMeGetValue;
                // unbox viewModel.rememberMe.getValue(), null becomes false
                pResenterRememberMeValue = androidx.databinding.ViewDataBinding.safeUnbox(aBooleanBool3);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    // read viewModel != null
                    pResenterUserNameValueJavaLangObjectNull = (viewModel) != (null);
                if (pResenterUserNameValueJavaLangObjectNull) {


                    pResenterUserName = viewModel.userNameText;
                }
                updateLiveDataRegistration(4, pResenterUserName);


                if (pResenterUserName != null) {
                    // read viewModel.userNameText.getValue()
                    pResenterUserNameValue = pResenterUserName.e();
                }
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {

            o0.c_2.c(this.usernameInput, pResenterUserNameValue);
        }
        // Watchers are attached only on the all-bindings pass, so ordinary value changes never
        // attach them again.
        if ((dirtyFlags & 0x40L) != 0) {

            o0.c_2.d(this.usernameInput, null, null, null, usernameWatcher);
            o0.c_2.d(this.passwordText, null, null, null, passwordWatcher);
            o0.c_2.d(this.statusText, null, null, null, statusWatcher);
            o0.a_2.b(this.rememberMe, null, rememberMeWatcher);
            o0.c_2.d(this.phoneInput, null, null, null, phoneWatcher);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            o0.c_2.c(this.passwordText, pResenterPasswordValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            o0.c_2.c(this.statusText, pResenterStatusValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            o0.a_2.a(this.rememberMe, pResenterRememberMeValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            o0.c_2.c(this.phoneInput, pResenterNumberValue);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): viewModel.passwordText
        flag 1 (0x2L): viewModel.status
        flag 2 (0x4L): viewModel.number
        flag 3 (0x8L): viewModel.rememberMe
        flag 4 (0x10L): viewModel.userNameText
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): all bindings
    flag mapping end*/
}
