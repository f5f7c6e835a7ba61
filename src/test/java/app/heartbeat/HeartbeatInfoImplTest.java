/*
 * Checks HeartbeatInfoImpl's once-a-day reporting. The instance is built through its own component
 * factory against a hand-made ComponentContainer that hands the Robolectric application context to
 * every provider request. A preference entry is seeded first, and three queries then run in order
 * against the same instance.
 */
package app.heartbeat;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatInfoImplTest {
    @Test
    public void reportsEachHeartbeatOncePerDay() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds key "old" with 0 before the component exists. The last assertion expects SDK for
        // it, while "sdk", which has no entry, expects COMBINED on its first query.
        context.getSharedPreferences("heartbeats", Context.MODE_PRIVATE).edit().putLong("old", 0).commit();
        ComponentContainer container = new ComponentContainer() {
            @SuppressWarnings("unchecked")
            public <T> Provider<T> getProvider(Qualified<T> type) {
                // Answers every provider request with the application context, whatever type is
                // asked for, through an unchecked cast.
                return () -> (T) context;
            }

            public <T> Deferred<T> getDeferred(Qualified<T> type) {
                // No deferred dependency is offered: each request gets null.
                return null;
            }

            public <T> Provider<Set<T>> setOfProvider(Qualified<T> type) {
                // Set dependencies resolve to an empty set.
                return Collections::emptySet;
            }
        };
        HeartbeatInfo info = HeartbeatInfoImpl.component().getFactory().create(container);
        assertEquals(HeartbeatInfo.HeartbeatType.COMBINED, info.getHeartbeatType("sdk"));
        // A second query for the same key on the same day is expected to give NONE, so the first
        // query must have recorded "sdk".
        assertEquals(HeartbeatInfo.HeartbeatType.NONE, info.getHeartbeatType("sdk"));
        assertEquals(HeartbeatInfo.HeartbeatType.SDK, info.getHeartbeatType("old"));
    }
}
