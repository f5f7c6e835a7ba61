/*
 * Public wrapper for SuppressionHelper.addSuppressed, which null-checks both throwables and skips
 * self-suppression before attaching one to the other.
 */
package app.util2;

import java.lang.reflect.InvocationTargetException;

@SuppressWarnings("WeakerAccess")
public final class ThrowablesKt extends SuppressionHelper {
   public static void addSuppressed(Throwable cause, Throwable exception) throws IllegalAccessException, InvocationTargetException {
      SuppressionHelper.addSuppressed(cause, exception);
   }
}
