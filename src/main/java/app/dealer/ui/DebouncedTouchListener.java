/*
 * Passes a touch release to onDebouncedTouch only when over 500 ms has passed since the last
 * release on any instance, sharing one static time. Other actions and dropped releases return
 * true, consuming the event.
 */
package app.dealer.ui;

import android.view.MotionEvent;
import android.view.View;

public abstract class DebouncedTouchListener implements View.OnTouchListener {
    private static long lastTouchTime;

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long previousTouchTime = lastTouchTime;
            lastTouchTime = System.currentTimeMillis();
            if (lastTouchTime - previousTouchTime > 500) {
                return onDebouncedTouch(v, event);
            }
        }
        return true;
    }

    public abstract boolean onDebouncedTouch(View v, MotionEvent event);
}
