/*
 * Gives context elements a stored key and sends fold, get, minusKey and plus to the shared helpers
 * in Context2.Element2.ElementOps, so a subclass only has to supply its key. As a single element
 * it folds once over itself, returns itself only for its own key, and becomes EmptyContext when
 * that key is removed.
 */
package context;

import functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextElement implements Context2.Element2 {
    private final Context2.ElementKey<?> key;
    public AbstractContextElement(Context2.ElementKey<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Context2.Element2, ? extends R> operation) {
        return Context2.Element2.ElementOps.foldElement(this, initial, operation);
    }

    @Override
    public <E extends Context2.Element2> E get(Context2.ElementKey<E> key) {
        return Context2.Element2.ElementOps.getElement(this, key);
    }

    @Override
    public Context2.ElementKey<?> getKey() {
        return key;
    }

    @Override
    public Context2 minusKey(Context2.ElementKey<?> key) {
        return Context2.Element2.ElementOps.minusKeyElement(this, key);
    }
    /**
     * Elements of the argument win: an element here whose key the argument also holds is replaced
     * by the argument's one.
     */
    public Context2 plus(Context2 context) {
        return Context2.Element2.ElementOps.plusElement(this, context);
    }
}
