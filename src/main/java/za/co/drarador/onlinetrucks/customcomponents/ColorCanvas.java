/*
 * Annotation layer that draws freehand strokes, ovals or arrows onto a copy of a bitmap supplied
 * through setBitmap. The shape mode (0 freehand, 1 oval, 2 arrow) decides both the live preview in
 * onDraw and what endPath commits to the bitmap when the finger lifts. setBitmap must be called
 * first: until then onDraw paints nothing and drawCanvas is null. getBitmap returns the edited
 * copy itself. setColour changes the colour used for later shapes and for the preview.
 */
package za.co.drarador.onlinetrucks.customcomponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorCanvas extends View {

    private float startX = 0f;
    private float startY = 0f;
    private float currentX;
    private float currentY;
    private Path path;
    private Bitmap drawnBitmap;
    private Paint bitmapPaint;
    private Paint strokePaint;
    private Canvas drawCanvas;
    private boolean hasDrawn = false;
    private int shapeMode = 0;

    public ColorCanvas(Context context, AttributeSet attrs) {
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
        strokePaint.setStrokeWidth(10);
    }

    private void extendPath(float x, float y) {

        float dx = Math.abs(x - currentX);
        float dy = Math.abs(y - currentY);
        // Moves under 4 pixels on both axes are skipped. Each accepted point ends a quadratic
        // curve at the midpoint, with the previous point as its control.
        if (dx >= 4 || dy >= 4) {

            path.quadTo(currentX, currentY, (x + currentX) / 2, (y + currentY) / 2);

            currentX = x;
            currentY = y;
        }
    }

    private void startPath(float x, float y) {

        path.reset();
        path.moveTo(x, y);

        currentX = x;
        currentY = y;
    }

    private void endPath() {

        // Freehand mode commits the path, or a single dot when the path is empty.
        if (shapeMode == 0) {
            if (!path.isEmpty()) {
                path.lineTo(currentX, currentY);
                drawCanvas.drawPath(path, strokePaint);
            } else {
                drawCanvas.drawPoint(currentX, currentY, strokePaint);
            }
        } else if (shapeMode == 1) {
            // The oval is bounded by the press point and the last point accepted by extendPath. A
            // final movement under 4 pixels is therefore not included.
            drawCanvas.drawOval(startX, startY, currentX, currentY, strokePaint);
        } else if (shapeMode == 2) {
            drawArrow(drawCanvas);
        }

        path.reset();
    }

    /**
     * Draws a shaft from the press point to the current point, then two 30-pixel head strokes at
     * PI/6 either side of the shaft, pointing back from the tip. Example: a drag to the right
     * gives angle 0, so the head strokes end about 26 pixels left of the tip and 15 pixels below
     * and above it.
     */
    private void drawArrow(Canvas canvas) {

        // Calculate the angle from the above points
        double angle = (float) Math.atan2((currentY - startY), (currentX - startX));

        float x0 = (float) (currentX - 30 * Math.cos((float) (angle - Math.PI/6)));
        float y0 = (float) (currentY - 30 * Math.sin((float) (angle - Math.PI/6)));

        float x1 = (float) (currentX - 30 * Math.cos((float) (angle + Math.PI/6)));
        float y1 = (float) (currentY - 30 * Math.sin((float) (angle + Math.PI/6)));

        canvas.drawLine(startX, startY, currentX, currentY, strokePaint);
        canvas.drawLine(currentX, currentY, x0, y0, strokePaint);
        canvas.drawLine(currentX, currentY, x1, y1, strokePaint);
    }

    public void clear() {

        if (drawCanvas != null) {
            // CLEAR mode erases every pixel to transparent. This wipes the image copied in by
            // setBitmap as well as the drawn shapes.
            drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        hasDrawn = false;
        currentX = currentY = 0f;
        startX = startY = 0f;

        path.reset();
        invalidate();
    }

    public void setArrowShape() {
        shapeMode = 2;
    }

    public void setOvalShape() {
        shapeMode = 1;
    }

    public Bitmap getBitmap() {
        return drawnBitmap;
    }

    public void setFreehandShape() {
        shapeMode = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawnBitmap != null) {
            canvas.drawBitmap(drawnBitmap, 0f, 0f, bitmapPaint);

            if (shapeMode == 0) {
                canvas.drawPath(path, strokePaint);
            } else if (shapeMode == 1) {
                canvas.drawOval(startX, startY, currentX, currentY, strokePaint);
            } else if (shapeMode == 2) {
                drawArrow(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);

        float x = motionEvent.getX();
        float y = motionEvent.getY();

        int action = motionEvent.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                startX = x;
                startY = y;
                startPath(x, y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                extendPath(x, y);
                break;
            }
            case MotionEvent.ACTION_UP: {
                endPath();
                invalidate();
                // A release at the press point is treated as a tap: whatever endPath drew stays,
                // but hasDrawn is not set.
                if (startX == x && startY == y) {
                    return true;
                }

                hasDrawn = true;
                return true;
            }
            default:
                return true;
        }

        invalidate();
        return true;
    }

    public void setBitmap(Bitmap bitmap) {

        // Needs a non-null bitmap. The mutable copy is what drawCanvas paints into and what
        // getBitmap later returns.
        drawnBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawCanvas = new Canvas(drawnBitmap);
    }

    public void setColour(int colour) {
        strokePaint.setColor(colour);
    }
}
