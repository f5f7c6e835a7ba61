/*
 * Public entry point that returns a kotlin.Lazy whose initializer runs at most once under a lock,
 * by delegating to SynchronizedLazyKt.
 */
package app.util2;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

@SuppressWarnings("WeakerAccess")
public final class LazyKt extends LazyBase {

   @SuppressWarnings("unused")
   public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
      return SynchronizedLazyKt.lazy(initializer);
   }
}
