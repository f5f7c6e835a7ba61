/*
 * Signature pad that records finger strokes into an off-screen bitmap and draws that bitmap, plus
 * the stroke in progress, over a white background. A touch down starts a path, each move extends
 * it with quadratic segments, and a touch up commits it to the bitmap through drawCanvas.
 * onSizeChanged creates or rescales that bitmap and the canvas on it, so it must run before any
 * stroke is committed. A bitmap given to setBitmap is only used at the next size change. isSigned
 * reports whether a real stroke or a supplied bitmap was recorded. getBitmap renders the whole
 * view into a new bitmap.
 */
package za.co.drarador.onlinetrucks.customcomponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CaptureSignatureView extends View {

    private float lastX;
    private float lastY;
    private float downX = 0;
    private float downY = 0;
    private Path path;
    private Bitmap backgroundBitmap;
    private Bitmap scaledBitmap;
    private Paint bitmapPaint;
    private Paint strokePaint;
    private Canvas drawCanvas;
    private boolean hasSignature = false;

    public CaptureSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        strokePaint = new Paint();

        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.argb(0xFF, 0x00, 0x00, 0x00));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(6);
    }

    private void extendPath(float x, float y) {

        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Moves under 4 pixels on both axes are ignored. The last accepted point becomes the
        // control point and the curve ends at the midpoint to the new point, which smooths the
        // stroke.
        if (dx >= 4 || dy >= 4) {

            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);

            lastX = x;
            lastY = y;
        }
    }

    private void startPath(float x, float y) {

        path.reset();
        path.moveTo(x, y);

        lastX = x;
        lastY = y;
    }

    /**
     * Commits the stroke to the backing bitmap. When the path is empty, a single dot is drawn at
     * the last point instead.
     */
    private void endPath() {

        if (!path.isEmpty()) {
            path.lineTo(lastX, lastY);
            drawCanvas.drawPath(path, strokePaint);
        } else {
            drawCanvas.drawPoint(lastX, lastY, strokePaint);
        }

        path.reset();
    }

    public void clear() {

        if (drawCanvas != null) {
            drawCanvas.drawColor(Color.WHITE);
        }

        // With the background dropped, the next size change builds a blank bitmap rather than
        // rescaling the old image.
        backgroundBitmap = null;
        path.reset();
        invalidate();

        hasSignature = false;
    }

    public boolean isSigned() {
        return hasSignature;
    }

    public Bitmap getBitmap() {

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        layout(getLeft(), getTop(), getRight(), getBottom());

        draw(canvas);

        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(scaledBitmap, 0, 0, bitmapPaint);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // A zero or negative height falls back to the parent's height, in both branches.
        if (backgroundBitmap != null) {

            if (height <= 0) {
                height = ((View) getParent()).getHeight();
            }
            scaledBitmap = Bitmap.createScaledBitmap(backgroundBitmap, width, height, true);
        } else {

            if (height <= 0) {
                height = ((View) getParent()).getHeight();
            }
            // With no background, the new bitmap is never smaller than the previous one, and the
            // old strokes are copied to its top-left. Shrinking the view therefore keeps earlier
            // strokes.
            Bitmap previous = scaledBitmap;
            if (previous != null) {
                width = Math.max(width, previous.getWidth());
                height = Math.max(height, previous.getHeight());
            }
            scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (previous != null) {
                new Canvas(scaledBitmap).drawBitmap(previous, 0, 0, bitmapPaint);
            }
        }

        drawCanvas = new Canvas(scaledBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);

        float x = motionEvent.getX();
        float y = motionEvent.getY();

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                startPath(x, y);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                extendPath(x, y);
                break;
            case MotionEvent.ACTION_UP: {
                endPath();
                invalidate();
                // A release at exactly the press position counts as a tap. The dot is still drawn,
                // but the view is not marked as signed.
                if (downX == x && downY == y) {
                    return true;
                }

                hasSignature = true;
                return true;
            }
            default:
                return true;
        }

        // Reached only after a down or move event, so the stroke in progress is redrawn live.
        invalidate();
        return true;
    }

    public void setBitmap(Bitmap bitmap) {

        if (bitmap != null) {
            hasSignature = true;

            // A mutable ARGB_8888 copy is kept, so the bitmap passed in is not the one that gets
            // scaled.
            backgroundBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        invalidate();
    }
}
