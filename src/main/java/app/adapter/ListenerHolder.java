/*
 * Stores the FastAdapter that an item list notifies, together with an active flag that starts true
 * and gates it. getListener returns null whenever the flag is off, so subclasses skip their
 * notifications then. peek reads through the subclass's get.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.IItemList;

/**
 * Base item list that holds the adapter it notifies of changes
 */
public abstract class ListenerHolder<Item extends IItem<? extends RecyclerView.ViewHolder>> implements IItemList<Item> {
    private FastAdapter<Item> listener;
    private boolean enabled = true;
    public boolean getActive() {
        return enabled;
    }

    public void setActive(boolean active) {
        enabled = active;
    }

    public Item peek(int position) {
        return get(position);
    }

    public final FastAdapter<Item> getListener() {
        return this.getActive() ? this.listener : null;
    }

    public final void setListener(FastAdapter<Item> listener) {
        this.listener = listener;
    }
}
