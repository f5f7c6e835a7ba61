package app.util2;

public interface LazyValue<T> {
   T getValue();

   boolean isInitialized();
}
