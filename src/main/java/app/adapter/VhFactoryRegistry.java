/*
 * Maps integer view types to view holder factories in a SparseArray, keeping the first factory
 * registered for each type. register reports whether it stored the factory, and clear drops every
 * mapping.
 */
package app.adapter;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.mikepenz.fastadapter.IItemVHFactory;
import com.mikepenz.fastadapter.IItemVHFactoryCache;

/**
 * View holder type to factory mapping
 */
public final class VhFactoryRegistry<ItemVHFactory extends IItemVHFactory<? extends RecyclerView.ViewHolder>> implements IItemVHFactoryCache<ItemVHFactory> {
    private final SparseArray<ItemVHFactory> typeInstances;

    public VhFactoryRegistry() {
        this.typeInstances = new SparseArray<>();
    }

    @Override
    public boolean register(int type, ItemVHFactory item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // A second register for the same type returns false and leaves the first factory in place.
        if (this.typeInstances.indexOfKey(type) < 0) {
            this.typeInstances.put(type, item);
            return true;
        }
        return false;
    }

    @Override
    public boolean contains(int i) {
        return this.typeInstances.indexOfKey(i) >= 0;
    }

    @Override
    public ItemVHFactory get(int type) {
        Object instance = this.typeInstances.get(type);
        // A type with no factory fails this not-null check, so check contains first when the type
        // may be absent.
        Intrinsics.checkNotNullExpressionValue(instance, "typeInstances.get(type)");
        return (ItemVHFactory) instance;
    }

    @Override
    public void clear() {
        this.typeInstances.clear();
    }
}
