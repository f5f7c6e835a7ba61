/*
 * Immutable three-part version number whose parts are each limited to 0..255 and packed into one
 * int as major<<16 + minor<<8 + patch. Ordering, equality and hashing all use the packed value,
 * and toString prints the parts separated by dots. CURRENT is taken from VersionDefaults when the
 * class loads.
 */
package app.util2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class Version implements Comparable<Version> {
   public static final Companion Companion =  new Companion(null);

   public static final Version CURRENT = VersionDefaults.get();

   private final int major;
   private final int minor;
   private final int patch;

   /**
    * The three components packed into one int, 8 bits each (0..255),
    * used for ordering, equality and hashing.
    */
   private final int packed;

   @SuppressWarnings("WeakerAccess")
   public Version(int major, int minor, int patch) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
      this.packed = packVersion(major, minor, patch);
   }

   @SuppressWarnings("SameParameterValue")
   private int packVersion(int major, int minor, int patch) {
      boolean validRange =
            (major >= 0 && major < 0x100) &&
                  (minor >= 0 && minor < 0x100) &&
                  (patch >= 0 && patch < 0x100);
      if(validRange) {
         // Example: 1.9.22 packs to 65536 + 2304 + 22 = 67862, so any bigger major part outranks
         // every minor and patch value.
         return (major << 16) + (minor << 8) + patch;
      } else {
         // A part of 256 or more, or a negative part, makes the constructor throw, so no Version
         // exists with an unpackable value.
         throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);
      }
   }

   @Override
   public int compareTo(Version other) {
      Intrinsics.checkNotNullParameter(other, "other");
      // Packed values lie in 0..0xFFFFFF, so this subtraction cannot overflow; its sign gives the
      // order.
      return packed - other.packed;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      Version otherVersion;
      if(other instanceof Version) {
         otherVersion = (Version)other;
      } else {
         otherVersion = null;
      }
      if(otherVersion == null) {
         return false;
      }

      return packed == otherVersion.packed;
   }

   @Override
   public int hashCode() {
      return packed;
   }

   @Override
   public String toString() {
      return "" + major + "." + minor + "." + patch;
   }

   /**
    * Companion has no members; the marker-taking constructor only delegates to the private one.
    */
   public final static class Companion {
      private Companion() {}

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
