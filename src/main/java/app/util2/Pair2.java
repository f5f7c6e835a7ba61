/*
 * Immutable, serializable two-value tuple with value equality. equals compares both slots with
 * Intrinsics.areEqual, so two nulls count as equal, and hashCode is first*31 + second with a null
 * slot counted as 0, which keeps it consistent with equals. component1 and component2 return the
 * same values as getFirst and getSecond.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public final class Pair2<A, B> implements Serializable {
   private final A first;
   private final B second;

   public Pair2(A first, B second) {
      this.first = first;
      this.second = second;
   }

   public final A getFirst() {
      return first;
   }

   public final B getSecond() {
      return second;
   }

   public final A component1() {
      return first;
   }

   public final B component2() {
      return second;
   }

   @Override
   public boolean equals(Object obj) {
      if(this == obj) return true;
      if(!(obj instanceof Pair2)) return false;

      Pair2<?, ?> pair = (Pair2<?, ?>)obj;
      if(!Intrinsics.areEqual(first, pair.first)) {
         return false;
      }
      if(!Intrinsics.areEqual(second, pair.second)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      // Example: slot hashes 2 and 5 give 2*31 + 5 = 67.
      return ((first != null ? first.hashCode() : 0) * 31 + (second != null ? second.hashCode() : 0));
   }

   @Override
   public String toString() {
      return "(" + first + ", " + second + ")";
   }
}
