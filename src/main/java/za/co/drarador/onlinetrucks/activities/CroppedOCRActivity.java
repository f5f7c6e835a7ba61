/*
 * Runs a full-screen camera preview with a crop overlay and saves the framed region of a preview
 * frame as a JPEG to the file path passed in the "path" extra. On capture, the crop corners are
 * scaled from screen pixels to preview pixels by getPreviewScale, and the frame is grabbed and
 * written on a worker thread before the activity returns RESULT_OK and finishes. While the
 * activity is resumed, accelerometer readings trigger autofocus whenever the device moves. The
 * canFocus flag allows one focus request at a time and is set again by the autofocus callback.
 * Static accessors let the anonymous listeners reach the activity's fields.
 */
package za.co.drarador.onlinetrucks.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.dealer.ui.CameraSound;
import app.util.UiHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import za.co.drarador.onlinetrucks.customcomponents.CropView;
import za.co.drarador.onlinetrucks.customcomponents.CroppedOCRCameraPreview;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class CroppedOCRActivity extends Activity implements SensorEventListener {

    /**
     * Change in accelerometer reading (m/s²) on one axis between consecutive events that counts as
     * movement; for example, x moving from 0.1 to 0.7 gives a delta of 0.6, which triggers a
     * refocus.
     */
    private static final double REQUIRED_MOVEMENT = 0.5;
    /**
     * False while an autofocus request is pending or a capture is running; onAutoFocus sets it
     * back to true whatever the focus outcome was.
     */
    private boolean canFocus = true;
    /**
     * Screen size in pixels, taken in onCreate and used as the divisor in getPreviewScale.
     */
    private int screenHeight, screenWidth;
    private ImageView flashButton;
    private boolean flashOn = false;

    private File outputFile;
    private CroppedOCRCameraPreview cameraPreview;
    private CropView cropView;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * Whether a first accelerometer reading has been stored to compare
     * later readings against.
     */
    private boolean hasLastReading = false;

    private float lastX = 0f, lastY = 0f, lastZ = 0f;
    private final Rect cropRect = new Rect();

    private final Camera.AutoFocusCallback focusCallback = this::onAutoFocus;

    private void onAutoFocus(boolean success, Camera camera) {
	canFocus = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	String outputFileName = null;
	if (getIntent() != null && getIntent().getExtras() != null) {
	    outputFileName = getIntent().getExtras().getString("path");
	}

	// Without a target path there is nowhere to save, so the caller gets RESULT_CANCELED with an
	// "Error" extra before any layout is built.
	if (outputFileName == null || outputFileName.isEmpty()) {
	    Intent result = new Intent();
	    result.putExtra("Error", getString(R.string.photo_error_msg_overlay));
	    setResult(RESULT_CANCELED, result);
	    finish();
	    return;
	}

	outputFile = new File(outputFileName);

	// requestWindowFeature has to run before setContentView or the platform throws.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.ocr_cam);
	sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

	// ---- GET THE SCREEN PROPERTIES -----//
	DisplayMetrics displaymetrics = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	screenHeight = displaymetrics.heightPixels;
	screenWidth = displaymetrics.widthPixels;

	ImageButton cameraButton = findViewById(R.id.startcamerapreview);
	flashButton = findViewById(R.id.flash);
	// On devices without a flash the toggle is hidden and never gets a listener.
	if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
	    flashButton.setOnClickListener(flashListener);
	} else {
	    flashButton.setVisibility(View.GONE);
	}
	cameraButton.setClickable(true);
	cameraButton.setOnClickListener(captureListener);

	cameraPreview = findViewById(R.id.preview);
	cropView = findViewById(R.id.left_top_view);
    }

    private final View.OnClickListener flashListener = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	    // Sets the flash and icon to the opposite of flashOn, then flips the flag so the next
	    // click reverses it.
	    if(isFlashOn(CroppedOCRActivity.this)) {
		getCameraPreview(CroppedOCRActivity.this).setFlash(false);
		getFlashButton(CroppedOCRActivity.this).setImageResource(R.drawable.flashbuttonoff);
	    } else {
		getCameraPreview(CroppedOCRActivity.this).setFlash(true);
		getFlashButton(CroppedOCRActivity.this).setImageResource(R.drawable.flashbuttonon);
	    }
	    setFlashOn(CroppedOCRActivity.this, !isFlashOn(CroppedOCRActivity.this));
	}
    };

    private final View.OnClickListener captureListener = new View.OnClickListener() {

	// Runs on a worker thread. Index 0 of the scale is the height ratio and index 1 the width
	// ratio. For example, a 1280x720 preview on a 1920x1080 screen gives 0.667 for both, so a crop
	// left edge at 300 px becomes 200.
	private void captureAndCrop() {
	    Double[] previewDimensions = getPreviewScale();

	    int left = (int) (previewDimensions[1] * getCropView(CroppedOCRActivity.this).getmLeftTopPosX());
	    int top = (int) (previewDimensions[0] * getCropView(CroppedOCRActivity.this).getmLeftTopPosY());
	    int right = (int) (previewDimensions[1] * getCropView(CroppedOCRActivity.this).getmRightBottomPosX());
	    int bottom = (int) (previewDimensions[0] * getCropView(CroppedOCRActivity.this).getmRightBottomPosY());
	    Bitmap theImage = getCameraPreview(CroppedOCRActivity.this).captureCroppedBitmap(left, top, right, bottom);

	    cropAndSave(CroppedOCRActivity.this, theImage);
	    setCanFocus(CroppedOCRActivity.this, true);
	}

	@Override
	public void onClick(final View v) {
	    // Without an open camera there is no frame to capture.
	    if (getCameraPreview(CroppedOCRActivity.this).getCameraParameters() == null)
		return;
	    // Blocks sensor-driven refocus during capture and turns the flash off before requesting
	    // focus.
	    setCanFocus(CroppedOCRActivity.this, false);
	    getCameraPreview(CroppedOCRActivity.this).setFlash(false);
	    getCameraPreview(CroppedOCRActivity.this).setCameraFocus(getFocusCallback(CroppedOCRActivity.this));
	    CameraSound.play();

	    // The capture runs off the UI thread so that cropping and JPEG encoding do not block the
	    // screen.
	    new Thread(this::captureAndCrop).start();
	}
    };

    /**
     * Returns {previewHeight/screenHeight, previewWidth/screenWidth}; it needs open camera
     * parameters, which onClick checks first.
     */
    public Double[] getPreviewScale() {

	Camera.Parameters cameraParameters = cameraPreview.getCameraParameters();
	Camera.Size pictureSize = cameraParameters.getPreviewSize();

	double yProportion = 1.0 * pictureSize.height / screenHeight;
	double xProportion = 1.0 * pictureSize.width / screenWidth;
	Double[] ratioArr = {yProportion, xProportion};
	return ratioArr;
    }

    static CroppedOCRCameraPreview getCameraPreview(CroppedOCRActivity activity) {
	return activity.cameraPreview;
    }

    static boolean isFlashOn(CroppedOCRActivity activity) {
	return activity.flashOn;
    }

    static ImageView getFlashButton(CroppedOCRActivity activity) {
	return activity.flashButton;
    }

    static CropView getCropView(CroppedOCRActivity activity) {
	return activity.cropView;
    }

    static Camera.AutoFocusCallback getFocusCallback(CroppedOCRActivity activity) {
	return activity.focusCallback;
    }

    static void setCanFocus(CroppedOCRActivity activity, boolean canFocus) {
	activity.canFocus = canFocus;
    }

    static void setFlashOn(CroppedOCRActivity activity, boolean flashOn) {
	activity.flashOn = flashOn;
    }

    /**
     * The return value tells whether the file could be opened for writing.
     */
    static boolean cropAndSave(CroppedOCRActivity activity, Bitmap bm) {
	return activity.saveBitmap(bm);
    }

    /**
     * Writes the bitmap as JPEG at quality 100. If the file cannot be opened it returns false and
     * leaves the activity open. A failed close is only logged, and the save still counts as
     * successful. The result intent is empty because the caller already knows the path it passed
     * in.
     */
    private boolean saveBitmap(Bitmap bm) {
	FileOutputStream out = null;
	try {
	    out = new FileOutputStream(outputFile);
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	    return false;
	}

	bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
	try {
	    out.close();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	setResult(RESULT_OK, new Intent());
	UiHelper.unlockOrientation(this);
	finish();
	return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back finishes the activity without setting a result, so the caller sees the default
	// cancelled result.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    finish();
	}
	return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
	super.onPause();
	sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Accelerometer events arrive at UI rate and only while the activity is resumed.
	sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    private boolean needsInvalidate = false;
    @Override
    public void onSensorChanged(SensorEvent event) {
	// When the flag is set, the crop overlay is redrawn on the next sensor event and the flag is
	// cleared.
	if (needsInvalidate) {
	    cropView.invalidate();
	    needsInvalidate = false;
	}

	float x = event.values[0];
	float y = event.values[1];
	float z = event.values[2];

	// The first reading seeds the last values, so its deltas are zero and it cannot trigger a
	// refocus.
	if (!hasLastReading) {
	    lastX = x;
	    lastY = y;
	    lastZ = z;
	    hasLastReading = true;
	}

	float deltaX = Math.abs(lastX - x);
	float deltaY = Math.abs(lastY - y);
	float deltaZ = Math.abs(lastZ - z);

	// Refocus the camera when the device moves along any axis
	if (deltaX > REQUIRED_MOVEMENT && canFocus) {
	    canFocus = false;
	    cameraPreview.setCameraFocus(focusCallback);
	}
	if (deltaY > REQUIRED_MOVEMENT && canFocus) {
	    canFocus = false;
	    cameraPreview.setCameraFocus(focusCallback);
	}
	if (deltaZ > REQUIRED_MOVEMENT && canFocus) {
	    canFocus = false;
	    cameraPreview.setCameraFocus(focusCallback);
	}

	// Each reading is compared only with the one just before it, so slow drift of 0.5 or less per
	// event never triggers a refocus.
	lastX = x;
	lastY = y;
	lastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
