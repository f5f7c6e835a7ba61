package za.co.drarador.onlinetrucks.customcomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager with a background that scrolls slower than the pages: the background, scaled to the
 * pager's height, moves across its own width once while the pages go from the first to the last
 * of max_pages.
 */
public class ViewPagerParallax extends ViewPager {
    private Drawable background;
    private int maxPages = 1;

    public ViewPagerParallax(Context context) {
        super(context);
    }

    public ViewPagerParallax(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void set_max_pages(int maxPages) {
        this.maxPages = maxPages;
        invalidate();
    }

    public void setBackgroundAsset(@DrawableRes int resId) {
        background = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (background != null && width > 0 && height > 0) {
            int imageWidth = width;
            if (background.getIntrinsicWidth() > 0 && background.getIntrinsicHeight() > 0)
                imageWidth = Math.max(width, background.getIntrinsicWidth() * height / background.getIntrinsicHeight());
            float progress = maxPages > 1 ? getScrollX() / (float) (width * (maxPages - 1)) : 0f;
            progress = Math.max(0f, Math.min(1f, progress));
            int left = getScrollX() - Math.round((imageWidth - width) * progress);
            background.setBounds(left, 0, left + imageWidth, height);
            background.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
