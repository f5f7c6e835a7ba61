/*
 * Creates a SynchronizedLazyImpl with the lock omitted: mask 2 makes the default-argument
 * constructor pass null, so the instance locks on itself.
 */
package app.util2;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("WeakerAccess")
class SynchronizedLazyKt {

   public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
      Intrinsics.checkNotNullParameter(initializer, "initializer");
      return new SynchronizedLazyImpl<>(initializer, null, 2, null);
   }
}
