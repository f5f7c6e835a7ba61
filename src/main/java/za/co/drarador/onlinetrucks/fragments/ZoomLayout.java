/*
 * Pinch-zooms its children between 1x and 4x and lets one finger pan them while zoomed, giving
 * every child the same scale and translation. Each touch goes through handleTouch, which tracks
 * the gesture mode and feeds the ScaleGestureDetector, whose onScale updates scale. It then clamps
 * the translation so the scaled first child still covers its own area. Listeners are then told
 * which edges are reached and whether the content is zoomed. clampAndNotify reports the same state
 * without a touch, for use after the content changes.
 */
package za.co.drarador.onlinetrucks.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.LinkedList;
import java.util.List;

public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * NONE when idle, DRAG for a one-finger pan, ZOOM while a second pointer is down.
     */
    private enum ZoomMode {
        NONE,
        DRAG,
        ZOOM
    }

    private ZoomMode zoomMode = ZoomMode.NONE;
    private float scale = 1.0f;
    /**
     * Factor applied by the last onScale step; 0 means none is remembered.
     */
    private float lastScaleFactor = 0f;
    /**
     * Finger position minus translation when a drag starts, so a move sets translation to position
     * minus this.
     */
    private float dragStartX = 0f;
    private float dragStartY = 0f;
    private float translateX = 0f;
    private float translateY = 0f;
    /**
     * Translation committed when the last gesture ended; a new one-finger drag starts from it.
     */
    private float lastTranslateX = 0f;
    private float lastTranslateY = 0f;
    private final List<ZoomStateListener> listeners;

    public interface ZoomStateListener {
        void onZoomStateChanged(boolean atStart, boolean atTop, boolean atEnd, boolean atBottom, boolean zoomed);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listeners = new LinkedList<>();
        setupGestures(context);
    }

    private void applyTransform() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
            getChildAt(i).setTranslationY(translateY);
            getChildAt(i).setTranslationX(translateX);
        }
    }

    /**
     * Only the first child sets the clamping bounds, though every child is transformed.
     */
    private View getContentView() {
        return getChildAt(0);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupGestures(Context context) {
        final ScaleGestureDetector detector = new ScaleGestureDetector(context, this);
        // handleTouch always returns true, so this layout consumes every touch it receives.
        this.setOnTouchListener((v, event) -> handleTouch(detector, v, event));
    }

    private boolean handleTouch(ScaleGestureDetector detector, View view, MotionEvent motionEvent) {

        final int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when already zoomed in; at 1x the mode is left unchanged.
                if (scale > 1) {
                    zoomMode = ZoomMode.DRAG;
                    dragStartX = motionEvent.getX() - lastTranslateX;
                    dragStartY = motionEvent.getY() - lastTranslateY;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                zoomMode = ZoomMode.ZOOM;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                zoomMode = ZoomMode.DRAG;
                // The pointer that stays down is the other of the first two; re-basing on the
                // current translation lets the pan continue without a jump.
                final int remainingIndex = motionEvent.getActionIndex() == 0 ? 1 : 0;
                dragStartX = motionEvent.getX(remainingIndex) - translateX;
                dragStartY = motionEvent.getY(remainingIndex) - translateY;
                break;
            case MotionEvent.ACTION_UP:
                zoomMode = ZoomMode.NONE;
                // Commits the translation so the next ACTION_DOWN drag continues from it.
                lastTranslateX = translateX;
                lastTranslateY = translateY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoomMode == ZoomMode.DRAG) {
                    translateX = motionEvent.getX() - dragStartX;
                    translateY = motionEvent.getY() - dragStartY;
                }
                break;
        }

        // Every event goes to the detector so pinch gestures reach onScale.
        detector.onTouchEvent(motionEvent);

        if ((zoomMode == ZoomMode.DRAG && scale >= 1) || zoomMode == ZoomMode.ZOOM) {
            final ViewParent parent = getParent();
            // Stops the parent from taking the gesture while this layout drags or zooms.
            parent.requestDisallowInterceptTouchEvent(true);
            // Largest translation that still keeps the scaled content covering the layout
            final float maxTranslateX = ((getContentView().getWidth() - (getContentView().getWidth()/scale)) / 2) * scale;
            final float maxTranslateY = ((getContentView().getHeight() - (getContentView().getHeight()/scale)) / 2) * scale;
            // Example: width 1000 at scale 2 gives (1000 - 500) / 2 * 2 = 500, so translateX stays
            // within -500..500.
            translateX = Math.min(Math.max(translateX, -maxTranslateX), maxTranslateX);
            translateY = Math.min(Math.max(translateY, -maxTranslateY), maxTranslateY);
            applyTransform();
            notifyListeners(maxTranslateX, maxTranslateY, translateX, translateY);
        }

        return true;
    }

    private void notifyListeners(float maxTranslateX, float maxTranslateY, float x, float y) {
        // An edge counts as reached when the translation is within 1 px of that side's limit; at
        // scale 1 both limits are 0, so every edge is reached.
        boolean atStart = ((maxTranslateX - x < 1) && x > 0) || (maxTranslateX == 0 && x == 0);
        boolean atTop = ((maxTranslateY - y < 1 ) && y > 0) || (maxTranslateY == 0 && y == 0);

        boolean atEnd = (x < 0 && Math.abs(x + maxTranslateX) < 1) || (maxTranslateX == 0 && x == 0);
        boolean atBottom = (y < 0 && Math.abs(y + maxTranslateY) < 1)|| (maxTranslateY == 0 && y == 0);
        boolean zoomed = scale != 1f;
        synchronized (listeners) {
            for (ZoomStateListener l : listeners) {
                l.onZoomStateChanged(atStart, atTop, atEnd, atBottom, zoomed);
            }
        }
    }

    public void addListener(ZoomStateListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public void clampAndNotify() {
        float maxTranslateX = ((getContentView().getWidth() - (getContentView().getWidth()/scale)) / 2) * scale;
        float maxTranslateY = ((getContentView().getHeight() - (getContentView().getHeight()/scale)) / 2) * scale;
        // Clamped copies of the translation are reported without being stored.
        notifyListeners(maxTranslateX, maxTranslateY, Math.min(Math.max(translateX, -maxTranslateX), maxTranslateX), Math.min(Math.max(translateY, -maxTranslateY), maxTranslateY));
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        // When the factor's sign differs from the previous one, this step is skipped and the
        // memory reset, so the next factor applies.
        if (lastScaleFactor != 0f &&
                (Math.signum(scaleFactor) != Math.signum(lastScaleFactor))) {
            lastScaleFactor = 0;
            return true;
        }
        scale *= scaleFactor;
        // Kept within 1..4; for example 3.5 times 1.5 = 5.25 becomes 4.
        scale = Math.max(1, Math.min(scale, 4.0f));
        lastScaleFactor = scaleFactor;
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on calling onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
