/*
 * Scans barcodes by decoding camera preview frames with ZXing. onResume opens the default camera,
 * sets its display orientation and continuous focus when supported, and puts a CameraPreview under
 * the help label. It then registers itself for preview frames. Each frame arriving while no decode
 * is running and scanning isn't paused goes to a single-thread executor. There decode tries the
 * frame as captured and then rotated. The outcome is posted back to the UI thread, which clears
 * the busy flag and calls onScanned; subclasses override onScanned to do something other than
 * finish. onPause reverses the setup and shuts the executor down, so each resume builds a fresh
 * one.
 */
package za.co.drarador.onlinetrucks.activities;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dealer.ui.CameraPreview;

/**
 * Barcode scanner: decodes the camera preview frames (PDF417 licences and discs, key tags and
 * other 1D/2D codes) and returns the first code read as "result_string" and, as its bytes in
 * ISO-8859-1, "result_byte_array". The "helpLabel" extra is shown over the preview. The caller
 * holds the camera permission.
 */
public class ActivityCapture extends AppCompatActivity implements Camera.PreviewCallback {

    /**
     * Only the decoder thread uses this reader, and it is reset after every attempt, so no state
     * carries over between frames.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Recreated in every onResume, because shutdownNow in onPause leaves the old executor unable
     * to accept tasks.
     */
    private ExecutorService decoder;
    private Camera camera;
    private CameraPreview preview;
    /**
     * Set when a frame is queued and cleared on the UI thread after that frame's result is
     * handled. So at most one frame is decoded at a time, and frames arriving meanwhile are
     * dropped.
     */
    private volatile boolean decoding;
    /**
     * While true, frames are not decoded.
     */
    protected boolean paused;
    /**
     * Subclasses add their own overlays to this layout; the preview is always inserted at index 0
     * beneath them.
     */
    protected FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TRY_HARDER makes ZXing spend more time per frame in exchange for reading damaged or
        // small codes.
        reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        root = new FrameLayout(this);
        TextView label = new TextView(this);
        label.setText(getIntent().getStringExtra("helpLabel"));
        label.setTextColor(Color.WHITE);
        // Semi-transparent black, so the preview stays visible behind the label text.
        label.setBackgroundColor(0x99000000);
        label.setGravity(Gravity.CENTER);
        label.setPadding(24, 24, 24, 24);
        root.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() takes the first back-facing camera and returns null if there is none.
            // It throws when the camera is busy or the permission is missing; both cases end the
            // activity as cancelled.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
        // Example: a sensor at 90 with display rotation 0 gives (90 - 0 + 360) % 360 = 90. With
        // rotation 1 (90 degrees) it gives 0. Adding 360 keeps the result non-negative, e.g.
        // sensor 0 with rotation 3 gives (0 - 270 + 360) % 360 = 90.
        camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only when the device lists it, since setParameters throws on
        // unsupported values.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        decoder = Executors.newSingleThreadExecutor();
        // A frame queued before the last pause may have been dropped by shutdownNow without ever
        // clearing the flag. Resetting it here lets frames be decoded again.
        decoding = false;
        preview = new CameraPreview(this, camera);
        root.addView(preview, 0);
        camera.setPreviewCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is removed first, so no frame is delivered while the camera is being
            // stopped and released.
            camera.setPreviewCallback(null);
            root.removeView(preview);
            camera.stopPreview();
            camera.release();
            camera = null;
            decoder.shutdownNow();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped while busy or paused rather than queued, so the decoder always works
        // on a recent frame.
        if (decoding || paused || data == null) {
            return;
        }
        decoding = true;
        // The preview size is read per frame and passed along with the data, because the decoder
        // thread must not touch the camera.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decoder.execute(() -> decode(data, size.width, size.height));
    }

    /**
     * Runs on the decoder thread. A frame is tried as it is and turned by 90 degrees, so codes
     * read across or along the sensor are both found.
     */
    private void decode(byte[] data, int width, int height) {
        // The unrotated attempt runs first; the rotated copy is only built when it finds nothing,
        // which saves the extra copy on most successful frames.
        Result result = decodeFrame(data, width, height, false);
        if (result == null) {
            result = decodeFrame(data, width, height, true);
        }
        final Result found = result;
        runOnUiThread(() -> {
            decoding = false;
            // The busy flag is cleared even when nothing was found, so the next frame gets its
            // turn. paused and isFinishing are checked again because either may have changed while
            // the frame was being decoded.
            if (found != null && !paused && !isFinishing()) {
                // Encoding the text as ISO-8859-1 gives one byte per character for characters up
                // to U+00FF.
                onScanned(found.getText(), found.getText().getBytes(StandardCharsets.ISO_8859_1));
            }
        });
    }

    private Result decodeFrame(byte[] data, int width, int height, boolean rotate) {
        byte[] luminance = data;
        if (rotate) {
            // Only the first width*height bytes, the luminance plane, are used and copied. Source
            // pixel (x, y) lands at row x, column height-1-y, which turns the image 90 degrees
            // clockwise. Example with width 4 and height 2: pixel (0,1) goes to index 0 and pixel
            // (0,0) goes to index 1.
            luminance = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    luminance[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            // After the rotation the image is height pixels wide and width pixels tall, so the two
            // sizes are swapped.
            int swap = width;
            width = height;
            height = swap;
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false))));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs on success and on failure, so the next decodeWithState call starts from a clean
            // reader.
            reader.reset();
        }
    }

    /**
     * Returns the code to the caller.
     */
    protected void onScanned(String text, byte[] bytes) {
        // The default behaviour returns the code as the activity result and closes the scanner.
        Intent result = new Intent();
        result.putExtra("result_string", text);
        result.putExtra("result_byte_array", bytes);
        setResult(RESULT_OK, result);
        finish();
    }
}
