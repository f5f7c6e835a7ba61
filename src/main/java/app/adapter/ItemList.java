/*
 * Keeps a FastAdapter item list in a mutable Java list and, after each change, tells the listener
 * adapter which rows changed. Every mutator edits items first and only then notifies through
 * getListener. getListener yields null while the holder is inactive, so an inactive list still
 * changes but sends no notifications. Most positional methods take adapter-wide positions and
 * subtract preItemCount to reach an index in items.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapterNotifier;
import com.mikepenz.fastadapter.IItem;

/**
 * Recycler view item list implementation
 */
public class ItemList<Item extends IItem<? extends RecyclerView.ViewHolder>> extends ListenerHolder<Item> {
    /**
     * Backing list; set and both addAll methods mutate it in place, while setNewList swaps it for
     * a new ArrayList.
     */
    private List<Item> items;
    public ItemList(List<Item> _items) {
        super();
        Intrinsics.checkNotNullParameter(_items, "_items");
        items = _items;
    }
    // Default-argument constructor: bit 0 of the mask selects a new empty list.
    public ItemList(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : list);
    }
    @Override
    public void set(List<? extends Item> items, int payload, IAdapterNotifier strategy) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Both sizes are taken before mutating: size is the new count and previousSize the old
        // one, and both go to the notifier.
        int size = items.size();
        int previousSize = this.items.size();
        // When the caller passes the backing list itself, clearing it first would empty the
        // source, so the copy is skipped and only the notification runs.
        if (items != this.items) {
            if (!this.items.isEmpty()) {
                this.items.clear();
            }
            this.items.addAll(items);
        }
        FastAdapter<Item> listener = this.getListener();
        if (listener != null) {
            // A null strategy falls back to IAdapterNotifier.DEFAULT.
            if (strategy == null) {
                strategy = IAdapterNotifier.DEFAULT;
            }
            strategy.notify(listener, size, previousSize, payload);
        }

    }
    @Override
    public void addAll(List<? extends Item> items, int previousItemCount) {
        Intrinsics.checkNotNullParameter(items, "items");
        // The old size plus previousItemCount gives the first new row: with 3 rows before this
        // list and 5 items here, adding 2 notifies 2 rows inserted at 8.
        int size = this.items.size();
        this.items.addAll(items);
        FastAdapter<Item> listener = this.getListener();
        if (listener != null) {
            listener.notifyAdapterItemRangeInserted(previousItemCount + size, items.size());
        }
    }

    @Override
    public List<Item> getItems() {
        return this.items;
    }

    @Override
    public void clear(int payload) {
        int size = this.items.size();
        this.items.clear();
        FastAdapter<Item> listener = this.getListener();
        if (listener != null) {
            listener.notifyAdapterItemRangeRemoved(payload, size);
        }
    }

    @Override
    public Item get(int position) {
        return this.items.get(position);
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    // Returns the index of the item with this identifier, or -1.
    @Override
    public int getAdapterPosition(long identifier) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getIdentifier() == identifier) {
                return i;
            }
        }
        return -1;
    }

    // position and the notified positions count the preItemCount rows of the adapters before
    // this list; the positions of set(int, Item, int) do not.
    @Override
    public void remove(int position, int preItemCount) {
        this.items.remove(position - preItemCount);
        FastAdapter<Item> listener = this.getListener();
        if (listener != null) {
            listener.notifyAdapterItemRemoved(position);
        }
    }

    @Override
    public void removeRange(int position, int itemCount, int preItemCount) {
        int start = position - preItemCount;
        // The count is clamped to the items left after start: start 2, itemCount 10 and 5 items
        // give count 3, clearing indices 2 to 4 and notifying 3 rows.
        int count = Math.min(itemCount, this.items.size() - start);
        this.items.subList(start, start + count).clear();
        FastAdapter<Item> listener = this.getListener();
        if (listener != null) {
            listener.notifyAdapterItemRangeRemoved(position, count);
        }
    }

    @Override
    public void move(int fromPosition, int toPosition, int preItemCount) {
        // The item is removed before it is reinserted, so toPosition is read against the list
        // already one shorter; moving local index 1 to 3 in [a,b,c,d] gives [a,c,d,b].
        this.items.add(toPosition - preItemCount, this.items.remove(fromPosition - preItemCount));
        FastAdapter<Item> listener = this.getListener();
        if (listener != null) {
            listener.notifyAdapterItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void set(int position, Item item, int preItemCount) {
        this.items.set(position, item);
        FastAdapter<Item> listener = this.getListener();
        if (listener != null) {
            listener.notifyAdapterItemChanged(position + preItemCount);
        }
    }

    @Override
    public void addAll(int position, List<? extends Item> items, int preItemCount) {
        this.items.addAll(position - preItemCount, items);
        FastAdapter<Item> listener = this.getListener();
        if (listener != null) {
            listener.notifyAdapterItemRangeInserted(position, items.size());
        }
    }

    // Replaces the backing list with a copy of items.
    @Override
    public void setNewList(List<? extends Item> items, boolean notify) {
        // Later edits to the caller's list no longer reach this one, and with notify false the
        // adapter is not told of the swap.
        this.items = new ArrayList<>(items);
        FastAdapter<Item> listener = this.getListener();
        if (notify && listener != null) {
            listener.notifyAdapterDataSetChanged();
        }
    }

}
