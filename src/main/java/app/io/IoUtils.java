/*
 * Closes a Closeable at the end of a block: a null closeable is ignored, with no pending exception
 * a close error propagates, and otherwise a close failure is caught and passed with that exception
 * to ThrowablesKt.addSuppressed.
 */
package app.io;

import app.util2.ThrowablesKt;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public final class IoUtils {

    public static final void closeAndAddSuppressed(Closeable $this$closeAndAddSuppressed, Throwable exception) throws IOException, IllegalAccessException, InvocationTargetException {
        if ($this$closeAndAddSuppressed == null)
            return;
        if (exception == null) {
            $this$closeAndAddSuppressed.close();
        } else {
            try {
                $this$closeAndAddSuppressed.close();
            } catch (Throwable e) {
                ThrowablesKt.addSuppressed(exception, e);
            }
        }
    }
}
