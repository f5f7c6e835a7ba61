/*
 * View that draws two bitmaps from resources side by side in a square centred vertically. The left
 * bitmap is shifted down by a slide offset and tinted solid red unless the view is selected.
 * setSlideState sets the offset and the selection but does not request a redraw itself.
 */
package za.co.drarador.onlinetrucks.customcomponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class ManicPhotoButton extends View {

    private Bitmap rightBitmap;
    private Bitmap leftBitmap;
    private int slideOffset;
    private boolean selected;
    private Paint tintPaint;

    public ManicPhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initBitmaps();
    }

    private void initBitmaps() {
        this.rightBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.camera_right);
        this.leftBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.camera_left);
        this.tintPaint = new Paint();

        // SRC_IN keeps each pixel's alpha but replaces the colour of every visible pixel with
        // opaque red.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN);
        this.tintPaint.setColorFilter(porterDuffColorFilter);
    }

    public void setSlideState(int slide, boolean selected) {
        // The stored offset is twice the given slide. Example: a slide of 15 moves the left bitmap
        // down 30 pixels.
        this.slideOffset = slide * 2;
        this.selected = selected;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // Example: a view 100 wide and 300 tall gives squareOffset 150 - 50 = 100, so each bitmap
        // fills a box 50 wide and 100 tall, starting at y 100.
        int squareOffset = (getMeasuredHeight() / 2) - (getWidth() / 2);
        canvas.drawBitmap(this.rightBitmap, null, new Rect(getWidth() / 2, squareOffset, getWidth(), squareOffset + getWidth()), null);

        if (this.selected) {
            canvas.drawBitmap(this.leftBitmap, null, new Rect(0, squareOffset + this.slideOffset, getWidth() / 2, squareOffset + getWidth() + this.slideOffset), null);
        } else {
            canvas.drawBitmap(this.leftBitmap, null, new Rect(0, squareOffset + this.slideOffset, getWidth() / 2, squareOffset + getWidth() + this.slideOffset), this.tintPaint);
        }

        canvas.restore();
    }
}
