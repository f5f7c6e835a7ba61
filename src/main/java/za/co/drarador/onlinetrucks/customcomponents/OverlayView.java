/*
 * Draws a bitmap resource as a faint, aspect-preserving overlay centred in the view, and lets
 * touches pass through; setOverlayID decodes the image and onDraw scales it to fit, leaving equal
 * margins on whichever axis has space left.
 */
package za.co.drarador.onlinetrucks.customcomponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class OverlayView extends View {

    private Bitmap overlayBitmap;
    private Paint paint;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        // Alpha runs from 0 to 255, so 42 makes every drawn bitmap mostly transparent.
        paint.setAlpha(42);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);



        if (overlayBitmap != null) {
            canvas.save();

            float scale;
            float imageWidth = overlayBitmap.getWidth();
            float imageHeight = overlayBitmap.getHeight();

            // Fits to height first; e.g. a 400x500 view and a 200x100 bitmap give scale 5 and
            // width 1000, which overflows, so the branch below refits to width: scale 2, height
            // 200, top offset 150.
            scale = getMeasuredHeight()/imageHeight;

            imageWidth *= scale;

            //if image scales too large
            if (imageWidth > getMeasuredWidth()) {
                imageWidth = getMeasuredWidth();
                scale = (float)getWidth()/overlayBitmap.getWidth();
                imageHeight = overlayBitmap.getHeight()*scale;
            } else {
                imageHeight = getMeasuredHeight();
            }


            float widthDiff = (getMeasuredWidth()-imageWidth)/2;
            float heightDiff = (getMeasuredHeight()-imageHeight)/2;

            Rect src = null;
            Rect dst = new Rect((int)widthDiff, (int)heightDiff, (int)(widthDiff+imageWidth), (int)(heightDiff + imageHeight));

            canvas.drawBitmap(overlayBitmap, src, dst, paint);


            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unconsumed, so the overlay does not take input meant
        // for views below it.
        return false;
    }

    public void setOverlayID(int id) {
        overlayBitmap = BitmapFactory.decodeResource(getResources(), id);
    }
}
