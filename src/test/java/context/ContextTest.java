/*
 * Checks a context built of keyed elements. Adding an element replaces any with the same key, and
 * the element under KeyedElement.KEY stays last in the rendered order. Removing a key collapses to
 * the one remaining element or the empty instance, and equality and hash code ignore insertion
 * order.
 */
package context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ContextTest {
    /**
     * Anonymous subclasses give two distinct key objects, so A and B never collide though both
     * name the same element type.
     */
    private static final Context2.ElementKey<Context2.Element2> A = new Context2.ElementKey<Context2.Element2>() { };
    private static final Context2.ElementKey<Context2.Element2> B = new Context2.ElementKey<Context2.Element2>() { };

    private static AbstractContextElement element(Context2.ElementKey<?> key, String name) {
        return new AbstractContextElement(key) {
            @Override
            public String toString() {
                return name;
            }
        };
    }

    private static final class Keyed extends AbstractContextElement implements KeyedElement {
        Keyed() {
            super(KeyedElement.KEY);
        }

        @Override
        public String toString() {
            return "k";
        }
    }

    @Test
    public void plusReplacesSameKeyAndKeepsKeyedElementOutermost() {
        Context2 context = element(A, "a").plus(new Keyed());
        context = Context2.ContextOps.plusContext(context, element(B, "b"));
        context = Context2.ContextOps.plusContext(context, element(A, "a2"));
        // Trace: a plus k gives [a, k]; adding b gives [a, b, k]; adding a2 drops a and places a2
        // before k, giving [b, a2, k].
        assertEquals("[b, a2, k]", context.toString());
        assertEquals("a2", context.get(A).toString());
    }

    @Test
    public void minusKeyRemovesAndEqualityIgnoresOrder() {
        AbstractContextElement a = element(A, "a");
        AbstractContextElement b = element(B, "b");
        Context2 ab = a.plus(b);
        assertEquals(ab, b.plus(a));
        assertEquals(ab.hashCode(), b.plus(a).hashCode());
        // Removing one key from a two-element context returns the other element itself.
        assertSame(b, ab.minusKey(A));
        assertNull(ab.minusKey(B).get(B));
        // A key that is absent leaves the same instance unchanged.
        assertSame(ab, ab.minusKey(KeyedElement.KEY));
        assertSame(EmptyContext.INSTANCE, b.minusKey(B));
    }
}
