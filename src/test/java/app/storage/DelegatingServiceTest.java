/*
 * Checks that DelegatingService answers with its own defaults while its supplier returns null, and
 * forwards each call once a delegate appears.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DelegatingServiceTest {
    @Test
    public void forwardsToDelegateAndFallsBackWithoutOne() {
        // A one-element array lets the supplier lambda read whichever delegate is installed at
        // call time.
        AnalyticsService[] delegate = {null};
        DelegatingService service = new DelegatingService(() -> delegate[0]);
        // With no delegate, the fallbacks are: enabled, sampled, not blocked, null file locations,
        // and a recordTiming that does nothing.
        assertTrue(service.isEnabled("c"));
        assertTrue(service.isSampled("c"));
        assertFalse(service.isBlocked("h"));
        assertNull(service.getFileLocations("h").getFileSix());
        service.recordTiming("c", "id", 1);

        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each method name with its first argument, returning false for
        // boolean methods and null otherwise.
        delegate[0] = (AnalyticsService) Proxy.newProxyInstance(AnalyticsService.class.getClassLoader(),
                new Class<?>[]{AnalyticsService.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[0]);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // The delegate's false replaces the fallback true.
        assertFalse(service.isEnabled("c"));
        service.recordTiming("c", "id", 1);
        // Only the calls made after the proxy was installed are recorded, in call order.
        assertEquals(Arrays.asList("isEnabled c", "recordTiming c"), calls);
    }
}
