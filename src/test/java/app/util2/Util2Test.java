/*
 * Checks three small runtime pieces: a lazy value whose initializer may fail, ordering and range
 * checks on a three-part version, and the diagnostics text that reports the Kotlin runtime
 * version.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.info.Diagnostics;
import kotlin.KotlinVersion;
import kotlin.Lazy;
import org.junit.Test;

public class Util2Test {
    @Test
    public void lazyRunsInitializerOnceAndRetriesAfterFailure() {
        // A one-element array lets the lambda count its calls, since captured locals must be
        // effectively final.
        int[] calls = {0};
        Lazy<String> value = LazyKt.lazy(() -> {
            // Post-increment makes the first call see 0 and throw; every later call returns "v".
            if (calls[0]++ == 0) {
                throw new IllegalStateException();
            }
            return "v";
        });
        assertThrows(IllegalStateException.class, value::getValue);
        assertFalse(value.isInitialized());
        assertEquals("v", value.getValue());
        assertEquals("v", value.getValue());
        // The failing call and the succeeding one; the last getValue reuses the stored value.
        assertEquals(2, calls[0]);
        assertTrue(value.isInitialized());
    }

    @Test
    public void versionsOrderByComponentAndRejectOutOfRange() {
        // Components compare as numbers: 9 < 10, though the text "1.10" sorts before "1.9".
        assertTrue(new Version(1, 9, 0).compareTo(new Version(1, 10, 0)) < 0);
        assertThrows(IllegalArgumentException.class, () -> new Version(256, 0, 0));
    }

    @Test
    public void describeGivesKotlinRuntimeVersion() {
        assertEquals(KotlinVersion.CURRENT.toString(), Diagnostics.describe());
    }
}
