package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import m7.l_2;

/**
 * Stateless and returns its argument unchanged, so the single shared INSTANCE serves every caller.
 */
final class IdentityItemMapper extends Lambda<l_2<? extends RecyclerView.ViewHolder>> implements Function1<l_2<? extends RecyclerView.ViewHolder>, l_2<? extends RecyclerView.ViewHolder>> {
    public static final IdentityItemMapper INSTANCE = new IdentityItemMapper();
    IdentityItemMapper() {
        // Arity 1, matching Function1.
        super(1);
    }
    @Override
    public final l_2<? extends RecyclerView.ViewHolder> invoke(l_2<? extends RecyclerView.ViewHolder> it) {
        Intrinsics.e(it, "it");
        return it;
    }
}
