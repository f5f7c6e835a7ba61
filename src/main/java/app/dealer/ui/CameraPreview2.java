package app.dealer.ui;

import android.content.Context;
import android.hardware.Camera;

/**
 * Preview surface for video recording; MediaRecorder draws into its holder's surface.
 */
public class CameraPreview2 extends CameraPreview {

    public CameraPreview2(Context context, Camera camera) {
        super(context, camera);
    }
}
