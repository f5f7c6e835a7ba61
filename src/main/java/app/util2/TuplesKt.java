/*
 * Factory that wraps two values in a new Pair2.
 */
package app.util2;

@SuppressWarnings("WeakerAccess")
public final class TuplesKt {
   public TuplesKt() {}

	public static final <A, B> Pair2<A, B> to(A first, B second) {
		return new Pair2<>(first, second);
	}
}
