package app.util2;

import kotlin.KotlinVersion;

final class VersionDefaults {
   /**
    * The version of the Kotlin runtime on the class path.
    */
   static Version get() {
      KotlinVersion current = KotlinVersion.CURRENT;
      return new Version(current.getMajor(), current.getMinor(), current.getPatch());
   }
}
