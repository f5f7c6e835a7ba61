/*
 * Keeps five MutableLiveData fields of a FormViewModel and five views in step, using one long bit
 * mask guarded by the binding's own lock. Changes arrive three ways: setViewModel marks the whole
 * model, onFieldChange maps a LiveData slot to its own bit, and invalidateAll resets the mask to
 * the all-bindings bit; each then requests a rebind. executeBindings() takes and clears the mask,
 * re-reads and re-registers only the fields whose own bit or a shared bit is set, and writes those
 * views. The watchers go the other way, writing view input into the LiveData, whose observers then
 * feed back through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.login.viewmodel.FormViewModel;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Binds FormViewModel values to the login views in both directions. A change to an observed field
 * sets a bit in dirtyFlags, executeBindings() pushes the marked values into the views, and the watchers copy
 * user input back.
 */
public class LoginBindingImpl extends AbstractFormBinding  {

    /**
     * There are no included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps ids of views that carry no binding expression to slots 6 to 11 of the array mapBindings
     * fills; slots 0 to 5 hold the bound views, whose tags the constructor clears.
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
    /**
     * A bound view kept here rather than in the superclass, taken from slot 5 and fed by
     * passwordWatcher and the 0x61 mask.
     */
    private final TextView passwordText;
    // listeners
    private InverseBindingListener usernameWatcher = new InverseBindingListener() {
        // Fires on each text change of secondInputField. If viewModel or its userNameText is null
        // the edit is dropped; otherwise setValue notifies the slot 4 observer, onUsernameChanged
        // sets 0x10, and the next pass writes the same text back into the view.
        @Override
        public void onChange() {
            // read the text of secondInputField back into viewModel.userNameText
            String textValue = TextViewBindingAdapter.getTextString(secondInputField);
            // localize variables for thread safety
            app.login.viewmodel.FormViewModel viewModel = LoginBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelUserNameTextJavaLangObjectNull = false;
            // viewModel.userNameText
            MutableLiveData<java.lang.String> viewModelUserName = null;

            // Both null checks cover the time before setViewModel is called and a model whose
            // LiveData was never created.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The model's LiveData is read fresh on each edit, so a model swapped in by
                // setViewModel receives all later input.
                viewModelUserName = viewModel.userNameText;

                viewModelUserNameTextJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameTextJavaLangObjectNull) {




                    viewModelUserName.setValue(((String) (textValue)));
                }
            }
        }
    };
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        // Same path as usernameWatcher for the passwordText view, ending in onPasswordChanged
        // setting 0x1.
        @Override
        public void onChange() {
            // read the text of passwordText back into viewModel.passwordText
            String textValue = TextViewBindingAdapter.getTextString(passwordText);
            // localize variables for thread safety
            app.login.viewmodel.FormViewModel viewModel = LoginBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelPasswordTextJavaLangObjectNull = false;
            // viewModel.passwordText
            MutableLiveData<java.lang.String> viewModelPassword = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.passwordText;

                viewModelPasswordTextJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordTextJavaLangObjectNull) {




                    viewModelPassword.setValue(((String) (textValue)));
                }
            }
        }
    };
    private InverseBindingListener statusWatcher = new InverseBindingListener() {
        // Same path for labelText; the value ends in viewModel.status and marks bit 0x2 through
        // onStatusChanged.
        @Override
        public void onChange() {
            // read the text of labelText back into viewModel.status
            String textValue = TextViewBindingAdapter.getTextString(labelText);
            // localize variables for thread safety
            app.login.viewmodel.FormViewModel viewModel = LoginBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelStatusJavaLangObjectNull = false;
            // viewModel.status
            MutableLiveData<java.lang.String> viewModelStatus = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelStatus = viewModel.status;

                viewModelStatusJavaLangObjectNull = (viewModelStatus) != (null);
                if (viewModelStatusJavaLangObjectNull) {




                    viewModelStatus.setValue(((String) (textValue)));
                }
            }
        }
    };
    private InverseBindingListener rememberMeWatcher = new InverseBindingListener() {
        // Attached through CompoundButtonBindingAdapter.setListeners, so it runs on each
        // checked-state change of checkBox; the value returns through onRememberMeChanged as bit
        // 0x8.
        @Override
        public void onChange() {
            // read the checked state of rememberMe back into viewModel.rememberMe
            boolean checkedValue = checkBox.isChecked();
            // localize variables for thread safety
            app.login.viewmodel.FormViewModel viewModel = LoginBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelRememberMeJavaLangObjectNull = false;
            // viewModel.rememberMe
            MutableLiveData<java.lang.Boolean> viewModelRememberMe = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRememberMe = viewModel.rememberMe;

                viewModelRememberMeJavaLangObjectNull = (viewModelRememberMe) != (null);
                if (viewModelRememberMeJavaLangObjectNull) {




                    // checkedValue is a primitive boolean, so this path never puts null into
                    // rememberMe.
                    viewModelRememberMe.setValue(((boolean) (checkedValue)));
                }
            }
        }
    };
    private InverseBindingListener phoneWatcher = new InverseBindingListener() {
        // Same text path for inputField into viewModel.number, coming back as bit 0x4 through
        // onPhoneChanged.
        @Override
        public void onChange() {
            // read the text of inputField back into viewModel.number
            String textValue = TextViewBindingAdapter.getTextString(inputField);
            // localize variables for thread safety
            app.login.viewmodel.FormViewModel viewModel = LoginBindingImpl.this.viewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelNumberJavaLangObjectNull = false;
            // viewModel.number
            MutableLiveData<java.lang.String> viewModelNumber = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNumber = viewModel.number;

                viewModelNumberJavaLangObjectNull = (viewModelNumber) != (null);
                if (viewModelNumberJavaLangObjectNull) {




                    viewModelNumber.setValue(((String) (textValue)));
                }
            }
        }
    };

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root into a 12-entry array: the bound views at 0 to 5 and the
        // id-mapped views at 6 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, sViewIdsToIndex));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData slots, 0 to 4, that onFieldChange handles. The views are
        // passed by position, so their order must follow the superclass constructor.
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
        // Each bound view's tag is reset to null once mapBindings has read it.
        this.secondInputField.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordText = (android.widget.TextView) bindings[5];
        this.passwordText.setTag(null);
        this.labelText.setTag(null);
        this.checkBox.setTag(null);
        this.inputField.setTag(null);
        // Stores this binding on the root so it can be found again from that view.
        setRootTag(root);
        // Leaves only the all-bindings bit 0x40 set, so the first executeBindings() reads every field, registers
        // it and attaches every watcher.
        invalidateAll();
    }

    @Override
    public void setViewModel(FormViewModel viewModel) {
        // The model is stored before the flag is raised, so the pass scheduled below reads this
        // model.
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is part of all five field masks, so one pass re-reads and re-registers
            // every LiveData of the new model while leaving the watchers, attached under 0x40, as
            // they are.
            dirtyFlags |= 0x20L;
        }
        // 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so any pending bits are dropped. Nothing is lost,
            // because 0x40 is in every mask executeBindings() tests.
            dirtyFlags = 0x40L;
        }
        // requestRebind schedules executeBindings() rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is pending, including before the first executeBindings().
        synchronized(this) {
            // Reading under the lock sees bits set by onFieldChange or setViewModel on another
            // thread.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings(): 0 passwordText, 1
        // status, 2 number, 3 rememberMe, 4 userNameText. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onPasswordChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onStatusChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onPhoneChanged((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onRememberMeChanged((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onUsernameChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Example: a new value posted to viewModel.passwordText reaches here through slot 0 and sets
     * 0x1, and the next pass matches only masks 0x7f and 0x61, so only passwordText is rewritten.
     */
    private boolean onPasswordChanged(MutableLiveData<String> passwordText, int fieldId) {
        // Only fieldId 0 counts; any other id leaves the flags alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onStatusChanged(MutableLiveData<String> status, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 selects the 0x68 mask, which re-reads rememberMe and sets checkBox.
     */
    private boolean onRememberMeChanged(MutableLiveData<Boolean> rememberMe, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 selects the 0x70 mask, which writes secondInputField.
     */
    private boolean onUsernameChanged(MutableLiveData<String> userNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 maps to bit 0x4 and the 0x64 mask, which writes inputField.
     */
    private boolean onPhoneChanged(MutableLiveData<String> number, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a bit set while this pass runs
        // survives into the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Locals stay null or false unless their block runs, and each view is written only under
        // the same mask as its read, so these defaults reach no view.
        java.lang.String pResenterPasswordValue = null;
        java.lang.String pResenterStatusValue = null;
        java.lang.String pResenterNumberValue = null;
        java.lang.String pResenterUserNameValue = null;
        boolean pResenterRememberMeValue = false;
        java.lang.Boolean aBooleanBool3 = null;
        MutableLiveData<java.lang.String> pResenterPasswordText = null;
        app.login.viewmodel.FormViewModel viewModel = LoginBindingImpl.this.viewModel;
        MutableLiveData<java.lang.String> pResenterStatus = null;
        MutableLiveData<java.lang.String> pResenterNumber = null;
        java.lang.Boolean pResenterRememberMeGetValue = null;
        boolean pResenterPasswordValueJavaLangObjectNull = false;
        boolean pResenterStatusValueJavaLangObjectNull = false;
        boolean pResenterNumberValueJavaLangObjectNull = false;
        boolean pResenterRememberMeValueJavaLangObjectNull = false;
        boolean presenterRememberMeJavaLangObjectNull = false;
        MutableLiveData<java.lang.Boolean> pResenterRememberMe = null;
        boolean pResenterUserNameValueJavaLangObjectNull = false;
        MutableLiveData<java.lang.String> pResenterUserName = null;

        // 0x7f covers all seven bits, so the reads are skipped only when the mask is empty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each field mask is its own bit plus 0x20 and 0x40; for example 0x61 is 0x40 | 0x20 |
            // 0x1, so a new model or a full invalidation re-reads the password field along with
            // its own change.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read viewModel != null
                    pResenterPasswordValueJavaLangObjectNull = (viewModel) != (null);
                if (pResenterPasswordValueJavaLangObjectNull) {


                    pResenterPasswordText = viewModel.passwordText;
                }
                // Re-pointing slot 0 at the current LiveData, which is null when there is no
                // model, keeps onFieldChange(0, ...) tied to whatever the model now holds.
                updateLiveDataRegistration(0, pResenterPasswordText);


                // A null model or null LiveData leaves the value null, and setText below receives
                // null.
                if (pResenterPasswordText != null) {
                    // read viewModel.passwordText.getValue()
                    pResenterPasswordValue = pResenterPasswordText.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel != null
                    pResenterStatusValueJavaLangObjectNull = (viewModel) != (null);
                if (pResenterStatusValueJavaLangObjectNull) {


                    pResenterStatus = viewModel.status;
                }
                // Slot 1 here must match case 1 in onFieldChange; changing one without the other
                // routes status changes to the wrong handler.
                updateLiveDataRegistration(1, pResenterStatus);


                if (pResenterStatus != null) {
                    // read viewModel.status.getValue()
                    pResenterStatusValue = pResenterStatus.getValue();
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
                    pResenterNumberValue = pResenterNumber.getValue();
                }
            }
            // Same pattern for rememberMe, except that the read goes through a nullable Boolean
            // that is unboxed below.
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
                        pResenterRememberMeGetValue = pResenterRememberMe.getValue();
                }


                // The Boolean may be null both when the LiveData is missing and when it holds no
                // value.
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
                    pResenterUserNameValue = pResenterUserName.getValue();
                }
            }
        }
        // Writes happen after all reads and use the same masks as the reads, so each view gets a
        // value read in this pass.
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.secondInputField, pResenterUserNameValue);
        }
        // Only the all-bindings bit attaches the watchers, which happens on the pass after
        // construction or invalidateAll; setViewModel alone does not reattach them.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.secondInputField, null, null, null, usernameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordText, null, null, null, passwordWatcher);
            TextViewBindingAdapter.setTextWatcher(this.labelText, null, null, null, statusWatcher);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, rememberMeWatcher);
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, phoneWatcher);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.passwordText, pResenterPasswordValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.labelText, pResenterStatusValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // setChecked receives the unboxed value, so a missing or empty rememberMe shows as
            // unchecked.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, pResenterRememberMeValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.inputField, pResenterNumberValue);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the model, and the cast throws ClassCastException for any other type;
        // other ids return false.
        if (1 == variableId) {
            setViewModel((FormViewModel) variable);
            return true;
        }
        return false;
    }
}
