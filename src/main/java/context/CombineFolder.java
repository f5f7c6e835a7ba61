/*
 * Serves as the step function when Context2.ContextOps.plusContext folds one context into another.
 * For each incoming element it first drops any accumulator element with the same key, then appends
 * the new element, so on a key clash the incoming element wins.
 */
package context;

import functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CombineFolder extends Lambda<Context2> implements Function2<Context2, Context2.Element2, Context2> {
    public static final CombineFolder INSTANCE = new CombineFolder();

    CombineFolder(){
        super(2);
    }

    @Override
    public final Context2 invoke(Context2 acc, Context2.Element2 element) {
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        Context2 minusKey = acc.minusKey(element.getKey());
        EmptyContext emptyContext = EmptyContext.INSTANCE;
        Context2 combined;
        // Example: accumulator A, incoming A2 with A's key; removal leaves EmptyContext, so the
        // result is the bare A2 rather than a node with an empty left side.
        if (minusKey == emptyContext) {
            combined = element;
            return combined;
        }
        KeyedElement keyed = minusKey.get(KeyedElement.KEY);
        if (keyed == null) {
            combined = new CombinedContext(minusKey, element);
            return combined;
        }

        // the keyed element is moved to the end of the combined context
        Context2 minusKey2 = minusKey.minusKey(KeyedElement.KEY);
        if (minusKey2 == emptyContext) {
            return new CombinedContext(element, keyed);
        }
        // Example: accumulator (A, K) with K under KeyedElement.KEY and incoming B gives ((A, B),
        // K).
        return new CombinedContext(new CombinedContext(minusKey2, element), keyed);
    }
}
