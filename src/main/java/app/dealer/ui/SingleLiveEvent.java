package app.dealer.ui;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData class that notifies the observer only once for each value that is set.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);
    private void dispatchIfPending(Observer<? super T> observer, T t) {
        // compareAndSet clears the flag atomically, so only the first wrapped observer to run
        // receives the value and the rest see false.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }
    /**
     * Note that only one observer is going to be notified of changes.
     */
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        // Observe the internal MutableLiveData
        super.observe(owner, t -> dispatchIfPending(observer, t));
    }
    @Override
    public void setValue(T t) {
        // The flag is raised before super.setValue so that any dispatch it triggers finds it set.
        pending.set(true);
        super.setValue(t);
    }
}
