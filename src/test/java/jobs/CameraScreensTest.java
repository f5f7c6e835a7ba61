/*
 * Runs the camera and scanner screens under Robolectric on a faked device. device() grants
 * permissions, registers a back-facing camera and adds an accelerometer and a magnetometer. Two
 * custom shadows make the shutter return real JPEG bytes and let grey YUV frames be encoded. Most
 * tests take the screen's intent from the app code that launches it. Each test then drives the
 * screen with sensor readings, preview frames or clicks, and checks the result code, the result
 * extras and the file written.
 */
package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import app.util.UiHelper;
import za.co.drarador.onlinetrucks.activities.ActivityCapture;
import za.co.drarador.onlinetrucks.activities.CroppedOCRActivity;
import za.co.drarador.onlinetrucks.activities.ManualStockActivity;
import za.co.drarador.onlinetrucks.activities.OverlayPhotoActivity;
import za.co.drarador.onlinetrucks.activities.VideoCapture;
import za.co.drarador.onlinetrucks.customcomponents.CropView;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Jobs D1 to D4: the camera and scanner screens, started with the intents their callers build,
 * with Robolectric's camera, sensor and media recorder shadows as the device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = {CameraScreensTest.JpegCamera.class, CameraScreensTest.GreyYuvImage.class})
public class CameraScreensTest {

    /** The camera's shutter hands over a real JPEG (the stock shadow hands over no bytes). */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Static so the shadow, which Robolectric creates itself, can read the bytes a test stores
         * before the shutter fires.
         */
        static byte[] jpeg;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback picture) {
            // Calls the picture callback at once with the stored bytes; the shutter and raw
            // callbacks are not called.
            picture.onPictureTaken(jpeg, null);
        }
    }

    /** The device's YUV to JPEG encoder, which Robolectric lacks; luma only (the frames here are grey). */
    @Implements(YuvImage.class)
    public static class GreyYuvImage {
        /**
         * The YuvImage this shadow belongs to, injected by Robolectric; its data and full width
         * are read below.
         */
        @RealObject YuvImage image;

        @Implementation
        protected boolean compressToJpeg(Rect r, int quality, OutputStream out) {
            // One ARGB pixel per point of the requested rectangle, row by row.
            int[] argb = new int[r.width() * r.height()];
            for (int i = 0; i < argb.length; i++) {
                // Index i maps to row r.top + i / r.width() and column r.left + i % r.width() of
                // the full image, and the first width×height bytes of NV21 are luma. Example: r
                // starting at (10, 20) with width 100 and i = 205 reads row 22, column 15.
                int luma = image.getYuvData()[(r.top + i / r.width()) * image.getWidth() + r.left + i % r.width()] & 0xFF;
                // Multiplying by 0x010101 copies luma into red, green and blue (0x80 becomes
                // 0x808080), and the top byte makes the pixel opaque.
                argb[i] = 0xFF000000 | luma * 0x010101;
            }
            // Returns the bitmap encoder's own success flag, so a failed encode reaches the screen
            // as false.
            return Bitmap.createBitmap(argb, r.width(), r.height(), Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        // Grants the three permissions up front, so the camera, storage and audio checks pass in
        // each test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as facing back.
        ShadowCamera.addCameraInfo(0, back);
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        // Both sensors must be registered, because tilt looks each one up with getDefaultSensor to
        // address its event.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }

    /** The intent that a caller's code sends through its result launcher. */
    private static Intent callerIntent(Consumer<ActivityResultLauncher<Intent>> caller) {
        // A plain activity hosts the result registry, so the launcher's launch becomes an ordinary
        // started activity that the shadow records.
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The result callback does nothing; only the outgoing intent is wanted.
        caller.accept(host.getActivityResultRegistry().register("camera",
                new ActivityResultContracts.StartActivityForResult(), result -> { }));
        return shadowOf(host).getNextStartedActivity();
    }

    private static Camera camera(Object owner) {
        // Reads a private field named camera, on the crop screen's preview view and on the scanner
        // screen alike.
        return ReflectionHelpers.getField(owner, "camera");
    }

    /** Idles the main looper until the screen finishes (work on other threads posts back to it). */
    private static void awaitFinish(Activity screen) throws InterruptedException {
        // At most 200 rounds with a 20 ms sleep each, about 4 s of waiting plus idle time, before
        // the assertion fails.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(screen.isFinishing());
    }

    /** An NV21 frame of the camera's 640x480 preview: black where the matrix (centred) is set. */
    static byte[] frame(BitMatrix picture) {
        // NV21 at 640x480 is 307200 luma bytes plus half as many interleaved chroma bytes, 460800
        // in all.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // 128 is neutral chroma, so the frame stays grey; the luma bytes are all overwritten
        // below.
        Arrays.fill(nv21, (byte) 128);
        // Centres the matrix: a 300x300 QR code starts at x 170, y 90; a 600x240 one at x 20, y
        // 120.
        int ox = (640 - picture.getWidth()) / 2, oy = (480 - picture.getHeight()) / 2;
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                int px = x - ox, py = y - oy;
                boolean black = px >= 0 && py >= 0 && px < picture.getWidth() && py < picture.getHeight() && picture.get(px, py);
                // Luma is 0 where the matrix bit is set and 255 elsewhere, including outside the
                // matrix.
                nv21[y * 640 + x] = (byte) (black ? 0 : 255);
            }
        }
        return nv21;
    }

    // Models a device rolled by rollDegrees: gravity of 9.8 splits into -9.8·sin on x and 9.8·cos
    // on z, with a fixed field of 30 on y. Example: -60 degrees gives x ≈ 8.49, z = 4.9.
    private void tilt(int rollDegrees) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        double roll = Math.toRadians(rollDegrees);
        float[][] readings = {{(float) (-9.8 * Math.sin(roll)), 0, (float) (9.8 * Math.cos(roll))}, {0, 30, 0}};
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD};
        for (int i = 0; i < 2; i++) {
            // One event per sensor, each stamped 1, delivered to every registered listener.
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(manager.getDefaultSensor(types[i])).setValues(readings[i]).setTimestamp(1).build());
        }
    }

    /** D1: with the car's overlay the shutter waits for the angle; the JPEG goes to the caller's path, also without an overlay. */
    @Test
    public void overlayPhoto() throws Exception {
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The shadow camera hands these bytes to the screen, and the written file must equal them
        // byte for byte.
        JpegCamera.jpeg = jpeg.toByteArray();
        // Runs once with the overlay and once without it.
        for (boolean overlay : new boolean[] {true, false}) {
            String[] path = new String[1];
            // The helper returns the output path and sends its intent through the launcher; the
            // same 76 appears, negated, as the roll under which the shutter goes through below.
            Intent sent = callerIntent(launcher -> path[0] = UiHelper.captureOverlayPhoto(context, null, overlay,
                    R.drawable.overlay_main_car, 76, launcher));
            File photo = new File(path[0]);
            // Removes any earlier file, so the final read shows that this run wrote it.
            photo.delete();
            OverlayPhotoActivity screen = Robolectric.buildActivity(OverlayPhotoActivity.class, sent).setup().get();
            // The ghost view shows only when the overlay is requested.
            assertEquals(overlay ? View.VISIBLE : View.GONE, screen.findViewById(R.id.ghost).getVisibility());
            if (overlay) {
                // With the overlay, a roll of -60 must leave the screen open after the click.
                tilt(-60);
                screen.findViewById(R.id.startcamerapreview).performClick();
                assertFalse(screen.isFinishing());
            }
            // Sent in both cases; after this click the screen must finish with RESULT_OK.
            tilt(-76);
            screen.findViewById(R.id.startcamerapreview).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertArrayEquals(JpegCamera.jpeg, Files.readAllBytes(photo.toPath()));
        }
    }

    /** D2: from the manual stock screen's OCR button; the frame inside the crop box is written to the path. */
    @Test
    public void croppedOcrPhoto() throws Exception {
        // The manual stock screen builds the OCR screen's intent itself; the test reads it back
        // from the shadow.
        ManualStockActivity stock = Robolectric.buildActivity(ManualStockActivity.class).setup().get();
        stock.findViewById(R.id.ocr_button).performClick();
        Intent sent = shadowOf(stock).getNextStartedActivity();
        CroppedOCRActivity screen = Robolectric.buildActivity(CroppedOCRActivity.class, sent).setup().get();
        SurfaceView preview = screen.findViewById(R.id.preview);
        SurfaceHolder holder = preview.getHolder();
        // Fires the registered surface callbacks by hand with a 640x480 size, the size of the
        // frames built by frame().
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 480);
        }
        CropView crop = screen.findViewById(R.id.left_top_view);
        // Drawn once onto a throwaway bitmap before its corner positions are read.
        crop.draw(new Canvas(Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888)));
        Double[] scale = screen.getPreviewScale();
        // scale[1] maps view x to frame x and scale[0] maps view y to frame y, giving the crop box
        // in frame pixels.
        int left = (int) (scale[1] * crop.getmLeftTopPosX()), right = (int) (scale[1] * crop.getmRightBottomPosX());
        int top = (int) (scale[0] * crop.getmLeftTopPosY()), bottom = (int) (scale[0] * crop.getmRightBottomPosY());
        BitMatrix leftHalf = new BitMatrix(640, 480);
        // Dark from column 0 to the middle of the crop box and light after it, so the crop's left
        // half is black and its right half white.
        leftHalf.setRegion(0, 0, (left + right) / 2, 480);
        // The frame is handed to the preview callback before the button is pressed.
        shadowOf(camera(preview)).invokePreviewCallback(frame(leftHalf));
        screen.findViewById(R.id.startcamerapreview).performClick();
        awaitFinish(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        byte[] jpeg = Files.readAllBytes(new File(sent.getStringExtra("path")).toPath());
        Bitmap written = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Two pixels of slack allow for rounding in the scale conversion.
        assertEquals(right - left, written.getWidth(), 2);
        assertEquals(bottom - top, written.getHeight(), 2);
        // The blue byte, equal to the others in a grey image, must be under 40 at a quarter width
        // and over 215 at three quarters; the margins absorb JPEG blur near the edge.
        assertTrue((written.getPixel(written.getWidth() / 4, written.getHeight() / 2) & 0xFF) < 40);
        assertTrue((written.getPixel(written.getWidth() * 3 / 4, written.getHeight() / 2) & 0xFF) > 215);
    }

    /** D3: as the photos stage starts it; records into its own video file and returns its uri and path; back while recording cancels. */
    @Test
    public void video() throws Exception {
        // A high-quality profile for camera 0 (MPEG-4, H.264, 640x480, AAC), so the recorder can
        // be set up from it.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4,
                        MediaRecorder.VideoEncoder.H264, 2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        Intent sent = new Intent(context, VideoCapture.class);
        VideoCapture screen = Robolectric.buildActivity(VideoCapture.class, sent).setup().get();
        View button = screen.findViewById(R.id.button_capture);
        // The first click starts recording and the second stops it and finishes the screen.
        button.performClick();
        // The recorder is read between the clicks, while its output path is set.
        MediaRecorder recorder = ReflectionHelpers.getField(screen, "mMediaRecorder");
        String recording = shadowOf(recorder).getOutputPath();
        button.performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(recording, result.getStringExtra("path"));
        assertEquals(Uri.fromFile(new File(recording)).toString(), result.getStringExtra("uri"));
        assertTrue(recording.endsWith(".mp4"));
        // The video has its own file, apart from the photo path the helper gives.
        assertFalse(recording.equals(UiHelper.getPhotoFile(context).getAbsolutePath()));

        ActivityController<VideoCapture> cancelled = Robolectric.buildActivity(VideoCapture.class, sent).setup();
        cancelled.get().findViewById(R.id.button_capture).performClick();
        // Back while recording, then the full lifecycle teardown; the screen must report
        // RESULT_CANCELED.
        cancelled.get().onBackPressed();
        cancelled.pause().stop().destroy();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled.get()).getResultCode());
    }

    /** D4: a key tag (QR text) and a licence (PDF417, binary) read from the preview frames, under the caller's help label. */
    @Test
    public void scanner() throws Exception {
        String key = "KEY_12|CA 123-456|AHT12345678901234|Toyota|Hilux";
        // ISO-8859-1 gives one byte per character, and the leading character lies outside ASCII,
        // so the result is compared as raw bytes.
        byte[] licence = ("\u00FFSmith|John|8001015009087|2015-01-01|2025-01-01|0001").getBytes(StandardCharsets.ISO_8859_1);
        // Each case holds the launch intent, the id of the help label the screen must show, and
        // the barcode drawn into the frame.
        Object[][] cases = {
                {callerIntent(launcher -> UiHelper.launchKeyScanner(context, launcher)), R.string.key_scan_instr,
                        new QRCodeWriter().encode(key, BarcodeFormat.QR_CODE, 300, 300)},
                {callerIntent(launcher -> UiHelper.launchScanner(context, launcher)), R.string.customer_helplabel,
                        new PDF417Writer().encode(new String(licence, StandardCharsets.ISO_8859_1), BarcodeFormat.PDF_417, 600, 240)}};
        for (Object[] c : cases) {
            ActivityCapture screen = Robolectric.buildActivity(ActivityCapture.class, (Intent) c[0]).setup().get();
            ArrayList<View> label = new ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(label, context.getString((Integer) c[1]), View.FIND_VIEWS_WITH_TEXT);
            // Exactly one view shows the caller's help label.
            assertEquals(1, label.size());
            // One preview frame carrying the barcode is handed to the camera's preview callback.
            shadowOf(camera(screen)).invokePreviewCallback(frame((BitMatrix) c[2]));
            awaitFinish(screen);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            Intent result = shadowOf(screen).getResultIntent();
            // The QR case is compared as text under result_string, the PDF417 case as bytes under
            // result_byte_array.
            if (c == cases[0]) {
                assertEquals(key, result.getStringExtra("result_string"));
            } else {
                assertArrayEquals(licence, result.getByteArrayExtra("result_byte_array"));
            }
        }
    }
}
