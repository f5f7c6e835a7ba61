package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import m7.b_2;
import m7.l_2;
import m7.m_2;

/**
 * Base item list that holds the adapter it notifies of changes
 */
public abstract class ListenerHolder<Item extends l_2<? extends RecyclerView.ViewHolder>> implements m_2<Item> {
    private b_2<Item> listener;
    private boolean enabled = true;
    public boolean isEnabled() {
        return enabled;
    }

    public final b_2<Item> getListener() {
        // While disabled this returns null, so subclasses skip change notifications but keep the
        // stored listener.
        return this.isEnabled() ? this.listener : null;
    }

    public final void setListener(b_2<Item> listener) {
        this.listener = listener;
    }
}
