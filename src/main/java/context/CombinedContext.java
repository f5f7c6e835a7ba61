/*
 * Holds a context as a left-leaning chain of nodes, each pairing the rest of the chain with one
 * element. The innermost left is a single element and never EmptyContext, because CombineFolder
 * and minusKey return the bare element instead of wrapping an empty side. Lookup walks from the
 * newest element leftwards, fold runs from the innermost element outwards, and equality compares
 * the sets of elements regardless of order.
 */
package context;

import functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CombinedContext implements Context2, Serializable {
    private final Context2 left;
    private final Context2.Element2 element;

    public CombinedContext(Context2 left, Context2.Element2 element) {
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(element, "element");
        this.left = left;
        this.element = element;
    }

    private final boolean containsElement(Context2.Element2 element) {
        return Intrinsics.areEqual(get(element.getKey()), element);
    }

    /**
     * Checks each element of the given chain with containsElement; the final cast holds only while
     * the rule that no left side is EmptyContext is kept.
     */
    private final boolean containsAllOf(CombinedContext context) {
        CombinedContext cur = context;
        while (true) {
            if (!containsElement(cur.element)) {
                return false;
            }
            Context2 next = cur.left;
            if (!(next instanceof CombinedContext)) {
                // the innermost left side is a single element
                return containsElement((Context2.Element2) next);
            }
            cur = (CombinedContext) next;
        }
    }

    private final int size() {
        // Starts at 2 because this node holds its own element plus at least one on the left; each
        // further nested node adds one, so ((A, B), C) gives 3.
        int size = 2;
        CombinedContext cur = this;
        while (true) {
            Context2 next = cur.left;
            cur = next instanceof CombinedContext ? (CombinedContext) next : null;
            if (cur == null) {
                return size;
            }
            size++;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Equal only when the other is a CombinedContext of the same size that holds every element
        // of this one by key and equals, so (A, B) equals (B, A).
        return !(other instanceof CombinedContext) ||
                ((CombinedContext) other).size() != size() ||
                !((CombinedContext) other).containsAllOf(this) ? false : true;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Context2.Element2, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // The left side is folded first, so ((A, B), C) feeds A, then B, then C to the operation.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public <E extends Context2.Element2> E get(Context2.ElementKey<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        CombinedContext cur = this;
        while (true) {
            // The newest element is tried first; the walk ends at the innermost left, which
            // answers for itself.
            Context2.Element2 element = cur.element.get(key);
            if (element != null) {
                return (E) element;
            }
            Context2 next = cur.left;
            if (!(next instanceof CombinedContext)) {
                return next.get(key);
            }
            cur = (CombinedContext) next;
        }
    }

    @Override
    public int hashCode() {
        // Addition makes the hash independent of element order, which matches the order-free
        // equals.
        return left.hashCode() + element.hashCode();
    }

    @Override
    public Context2 minusKey(Context2.ElementKey<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (element.get(key) != null) {
            // Removing this node's element leaves the left side as the whole result.
            return left;
        }
        Context2 newLeft = left.minusKey(key);
        // Returns this unchanged when nothing was removed on the left, the bare element when the
        // left became empty, otherwise a new node; e.g. (A, B) minus A's key gives B.
        return newLeft == left ? this
                : newLeft == EmptyContext.INSTANCE ? element
                : new CombinedContext(newLeft, element);
    }

    @Override
    public String toString() {
        // Example: (A, B) prints as [A, B].
        return "[" + (String) fold("", ElementJoiner.INSTANCE) + "]";
    }

}
