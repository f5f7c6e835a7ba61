/*
 * Forwards a click to onDebouncedClick only when more than debounceMillis has passed since the
 * last click seen by any instance; with 500, of clicks at 1000, 1300 and 1700 ms only the first
 * passes.
 */
package app.dealer.ui;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private static long lastClickTime;
    private final long debounceMillis;
    public DebouncedClickListener(long debounceMillis) {
        this.debounceMillis = debounceMillis;
    }
    protected abstract void onDebouncedClick(View v);
    // Every click restarts the timer, shared by all instances.
    public void onClick(View v) {
        long previousClickTime = lastClickTime;
        lastClickTime = System.currentTimeMillis();
        if (lastClickTime - previousClickTime > debounceMillis) {
            onDebouncedClick(v);
        }
    }
}
