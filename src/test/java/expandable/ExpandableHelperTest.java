/*
 * Checks, under Robolectric, that the expandable helper tells views depending on its widget about
 * changes of expanded state. setUp places the widget and a second view in a CoordinatorLayout. The
 * second view's behaviour declares a dependency on the widget and counts each
 * onDependentViewChanged call in changes. One test sets the same state twice. The other saves the
 * state and restores it into a fresh helper bound to the same widget.
 */
package expandable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandableHelperTest {
    /**
     * Forwards both ExpandableWidget methods to its own helper, which is given the widget when it
     * is built.
     */
    private static final class Widget extends View implements ExpandableWidget {
        final ExpandableHelper helper = new ExpandableHelper(this);

        Widget(Context context) {
            super(context);
        }

        public boolean isExpanded() {
            return helper.isExpanded();
        }

        public boolean setExpanded(boolean expanded) {
            return helper.setExpanded(expanded);
        }
    }

    /**
     * Shared between the behaviour's callback and the assertions; a new test instance starts it at
     * 0.
     */
    private int changes;
    private Widget widget;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        CoordinatorLayout parent = new CoordinatorLayout(context);
        widget = new Widget(context);
        parent.addView(widget);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(1, 1);
        params.setBehavior(new CoordinatorLayout.Behavior<View>() {
            @Override
            public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
                return dependency == widget;
            }

            @Override
            public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
                changes++;
                return false;
            }
        });
        parent.addView(new View(context), params);
        // Measuring once lets the layout resolve which child depends on which before a test
        // changes state.
        parent.measure(0, 0);
    }

    @Test
    public void setExpandedNotifiesDependentsOnlyOnChange() {
        assertTrue(widget.setExpanded(true));
        // The same state again returns false and sends no second notice, so the count stays at 1.
        assertFalse(widget.setExpanded(true));
        assertEquals(1, changes);
    }

    @Test
    public void restoredExpandedStateNotifiesDependents() {
        // The hint is set before saving, so the restored helper must carry it over.
        widget.helper.setExpandedComponentIdHint(5);
        widget.setExpanded(true);
        ExpandableHelper restored = new ExpandableHelper(widget);
        restored.onRestoreInstanceState(widget.helper.onSaveInstanceState());
        assertTrue(restored.isExpanded());
        assertEquals(5, restored.getExpandedComponentIdHint());
        // One notice from setExpanded(true) and one from restoring an expanded state.
        assertEquals(2, changes);
    }
}
