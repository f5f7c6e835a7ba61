/*
 * Texture view that, once given a non-zero aspect ratio, measures itself to the largest size of
 * that ratio that fits inside the offered width and height. setAspectRatio stores the ratio and
 * requests a new layout so that onMeasure applies it. A zero width or height in the ratio leaves
 * the offered size unchanged.
 */
package za.co.drarador.onlinetrucks.customcomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int width, int height) {

        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }

        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);


        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {



            // Example: a 4:3 ratio with 1080x1920 offered gives 1920 * 4 / 3 = 2560, which is more
            // than 1080. The view therefore keeps width 1080, and its height becomes 3 * 1080 / 4
            // = 810.
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width,
                        ratioHeight * width / ratioWidth);
            }
            else {
                setMeasuredDimension(ratioWidth * height / ratioHeight,
                        height);
            }
        }
    }
}
