/*
 * Binds a login form two ways to a ConfigViewModel: the LiveData siteName feeds usernameView and
 * siteId feeds inputField, and text typed in either view is written back. The constructor resolves
 * the views and marks a first full bind. executeBindings then reads the dirty bits, re-registers
 * the LiveData it needs, updates the matching views and, on that first pass, attaches the text
 * watchers. LiveData changes and setViewModel set dirty bits and request another pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import za.co.drarador.onlinetrucks.dealersonline.R;

import app.login.viewmodel.ConfigViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LoginBinding extends LoginBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 12 of the mapBindings array come from these ids. Slots 1 and 2 are the tagged
        // inputField and usernameView, and slot 0 is the root.
        sViewsWithIds.put(R.id.login_button, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.instruction, 5);
        sViewsWithIds.put(R.id.username_wrapper, 6);
        sViewsWithIds.put(R.id.intro, 7);
        sViewsWithIds.put(R.id.load_sites, 8);
        sViewsWithIds.put(R.id.reset_default, 9);
        sViewsWithIds.put(R.id.about, 10);
        sViewsWithIds.put(R.id.about_text, 11);
        sViewsWithIds.put(R.id.about_icon, 12);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    // Inverse Binding Event Handlers

    private InverseBindingListener usernameListener = new InverseBindingListener() {
        // Copies usernameView's text into model.siteName after each edit. It is ignored when the
        // model or its siteName is null.
        @Override
        public void onChange() {
            // Inverse of model.siteName.value
            //         is model.siteName.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(usernameView);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.siteName != null
            boolean modelSiteNameJavaLangObjectNull = false;
            // model.siteName
            MutableLiveData<String> modelSiteName = null;
            // model
            ConfigViewModel model = LoginBinding.this.model;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelSiteName = model.siteName;

                modelSiteNameJavaLangObjectNull = (modelSiteName) != (null);
                if (modelSiteNameJavaLangObjectNull) {




                    // Setting the value marks bit 0x2 through the observer. The setText that
                    // follows skips unchanged text, so the edit does not bounce back.
                    modelSiteName.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        // Copies inputField's text into model.siteId. It is ignored when the model or siteId is
        // null.
        @Override
        public void onChange() {
            // Inverse of model.siteId.value
            //         is model.siteId.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputField);
            // localize variables for thread safety
            // model.siteId != null
            boolean modelSiteIdJavaLangObjectNull = false;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            ConfigViewModel model = LoginBinding.this.model;
            // model.siteId
            MutableLiveData<String> modelSiteId = null;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {



                modelSiteId = model.siteId;

                modelSiteIdJavaLangObjectNull = (modelSiteId) != (null);
                if (modelSiteIdJavaLangObjectNull) {




                    modelSiteId.setValue(callbackArg_0);
                }
            }
        }
    };

    public LoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, two tagged inputs and the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers siteId (id 0) and siteName (id 1). Slot 2 becomes
        // usernameView and slot 1 becomes inputField.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[8]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[9]
            , (TextView) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[6]
            );
        this.usernameView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputField.setTag(null);
        setRootTag(root);
        // Queues the first bind, which fills both views and attaches their watchers.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x8, which both value masks include. The next pass therefore rereads
     * both values and reattaches the watchers.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ConfigViewModel model) {
        // Bit 0x4 lies in masks 0xd and 0xe, so both LiveData are re-registered against the new
        // model and both views refreshed. The watchers are kept.
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Property id 1 is the id setVariable handles.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 goes to onPasswordChanged for siteId (bit 0x1) and case 1 to onUsernameChanged
        // for siteName (bit 0x2), matching the updateLiveDataRegistration ids.
        switch (localFieldId) {
            case 0 :
                return onPasswordChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onUsernameChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onUsernameChanged(MutableLiveData<String> ModelSiteName, int fieldId) {
        switch (fieldId) {
            // Field id 0 signals a new siteName value; bit 0x2 then limits the next pass to
            // usernameView. Other ids return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPasswordChanged(MutableLiveData<String> ModelSiteId, int fieldId) {
        switch (fieldId) {
            // Bit 0x1 marks a new siteId value, which refreshes only inputField on the next pass.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps changes that arrive mid-pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model.siteName.getValue()
        String modelSiteNameGetValue = null;
        // model
        ConfigViewModel model = this.model;
        // model.siteId
        MutableLiveData<String> modelSiteId = null;
        // model.siteId.getValue()
        String modelSiteIdGetValue = null;
        // model.siteName
        MutableLiveData<String> modelSiteName = null;



        if ((dirtyFlags & 0xfL) != 0) {


                // Mask 0xd = 0x1|0x4|0x8. Example: siteId changes, the flags are 0x1, so only this
                // branch and the inputField update run and siteName is not read.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read model.siteId
                        modelSiteId = (model != null) ? model.siteId : null;

                        // Moves the observer for local field 0 onto the current siteId, or removes
                        // it when that is null. Values arrive only once a lifecycle owner is set
                        // on the binding.
                        updateLiveDataRegistration(0, modelSiteId);


                        if (modelSiteId != null) {
                            // read model.siteId.getValue()
                            modelSiteIdGetValue = modelSiteId.getValue();
                        }
                }
                // Mask 0xe = 0x2|0x4|0x8, the siteName side, registered as local field 1.
                if ((dirtyFlags & 0xeL) != 0) {

                        // read model.siteName
                        modelSiteName = (model != null) ? model.siteName : null;

                        updateLiveDataRegistration(1, modelSiteName);


                        if (modelSiteName != null) {
                            // read model.siteName.getValue()
                            modelSiteNameGetValue = modelSiteName.getValue();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // A null value, from a missing model or LiveData, shows as empty text.
            TextViewBindingAdapter.setText(this.usernameView, modelSiteNameGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only under bit 0x8. The listeners read the model field when they fire, so a
            // later setViewModel needs no new watchers.
            TextViewBindingAdapter.setTextWatcher(this.usernameView, null, null, null, usernameListener);
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, passwordListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.inputField, modelSiteIdGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.siteId
        flag 1 (0x2L): model.siteName
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only variable id 1, cast to ConfigViewModel; other ids return false.
        if (1 == variableId) {
            setViewModel((ConfigViewModel) variable);
            return true;
        }
        return false;
    }
}
