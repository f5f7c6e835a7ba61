/*
 * Binds a form panel's person text field to viewModel.personVisited in both directions.
 * mapBindings collects 24 views, and the constructor hands them to the superclass, then calls
 * invalidateAll. Pending work is kept as bits in mDirtyFlags: the LiveData observer sets 0x1,
 * setViewModel sets 0x2 and invalidateAll sets 0x4. executeBindings takes and clears those bits,
 * re-registers the LiveData, copies its value into inputField, and on a full invalidation attaches
 * the watcher that writes edits back through personVisitedTextAttrChanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.CrmDealerViewModel;

public class IssuesFormBinding extends AnimatedPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array the private constructor receives; slots 0 to 2 are
     * absent here and are filled by mapBindings from the layout's own binding tags, which the
     * constructor later clears on the root, inputField and footerContainer.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.photo_button, 3);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.error_scroll, 4);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.empty_image, 5);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.error_message, 6);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.retry_button, 7);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.main_scroll, 8);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.dealershipSpinnerContainer, 9);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.dealershipSpinner, 10);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.personTextFieldContainer, 11);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.sep_1, 12);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.issues_discussed_title, 13);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.discussedContainer, 14);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.left_discussed_container, 15);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.right_discussed_container, 16);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.sep_2, 17);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.issues_to_discuss_title, 18);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.toDiscussContainer, 19);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.to_discuss_left_container, 20);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.to_discuss_right_container, 21);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.sep_3, 22);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.photo_instruction, 23);
    }

    // views
    private final FrameLayout rootLayout;
    // inverse binding: pushes the edited text back into viewModel.personVisited
    private InverseBindingListener personVisitedTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // If no view model is set, or personVisited is null, the edit is dropped and nothing
            // is written back. Setting the LiveData fires its observer, which sets bit 0x1 and
            // schedules a rebind; setText then leaves the field alone because the text is
            // unchanged, so the loop stops there.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputField);
            CrmDealerViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            MutableLiveData<String> viewModelPersonVisited = null;

            if (viewModelJavaLangObjectNull) {
                viewModelPersonVisited = viewModel.personVisited;
                boolean viewModelPersonVisitedJavaLangObjectNull = (viewModelPersonVisited) != (null);
                if (viewModelPersonVisitedJavaLangObjectNull) {
                    viewModelPersonVisited.setValue(callbackArg_0);
                }
            }
        }
    };

    // state
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, matching the count of 1 given to the superclass and
        // the slot used in updateLiveDataRegistration; any other id returns false, meaning no
        // rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPersonVisited((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPersonVisited(MutableLiveData<String> ViewModelPersonVisited, int fieldId) {
        // fieldId 0 is the all-properties id that a LiveData change reports; only then is bit 0x1
        // set and true returned so a rebind is scheduled.
        if (fieldId == 0) {
            // The same lock guards the read-and-clear in executeBindings and hasPendingBindings,
            // so this OR cannot be lost between them.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CrmDealerViewModel ViewModel) {
        // The reference is stored before bit 0x2 is set, so the requested rebind reads the new
        // model; id 1 is the same variable id that setVariable accepts.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, replacing pending bits with 0x4 alone; that still covers
            // everything, because the text update tests 0x7 and the watcher attach tests 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true before the first binding pass, since the flags start at -1 with every
            // bit set and the constructor also calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives mid-pass sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<String> viewModelPersonVisited = null;
        CrmDealerViewModel viewModel = mViewModel;
        String viewModelPersonVisitedGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPersonVisited = viewModel.personVisited;
            }

            // Called even with null, so a replaced or cleared view model drops the old observer;
            // slot 0 routes later changes to onFieldChange case 0.
            updateLiveDataRegistration(0, viewModelPersonVisited);

            if (viewModelPersonVisited != null) {
                viewModelPersonVisitedGetValue = viewModelPersonVisited.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model or an empty LiveData, null is passed through to setText.
            TextViewBindingAdapter.setText(this.inputField, viewModelPersonVisitedGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Bit 0x4 comes only from invalidateAll, which the constructor calls, so the watcher
            // is attached on that full pass and not on each value change.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, personVisitedTextAttrChanged);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.personVisited
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    public IssuesFormBinding(DataBindingComponent bindingComponent, View root) {
        // 24 is the total slot count, one past the highest index 23 in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private IssuesFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the observed-field count; each cast must line up with the superclass constructor's
        // parameter at that position, or construction fails with a ClassCastException.
        super(bindingComponent, root, 1
                , (za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable) bindings[10]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[14]
                , (com.airbnb.lottie.LottieAnimationView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ScrollView) bindings[4]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[18]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.ScrollView) bindings[8]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[11]
                , (android.view.View) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[23]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[7]
                , (android.widget.LinearLayout) bindings[16]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[17]
                , (android.view.View) bindings[22]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[21]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // These tags served only to locate the views during mapping; setRootTag then stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.inputField.setTag(null);
        this.footerContainer.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to push the model value and attach the text watcher.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is handled; any other id returns false so the caller knows this
        // layout has no such variable, and a value of the wrong type fails the cast.
        if (1 == variableId) {
            setViewModel((CrmDealerViewModel) variable);
            return true;
        }
        return false;
    }
}
