package functions;

import app.util2.Function;

/**
 * Function type carrying three parameter types, P1 to P3, and result R.
 */
public interface Function3<P1, P2, P3, R> extends Function<R> {
}
