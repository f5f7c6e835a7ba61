package app.util2;

import kotlin.jvm.functions.Function0;

@SuppressWarnings("WeakerAccess")
public final class LazyKt extends LazyBase {

   @SuppressWarnings("unused")
   public static <T> LazyValue<T> lazy(Function0<? extends T> initializer) {
      return SynchronizedLazyKt.lazy(initializer);
   }
}
