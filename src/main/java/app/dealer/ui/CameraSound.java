package app.dealer.ui;

import android.media.MediaActionSound;

/**
 * The system shutter sound, loaded on first use.
 */
public class CameraSound {

    private static MediaActionSound sound;

    public static void play() {
        if (sound == null) {
            sound = new MediaActionSound();
            sound.load(MediaActionSound.SHUTTER_CLICK);
        }
        sound.play(MediaActionSound.SHUTTER_CLICK);
    }
}
