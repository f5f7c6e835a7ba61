/*
 * Supplies strings through one getter, wrapped in a ResultHolder.
 */
package stream;

import results.ResultHolder;

public interface StringStreamSource {
    ResultHolder<String> getStrings();
}
