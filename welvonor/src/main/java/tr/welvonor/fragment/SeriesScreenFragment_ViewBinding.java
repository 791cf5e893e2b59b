/*
 * Binds SeriesScreenFragment's sixteen view fields to views in its inflated layout and routes
 * clicks from eight of them to the fragment. The five main tab buttons all call onMainTabClicked,
 * while the subscribe, unsubscribe and follow images each call their own handler. Every lookup is
 * required, so construction fails if the layout lacks an id or holds a view of another type.
 * unbind nulls all sixteen fields, detaches the eight listeners and clears target, and it may run
 * only once.
 */
package tr.welvonor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.welvonor.R;

/**
 * Bounding T by SeriesScreenFragment lets a subclass be bound with the same set of fields.
 */
public class SeriesScreenFragment_ViewBinding<T extends SeriesScreenFragment> implements Unbinder {
  protected T target;

  /**
   * The eight clickable views are kept here so that unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View view2131296690;

  private View view2131296691;

  private View view2131296692;

  private View view2131296693;

  private View view2131296694;

  private View view2131296697;

  private View view2131296698;

  private View view2131296461;

  @UiThread
  public SeriesScreenFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The app bar is bound only as a ViewGroup, so this field exposes no app-bar-specific methods
    // to the fragment.
    target.AppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'AppBarLayout'", ViewGroup.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.series_header_cover, "field 'coverImage'", ImageView.class);
    target.loadingPanelSeries = Utils.findRequiredViewAsType(source, R.id.loading_panel_series, "field 'loadingPanelSeries'", RelativeLayout.class);
    target.contentNotFoundText = Utils.findRequiredViewAsType(source, R.id.series_content_not_found_text, "field 'contentNotFoundText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_series, "field 'recyclerView'", RecyclerView.class);
    // Each tab follows the same steps: a required lookup, a cast to Button for the field, saving
    // the view for unbind, and a debounced listener.
    view = Utils.findRequiredView(source, R.id.series_main_tab_0, "field 'btnTabMain0' and method 'onMainTabClicked'");
    target.btnTabMain0 = Utils.castView(view, R.id.series_main_tab_0, "field 'btnTabMain0'", Button.class);
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five tabs call this same method; the clicked view passed here is the only thing that
        // tells them apart in that call.
        target.onMainTabClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.series_main_tab_1, "field 'btnTabMain1' and method 'onMainTabClicked'");
    target.btnTabMain1 = Utils.castView(view, R.id.series_main_tab_1, "field 'btnTabMain1'", Button.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMainTabClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.series_main_tab_2, "field 'btnTabMain2' and method 'onMainTabClicked'");
    target.btnTabMain2 = Utils.castView(view, R.id.series_main_tab_2, "field 'btnTabMain2'", Button.class);
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMainTabClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.series_main_tab_3, "field 'btnTabMain3' and method 'onMainTabClicked'");
    target.btnTabMain3 = Utils.castView(view, R.id.series_main_tab_3, "field 'btnTabMain3'", Button.class);
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMainTabClicked(clickedView);
      }
    });
    // Tab 4 is the last clickable tab; the tab row container and its horizontal scroller below are
    // bound without any click handling.
    view = Utils.findRequiredView(source, R.id.series_main_tab_4, "field 'btnTabMain4' and method 'onMainTabClicked'");
    target.btnTabMain4 = Utils.castView(view, R.id.series_main_tab_4, "field 'btnTabMain4'", Button.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMainTabClicked(clickedView);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.series_main_tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.tabHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.series_main_tab_horizontal_scroll_view, "field 'tabHorizontalScrollView'", HorizontalScrollView.class);
    // Subscribe and unsubscribe are two separate ImageViews with separate handlers; nothing here
    // decides which one is visible.
    view = Utils.findRequiredView(source, R.id.series_push_topic_subscribe_button, "field 'pushTopicSubscribeButton' and method 'onPushTopicSubscribeClicked'");
    target.pushTopicSubscribeButton = Utils.castView(view, R.id.series_push_topic_subscribe_button, "field 'pushTopicSubscribeButton'", ImageView.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPushTopicSubscribeClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.series_push_topic_unsubscribe_button, "field 'pushTopicUnsubscribeButton' and method 'onPushTopicUnsubscribeClicked'");
    target.pushTopicUnsubscribeButton = Utils.castView(view, R.id.series_push_topic_unsubscribe_button, "field 'pushTopicUnsubscribeButton'", ImageView.class);
    view2131296698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPushTopicUnsubscribeClicked(clickedView);
      }
    });
    // The ad container is a plain field with no listener.
    target.ad_view_layout = Utils.findRequiredViewAsType(source, R.id.ad_view_layout, "field 'ad_view_layout'", LinearLayout.class);
    // The follow image is the eighth clickable view; its listener passes the image to
    // followButtonClicked.
    view = Utils.findRequiredView(source, R.id.follow_button, "field 'follow_button' and method 'followButtonClicked'");
    target.follow_button = Utils.castView(view, R.id.follow_button, "field 'follow_button'", ImageView.class);
    view2131296461 = view;
    // As with the tabs, the debounced listener turns a rapid double tap into one
    // followButtonClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.followButtonClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared first; the saved views below still hold their listeners until they
    // are detached.
    target.AppBarLayout = null;
    target.coverImage = null;
    target.loadingPanelSeries = null;
    target.contentNotFoundText = null;
    target.recyclerView = null;
    target.btnTabMain0 = null;
    target.btnTabMain1 = null;
    target.btnTabMain2 = null;
    target.btnTabMain3 = null;
    target.btnTabMain4 = null;
    target.tabLayout = null;
    target.tabHorizontalScrollView = null;
    target.pushTopicSubscribeButton = null;
    target.pushTopicUnsubscribeButton = null;
    target.ad_view_layout = null;
    target.follow_button = null;

    // Each of the eight listeners is removed and its saved view dropped, so neither the views nor
    // the listeners keep the fragment reachable.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;

    // Clearing target last is what makes the null check above reject a repeat call.
    this.target = null;
  }
}
