package app.adapter;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import m7.n_2;
import m7.o_2;

/**
 * View holder type to factory mapping
 */
public final class VhFactoryRegistry<ItemVHFactory extends n_2<? extends RecyclerView.ViewHolder>> implements o_2<ItemVHFactory> {
    private final SparseArray<ItemVHFactory> typeInstances;

    public VhFactoryRegistry() {
        this.typeInstances = new SparseArray<>();
    }

    @Override
    public boolean a(int type, ItemVHFactory item) {
        Intrinsics.e(item, "item");
        // The first factory registered for a type wins. A later one for the same type is refused
        // with false, and the original stays.
        if (this.typeInstances.indexOfKey(type) < 0) {
            this.typeInstances.put(type, item);
            return true;
        }
        return false;
    }

    @Override
    public boolean b(int i) {
        return this.typeInstances.indexOfKey(i) >= 0;
    }

    @Override
    public ItemVHFactory get(int type) {
        Object instance = this.typeInstances.get(type);
        Intrinsics.d(instance, "typeInstances.get(type)");
        return (ItemVHFactory) instance;
    }
}
