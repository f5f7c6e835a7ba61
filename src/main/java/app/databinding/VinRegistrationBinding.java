/*
 * Binds a VIN and registration form to a StockLocationViewModel, two-way, through the LiveData
 * fields vinNo and regNo. setViewModel, invalidateAll and LiveData changes reported to
 * onFieldChange each OR a bit into mDirtyFlags and ask for a rebind. executeBindings then takes
 * and clears the bits, re-registers only the affected LiveData slots and pushes their values into
 * the edit texts. The two InverseBindingListener fields write typed text back into the LiveData,
 * which sets a bit and starts a narrower rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.StockLocationViewModel;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class VinRegistrationBinding extends VinRegistrationBaseBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 3 to 9. Slots 0 to 2 (root scroll view, vinEditText at 1,
        // regNoEditText at 2) are found by tag.
        sViewsWithIds.put(R.id.ocr_help_button, 3);
        sViewsWithIds.put(R.id.ocr_button, 4);
        sViewsWithIds.put(R.id.vinNoTextFieldContainer, 5);
        sViewsWithIds.put(R.id.regNoTextfieldContainer, 6);
        sViewsWithIds.put(R.id.locationContainer, 7);
        sViewsWithIds.put(R.id.locationSpinner, 8);
        sViewsWithIds.put(R.id.submit_button, 9);
    }
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    // Inverse Binding Event Handlers
    private InverseBindingListener regNoAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.regNo.value
            java.lang.String text = TextViewBindingAdapter.getTextString(regNoEditText);
            // Runs for each text change in regNoEditText once installed; a null model or a null
            // regNo drops the edit.
            StockLocationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRegNo = viewModel.regNo;
                if (viewModelRegNo != null) {
                    viewModelRegNo.setValue(text);
                }
            }
        }
    };
    private InverseBindingListener vinAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.vinNo.value
            java.lang.String text = TextViewBindingAdapter.getTextString(vinEditText);
            // Same pattern for vinEditText and vinNo.
            StockLocationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVinNo = viewModel.vinNo;
                if (viewModelVinNo != null) {
                    viewModelVinNo.setValue(text);
                }
            }
        }
    };
    // Dirty bits: 0x1 vinNo, 0x2 regNo, 0x4 viewModel, 0x8 all
    private long mDirtyFlags = -1L;

    public VinRegistrationBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VinRegistrationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots: 0 vinNo and 1 regNo, the ids used in executeBindings
        // and onFieldChange.
        super(bindingComponent, root, 2, (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[7]
            , (za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable) bindings[8]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[4]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[6]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[5]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // Clears the tags that mapBindings used to find the three tag-located views.
        this.rootScrollView.setTag(null);
        this.regNoEditText.setTag(null);
        this.vinEditText.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1; this narrows it to the 0x8 full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone matches 0xd, 0xe and 0x8, so both fields are re-read and both text
                // watchers are installed.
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
    public void setViewModel(@Nullable StockLocationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 matches 0xd and 0xe, so both LiveData fields are re-registered against the new
            // model; the watchers are not installed again.
            mDirtyFlags |= 0x4L;
        }
        // 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is vinNo and slot 1 is regNo, matching updateLiveDataRegistration below; other
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onVinTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onRegNoTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onVinTextChanged(MutableLiveData<String> ViewModelVinNo, int fieldId) {
        // Only fieldId 0 sets the bit; a true return makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRegNoTextChanged(MutableLiveData<String> ViewModelRegNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so a change that arrives during binding
            // is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StockLocationViewModel viewModel = mViewModel;
        // These nulls reach setText only when the model or its LiveData is null, which empties the
        // field.
        java.lang.String viewModelRegNoValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRegNo = null;
        java.lang.String viewModelVinNoValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVinNo = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means vinNo, view model or full rebind. Example: typing in vinEditText stores
            // vinNo, and onFieldChange sets 0x1. 0x1 & 0xd is nonzero but 0x1 & 0xe is 0, so only
            // vinNo is re-read and regNoEditText is not touched.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vinNo
                        viewModelVinNo = viewModel.vinNo;
                    }
                    // Points slot 0's observer at the current vinNo LiveData, or drops it when
                    // null.
                    updateLiveDataRegistration(0, viewModelVinNo);


                    if (viewModelVinNo != null) {
                        // read viewModel.vinNo.getValue()
                        viewModelVinNoValue = viewModelVinNo.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.regNo
                        viewModelRegNo = viewModel.regNo;
                    }
                    // Slot 1 observes regNo the same way.
                    updateLiveDataRegistration(1, viewModelRegNo);


                    if (viewModelRegNo != null) {
                        // read viewModel.regNo.getValue()
                        viewModelRegNoValue = viewModelRegNo.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // setText returns early when the text is unchanged, so echoing back a value that was
            // just typed does nothing.
            TextViewBindingAdapter.setText(this.regNoEditText, viewModelRegNoValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Installed only on a full rebind, so each edit text gets its listener once per
            // invalidateAll.
            TextViewBindingAdapter.setTextWatcher(this.regNoEditText, null, null, null, regNoAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.vinEditText, null, null, null, vinAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.vinEditText, viewModelVinNoValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false so the caller knows this binding has no such variable.
        if (1 == variableId) {
            setViewModel((StockLocationViewModel) variable);
            return true;
        }
        return false;
    }
}
