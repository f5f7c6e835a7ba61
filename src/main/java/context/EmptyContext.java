/*
 * Acts as the context with no elements: fold returns the initial value, get finds nothing and
 * minusKey returns itself. It is a singleton, and CombineFolder, CombinedContext and ContextOps
 * test for it with ==.
 */
package context;

import functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EmptyContext implements Context2, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();
    @Override
    public int hashCode() {
        return 0;
    }

    private EmptyContext(){

    }

    /**
     * Deserialization hands back the shared instance so those identity checks still hold.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Context2.Element2, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return initial;
    }

    @Override
    public <E extends Context2.Element2> E get(Context2.ElementKey<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public Context2 minusKey(Context2.ElementKey<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
