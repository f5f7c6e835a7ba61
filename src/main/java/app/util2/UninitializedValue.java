package app.util2;

final class UninitializedValue {
   static final UninitializedValue INSTANCE = new UninitializedValue();

   private UninitializedValue() {
   }
}
