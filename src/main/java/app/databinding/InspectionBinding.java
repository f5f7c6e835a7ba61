/*
 * Keeps two text inputs of a signature form and two string LiveData of a SignatureViewModel in
 * step both ways: progressData feeds signerNameInput and userName feeds dateInput. The constructor
 * resolves the views and marks a first full bind. executeBindings then reads the dirty bits,
 * re-registers the LiveData it needs, writes their values into the inputs and, on that first pass,
 * attaches text watchers. Typing fires the inverse listeners, which write back into the LiveData;
 * LiveData changes and setViewModel set bits in mDirtyFlags, guarded by synchronized(this), and
 * request another pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.inspection.SignatureViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class InspectionBinding extends SignatureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 8 of the array mapBindings fills are found by these view ids. Slot 0 is the
        // root and slots 1 and 2 are the two tagged text inputs, so the constructor's casts depend
        // on these indices.
        sViewsWithIds.put(R.id.client_nameContainer, 3);
        sViewsWithIds.put(R.id.client_signature, 4);
        sViewsWithIds.put(R.id.clear_client_sig, 5);
        sViewsWithIds.put(R.id.inspector_nameContainer, 6);
        sViewsWithIds.put(R.id.inspector_signature, 7);
        sViewsWithIds.put(R.id.clear_valuator_sig, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // Inverse Binding Event Handlers

    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        // Runs after the text in signerNameInput changes and copies it into
        // viewModel.progressData. With no view model or a null LiveData, the typed text is
        // dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.progressData.value
            //         is viewModel.progressData.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(signerNameInput);
            // localize variables for thread safety
            // viewModel
            SignatureViewModel viewModel = InspectionBinding.this.viewModel;
            // viewModel.progressData
            MutableLiveData<String> progressDataGetValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.progressData != null
            boolean viewModelProgressDataJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                progressDataGetValue = viewModel.progressData;

                viewModelProgressDataJavaLangObjectNull = (progressDataGetValue) != (null);
                if (viewModelProgressDataJavaLangObjectNull) {




                    // setValue has to run on the main thread. It sets dirty bit 0x1 through the
                    // registered observer, and the setText that follows leaves the view alone when
                    // its text is already equal, so an edit does not echo back.
                    progressDataGetValue.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        // Mirror of the first listener: text from dateInput goes into viewModel.userName, whose
        // change then sets dirty bit 0x2.
        @Override
        public void onChange() {
            // Inverse of viewModel.userName.value
            //         is viewModel.userName.setValue((String) getTextString)
            String getTextString = TextViewBindingAdapter.getTextString(dateInput);
            // localize variables for thread safety
            // viewModel
            SignatureViewModel viewModel = InspectionBinding.this.viewModel;
            // viewModel.userName
            MutableLiveData<String> viewModelUserName = null;
            // viewModel.userName != null
            boolean viewModelUserNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserName = viewModel.userName;

                viewModelUserNameJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameJavaLangObjectNull) {




                    viewModelUserName.setValue(getTextString);
                }
            }
        }
    };

    public InspectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private InspectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields, matching ids 0 and 1 used by
        // updateLiveDataRegistration and onFieldChange. Each slot is cast to the type the
        // superclass field expects.
        super(bindingComponent, root, 2
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[3]
            , (za.co.drarador.onlinetrucks.customcomponents.CaptureSignatureView) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[6]
            , (za.co.drarador.onlinetrucks.customcomponents.CaptureSignatureView) bindings[7]
            );
        this.signerNameInput.setTag(null);
        this.dateInput.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x8, replacing any other bits. Both masks 0xd and 0xe contain 0x8, so the next
     * pass rereads both LiveData values and also reattaches the text watchers.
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
    public void setViewModel(@Nullable SignatureViewModel viewModel) {
        // The field is written before the dirty bit, so the pass requested below sees the new
        // model. Bit 0x4 is in both masks, so both inputs are refreshed but the watchers are kept.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 for progressData, 1 for
        // userName. A true result makes the binding request a rebind.
        switch (localFieldId) {
            case 0 :
                return onFirstTextChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onSecondTextChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onFirstTextChanged(MutableLiveData<String> ViewModelProgressData, int fieldId) {
        switch (fieldId) {
            // Field id 0 is what a LiveData observer reports on a value change; bit 0x1 then
            // limits the next pass to progressData. Other ids return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSecondTextChanged(MutableLiveData<String> ViewModelUserName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        SignatureViewModel viewModel = this.viewModel;
        // viewModel.userName.getValue()
        String viewModelUserNameGetValue = null;
        // viewModel.progressData.getValue()
        String viewModelProgressDataGetValue = null;
        // viewModel.progressData
        MutableLiveData<String> viewModelProgressData = null;
        // viewModel.userName
        MutableLiveData<String> viewModelUserName = null;



        if ((dirtyFlags & 0xfL) != 0) {


                // Mask 0xd is bits 0x1, 0x4 and 0x8. Example: after a progressData change the
                // flags are 0x1, so only this branch and the signerNameInput update run.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read viewModel.progressData
                        viewModelProgressData = (viewModel != null) ? viewModel.progressData : null;

                        // Moves the observer for local field 0 onto the current LiveData, or
                        // removes it when that is null. Values arrive only once a lifecycle owner
                        // is set on the binding.
                        updateLiveDataRegistration(0, viewModelProgressData);


                        if (viewModelProgressData != null) {
                            // read viewModel.progressData.getValue()
                            viewModelProgressDataGetValue = viewModelProgressData.getValue();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        // read viewModel.userName
                        viewModelUserName = (viewModel != null) ? viewModel.userName : null;

                        updateLiveDataRegistration(1, viewModelUserName);


                        if (viewModelUserName != null) {
                            // read viewModel.userName.getValue()
                            viewModelUserNameGetValue = viewModelUserName.getValue();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.signerNameInput, viewModelProgressDataGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Watchers are attached only under bit 0x8. The listeners read the view model field
            // when they fire, so a later view model needs no new watchers.
            TextViewBindingAdapter.setTextWatcher(this.signerNameInput, null, null, null, firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.dateInput, null, null, null, secondTextListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.dateInput, viewModelUserNameGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.progressData
        flag 1 (0x2L): viewModel.userName
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted, cast to SignatureViewModel; any other id returns false.
        if (1 == variableId) {
            setViewModel((SignatureViewModel) variable);
            return true;
        }
        return false;
    }
}
