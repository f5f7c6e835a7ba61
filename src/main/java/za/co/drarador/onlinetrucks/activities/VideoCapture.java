/*
 * Shows a live camera preview with tap-to-focus and an optional torch, records one video of at
 * most ten seconds, and returns the file's URI and path as result extras before finishing.
 * onResume opens the camera and attaches a preview sized to a chosen camera size. A capture click
 * builds a MediaRecorder from that size and the orientation last reported by the orientation
 * listener. A second click or the duration limit stops the recording and finishes the activity.
 * Any pause releases the recorder and camera and finishes too, so a capture never survives leaving
 * the screen.
 */
package za.co.drarador.onlinetrucks.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.dealer.ui.CameraPreview2;
import app.util.UiHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class VideoCapture extends Activity implements MediaRecorder.OnInfoListener {

    private CameraPreview2 mPreviewView;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    /**
     * True only between MediaRecorder.start and stopRecording; while set, the orientation listener
     * stops rotating the buttons.
     */
    private boolean mRecording = false;
    private ImageButton mCaptureButton;
    private String mVideoPath;
    private Uri mVideoUri;
    private boolean mFlashOn;
    private ImageButton mFlashButton;
    private OrientationEventListener mOrientationListener;
    /**
     * Written by the orientation listener and read once by prepareRecorder as the recording's
     * orientation hint.
     */
    private int mOrientation;
    /**
     * Starts at 0, so a first reading that maps to 0 triggers no button animation.
     */
    private int mLastOrientation;
    private Camera.Size mPreviewSize;

    /**
     * Once set by a stopping click, later clicks can no longer start a new recording.
     */
    private boolean mStopRequested = false;
    private File mVideoFile;


    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Resets and releases the recorder, then relocks the camera that prepareRecorder unlocked for
     * it. It assumes mCamera is still set whenever a recorder exists. A second call is a no-op
     * because mMediaRecorder is then null.
     */
    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            mCamera.lock();
        }
    }

    /**
     * Fits a box with the camera size's aspect ratio inside the display, centred. Example: 640x480
     * (1.333) on a 1080x1920 display (0.5625) takes the first branch, giving 1080x810.
     */
    private void layoutPreview(int width, int height) {

        float aspectRatio = (float) width / height;
        int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        FrameLayout.LayoutParams lp;
        if (aspectRatio > (float) displayWidth / displayHeight) {
            lp = new FrameLayout.LayoutParams(displayWidth, (int) (displayWidth / aspectRatio));
        } else {
            lp = new FrameLayout.LayoutParams((int) (aspectRatio * displayHeight), displayHeight);
        }
        lp.gravity = Gravity.CENTER;
        mPreviewView.setLayoutParams(lp);
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for example on
     * a stop right after start. In that case the partial file is deleted and both extras are null,
     * but the result is still RESULT_OK.
     */
    private void stopRecording() {
        String uri = mVideoUri.toString();
        String path = mVideoPath;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            uri = null;
            path = null;
            mVideoFile.delete();
        } finally {
            releaseRecorder();
        }
        mCamera.lock();
        mRecording = false;

        Intent intent = new Intent();
        intent.putExtra("uri", uri);
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);

        // Undoes the orientation lock taken in prepareRecorder before the activity finishes.
        UiHelper.unlockOrientation(this);
        finish();
    }

    /**
     * The flag and icon change at once, but the flash mode is only applied 300 ms later, after
     * autofocus is cancelled. The parameters are read before the delay, so the delayed call
     * applies that snapshot.
     */
    private void turnFlashOff() {
        mFlashOn = false;
        mFlashButton.setImageResource(R.drawable.flashbuttonoff);

        if (mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                List<String> modes = parameters.getSupportedFlashModes();
                if (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {

                    mCamera.cancelAutoFocus();
                    // When this runs from onPause, releaseCamera clears mCamera before the delay
                    // ends, so applyFlashOff finds it null and does nothing.
                    new Handler().postDelayed(() -> applyFlashOff(parameters), 300);
                }
            } catch (Exception e) {
                Log.w("CAMERA", "ISSUE WITH FLASH");
            }
        }
    }

    private void turnFlashOn() {
        mFlashOn = true;
        mFlashButton.setImageResource(R.drawable.flashbuttonon);
        if (mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                List<String> modes = parameters.getSupportedFlashModes();
                if (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {

                    mCamera.cancelAutoFocus();
                    new Handler().postDelayed(() -> applyTorch(parameters), 300);
                }
            } catch (Exception e) {
                Log.w("CAMERA", "ISSUE WITH FLASH");
            }
        }
    }

    /**
     * Maps a touch in view pixels to the camera's -1000..1000 area space and builds a 300x300 box.
     * Example: a tap at the centre of a 1080x810 view gives 0 on each axis, which
     * toFocusCoordinate shifts to -150, giving the box (-150,-150,150,150).
     */
    private Rect touchToFocusRect(float x, float y) {

        // x is a float, so the division keeps its fraction before scaling to 2000 units.
        int centerX = toFocusCoordinate((int) (x / mPreviewView.getWidth() * 2000 - 1000));
        int centerY = toFocusCoordinate((int) (y / mPreviewView.getHeight() * 2000 - 1000));
        int width = 300;
        int height = 300;
        return new Rect(centerX, centerY, centerX + width, centerY + height);
    }

    /**
     * Shifts by half the box size. Coordinates within 150 of either edge are pinned to 700 or
     * -850.
     */
    private int toFocusCoordinate(int coordinate) {

        if (Math.abs(coordinate) + 150 > 1000) {
            return coordinate > 0 ? 700 : -850;
        }
        return coordinate - 150;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_capture);

        // Maps the sensor angle to the hint later passed to setOrientationHint. Exactly 45, 135,
        // 225 and 315 fall to the last branch. ORIENTATION_UNKNOWN (-1) maps to 90, like upright.
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int angle) {
                int rotation;
                if (angle < 45 || angle > 315) {
                    mOrientation = 90;
                    rotation = -90;
                } else if (angle > 45 && angle < 135) {
                    mOrientation = 180;
                    rotation = 180;
                } else if (angle > 135 && angle < 225) {
                    mOrientation = 270;
                    rotation = 90;
                } else {
                    mOrientation = 0;
                    rotation = 0;
                }

                // Buttons animate only when the mapped value changes, and never while recording.
                // mOrientation still updates during a recording, but the recorder has already read
                // its hint.
                if (mLastOrientation != mOrientation && !mRecording) {
                    mCaptureButton.animate().rotation(rotation).setDuration(500).start();

                    mFlashButton.animate().rotation(rotation).setDuration(500).start();
                    mLastOrientation = mOrientation;
                }
            }
        };
        // Only the capture button is bound here; the flash button is bound in startPreview because
        // whether it shows depends on the opened camera.
        mCaptureButton = findViewById(R.id.button_capture);
        mCaptureButton.setOnClickListener(this::onCaptureClick);
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

        // Fires when the 10000 ms limit set in prepareRecorder is reached, stopping and finishing
        // just as a manual stop does.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            stopRecording();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mOrientationListener.disable();
        // A null camera means startPreview already failed, so there is nothing to release.
        if (mCamera == null) {
            finish();
            return;
        }
        // Every pause ends the activity, so nothing here is ever reopened by onResume.
        turnFlashOff();
        releaseRecorder();
        releaseCamera();

        ((FrameLayout) findViewById(R.id.camera_preview)).removeViewAt(0);
        // Removes the preview that startPreview inserted at index 0.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mOrientationListener.enable();
        startPreview();
    }

    private void startPreview() {

        mCamera = openCamera();
        if (mCamera == null) {
            finish();
            return;
        }
        mPreviewSize = null;
        Camera.Parameters params = mCamera.getParameters();

        // getSupportedVideoSizes returns null when the device uses the preview sizes for video,
        // hence the fallback.
        List<Camera.Size> sizes = params.getSupportedVideoSizes();
        if (sizes == null) {

            sizes = params.getSupportedPreviewSizes();
        }

        // An entry exactly 640 wide wins. The first entry narrower than 640 records its earlier
        // neighbour. With no match, the middle entry of the list is used.
        for (int index = 0, size = sizes.size(); index < size; index++) {

            Camera.Size previewSize = sizes.get(index);
            if (previewSize.width == 640) {

                mPreviewSize = previewSize;
                break;
            } else if (previewSize.width < 640) {
                // Example: widths 1920, 1280, 720, 480 contain no 640, so the loop stops at 480
                // (index 3) and picks 720 (index 2). If the first entry is already below 640, that
                // entry is used.
                mPreviewSize = sizes.get(index - 1 >= 0 ? index - 1 : index);
                break;
            }
        }

        if (mPreviewSize == null) {

            mPreviewSize = sizes.get(sizes.size() / 2);
        }

        List<String> modes = params.getSupportedFlashModes();
        // The flash button is offered only when torch mode is supported; otherwise it is hidden
        // and gets no click listener.
        boolean flashPossible = modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);

        mFlashButton = findViewById(R.id.flash_button);
        if (!flashPossible) {
            mFlashButton.setVisibility(View.GONE);
        } else {

            mFlashButton.setOnClickListener(this::onFlashClick);
        }
        mPreviewView = new CameraPreview2(this, mCamera);

        FrameLayout previewHolder = findViewById(R.id.camera_preview);
        Camera.Parameters parameters = mCamera.getParameters();
        // The preview size is applied before the view is attached, so the preview starts at the
        // chosen size.
        parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        mCamera.setParameters(parameters);

        mPreviewView.setOnTouchListener(this::onPreviewTouch);

        layoutPreview(mPreviewSize.width, mPreviewSize.height);
        // Index 0 keeps the preview under the holder's other children, and onPause removes it by
        // the same index.
        previewHolder.addView(mPreviewView, 0);
    }

    /**
     * Opens the default camera only if none is held yet, so repeated calls reuse one instance. On
     * failure it logs and returns null, leaving mCamera null.
     */
    public Camera openCamera() {
        try {
            if (mCamera == null) {
                mCamera = Camera.open();
            }
        } catch (Exception ex) {
            Log.i("CAMERA", "COULD NOT GET");
        }

        return mCamera;
    }

    private void focusAt(MotionEvent event) {

        if (mCamera != null) {

            Camera.Parameters params = mCamera.getParameters();

            // Nothing is changed unless metering areas are supported; autofocus is still triggered
            // either way.
            if (params.getMaxNumMeteringAreas() > 0) {
                // check that metering areas are supported
                Rect focusRect = touchToFocusRect(event.getX(), event.getY());
                List<String> supportedFocusModes = params.getSupportedFocusModes();
                if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {

                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

                    List<Camera.Area> meteringAreas = new ArrayList<>();
                    // Weight 800 sits within the camera API's 1..1000 range. The list is set as
                    // focus areas only when auto mode and focus areas are both supported.
                    meteringAreas.add(new Camera.Area(focusRect, 800));
                    if (params.getMaxNumFocusAreas() > 0) {
                        params.setFocusAreas(meteringAreas);
                    }
                }
                mCamera.setParameters(params);
            }

            mCamera.autoFocus(mAutoFocusCallback);
        }
    }

    /**
     * Stores the path, URI and File that stopRecording later returns or deletes.
     */
    private File createVideoFile() {
        File videoFile = UiHelper.getVideoFile(this);
        mVideoPath = videoFile.getAbsolutePath();
        mVideoUri = Uri.fromFile(videoFile);
        mVideoFile = videoFile;

        return videoFile;
    }

    private void onFlashClick(View view) {

        if (mFlashOn) {

            turnFlashOff();
        } else {

            turnFlashOn();
        }
    }

    private boolean onPreviewTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            focusAt(event);
        }
        return true;
    }

    private final Camera.AutoFocusCallback mAutoFocusCallback = VideoCapture::logFocusResult;

    private static void logFocusResult(boolean success, Camera camera) {
        Log.i("tap_to_focus", success ? "success!" : "fail!");
    }

    private void onCaptureClick(View view) {
        if (mRecording) {
            mStopRequested = true;
            stopRecording();
        } else {

            // After a stop click has been handled, further clicks do nothing.
            if (!mStopRequested) {

                if (prepareRecorder()) {
                    mMediaRecorder.start();
                    mRecording = true;
                    mCaptureButton.setImageResource(R.drawable.round_stop_white_18dp);
                } else {

                    // prepareRecorder has already released on failure, so this call finds a null
                    // recorder and does nothing.
                    releaseRecorder();
                }
            }
        }
    }

    private void applyFlashOff(Camera.Parameters parameters) {

        // Checked again after the 300 ms delay because the camera may have been released
        // meanwhile.
        if (mCamera != null) {

            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        }
    }

    private void applyTorch(Camera.Parameters parameters) {

        if (mCamera != null) {

            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * Unlocks the camera and hands it to a new recorder, configured in the order MediaRecorder
     * requires. Sources come before setProfile, which sets the output format, and the hint and
     * video size come after it but before prepare. The chosen size overrides the profile's, and
     * the profile is 480p when available, else the highest quality.
     */
    private boolean prepareRecorder() {

        // The screen orientation stays locked until stopRecording unlocks it.
        UiHelper.lockCurrentOrientation(VideoCapture.this);
        mCamera = openCamera();
        mMediaRecorder = new MediaRecorder();
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        mCamera.setParameters(parameters);
        mCamera.unlock();

        mMediaRecorder.setCamera(mCamera);

        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P) ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_HIGH));

        // The orientation is captured now, so turning the device during recording does not change
        // the file's hint.
        mMediaRecorder.setOrientationHint(mOrientation);
        mMediaRecorder.setVideoSize(mPreviewSize.width, mPreviewSize.height);

        mMediaRecorder.setMaxDuration(10000); // Set max duration 10 sec.

        // Needed so onInfo receives the max-duration event.
        mMediaRecorder.setOnInfoListener(this);

        mMediaRecorder.setOutputFile(createVideoFile().toString());
        mMediaRecorder.setPreviewDisplay(mPreviewView.getHolder().getSurface());

        try {
            mMediaRecorder.prepare();
            return true;
        } catch (IllegalStateException | IOException e) {

            // Releasing relocks the camera for the preview; returning false lets the caller skip
            // start().
            releaseRecorder();
            return false;
        }
    }
}
