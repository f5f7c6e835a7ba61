/*
 * Binds the text input regNoInput two ways to the mmCode LiveData of a VehicleSearchViewModel; the
 * other looked-up views are only handed to the superclass. The constructor resolves 21 views and
 * marks a first full bind. executeBindings then re-registers mmCode, copies its value into
 * regNoInput and, on the first pass, attaches a text watcher that writes edits back. mmCode
 * changes and setViewModel set bits in mDirtyFlags and request another pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.VehicleSearchViewModel;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class VehicleSearchBinding extends VehicleDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 to 20 of the mapBindings array come from these ids. Slot 0 is the root and slot
        // 1 is the tagged text input.
        sViewsWithIds.put(R.id.main_scroll, 2);
        sViewsWithIds.put(R.id.init_details_container, 3);
        sViewsWithIds.put(R.id.yearSpinnerContainer, 4);
        sViewsWithIds.put(R.id.yearSpinner, 5);
        sViewsWithIds.put(R.id.first_arrow, 6);
        sViewsWithIds.put(R.id.scanIcon, 7);
        sViewsWithIds.put(R.id.scan_disc_overlay, 8);
        sViewsWithIds.put(R.id.scanLicenseButton, 9);
        sViewsWithIds.put(R.id.instruction, 10);
        sViewsWithIds.put(R.id.second_arrow, 11);
        sViewsWithIds.put(R.id.newinput, 12);
        sViewsWithIds.put(R.id.makeSpinnerContainer, 13);
        sViewsWithIds.put(R.id.makeSpinner, 14);
        sViewsWithIds.put(R.id.modelSpinnerContainer, 15);
        sViewsWithIds.put(R.id.modelSpinner, 16);
        sViewsWithIds.put(R.id.modelTypeSpinnerContainer, 17);
        sViewsWithIds.put(R.id.modelTypeSpinner, 18);
        sViewsWithIds.put(R.id.mm_code_displayContainer, 19);
        sViewsWithIds.put(R.id.checkButton, 20);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    // Inverse Binding Event Handlers

    private InverseBindingListener regNoInputListener = new InverseBindingListener() {
        // Copies regNoInput's text into viewModel.mmCode after each edit. It is dropped when the
        // view model or mmCode is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.mmCode.value
            //         is viewModel.mmCode.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(regNoInput);
            // localize variables for thread safety
            // viewModel
            VehicleSearchViewModel viewModel = VehicleSearchBinding.this.viewModel;
            // viewModel.mmCode
            MutableLiveData<String> mmCodeGetValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mmCode != null
            boolean viewModelMmCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                mmCodeGetValue = viewModel.mmCode;

                viewModelMmCodeJavaLangObjectNull = (mmCodeGetValue) != (null);
                if (viewModelMmCodeJavaLangObjectNull) {




                    // Setting the value marks bit 0x1 through the observer. setText then finds the
                    // text unchanged and leaves the view alone, so the edit does not echo.
                    mmCodeGetValue.setValue(callbackArg_0);
                }
            }
        }
    };

    public VehicleSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root, the tagged input and the 19 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private VehicleSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 1, for mmCode as id 0. The slot indices in the casts must match
        // sViewsWithIds.
        super(bindingComponent, root, 1
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[20]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ScrollView) bindings[2]
            , (za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable) bindings[14]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[19]
            , (za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable) bindings[16]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[15]
            , (za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable) bindings[18]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[9]
            , (android.view.View) bindings[11]
            , (za.co.drarador.onlinetrucks.customcomponents.TextSpinnerString) bindings[5]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[4]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the lookup tags on the root and the input once they have been resolved.
        this.regNoInput.setTag(null);
        setRootTag(root);
        // Queues the first bind; the views stay untouched until executeBindings runs.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x4, the flag that also reattaches the watcher. Mask 0x7 includes it,
     * so mmCode is reread too.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public void setViewModel(@Nullable VehicleSearchViewModel viewModel) {
        // Bit 0x2 falls in mask 0x7, so the next pass re-registers mmCode on the new model and
        // refreshes regNoInput, while the watcher is kept.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the mmCode LiveData, is registered; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onLiveTextChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onLiveTextChanged(MutableLiveData<String> ViewModelMmCode, int fieldId) {
        switch (fieldId) {
            // Field id 0 is a new LiveData value, and bit 0x1 schedules a refresh of regNoInput.
            // Other field ids return false and request nothing.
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
        // Copying and then clearing under the lock keeps bits set during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.mmCode
        MutableLiveData<String> viewModelMmCode = null;
        // viewModel.mmCode.getValue()
        String viewModelMmCodeGetValue = null;
        // viewModel
        VehicleSearchViewModel viewModel = this.viewModel;


        // Mask 0x7 covers bits 0x1, 0x2 and 0x4, so any dirty bit rereads mmCode. With only one
        // bound value there is no narrower branch.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.mmCode
                viewModelMmCode = (viewModel != null) ? viewModel.mmCode : null;

                // Moves the observer for local field 0 onto the current mmCode, or removes it when
                // that is null. Values arrive only once a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelMmCode);


                if (viewModelMmCode != null) {
                    // read viewModel.mmCode.getValue()
                    viewModelMmCodeGetValue = viewModelMmCode.getValue();
                }
        }
        // batch finished
        if (((dirtyFlags & 0x7L) != 0)) {

            // A null value, from a missing view model or LiveData, shows as empty text.
            TextViewBindingAdapter.setText(this.regNoInput, viewModelMmCodeGetValue);
        }
        // Example: the first pass has flags 0x4, so the value is set and the watcher attached. A
        // later mmCode change has flags 0x1 and skips this block.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.regNoInput, null, null, null, regNoInputListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mmCode
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1, cast to VehicleSearchViewModel, is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((VehicleSearchViewModel) variable);
            return true;
        }
        return false;
    }
}
