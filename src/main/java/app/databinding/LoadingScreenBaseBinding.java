/*
 * Abstract data-binding base for a loading or list screen. It holds final references to a fixed
 * set of views, passed in once by a subclass's constructor, and a protected PastSalesViewModel
 * slot that a subclass fills through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.summary.PastSalesViewModel;

public abstract class LoadingScreenBaseBinding extends ViewDataBinding {
  protected LoadingScreenBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, TextView titleText, ScrollView scrollView,
      RelativeLayout contentLayout, FrameLayout overlayFrame, TextView headingText,
      TextView subtitleText, ListView listView, RelativeLayout emptyLayout, TextView footerText,
      TextView statusText) {
    // _localFieldCount is handed straight to ViewDataBinding as the number of observable slots the
    // subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    // Stored as given with no null check; each field is final, so a subclass must resolve every
    // view before calling this constructor.
    this.animationView = animationView;
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.overlayFrame = overlayFrame;
    this.headingText = headingText;
    this.subtitleText = subtitleText;
    this.listView = listView;
    this.emptyLayout = emptyLayout;
    this.footerText = footerText;
    this.statusText = statusText;
  }

  public final LottieAnimationView animationView;

  public final TextView titleText;

  public final ScrollView scrollView;

  public final RelativeLayout contentLayout;

  public final FrameLayout overlayFrame;

  public final TextView headingText;

  public final TextView subtitleText;

  public final ListView listView;

  public final RelativeLayout emptyLayout;

  public final TextView footerText;

  public final TextView statusText;

  /**
   * Nothing here assigns it; subclasses set it in their setViewModel.
   */
  protected PastSalesViewModel viewModel;

  public abstract void setViewModel(@Nullable PastSalesViewModel viewModel);
}
