/*
 * Copies all characters from a Reader to a Writer through one char buffer and counts them, and
 * reads a whole Reader into a String by copying it into a StringWriter with the default 8192-char
 * buffer.
 */
package app.io;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public final class ReaderUtils {

    public static final long copyTo(Reader reader, Writer out, int bufferSize) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        Intrinsics.checkNotNullParameter(out, "out");
        char[] buffer = new char[bufferSize];
        long charsCopied = 0L;
        int chars = reader.read(buffer);
        // Reader.read returns -1 only at end of stream, so the loop stops there; the total is a
        // long so it can exceed the int range.
        while (chars >= 0) {
            out.write(buffer, 0, chars);
            charsCopied += (long) chars;
            chars = reader.read(buffer);
        }
        return charsCopied;
    }

    public static long copyToDefault(Reader reader, Writer writer, int bufferSize, int mask, Object object) throws IOException {
        // bit 2 of mask requests the default buffer size
        if ((mask & 2) != 0)
            bufferSize = 8192;
        return copyTo(reader, writer, bufferSize);
    }

    public static final String readText(Reader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        StringWriter writer = new StringWriter();
        // Mask 2 selects the default buffer, so the 0 passed here is replaced by 8192.
        copyToDefault(reader, writer, 0, 2, null);
        String string = writer.toString();
        Intrinsics.checkNotNullExpressionValue(string, "buffer.toString()");
        return string;
    }
}
