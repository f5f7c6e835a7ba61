/*
 * Downloads an image from a URL and decodes it into a Bitmap when called; the network read blocks,
 * so it belongs off the main thread.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

public class UrlBitmapLoader implements Callable<Bitmap> {
    private final String url;

    public UrlBitmapLoader(String url) {
        this.url = url;
    }

    @Override
    public Bitmap call() throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null when the bytes are not a decodable image; the stream is
            // closed either way, and I/O errors propagate.
            return BitmapFactory.decodeStream(in);
        }
    }
}
