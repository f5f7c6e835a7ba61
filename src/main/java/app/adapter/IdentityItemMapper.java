/*
 * Provides a one-argument Kotlin function that returns the item it receives unchanged, shared
 * through the single INSTANCE; ItemMapping exposes it as IDENTITY_MAPPER. A null argument fails
 * the not-null check before anything is returned.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.mikepenz.fastadapter.IItem;

final class IdentityItemMapper extends Lambda<IItem<? extends RecyclerView.ViewHolder>> implements Function1<IItem<? extends RecyclerView.ViewHolder>, IItem<? extends RecyclerView.ViewHolder>> {
    public static final IdentityItemMapper INSTANCE = new IdentityItemMapper();
    IdentityItemMapper() {
        super(1);
    }
    @Override
    public final IItem<? extends RecyclerView.ViewHolder> invoke(IItem<? extends RecyclerView.ViewHolder> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }
}
