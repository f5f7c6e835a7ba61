/*
 * Holds IDENTITY_MAPPER, the shared function that maps an item to itself, and a Companion object
 * of a marker class whose public constructor only delegates to its private no-argument one.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.mikepenz.fastadapter.IItem;

public interface ItemMapping {
    Function1<IItem<? extends RecyclerView.ViewHolder>, IItem<? extends RecyclerView.ViewHolder>> IDENTITY_MAPPER = IdentityItemMapper.INSTANCE;
    PrivateConstructorMarker Companion = new PrivateConstructorMarker(null);

    final class PrivateConstructorMarker {
        private PrivateConstructorMarker() { }

        public PrivateConstructorMarker(DefaultConstructorMarker marker) {
            this();
        }
    }
}
