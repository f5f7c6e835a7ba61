/*
 * Draws a fixed crop guide. It is a rectangle centred vertically, spanning from one tenth to nine
 * tenths of the width and 200 dp tall, with a corner drawable at each corner and helper text below
 * it. onDraw recomputes the four corner points from the current view size on every pass. The
 * initial field values and the bounds set in initialize therefore only hold before the first draw.
 * Touches are never consumed, and the getters return the corner points computed by the latest
 * draw.
 */
package za.co.drarador.onlinetrucks.customcomponents;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class CropView extends View {

    /**
     * Half the corner drawable's minimum height. Every guide line is shifted right and down by
     * this amount from the corner points.
     */
    private int cornerOffset;
    private Drawable cornerTopLeft;
    private Drawable cornerTopRight;
    private Drawable cornerBottomLeft;
    private Drawable cornerBottomRight;
    private Paint strokePaint1;
    private Paint strokePaint2;
    private Paint strokePaint3;
    private Paint strokePaint4;
    private Paint textPaint;

    /**
     * Starting corner points, overwritten at the start of each onDraw.
     */
    private float leftTopX = 30;
    private float leftTopY = 0;

    private float rightTopX = 150;
    private float rightTopY = 0;

    private float leftBottomX = 30;
    private float leftBottomY = 220;

    private float rightBottomX = 150;
    private float rightBottomY = 220;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {

        this.strokePaint1 = new Paint();
        this.strokePaint2 = new Paint();
        this.strokePaint4 = new Paint();
        this.strokePaint3 = new Paint();
        this.textPaint = new Paint();

        // Sets the four line paints to white at 2 px width, and the text paint to bold, centred,
        // cyan 14 sp text. The paints must already exist, which is why they are created just
        // above.
        setupPaints(Color.WHITE, 2);

        cornerTopLeft = context.getResources().getDrawable(R.drawable.corners);
        cornerOffset = cornerTopLeft.getMinimumHeight() / 2;
        cornerTopLeft.setBounds((int) leftTopX, (int) leftTopY, (int) leftTopX + cornerTopLeft.getIntrinsicWidth(), (int) leftTopY + cornerTopLeft.getIntrinsicHeight());

        cornerTopRight = context.getResources().getDrawable(R.drawable.corners);
        cornerTopRight.setBounds((int) rightTopX, (int) rightTopY, (int) rightTopX + cornerTopRight.getIntrinsicWidth(), (int) rightTopY + cornerTopRight.getIntrinsicHeight());

        cornerBottomLeft = context.getResources().getDrawable(R.drawable.corners);
        cornerBottomLeft.setBounds((int) leftBottomX, (int) leftBottomY, (int) leftBottomX + cornerBottomLeft.getIntrinsicWidth(), (int) leftBottomY + cornerBottomLeft.getIntrinsicHeight());

        cornerBottomRight = context.getResources().getDrawable(R.drawable.corners);
        cornerBottomRight.setBounds((int) rightBottomX, (int) rightBottomY, (int) rightBottomX + cornerBottomRight.getIntrinsicWidth(), (int) rightBottomY + cornerBottomRight.getIntrinsicHeight());
    }

    private void setupPaints(int colour, float thickness) {

        this.strokePaint1.setColor(colour);
        this.strokePaint1.setStrokeWidth(thickness);

        this.strokePaint2.setColor(colour);
        this.strokePaint2.setStrokeWidth(thickness);

        this.strokePaint4.setColor(colour);
        this.strokePaint4.setStrokeWidth(thickness);

        this.strokePaint3.setColor(colour);
        this.strokePaint3.setStrokeWidth(thickness);

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        this.textPaint.setColor(Color.CYAN);
        this.textPaint.setFakeBoldText(true);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);

    }

    public float getmLeftBottomPosX() {
        return this.leftBottomX;
    }

    public float getmLeftBottomPosY() {
        return this.leftBottomY;
    }

    public float getmLeftTopPosX() {
        return this.leftTopX;
    }

    public float getmLeftTopPosY() {
        return this.leftTopY;
    }

    public float getmRightBottomPosX() {
        return this.rightBottomX;
    }

    public float getmRightBottomPosY() {
        return this.rightBottomY;
    }

    public float getmRightTopPosX() {
        return this.rightTopX;
    }

    public float getmRightTopPosY() {
        return this.rightTopY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // Example: a 1000-pixel-wide view puts both left corners at x 100 and both right corners
        // at x 900.
        leftTopX = leftBottomX = getWidth() / 10.0F;
        rightTopX = rightBottomX = getWidth() * 9 / 10.0F;

        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, r.getDisplayMetrics());
        // getHeight() / 2 is integer division before the 100 dp offset is added. At a density of 2
        // that offset is 200 px, so a 1600-pixel-tall view gives a top of 600 and a bottom of
        // 1000.
        leftBottomY = rightBottomY = getHeight() / 2 + px;
        leftTopY = rightTopY = getHeight() / 2 - px;

        String toPrint = r.getString(R.string.ocr_helper_text);
        // The text is centred 10 px right of the view's middle and drawn 75 px below the bottom
        // edge of the guide.
        canvas.drawText(toPrint, getWidth() / 2 + 10, leftBottomY + 75, textPaint);

        canvas.drawLine(leftTopX + cornerOffset, leftTopY + cornerOffset, rightTopX + cornerOffset, rightTopY + cornerOffset, strokePaint1);
        canvas.drawLine(leftBottomX + cornerOffset, leftBottomY + cornerOffset, rightBottomX + cornerOffset, rightBottomY + cornerOffset, strokePaint2);
        canvas.drawLine(leftTopX + cornerOffset, leftTopY + cornerOffset, leftBottomX + cornerOffset, leftBottomY + cornerOffset, strokePaint4);
        canvas.drawLine(rightTopX + cornerOffset, rightTopY + cornerOffset, rightBottomX + cornerOffset, rightBottomY + cornerOffset, strokePaint3);

        // Each drawable's top-left is placed on its corner point, at its intrinsic size.
        cornerTopLeft.setBounds((int) leftTopX, (int) leftTopY, (int) leftTopX + cornerTopLeft.getIntrinsicWidth(), (int) leftTopY + cornerTopLeft.getIntrinsicHeight());
        cornerTopRight.setBounds((int) rightTopX, (int) rightTopY, (int) rightTopX + cornerTopRight.getIntrinsicWidth(), (int) rightTopY + cornerTopRight.getIntrinsicHeight());
        cornerBottomLeft.setBounds((int) leftBottomX, (int) leftBottomY, (int) leftBottomX + cornerBottomLeft.getIntrinsicWidth(), (int) leftBottomY + cornerBottomLeft.getIntrinsicHeight());
        cornerBottomRight.setBounds((int) rightBottomX, (int) rightBottomY, (int) rightBottomX + cornerBottomRight.getIntrinsicWidth(), (int) rightBottomY + cornerBottomRight.getIntrinsicHeight());

        cornerTopLeft.draw(canvas);
        cornerTopRight.draw(canvas);
        cornerBottomLeft.draw(canvas);
        cornerBottomRight.draw(canvas);

        canvas.restore();
    }

    /**
     * Returning false lets touches fall through to views beneath this one or to its parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
