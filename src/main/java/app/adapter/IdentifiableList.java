package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import m7.j_2;
import m7.k_2;

public abstract class IdentifiableList<Identifiable extends k_2> implements j_2<Identifiable> {
    /**
     * Identifies each element in place and hands back the same list, so callers see the new ids in
     * their own list. An empty list passes through untouched.
     */
    @Override
    public List<Identifiable> b(List<? extends Identifiable> identifiables) {
        Intrinsics.e(identifiables, "identifiables");
        int size = identifiables.size();
        for (int i = 0; i < size; i++) {
            identify(identifiables.get(i));
        }
        return (List) identifiables;
    }

    // Assigns a new id to an item that has none yet (-1).
    public Identifiable identify(Identifiable identifiable) {
        Intrinsics.e(identifiable, "identifiable");
        // Only -1 counts as unset; any other value, including other negatives, is kept.
        if (identifiable.d() == -1) {
            identifiable.a(a(identifiable));
        }
        return identifiable;
    }
}
