/*
 * Gives identifiers to items that lack one. Both checkIds overloads pass each element to checkId,
 * which asks the subclass's nextId for a value only when the item's identifier is -1. They then
 * hand back the same list or array they were given. Items that already carry an id are left
 * unchanged, so calling checkIds twice on the same items changes nothing the second time.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.mikepenz.fastadapter.IIdDistributor;
import com.mikepenz.fastadapter.IIdentifyable;

public abstract class IdentifiableList<Identifiable extends IIdentifyable> implements IIdDistributor<Identifiable> {
    @Override
    public List<Identifiable> checkIds(List<? extends Identifiable> identifiables) {
        Intrinsics.checkNotNullParameter(identifiables, "identifiables");
        int size = identifiables.size();
        for (int i = 0; i < size; i++) {
            checkId(identifiables.get(i));
        }
        return (List) identifiables;
    }

    @Override
    public Identifiable[] checkIds(Identifiable... identifiables) {
        Intrinsics.checkNotNullParameter(identifiables, "identifiables");
        for (Identifiable identifiable : identifiables) {
            checkId(identifiable);
        }
        return identifiables;
    }

    // Assigns a new id to an item that has none yet (-1).
    public Identifiable checkId(Identifiable identifiable) {
        Intrinsics.checkNotNullParameter(identifiable, "identifiable");
        if (identifiable.getIdentifier() == -1) {
            identifiable.setIdentifier(nextId(identifiable));
        }
        return identifiable;
    }
}
