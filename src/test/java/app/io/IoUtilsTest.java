/*
 * Checks that ReaderUtils.readText returns long text whole, and that IoUtils.closeAndAddSuppressed
 * attaches a close failure to a pending exception or throws it when none is pending.
 */
package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class IoUtilsTest {
    @Test
    public void readTextReadsPastOneBuffer() throws IOException {
        // 9000 characters, long enough that readText must loop over several reads.
        String text = "x".repeat(9000);
        assertEquals(text, ReaderUtils.readText(new StringReader(text)));
    }

    @Test
    public void closeFailureIsSuppressedIntoPendingException() throws Exception {
        IOException closeError = new IOException();
        RuntimeException pending = new RuntimeException();
        IoUtils.closeAndAddSuppressed(() -> { throw closeError; }, pending);
        // When close throws the pending exception itself, nothing is added, because a throwable
        // cannot suppress itself; only closeError stays suppressed.
        IoUtils.closeAndAddSuppressed(() -> { throw pending; }, pending);
        assertArrayEquals(new Throwable[]{closeError}, pending.getSuppressed());
        // With a null pending exception, the close failure is thrown as is.
        assertThrows(IOException.class, () -> IoUtils.closeAndAddSuppressed(() -> { throw closeError; }, null));
    }
}
