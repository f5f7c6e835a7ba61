/*
 * Runs Callable tasks on one background thread and delivers each result or exception to a
 * ResultCallback on the Android main thread. Exceptions are recorded in Firebase Crashlytics
 * before they are delivered.
 */
package app.database.tasks;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MainThreadTaskRunner {
    /**
     * With a single thread, tasks run one at a time in the order they were submitted.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private static <R> void deliverResult(ResultCallback<R> callback, R result) {
        callback.onSuccess(result);
    }

    private static void deliverError(ResultCallback callback, Exception e) {
        callback.onFailure(e);
    }

    /**
     * This runs on the worker thread. Only the callback calls are posted to the main looper.
     */
    private <R> void runTask(Callable<R> task, ResultCallback<R> callback) {
        try {
            final R result = task.call();
            handler.post(() -> deliverResult(callback, result));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            handler.post(() -> deliverError(callback, e));
        }
    }

    public <R> void execute(Callable<R> task, ResultCallback<R> callback) {
        executor.execute(() -> runTask(task, callback));
    }
}
