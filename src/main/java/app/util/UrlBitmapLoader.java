package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Blocking network read, so run it through an executor and never on the main thread. decodeStream
 * returns null when the data is not a decodable image.
 */
public class UrlBitmapLoader implements Callable<Bitmap> {
    private final String url;

    public UrlBitmapLoader(String url) {
        this.url = url;
    }

    @Override
    public Bitmap call() throws IOException {
        return BitmapFactory.decodeStream(new URL(url).openStream());
    }
}
