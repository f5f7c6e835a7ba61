/*
 * Tracks whether a Material ExpandableWidget is expanded, plus a component id hint, and saves and
 * restores both in a Bundle. Any change to the expanded flag notifies a CoordinatorLayout parent,
 * so views that depend on this one are laid out again; any other parent gets no notification.
 */
package expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

/*EXPANDABLE IMPLEMENTATION HELPER*/
public final class ExpandableHelper {

    private final View view;

    private boolean expanded = false;

    private int expandedComponentIdHint = 0;

    public ExpandableHelper(ExpandableWidget expandable) {
        // The widget must also be a View, since the cast is needed for parent lookup and
        // dependency dispatch.
        this.view = (View) expandable;
    }


    private void notifyParentLayout() {
        ViewParent parent = view.getParent();
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parent;
            coordinatorLayout.dispatchDependentViewsChanged(view);
        }

    }

    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Missing keys default to collapsed and 0. Only a restored expanded state notifies the parent,
     * because collapsed is the starting state.
     */
    public void onRestoreInstanceState(Bundle bundle) {
        expanded = bundle.getBoolean("expanded", false);
        expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
        if (expanded) {
            notifyParentLayout();
        }
    }


    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return bundle;
    }


    /**
     * Returns true and notifies the parent only when the flag actually changes; setting the same
     * value again is a no-op that returns false.
     */
    public boolean setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            notifyParentLayout();
            return true;
        }
        return false;
    }

    public void setExpandedComponentIdHint(int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }
}
