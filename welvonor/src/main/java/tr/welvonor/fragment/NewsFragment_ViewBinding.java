/*
 * Connects NewsFragment's annotated view fields to the views of its inflated layout and routes
 * share-icon clicks to onImageShareClicked. ButterKnife.bind in the fragment's onCreateView
 * creates it. The fragment's onDestroy calls unbind, which nulls each field set here and detaches
 * the click listener.
 */
package tr.welvonor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.joanzapata.iconify.widget.IconTextView;

import tr.welvonor.R;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the share view so that unbind can remove its listener after the fragment's fields have
   * been cleared.
   */
  private View view2131296596;

  @UiThread
  public NewsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field if the id is missing from the
    // layout or the view has a different type, so the layout and the fields must stay in step.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.news_scroll, "field 'scrollView'", ScrollView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'image'", ImageView.class);
    // The share view is looked up once and cast separately, so one instance gets both the field
    // and the click listener; the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.news_image_share, "field 'imageShare' and method 'onImageShareClicked'");
    target.imageShare = Utils.castView(view, R.id.news_image_share, "field 'imageShare'", IconTextView.class);
    view2131296596 = view;
    // The debouncing listener ignores clicks that arrive before its pending reset runs on the main
    // thread, so a quick double tap posts one share event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImageShareClicked(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.news_text_title, "field 'title'", TextView.class);
    target.spot = Utils.findRequiredViewAsType(source, R.id.news_text_spot, "field 'spot'", TextView.class);
    target.descriptionWebView = Utils.findRequiredViewAsType(source, R.id.news_webview_description, "field 'descriptionWebView'", WebView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.news_date, "field 'date'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.news_hour, "field 'hour'", IconTextView.class);
    target.loadingPanelNews = Utils.findRequiredViewAsType(source, R.id.loading_panel_news, "field 'loadingPanelNews'", RelativeLayout.class);
    target.ad_view_layout = Utils.findRequiredViewAsType(source, R.id.ad_view_layout, "field 'ad_view_layout'", LinearLayout.class);
    target.bottom_ad_view = Utils.findRequiredViewAsType(source, R.id.bottom_ad_view, "field 'bottom_ad_view'", PublisherAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.image = null;
    target.imageShare = null;
    target.title = null;
    target.spot = null;
    target.descriptionWebView = null;
    target.date = null;
    target.hour = null;
    target.loadingPanelNews = null;
    target.ad_view_layout = null;
    target.bottom_ad_view = null;

    // Removing the listener ends the view's reference to the fragment through the anonymous
    // listener.
    view2131296596.setOnClickListener(null);
    view2131296596 = null;

    this.target = null;
  }
}
