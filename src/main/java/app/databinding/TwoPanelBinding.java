/*
 * Base binding for a two-panel checklist layout. It holds a container of checkbox lists, an
 * empty-state message, left and right containers, and the AccessoriesViewModel2 that a subclass's
 * setViewModel stores.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.inspection.AccessoriesViewModel2;

public abstract class TwoPanelBinding extends ViewDataBinding {
    protected AccessoriesViewModel2 viewModel;
    public final LinearLayout checkboxLists;
    public final TextView emptyMessage;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
  /**
   * index is the observed-field count passed on to ViewDataBinding; CheckboxListBinding passes 0.
   */
  protected TwoPanelBinding(Object component, View root, int index, LinearLayout checkboxLists, TextView emptyMessage, LinearLayout leftContainer, LinearLayout rightContainer) {
    super(component, root, index);
    this.checkboxLists = checkboxLists;
    this.emptyMessage = emptyMessage;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
  }
  public abstract void setViewModel( AccessoriesViewModel2 variable);
}
