package za.co.drarador.onlinetrucks.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener2;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.dealer.ui.CameraPreview;

import za.co.drarador.onlinetrucks.customcomponents.ManicPhotoButton;
import za.co.drarador.onlinetrucks.customcomponents.OverlayView;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Full screen camera with an optional semi-transparent "ghost" overlay image.
 *
 * While the overlay is shown, the roll angle from the accelerometer and magnetometer is compared
 * with the overlay angle and a picture can only be taken when they are within 2 degrees.
 */
public class OverlayPhotoActivity extends Activity implements SensorEventListener2 {

    private FrameLayout previewContainer;
    private Camera camera;
    /**
     * Static, so one value is shared by every instance of this activity. It is set by openCamera
     * and cleared by releaseCamera, and the orientation handler only touches the camera while it
     * is true.
     */
    private static boolean cameraOpened;
    private boolean capturing;
    private CameraPreview cameraPreview;
    private ManicPhotoButton captureButton;
    private ImageView flashButton;
    private boolean flashOn = false;
    private ImageView ghostButton;
    private boolean ghostVisible = true;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private boolean hasOverlay;
    private int overlayAngle;
    private boolean aligned;
    private Sensor rotationSensor;
    private TextView angleText;
    private SensorManager sensorManager;

    /**
     * Current UI/screen rotation in degrees (0, 90, 180, 270).  Updated by the
     * {@link OrientationEventListener} and consumed by the camera and ghost-rotation logic.
     */
    private int displayRotation = 180;


    /**
     * The {@link #displayRotation} value that was active the last time rotation was applied,
     * used to detect whether a new animation is needed.
     */
    private int previousRotation = 180;


    /**
     * Last rotation in degrees applied to the ghost, flash and capture buttons while the ghost
     * overlay was hidden.
     */
    private int imageRotation;
    private double azimuthDegrees;

    /**
     * The output file provided by the caller via the "path" extra.  Handed directly to
     * {@link #pictureCallback} so that the captured JPEG is written to the location the caller
     * expects.
     */
    private File outputFile;

    /**
     * Writes the captured JPEG bytes to {@link #outputFile} and finishes the activity with
     * {@link #RESULT_OK}.
     */
    private final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
       @Override
       public void onPictureTaken(byte[] data, Camera camera) {
            // outputFile is assigned in onCreate before the capture button gets its listener, so a
            // capture never starts before this is set.
            File pictureFile = outputFile;

            if (pictureFile == null) {
                Log.d("TAG", "Error creating media file, check storage permissions");
                return;
            }

            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                fos.write(data);
            } catch (java.io.IOException e) {
                Log.d("TAG", "IO not found: " + e.getMessage());
                finishWithError();
                return;
            } catch (IndexOutOfBoundsException e) {
                Log.d("TAG", "Error accessing file: " + e.getMessage());
                finishWithError();
                return;
            }
        // The activity finishes with RESULT_OK only when the write above succeeded; a failed
        // write finishes with RESULT_CANCELED and an "Error" extra.
        Intent result = new Intent();
            setResult(RESULT_OK, result);
            OverlayPhotoActivity.this.finish();

        }
    };
    private final float[] accelerometerValues = new float[3];
    private final float[] magneticValues = new float[3];
    private final float[] rotationMatrix = new float[16];
    private final float[] inclinationMatrix = new float[16];
    private final float[] orientationAngles = new float[3];
    private OrientationEventListener orientationListener;

    /**
     * Attempts to acquire the first available back-facing camera.
     *
     * @return the opened {@link Camera} instance, or {@code null} if no camera could be opened
     */
    public static Camera openCamera() {
       // Any exception from Camera.open() is logged and null is returned. Camera.open() with no
       // id opens the first back-facing camera.
       Camera c = null;
      try {
          c = Camera.open();
          cameraOpened = true;
      }
      catch (Exception e) {
          Log.d("TAG", "Error opening camera: " + e.getMessage());
      }
      return c;
   }

    private void finishWithError() {
        Intent result = new Intent();
        result.putExtra("Error", getString(R.string.photo_error_msg_overlay));
        setResult(RESULT_CANCELED, result);
        finish();
    }

    private void toggleFlash(View flashButton) {
        if (flashOn) {
            cameraPreview.setFlash(false);
            this.flashButton.setImageResource(R.drawable.flashbuttonoff);
        } else {
            cameraPreview.setFlash(true);
            this.flashButton.setImageResource(R.drawable.flashbuttonon);
        }
        // The icon and the flash are changed first and the flag is flipped last, so flashOn always
        // describes the state just applied.
        flashOn = !flashOn;
    }

    private void toggleGhost(OverlayView ghostImage, View ghostButton) {
        // A visible ghost is hidden and a hidden one is shown. Hiding it also makes
        // onSensorChanged treat every sensor event as aligned.
        int visible = View.GONE;
        if (ghostVisible) {
            this.ghostButton.setImageResource(R.drawable.ghost_off);
        } else {
            visible = View.VISIBLE;
            this.ghostButton.setImageResource(R.drawable.ghost_on);
        }
        ghostImage.setVisibility(visible);
        ghostVisible = !ghostVisible;
    }

    /**
     * Called by the capture button click.  Submits a photo request to the camera only when:
     * <ul>
     *   <li>The camera is available and not already capturing.</li>
     *   <li>If the ghost overlay is visible, the phone angle must be within the alignment
     *       threshold ({@link #aligned} is {@code true}); if the overlay is hidden the check
     *       is skipped.</li>
     * </ul>
     *
     * @param captureButton unused; kept for compatibility with the click listener signature
     */
    private void takePicture(View captureButton) {
        // aligned is written only in onSensorChanged. Until the first sensor event arrives, clicks
        // are ignored, even when there is no overlay.
        if (!aligned) {
            return;
        }
        if (camera != null && !capturing) {
            // capturing is never reset, because the picture callback finishes the activity. So at
            // most one picture is taken per launch.
            capturing = true;
            camera.takePicture(null, null, pictureCallback);
        }
    }

    /**
     * Resizes the camera preview container to fit within the screen using the correct aspect ratio.
     * @param w The width of the camera preview
     * @param h The height of the camera preview
     */
    private void fitPreview(int w, int h) {
        // Fits the preview inside the screen without distortion. Example: a 1920x1080 preview
        // (1.778) on a 1280x800 screen (1.6) is wider than the screen, so it becomes 1280 wide and
        // 720 high.
        float aspectRatio = (float)w / (float)h;

        int newWidth = 0, newHeigh = 0;
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        float currentScreenRatio = (float)screenWidth / screenHeight;

        if(aspectRatio > currentScreenRatio){
            newWidth = screenWidth;
            newHeigh = (int) (screenWidth / aspectRatio);
        }
        else {
            newHeigh = screenHeight;
            newWidth = (int) (screenHeight * aspectRatio);
        }

        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newWidth, newHeigh);
        // -1 is RelativeLayout.TRUE, which turns the rule on.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        previewContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        String path = null;
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                path = getIntent().getExtras().getString("path");
            }
        }
        // A missing or empty "path" extra ends the activity at once with RESULT_CANCELED and an
        // "Error" extra, before any window or camera setup.
        if (path == null || path.isEmpty()) {
            Intent result = new Intent();
            result.putExtra("Error", getString(R.string.photo_error_msg_overlay));
            setResult(RESULT_CANCELED, result);
            this.finish();
            return;
        }
        outputFile = new File(path);

        capturing = false;

//        Set full screen, hide title and action bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set the camera layout as the content of our activity.
        setContentView(R.layout.layover_camera);

        camera = openCamera();
        if (camera == null) {
            finishWithError();
            return;
        }

        previewContainer = (FrameLayout) findViewById(R.id.preview);

        Camera.Parameters parameters = camera.getParameters();
        List<String> FocusModes = parameters.getSupportedFocusModes();
        // Continuous focus is applied only when the camera reports it; otherwise the default focus
        // mode stays.
        if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            camera.setParameters(parameters);
        }

        // The preview size is read before CameraPreview is created, so the container is already
        // sized when the preview is added.
        Camera.Size previewSize = parameters.getPreviewSize();
        fitPreview(previewSize.width, previewSize.height);

        cameraPreview = new CameraPreview(this, camera);


        captureButton = (ManicPhotoButton) findViewById(R.id.startcamerapreview);
        flashButton = (ImageView) findViewById(R.id.flash);
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashButton.setOnClickListener(this::toggleFlash);
        } else {
            flashButton.setVisibility(View.GONE);
        }

        OverlayView ghostImage = (OverlayView) findViewById(R.id.ghostView);

        ghostButton = (ImageView) findViewById(R.id.ghost);

        // The overlay is keyed on the presence of "overlayID". A missing "angle" extra reads as 0.
        hasOverlay = (getIntent().getExtras() != null && getIntent().getExtras().containsKey("overlayID"));
        if (!hasOverlay)
            ghostVisible = false;
        if (hasOverlay) {
            ghostImage.setOverlayID(getIntent().getExtras().getInt("overlayID"));
            overlayAngle = getIntent().getExtras().getInt("angle");
            ghostButton.setOnClickListener(fButton -> toggleGhost(ghostImage, fButton));
        } else {
            ghostButton.setVisibility(View.GONE);
        }

        captureButton.setClickable(true);
        captureButton.setOnClickListener(this::takePicture);

        // Add the preview
        previewContainer.addView(cameraPreview);


        // get a handle to the SensorManager on this device
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        angleText=(TextView)findViewById(R.id.angle);
    }

    @Override
    public void onFlushCompleted(Sensor sensor) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
        sensorManager.unregisterListener(this);
        // Leaving the screen always ends it. The camera is released and the caller gets whatever
        // result was set.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is built once and reused on later resumes. It is enabled only if the device
        // can report orientation.
        if (orientationListener == null) {

            orientationListener = new OrientationEventListener(this,
                    SensorManager.SENSOR_DELAY_NORMAL) {

                @Override
                public void onOrientationChanged(int orientation) {

                    if (orientation == ORIENTATION_UNKNOWN) return;  // we can't do anything with this so pretty useless

                    int deviceRotation = 90; // for the image capture agnle

                    // orientation is 0 to 359 degrees. The exact values 45, 135 and 225 fall
                    // through to the landscape branch.
                    if (orientation < 45 || orientation > 320) {
                        // portrait mode
                        displayRotation = 90;
                        deviceRotation = -90;
                    } else if (orientation > 45 && orientation < 135) {
                        // reverse landscape
                        displayRotation = 180;
                        deviceRotation = 180;
                    } else if (orientation > 135 && orientation < 225) {
                        // reverse portrait
                        displayRotation = 270;
                        deviceRotation = 90;
                    } else {
                        // landscape
                        displayRotation = 0;
                        deviceRotation = 0;
                    }

                    // While the ghost is shown, displayRotation is pinned at 180, so only the
                    // buttons follow the device.
                    if (ghostVisible) {
                        // always landscape
                        displayRotation = 180;
                    }

                    // set the camera orientation
                    if (camera != null) {

                        if (cameraOpened) {

                            if (ghostVisible) {

                                Camera.Parameters parameters = camera.getParameters();
                                // JPEG rotation stays at 0 while the ghost is shown.
                                parameters.setRotation(0);
                                camera.setParameters(parameters);

                                if (previousRotation != displayRotation) {   // rotate the buttons only

                                    previousRotation = displayRotation;
                                    // Buttons are rotated relative to imageRotation, the angle
                                    // they had when the ghost was last hidden.
                                    ghostButton.animate()
                                            .rotation(imageRotation - deviceRotation).setDuration(100).start();

                                    flashButton.animate()
                                            .rotation(imageRotation - deviceRotation).setDuration(100).start();

                                    captureButton.animate()
                                            .rotation(imageRotation - deviceRotation).setDuration(100).start();
                                }

                            } else {

                                Camera.Parameters parameters = camera.getParameters();
                                // Rotation is set to 0, 90, 180 or 270, as
                                // Camera.Parameters.setRotation requires.
                                parameters.setRotation(displayRotation);
                                camera.setParameters(parameters);

                                // rotate the buttons
                                if (previousRotation != displayRotation) {

                                    ghostButton.animate().rotation(deviceRotation).setDuration(100).start();
                                    flashButton.animate().rotation(deviceRotation).setDuration(100).start();
                                    captureButton.animate().rotation(deviceRotation).setDuration(100).start();
                                    previousRotation = displayRotation;
                                    // Remembered so the ghost-visible branch can rotate the
                                    // buttons relative to it.
                                    imageRotation = deviceRotation;
                                }

                            }
                        }
                    }

                }
            };
        }

        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        // Rotation vector events reach onSensorChanged, but they only count in the no-overlay
        // path; with the ghost shown they are dropped.
        sensorManager.registerListener(this,
                rotationSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // With no overlay to match, any sensor event allows capture.
        if (!hasOverlay || !ghostVisible) { // nothing to align with
            aligned = true;
            captureButton.setSlideState(0, true);
        } else {

            float[] imageAxes;

            int type = event.sensor.getType();
            if (type == Sensor.TYPE_ACCELEROMETER) {
                imageAxes = accelerometerValues;
            } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                imageAxes = magneticValues;
            } else {
                return;
            }

            // Only the array for the reporting sensor is updated. The other one keeps its last
            // reading.
            for (int i = 0; i < 3; i++) {
                imageAxes[i] = event.values[i];
            }

            SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix,
                    accelerometerValues, magneticValues);
            // orientationAngles[2] is the roll in radians, from -π to π.
            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            SensorManager.getInclination(inclinationMatrix);

            // 57.29578 is degrees per radian. The result is truncated to an int, so 0.5 rad gives
            // 28 degrees.
            azimuthDegrees = (int) (orientationAngles[2]
                    * 57.29578F);
            angleText.setText("" + azimuthDegrees);
            // Capture is allowed when the roll is near -overlayAngle. Example: with overlayAngle
            // 30, a roll of -31 gives -1 and is aligned, while -32 gives -2 and is not.
            int angle = (int) azimuthDegrees + overlayAngle;
            aligned = Math.abs(angle) < 2;
            captureButton.setSlideState(angle, aligned);
        }
        captureButton.invalidate();
    }


    /**
     * Whether the camera is currently open.
     *
     * @return {@code true} if the camera has been opened and not yet released
     */
    public boolean isCameraOpen() {
        return cameraOpened;
    }

    /**
     * Releases the camera and stops listening for orientation changes.
     */
    public void releaseCamera() {
        // Cleared first so the orientation handler stops changing camera parameters.
        cameraOpened = false;
        // orientationListener is created in onResume, so this must not run before the first
        // onResume.
        orientationListener.disable();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

}
