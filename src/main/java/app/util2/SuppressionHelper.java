/*
 * Attaches one throwable to another as suppressed through the Kotlin platform implementations,
 * after null-checking both. Attaching a throwable to itself is skipped, because
 * Throwable.addSuppressed rejects self-suppression.
 */
package app.util2;

import kotlin.internal.PlatformImplementationsKt;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;

class SuppressionHelper {
   public static void addSuppressed(Throwable cause, Throwable exception) throws IllegalAccessException, InvocationTargetException {
      Intrinsics.checkNotNullParameter(cause, "<this>");
      Intrinsics.checkNotNullParameter(exception, "exception");
      if(cause != exception) {
         PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(cause, exception);
      }
   }
}
