/*
 * Measures an image view so that, when bounds adjustment is on and exactly one dimension is fixed,
 * the other dimension follows the drawable's intrinsic aspect ratio. setAdjustViewBounds keeps a
 * local copy of the flag and also passes it to the base class, and onMeasure reads that copy. If a
 * parent higher in the tree delays child pressed state, the scaled dimension is left as computed.
 * Otherwise it is capped at the size the measure spec offers. In every other case the base
 * ImageView measurement applies.
 */
package za.co.drarador.onlinetrucks.customcomponents;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

public class AdjustableImageView extends AppCompatImageView {

    /**
     * Holds the value last passed to setAdjustViewBounds. onMeasure only rescales while it is
     * true.
     */
    boolean adjustViewBounds;

    public AdjustableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks up the parent chain and returns true at the first ViewGroup ancestor that delays child
     * pressed state. It stops with false at the first parent that is not a ViewGroup.
     */
    private boolean hasDelayingParent() {
        ViewParent parent = getParent();

        while (parent instanceof ViewGroup) {
            ViewGroup p = (ViewGroup) parent;
            if (p.shouldDelayChildPressedState()) {
                return true;
            }
            parent = p.getParent();
        }

        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (adjustViewBounds) {
            int vwidth = drawable.getIntrinsicWidth();
            int vheight = drawable.getIntrinsicHeight();

            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);

            // Example: an exact height of 300 and a 400x200 drawable give w = 400 * 300 / 200 =
            // 600. With an offered width of 500 and no delaying parent, the measured width becomes
            // 500. The multiplication happens before the integer division.
            if (heightMode == View.MeasureSpec.EXACTLY && widthMode != View.MeasureSpec.EXACTLY) {
                // Fixed height, scale the width to keep the drawable's aspect ratio
                int w = vwidth * heightSize / vheight;
                // Inside a scrolling container the width is not clamped to the available size
                if (hasDelayingParent()) {
                    setMeasuredDimension(w, heightSize);
                    return;
                }
                setMeasuredDimension(Math.min(w, widthSize), heightSize);
                return;
            }

            if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
                // Fixed width, scale the height to keep the drawable's aspect ratio
                int h = vheight * widthSize / vwidth;
                if (hasDelayingParent()) {
                    setMeasuredDimension(widthSize, h);
                    return;
                }
                setMeasuredDimension(widthSize, Math.min(h, heightSize));
                return;
            }
        }

        // Reached when bounds adjustment is off, or when both or neither dimension is exact.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }
}
