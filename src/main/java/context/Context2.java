/*
 * Defines a set of elements indexed by keys: get looks one up, minusKey removes one, fold visits
 * all, and ElementKey is a marker type for keys. An Element2 is itself a context holding only
 * itself; ElementOps supplies its standard behaviour and ContextOps supplies plus, which folds the
 * right-hand context into the left with CombineFolder.
 */
package context;

import functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public interface Context2 {

    <R> R fold(R initial, Function2<? super R, ? super Element2, ? extends R> operation);

    <E extends Element2> E get(ElementKey<E> key);

    Context2 minusKey(ElementKey<?> key);

    public static interface ElementKey<E extends Element2> {
    }

    public static interface Element2 extends Context2 {
        @Override
        <E extends Element2> E get(ElementKey<E> key);

        ElementKey<?> getKey();


        public static final class ElementOps {
            public static <R> R foldElement(Element2 _this, R initial, Function2<? super R, ? super Element2, ? extends R> operation) {
                Intrinsics.checkNotNullParameter(_this, "this");
                Intrinsics.checkNotNullParameter(operation, "operation");
                // A single element passes itself to the operation once, together with the initial
                // value.
                return operation.invoke(initial, _this);
            }

            public static <E extends Element2> E getElement(Element2 _this, ElementKey<E> key) {
                Intrinsics.checkNotNullParameter(_this, "this");
                Intrinsics.checkNotNullParameter(key, "key");
                // The key comparison uses Intrinsics.areEqual, a null-safe equals; the cast to E
                // is unchecked and relies on each key being tied to its element's type.
                return !Intrinsics.areEqual(_this.getKey(), key) ? null : (E) _this;
            }

            public static Context2 minusKeyElement(Element2 _this, ElementKey<?> key) {
                Intrinsics.checkNotNullParameter(_this, "this");
                Intrinsics.checkNotNullParameter(key, "key");
                // Removing its own key leaves EmptyContext; any other key leaves the element as it
                // is.
                if (Intrinsics.areEqual( _this.getKey(), key)) {
                    return EmptyContext.INSTANCE;
                }
                return _this;
            }

            public static Context2 plusElement(Element2 _this, Context2 context) {
                Intrinsics.checkNotNullParameter(_this, "this");
                Intrinsics.checkNotNullParameter(context, "context");
                return ContextOps.plusContext(_this, context);
            }
        }
    }


    public static final class ContextOps {
        public static Context2 plusContext(Context2 _this, Context2 context) {
            Intrinsics.checkNotNullParameter(_this, "this");
            Intrinsics.checkNotNullParameter(context, "context");
            // Adding EmptyContext returns the left side unchanged; otherwise every element of
            // context is folded in on top of _this. The check is by identity, which EmptyContext
            // keeps across deserialization through readResolve.
            if (context != EmptyContext.INSTANCE ) {
                return context.fold(_this, CombineFolder.INSTANCE);
            }
            return _this;
        }
    }
}
