/*
 * Binds the checkbox-list layout by capturing its root ScrollView and passing the four id-mapped
 * views up to TwoPanelBinding. The view model that arrives through setVariable or setViewModel is
 * only stored. Dirty flags exist so that hasPendingBindings reports work between invalidateAll and
 * the next executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.inspection.AccessoriesViewModel2;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * This layout has no bound expressions, so nothing is observed and executeBindings() writes no views. It only
 * tracks pending flags.
 */
public class CheckboxListBinding extends TwoPanelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 are found through these ids, and slot 0 is the root.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.checkbox_lists, 1);
        sViewIds.put(R.id.empty_message, 2);
        sViewIds.put(R.id.left_container, 3);
        sViewIds.put(R.id.right_container, 4);
    }

    // views
    private final ScrollView scrollRoot;

    /**
     * Every bit is set until the constructor's invalidateAll replaces this with 0x2.
     */
    private long dirtyFlags = -1;

    public CheckboxListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
    }

    private CheckboxListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observation slots, which is why onFieldChange() always returns false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
        );
        // Slot 0 is the root ScrollView, and its tag is cleared once it has been captured.
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the view model only. No flag is set and no rebind is requested, because no view in
     * this layout reads it.
     */
    @Override
    public void setViewModel(AccessoriesViewModel2 ViewModel) {
        this.viewModel = ViewModel;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 makes hasPendingBindings() report pending work until executeBindings() clears it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags is the whole pass, after which hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Variable id 1 is the view model; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setViewModel((AccessoriesViewModel2) variable);
            return true;
        }
        return false;
    }
}
