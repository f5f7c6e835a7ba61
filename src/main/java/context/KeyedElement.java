/*
 * Marks elements that share the single key KEY, which CombineFolder keeps at the end of combined
 * contexts.
 */
package context;

public interface KeyedElement extends Context2.Element2 {

    public static final KeyedElement.Key KEY = Key.INSTANCE;

    public final class Key implements ElementKey<KeyedElement> {
        static final KeyedElement.Key INSTANCE = new KeyedElement.Key();
        private Key() {
        }
    }
}
