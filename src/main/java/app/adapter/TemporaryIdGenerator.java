/*
 * Hands out ids -3, -4, -5 and so on from an atomic counter starting at -2, so concurrent calls
 * get distinct values and none equals the -1 that marks a missing id.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicLong;

import com.mikepenz.fastadapter.IIdentifyable;

public final class TemporaryIdGenerator<Identifiable extends IIdentifyable> extends IdentifiableList<Identifiable> {
    private final AtomicLong nextId;
    public TemporaryIdGenerator() {
        this.nextId = new AtomicLong(-2L);
    }
    @Override
    public long nextId(Identifiable identifiable) {
        Intrinsics.checkNotNullParameter(identifiable, "identifiable");
        return this.nextId.decrementAndGet();
    }
}
