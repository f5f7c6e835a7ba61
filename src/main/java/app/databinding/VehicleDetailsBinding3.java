/*
 * Keeps a VehicleDetailsViewModel2 and three text fields in step in both directions:
 * registrationNumber with addressInput, engineNumber with phoneInput, and vin with postalInput.
 * Each MutableLiveData is observed under its own local field id, and a change sets one bit in
 * mDirtyFlags. executeBindings later snapshots those bits and copies only the affected values into
 * the views. Edits flow the other way through three InverseBindingListener instances that call
 * setValue on the matching LiveData. The flags are touched only inside blocks synchronized on the
 * binding, because observers and setModel set them while executeBindings clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.inspection.VehicleDetailsViewModel2;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class VehicleDetailsBinding3 extends AbstractCustomerFormBinding {
    
    /**
     * With no included layouts there are no child bindings, so hasPendingBindings checks only this
     * binding's own flags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps view ids to slots 4 to 11 of the bindings array. The lower slots come from the layout's
     * binding tags, and slot 0 is the root ScrollView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scanIcon, 4);
        sViewsWithIds.put(R.id.scan_image_overlay, 5);
        sViewsWithIds.put(R.id.scanLicenseButton, 6);
        sViewsWithIds.put(R.id.or_text, 7);
        sViewsWithIds.put(R.id.second_arrow, 8);
        sViewsWithIds.put(R.id.vinNoTextFieldContainer, 9);
        sViewsWithIds.put(R.id.engineNoContainer, 10);
        sViewsWithIds.put(R.id.regnoContainer, 11);
    }

    // views
    @NonNull
    private final ScrollView rootScrollView;

    public VehicleDetailsBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots is one more than the highest index, 11, in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private VehicleDetailsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 3 sizes the observer table for registrations 0, 1 and 2. A view that does not
        // match the type expected at its position fails the cast here.
        super(bindingComponent, root, 3
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[6]
            , (android.view.View) bindings[8]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            );
        this.phoneInput.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.addressInput.setTag(null);
        this.postalInput.setTag(null);
        // setRootTag stores this binding on the root view so it can be found from the view again.
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The method assigns 0x10 rather than ORing it in. 0x10 sits in each of the masks 0x19, 0x1a
     * and 0x1c, so the next pass re-reads all three values and reattaches the three text watchers,
     * whichever bits were replaced.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This returns true from construction until the first executeBindings, because
        // invalidateAll leaves 0x10 set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(@Nullable VehicleDetailsViewModel2 Model) {
        this.viewModel = Model;
        synchronized(this) {
            // Bit 0x8 is part of all three property masks. Replacing the model therefore re-reads
            // registrationNumber, engineNumber and vin and moves the observers to the new
            // instances. A null model unregisters the observers and leaves all three fields empty.
            mDirtyFlags |= 0x8L;
        }
        // binding id of the model variable
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the one passed to updateLiveDataRegistration: 0 is
        // registrationNumber, 1 is engineNumber and 2 is vin. Returning true makes ViewDataBinding
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onPrimaryTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onSecondaryTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onTertiaryTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onPrimaryTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ModelPrimaryText, int fieldId) {
        switch (fieldId) {
            // 0 is the id that stands for all properties
            case 0:
                synchronized(this) {
                    // For example, a new registrationNumber value sets 0x1. 0x1 & 0x19 is
                    // non-zero, but 0x1 & 0x1a and 0x1 & 0x1c are zero, so only addressInput is
                    // rewritten on the next pass.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onSecondaryTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ModelSecondaryText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    // 0x2 is matched only by 0x1a, so the next pass is limited to engineNumber and
                    // phoneInput.
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onTertiaryTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ModelTertiaryText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    // 0x4 is matched only by 0x1c, so the next pass is limited to vin and
                    // postalInput.
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under one lock. A change arriving during the view
        // updates sets a new bit for the following pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelPrimaryText = null;
        java.lang.String tertiaryText = null;
        java.lang.String primaryText = null;
        java.lang.String secondaryText = null;
        VehicleDetailsViewModel2 Model = viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelTertiaryText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelSecondaryText = null;

        // 0x1f holds bits 0 to 4. A pass flagged with only 0x8 or 0x10 still reads every value,
        // because each inner mask includes both bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    // read model != null ? model.primaryText : null
                    ModelPrimaryText = (Model != null) ? Model.registrationNumber : null;

                    // Re-registering keeps observer 0 on the LiveData the current model holds, or
                    // drops it when the model is null. Value changes reach onFieldChange only once
                    // a lifecycle owner has been set on the binding.
                    updateLiveDataRegistration(0, ModelPrimaryText);


                    // A missing LiveData or an unset value leaves the text null, and setText turns
                    // that into an empty addressInput.
                    if (ModelPrimaryText != null) {
                        // read model.primaryText.getValue()
                        primaryText = ModelPrimaryText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {



                    // read model != null ? model.secondaryText : null
                    ModelSecondaryText = (Model != null) ? Model.engineNumber : null;

                    updateLiveDataRegistration(1, ModelSecondaryText);


                    if (ModelSecondaryText != null) {
                        // read model.secondaryText.getValue()
                        secondaryText = ModelSecondaryText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    // read model != null ? model.tertiaryText : null
                    ModelTertiaryText = (Model != null) ? Model.vin : null;

                    updateLiveDataRegistration(2, ModelTertiaryText);


                    if (ModelTertiaryText != null) {
                        // read model.tertiaryText.getValue()
                        tertiaryText = ModelTertiaryText.getValue();
                    }
            }
        }
        // On the first pass, phoneInput is written before the watchers are attached. addressInput
        // and postalInput are written after, so their text also runs through secondTextListener
        // and thirdTextListener, which store the same strings back.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.phoneInput, secondaryText);
        }
        // The listener fields never change, so the watchers are attached only on a full refresh.
        // setTextWatcher replaces any watcher it attached earlier to the same view.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.addressInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondTextListener);
            TextViewBindingAdapter.setTextWatcher(this.postalInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, thirdTextListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.addressInput, primaryText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.postalInput, tertiaryText);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // model.secondaryText.setValue(TextViewBindingAdapter.getTextString(phoneInput))
            java.lang.String adaptersGetTextPhoneInput = null;
            // model
            VehicleDetailsViewModel2 model = viewModel;
            // model.secondaryText
            androidx.lifecycle.MutableLiveData<java.lang.String> modelSecondaryText = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.secondaryText != null
            boolean modelSecondaryTextJavaLangObjectNull = false;

            // The text is read first. It reaches engineNumber only when both the model and that
            // LiveData exist, so typing with no model bound updates nothing.
            adaptersGetTextPhoneInput = TextViewBindingAdapter.getTextString(phoneInput);

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                modelSecondaryText = model.engineNumber;
                modelSecondaryTextJavaLangObjectNull = (modelSecondaryText) != (null);
                if (modelSecondaryTextJavaLangObjectNull) {

                    // setValue must run on the main thread, where text watchers run. The rebind it
                    // triggers writes the same text back, and setText skips that write because
                    // nothing changed.
                    modelSecondaryText.setValue(((java.lang.String) (adaptersGetTextPhoneInput)));
                }
            }
        }
    };
    /**
     * This listener performs the same write-back as firstTextListener, from addressInput into
     * registrationNumber.
     */
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // model.primaryText.setValue(TextViewBindingAdapter.getTextString(addressInput))
            java.lang.String adaptersGetTextAddressInput = null;
            // model
            VehicleDetailsViewModel2 model = viewModel;
            // model.primaryText
            androidx.lifecycle.MutableLiveData<java.lang.String> modelPrimaryText = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.primaryText != null
            boolean modelPrimaryTextJavaLangObjectNull = false;

            adaptersGetTextAddressInput = TextViewBindingAdapter.getTextString(addressInput);

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                modelPrimaryText = model.registrationNumber;
                modelPrimaryTextJavaLangObjectNull = (modelPrimaryText) != (null);
                if (modelPrimaryTextJavaLangObjectNull) {

                    modelPrimaryText.setValue(((java.lang.String) (adaptersGetTextAddressInput)));
                }
            }
        }
    };
    /**
     * This listener performs the same write-back, from postalInput into vin.
     */
    private InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // model.tertiaryText.setValue(TextViewBindingAdapter.getTextString(postalInput))
            java.lang.String adaptersGetTextPostalInput = null;
            // model
            VehicleDetailsViewModel2 model = viewModel;
            // model.tertiaryText
            androidx.lifecycle.MutableLiveData<java.lang.String> modelTertiaryText = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.tertiaryText != null
            boolean modelTertiaryTextJavaLangObjectNull = false;

            adaptersGetTextPostalInput = TextViewBindingAdapter.getTextString(postalInput);

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                modelTertiaryText = model.vin;
                modelTertiaryTextJavaLangObjectNull = (modelTertiaryText) != (null);
                if (modelTertiaryTextJavaLangObjectNull) {

                    modelTertiaryText.setValue(((java.lang.String) (adaptersGetTextPostalInput)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.primaryText
        flag 1 (0x2L): model.secondaryText
        flag 2 (0x4L): model.tertiaryText
        flag 3 (0x8L): model
        flag 4 (0x10L): invalidateAll
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 matches the id that setModel announces through notifyPropertyChanged. Other ids
        // return false, and a value that is not a VehicleDetailsViewModel2 fails the cast.
        if (1 == variableId) {
            setModel((VehicleDetailsViewModel2) variable);
            return true;
        }
        return false;
    }
}
