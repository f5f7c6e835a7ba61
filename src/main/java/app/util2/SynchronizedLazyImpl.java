/*
 * Thread-safe lazy holder. value starts as the UNINITIALIZED_VALUE sentinel; getValue runs the
 * initializer at most once, stores the result in the volatile field, then drops the initializer.
 * After that, reads return the cached value without locking.
 */
package app.util2;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

final class SynchronizedLazyImpl<T> implements Lazy<T>, Serializable {
	private Function0<? extends T> initializer;
	private volatile Object value;
	private final Object lock;

	public SynchronizedLazyImpl(Function0<? extends T> initializer, Object lock) {
		Intrinsics.checkNotNullParameter(initializer, "initializer");
		this.initializer = initializer;
		this.value = UNINITIALIZED_VALUE.INSTANCE;
		// A null lock makes the instance use itself as its monitor.
		this.lock = lock == null ? this : lock;
	}

	/**
	 * Default-argument form: bit 2 of the mask marks the lock as omitted.
	 */
	public SynchronizedLazyImpl(Function0<? extends T> initializer, Object lock, int mask, DefaultConstructorMarker marker) {
		this(initializer, (mask & 2) != 0 ? null : lock);
	}

	public boolean isInitialized() {
		return value != UNINITIALIZED_VALUE.INSTANCE;
	}

	@Override
	public T getValue() {
		Object cached = value;
		UNINITIALIZED_VALUE primaryState = UNINITIALIZED_VALUE.INSTANCE;
		// Fast path: a volatile read that is not the sentinel means initialization has finished,
		// so no lock is needed.
		if(cached != primaryState) {
			@SuppressWarnings("unchecked") T typedValue = (T)cached;
			return typedValue;
		}
		synchronized(lock) {
			Object lockedValue = value;
			// Checked again under the lock because another thread may have finished initialization
			// between the first read and acquiring the lock.
			if(lockedValue == primaryState) {
				Function0<? extends T> action = initializer;
				Intrinsics.checkNotNull(action);
				T currentValue = action.invoke();

				value = currentValue;
				// Cleared only after value is stored, so objects captured by the initializer can
				// be collected. If invoke throws, value stays the sentinel and the initializer is
				// kept, so the next call retries.
				initializer = null;
				return currentValue;
			} else {
				@SuppressWarnings("unchecked") T typedValue = (T)lockedValue;
				return typedValue;
			}
		}
	}

	@Override
	public String toString() {
		// Checks isInitialized first, so printing never triggers initialization.
		return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
	}
}
