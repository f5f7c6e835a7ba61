/*
 * Shows the live feed from the first back-facing camera through the legacy Camera API and keeps
 * the latest preview frame, so that a region of it can be cut out as a bitmap. surfaceCreated
 * opens the camera and registers a buffered preview callback. surfaceChanged sets landscape
 * orientation, registers the callback again and starts the preview. surfaceDestroyed stops and
 * releases the camera. Each callback replaces previewBuffer with a copy of the frame, and
 * captureCroppedBitmap reads that copy as NV21. cameraParameters is first set in surfaceChanged
 * and reused by setFlash and captureCroppedBitmap.
 */
package za.co.drarador.onlinetrucks.customcomponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class CroppedOCRCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private byte[] previewBuffer;
    private SurfaceHolder holder;
    private Camera camera;
    private Camera.Parameters cameraParameters;

    public CroppedOCRCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    /**
     * The size is width × height × bits per pixel / 8 for the current preview format. Example: a
     * 640x480 NV21 preview at 12 bits per pixel needs 460800 bytes.
     */
    private void allocatePreviewBuffer() {
        previewBuffer = null;
        System.gc();

        previewBuffer = new byte[camera.getParameters().getPreviewSize().height * camera.getParameters().getPreviewSize().width
                * ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) / 8];
    }

    /**
     * The rectangle is in preview-frame pixels and must lie inside the preview size. The region is
     * encoded to JPEG at quality 100 and decoded back into a bitmap.
     */
    public Bitmap captureCroppedBitmap(int left, int top, int right, int bottom) {

        System.gc();

        Camera.Size previewSize = cameraParameters.getPreviewSize();
        YuvImage yuvImage = new YuvImage(previewBuffer, ImageFormat.NV21, previewSize.width, previewSize.height, null);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(left, top, right, bottom), 100, outputStream);
        Bitmap bitmap =  BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.size());

        System.gc();

        return bitmap;
    }

    public void initHolder() {

        this.holder = getHolder();
        this.holder.addCallback(this);
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Reads the parameters from the camera on each call, separately from the cached
     * cameraParameters. Returns null when no camera is open.
     */
    public Camera.Parameters getCameraParameters() {
        if (this.camera == null) {
            return null;
        }
        return camera.getParameters();
    }

    /**
     * With no camera, or a focus mode other than auto or macro, no autofocus pass starts and the
     * callback is never invoked.
     */
    public void setCameraFocus(Camera.AutoFocusCallback camera_cb) {

        if (this.camera != null) {
            //  only autofocus when the current focus mode is auto or macro
            if ((this.camera.getParameters().getFocusMode().equals(this.camera.getParameters().FOCUS_MODE_AUTO)) || (this.camera.getParameters().getFocusMode().equals(this.camera.getParameters().FOCUS_MODE_MACRO))) {
                this.camera.autoFocus(camera_cb);
            }
        }
    }

    /**
     * Changes the cached parameters and applies them only when the camera lists torch among its
     * flash modes. Otherwise nothing changes.
     */
    public void setFlash(boolean on_off) {
        if (this.camera == null) {
            return;
        }

        boolean supported;
        List<String> supportedFlashModes = camera.getParameters().getSupportedFlashModes();
        supported = supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);

        if (supported) {
            //  torch mode is supported, turn it on/off

            if (on_off) {
                this.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                this.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }

            this.camera.setParameters(cameraParameters);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // Any failure while setting orientation is swallowed, and setup goes on to the preview.
        try {

            //  set the camera parameters to be landscape
            this.cameraParameters = this.camera.getParameters();
            this.cameraParameters.set("orientation", "landscape");
            this.camera.setParameters(this.cameraParameters);

        } catch (Exception ex) {

        }

        try {

            this.camera.setPreviewDisplay(holder);

            this.camera.addCallbackBuffer(this.previewBuffer);
            this.camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public synchronized void onPreviewFrame(byte[] data, Camera camera) {
                    // Keeps a copy as the latest frame and queues the received buffer again for
                    // the next frame.
                    previewBuffer = data.clone();
                    if (CroppedOCRCameraPreview.this.camera != null) {
                        CroppedOCRCameraPreview.this.camera.addCallbackBuffer(data);
                    }
                }
            });

        } catch (Exception ex) {
            // Releasing and nulling the camera makes the check below return before the preview
            // starts.
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        }

        if (this.camera == null) {
            return;
        }
        // The preview only starts once the display and callback are set.
        allocatePreviewBuffer();
        this.camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {
            // If opening fails, a toast is shown and camera stays null. The next call then throws,
            // and the catch below handles it.
            this.camera = Camera.open();
        } catch (RuntimeException e) {
            Toast.makeText(this.getContext(), "Camera Error", Toast.LENGTH_LONG).show();
        }
        try {

            this.camera.setPreviewDisplay(holder);

            allocatePreviewBuffer();
            this.camera.addCallbackBuffer(previewBuffer);
            this.camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public synchronized void onPreviewFrame(byte[] data, Camera camera) {
                    // Here the copied array, not the received one, is queued back for the next
                    // frame.
                    previewBuffer = data.clone();
                    if (CroppedOCRCameraPreview.this.camera != null) {
                        CroppedOCRCameraPreview.this.camera.addCallbackBuffer(previewBuffer);
                    }
                }
            });

        } catch (Exception ex) {
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Returns early when the open failed or the camera was already released, so a camera is
        // never released twice here.
        if (this.camera == null) {
            return;
        }
        this.camera.stopPreview();
        this.camera.release();
        this.camera = null;
    }
}
