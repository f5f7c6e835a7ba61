package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import m7.b_2;
import m7.g_2;
import m7.l_2;

/**
 * Recycler view item list implementation
 */
public class ItemList<Item extends l_2<? extends RecyclerView.ViewHolder>> extends ListenerHolder<Item> {
    private List<Item> items;
    public ItemList(List<Item> _items) {
        super();
        Intrinsics.e(_items, "_items");
        items = _items;
    }
    // Default-argument constructor: bit 0 of the mask selects a new empty list.
    public ItemList(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : list);
    }
    @Override
    public void a(List<? extends Item> items, int payload, g_2 strategy) {
        Intrinsics.e(items, "items");
        int size = items.size();
        // The old count is taken before the replacement so the strategy gets both the old and the
        // new sizes.
        int previousSize = this.items.size();
        // Passing the backing list itself skips the copy; clearing it first would empty the source
        // too before addAll.
        if (items != this.items) {
            if (!this.items.isEmpty()) {
                this.items.clear();
            }
            this.items.addAll(items);
        }
        b_2<Item> listener = this.getListener();
        if (listener != null) {
            // A null strategy falls back to g_2.a.
            if (strategy == null) {
                strategy = g_2.a;
            }
            strategy.a(listener, size, previousSize, payload);
        }

    }
    @Override
    public void b(List<? extends Item> items, int previousItemCount) {
        Intrinsics.e(items, "items");
        int size = this.items.size();
        this.items.addAll(items);
        b_2<Item> listener = this.getListener();
        if (listener != null) {
            // The first new row is offset by previousItemCount plus the count held before the
            // append, e.g. 2 and 5 with 3 added gives (7, 3).
            listener.Y(previousItemCount + size, items.size());
        }
    }

    @Override
    public List<Item> c() {
        return this.items;
    }

    @Override
    public void d(int payload) {
        int size = this.items.size();
        // The size is read before clearing so the listener receives how many rows were removed.
        this.items.clear();
        b_2<Item> listener = this.getListener();
        if (listener != null) {
            listener.Z(payload, size);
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

}
