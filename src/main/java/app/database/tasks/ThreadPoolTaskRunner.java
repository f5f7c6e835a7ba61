/*
 * Works like MainThreadTaskRunner but runs tasks on a thread pool, so several can run at once and
 * finish in any order. Callbacks still run on the main thread, and exceptions are recorded in
 * Firebase Crashlytics.
 */
package app.database.tasks;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolTaskRunner {
    private final Executor executor;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ThreadPoolTaskRunner() {
        // The queue is unbounded, so once five threads are busy new tasks wait in it. The pool
        // adds threads beyond the core five only when the queue refuses a task.
        this.executor = new ThreadPoolExecutor(5, 128, 1L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    private static <R> void deliverResult(ResultCallback<R> callback, R result) {
        callback.onSuccess(result);
    }

    private static void deliverError(ResultCallback callback, Exception e) {
        callback.onFailure(e);
    }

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
