/*
 * Supplies a ViewPager with one image page per entry in imageResIds, in array order.
 * instantiateItem inflates a page, sets its image and adds it to the container, while destroyItem
 * removes that same view. The page view itself is the key object, so isViewFromObject matches
 * pages by identity.
 */
package app.dealer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class GuidePagerAdapter extends androidx.viewpager.widget.PagerAdapter
{
  /**
   * Array order is page order, and getCount reads its length, so adding an entry adds a page.
   */
  final int[] imageResIds = {
      R.drawable.guide2,
      R.drawable.guide3,
      R.drawable.guide4,
      R.drawable.guide6,
      R.drawable.guide7,
      R.drawable.guide8,
      R.drawable.guide9,
  };
  final Context context;
  final LayoutInflater inflater;

  public GuidePagerAdapter(Context context)
  {
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount()
  {
    return imageResIds.length;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == (LinearLayout) object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    // attachToRoot is false because the view is added explicitly below; the LinearLayout casts in
    // isViewFromObject and destroyItem require this layout's root to be a LinearLayout.
    View itemView = inflater.inflate(R.layout.wear_tear_entry, container, false);

    ImageView imageView = (ImageView) itemView.findViewById(R.id.imageViewMain);
    imageView.setImageResource(imageResIds[position]);

    container.addView(itemView);

    return itemView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((LinearLayout) object);
  }
}
