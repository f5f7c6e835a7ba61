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
 * This layout has no bound expressions, so nothing is observed and l() writes no views. It only
 * tracks pending flags.
 */
public class CheckboxListBinding extends TwoPanelBinding {
    private static final ViewDataBinding.i_2 sIncludes = null;
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.checkbox_lists, 1);
        sViewIds.put(R.id.empty_message, 2);
        sViewIds.put(R.id.left_container, 3);
        sViewIds.put(R.id.right_container, 4);
    }

    // views
    private final ScrollView scrollRoot;

    private long dirtyFlags = -1;

    public CheckboxListBinding(androidx.databinding.e_2 bindingComponent, View root) {
        // The array has 5 slots: 0 is the root ScrollView and 1 to 4 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
    }

    private CheckboxListBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        // 0 observation slots, which is why v() always returns false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
        );
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(AccessoriesViewModel2 ViewModel) {
        // Only stored. No dirty bit or rebind is needed because no view reads it.
        this.viewModel = ViewModel;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 makes r() report pending work until l() clears it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean r() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean v(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void l() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
