/*
 * Keeps a ScanLicenseViewModel and the views of a scanning form in step in both directions. Three
 * MutableLiveData properties of the model, searchText, visible and vinText, are observed under
 * local field ids 0 to 2. A change sets a bit in mDirtyFlags, and executeBindings later reads only
 * the flagged properties and pushes them into the views. Typing in nameInput or emailInput runs an
 * InverseBindingListener that writes the text back into searchText or vinText. Every access to
 * mDirtyFlags is made under the binding's monitor, because observers and setModel set bits while
 * executeBindings clears them.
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

import inspection.ui.ScanLicenseViewModel;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class ScanLicenseBinding extends ScanLicenseFormBinding {
    
    /**
     * No layouts are included, so mapBindings creates no child bindings and hasPendingBindings
     * needs to check only this binding's own flags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps view ids to slots 7 to 12 of the bindings array. The lower slots are filled from the
     * layout's binding tags, with slot 0 holding the root ScrollView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scanIcon, 7);
        sViewsWithIds.put(R.id.scan_image_overlay, 8);
        sViewsWithIds.put(R.id.scanLicenseButton, 9);
        sViewsWithIds.put(R.id.or_text, 10);
        sViewsWithIds.put(R.id.vinNoTextFieldContainer, 11);
        sViewsWithIds.put(R.id.search_button, 12);
    }

    // views
    @NonNull
    private final ScrollView rootScrollView;

    public ScanLicenseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // An array length of 13 is one more than the highest slot index, 12, used in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ScanLicenseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 3 sizes the observer table, so that registration ids 0, 1 and 2 in
        // executeBindings are valid. A view that does not match its cast fails here with
        // ClassCastException.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[9]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[12]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[6]
            , (android.view.View) bindings[2]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // Tags that marked views for lookup are reset now that mapping has read them. setRootTag
        // then stores this binding on the root, so it can be found again from the view.
        this.rootScrollView.setTag(null);
        this.subtitleLabel.setTag(null);
        this.nameInput.setTag(null);
        this.nameLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.divider.setTag(null);
        this.emailInput.setTag(null);
        setRootTag(root);
        // This call must come last. It sets bit 0x10, so the first executeBindings reads every
        // property and attaches both text watchers.
        invalidateAll();
    }

    /**
     * The method assigns 0x10 rather than ORing it in. Each of the masks 0x19, 0x1a and 0x1c
     * contains 0x10, so that one bit runs every branch of executeBindings, and the bits it
     * overwrites are still covered. requestRebind schedules the pass; it does not run it inside
     * this call.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the 0x10 left by construction. executeBindings
        // clears all bits when it takes its snapshot.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(@Nullable ScanLicenseViewModel Model) {
        // Bit 0x8 lies inside all three property masks. A new model therefore makes the next pass
        // re-read every LiveData and move the observers to the new model's instances. With a null
        // model, those observers are unregistered instead.
        this.viewModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // binding id of the model variable
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration: 0 is searchText, 1 is
        // visible and 2 is vinText. Returning true lets ViewDataBinding schedule a rebind; an
        // unknown id returns false and is ignored.
        switch (localFieldId) {
            case 0 :
                return onSearchTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onVisibleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onVinTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onSearchTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ModelSearchText, int fieldId) {
        switch (fieldId) {
            // 0 is the id that stands for all properties
            case 0:
                synchronized(this) {
                    // Bit 0x1 falls only inside the 0x19 mask, since 0x1 & 0x1a and 0x1 & 0x1c are
                    // zero. The next pass therefore touches only searchText and nameInput.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onVisibleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelVisible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    // Bit 0x2 matches only the 0x1a mask, so the next pass recomputes the shared
                    // visibility and nothing else.
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onVinTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ModelVinText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    // Bit 0x4 matches only the 0x1c mask, so only vinText is re-read and written
                    // to emailInput.
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while views
        // are being updated sets a fresh bit for the following pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelSearchText = null;
        java.lang.String vinText = null;
        java.lang.String searchText = null;
        ScanLicenseViewModel Model = viewModel;
        int modelVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelVisible = null;
        java.lang.Boolean modelVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelVisible = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> ModelVinText = null;

        // 0x1f covers bits 0 to 4. Each inner mask joins one property bit with the model bit 0x8
        // and the full-refresh bit 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    // read model != null ? model.searchText : null
                    ModelSearchText = (Model != null) ? Model.searchText : null;

                    // Re-registering on each pass keeps the observer on whichever LiveData the
                    // current model holds. LiveData changes reach onFieldChange only after a
                    // lifecycle owner has been set on the binding.
                    updateLiveDataRegistration(0, ModelSearchText);


                    if (ModelSearchText != null) {
                        // read model.searchText.getValue()
                        searchText = ModelSearchText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read model != null ? model.visible : null
                    ModelVisible = (Model != null) ? Model.visible : null;

                    updateLiveDataRegistration(1, ModelVisible);


                    // modelVisible stays null when there is no model or no LiveData. safeUnbox
                    // turns that null into false, so every such case yields View.GONE, and only a
                    // stored true yields View.VISIBLE.
                    if (ModelVisible != null) {
                        // read model.visible.getValue()
                        modelVisible = ModelVisible.getValue();
                    }


                    // read safeUnbox(model.visible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelVisible = androidx.databinding.ViewDataBinding.safeUnbox(modelVisible);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.visible.getValue()) ? View.VISIBLE : View.GONE
                    modelVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxModelVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    // read model != null ? model.vinText : null
                    ModelVinText = (Model != null) ? Model.vinText : null;

                    updateLiveDataRegistration(2, ModelVinText);


                    if (ModelVinText != null) {
                        // read model.vinText.getValue()
                        vinText = ModelVinText.getValue();
                    }
            }
        }
        // This runs under the same mask that computed the visibility value, so the initial 0 is
        // never applied. The four views are always shown or hidden together.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.subtitleLabel.setVisibility(modelVisibleViewVISIBLEViewGONE);
            this.nameLayout.setVisibility(modelVisibleViewVISIBLEViewGONE);
            this.cancelButton.setVisibility(modelVisibleViewVISIBLEViewGONE);
            this.divider.setVisibility(modelVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // setText skips the write when the text already matches. This ends the cycle that
            // begins when searchTextListener stores what the user typed.
            TextViewBindingAdapter.setText(this.nameInput, searchText);
        }
        // The listener fields never change, so the watchers are attached only on a full refresh.
        // setTextWatcher replaces any watcher it attached earlier to the same view.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.nameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchTextListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, vinTextListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null vinText empties emailInput. On the first pass this write comes after
            // emailInput's watcher is attached, so it also runs through vinTextListener, which
            // stores the same string back.
            TextViewBindingAdapter.setText(this.emailInput, vinText);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener searchTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // model.searchText.setValue(TextViewBindingAdapter.getTextString(nameInput))
            java.lang.String adaptersGetTextNameInput = null;
            // model
            ScanLicenseViewModel model = viewModel;
            // model.searchText
            androidx.lifecycle.MutableLiveData<java.lang.String> modelSearchText = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.searchText != null
            boolean modelSearchTextJavaLangObjectNull = false;

            // The text is read first. It is stored only if both the model and its searchText
            // exist, so edits made while no model is bound are dropped.
            adaptersGetTextNameInput = TextViewBindingAdapter.getTextString(nameInput);

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                modelSearchText = model.searchText;
                modelSearchTextJavaLangObjectNull = (modelSearchText) != (null);
                if (modelSearchTextJavaLangObjectNull) {

                    // setValue must run on the main thread, where text watchers run. It notifies
                    // observers, which leads to a rebind that finds nameInput already holding this
                    // text.
                    modelSearchText.setValue(((java.lang.String) (adaptersGetTextNameInput)));
                }
            }
        }
    };
    /**
     * This listener performs the same write-back as searchTextListener, from emailInput into
     * vinText.
     */
    private InverseBindingListener vinTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // model.vinText.setValue(TextViewBindingAdapter.getTextString(emailInput))
            java.lang.String adaptersGetTextEmailInput = null;
            // model
            ScanLicenseViewModel model = viewModel;
            // model.vinText
            androidx.lifecycle.MutableLiveData<java.lang.String> modelVinText = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.vinText != null
            boolean modelVinTextJavaLangObjectNull = false;

            adaptersGetTextEmailInput = TextViewBindingAdapter.getTextString(emailInput);

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                modelVinText = model.vinText;
                modelVinTextJavaLangObjectNull = (modelVinText) != (null);
                if (modelVinTextJavaLangObjectNull) {

                    modelVinText.setValue(((java.lang.String) (adaptersGetTextEmailInput)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.searchText
        flag 1 (0x2L): model.visible
        flag 2 (0x4L): model.vinText
        flag 3 (0x8L): model
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): model.visible is false (View.GONE)
        flag 6 (0x40L): model.visible is true (View.VISIBLE)
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the id that setModel announces through notifyPropertyChanged. Any other id
        // returns false, and a value of the wrong type fails the cast with ClassCastException.
        if (1 == variableId) {
            setModel((ScanLicenseViewModel) variable);
            return true;
        }
        return false;
    }
}
