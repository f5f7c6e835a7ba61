/*
 * Unchecked exception that adds no state or behavior to RuntimeException.
 */
package app.util2;

@SuppressWarnings("WeakerAccess")
public final class ValueException extends RuntimeException {

   public ValueException() {
      super(); // default behavior
   }

   public ValueException(String message) {
      super(message);
   }
}
