/*
 * Declares an empty generic interface with one type parameter and no methods.
 */
package results;

public interface ResultHolder<T> {
}
