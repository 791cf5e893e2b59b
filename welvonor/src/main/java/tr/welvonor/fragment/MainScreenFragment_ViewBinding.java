/*
 * Fills the four view fields of a MainScreenFragment from its inflated layout and clears them
 * again on unbind.
 */
package tr.welvonor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import tr.welvonor.R;

public class MainScreenFragment_ViewBinding<T extends MainScreenFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MainScreenFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has another type; the field name
    // is given for the error message.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.main_screen_nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.announcementViewPager = Utils.findRequiredViewAsType(source, R.id.main_screen_announcement_pager, "field 'announcementViewPager'", ViewPager.class);
    target.recyclerViewCategories = Utils.findRequiredViewAsType(source, R.id.recycler_view_categories, "field 'recyclerViewCategories'", RecyclerView.class);
    target.ad_view = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'ad_view'", PublisherAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nestedScrollView = null;
    target.announcementViewPager = null;
    target.recyclerViewCategories = null;
    target.ad_view = null;

    // Dropping the target reference lets the fragment be collected and marks the binding as
    // cleared.
    this.target = null;
  }
}
