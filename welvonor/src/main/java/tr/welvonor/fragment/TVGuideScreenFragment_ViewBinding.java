/*
 * Connects a TVGuideScreenFragment to its inflated layout. The constructor looks up each view by
 * id, checks its type and stores it in the fragment's field, and it gives each of the seven day
 * buttons a click listener that calls onTabClicked. The button views are also kept here so that
 * unbind can detach those listeners later. unbind nulls every field it set and the target, so it
 * can run only once per instance; the fragment calls it from onDestroyView.
 */
package tr.welvonor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.welvonor.R;

public class TVGuideScreenFragment_ViewBinding<T extends TVGuideScreenFragment> implements Unbinder {
  /**
   * Fragment that receives the views; set to null by unbind and used to detect a repeated unbind.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on this button; the six fields below
   * serve the same purpose.
   */
  private View day0View;

  private View day1View;

  private View day2View;

  private View day3View;

  private View day4View;

  private View day5View;

  private View day6View;

  @UiThread
  public TVGuideScreenFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.loadingPanelTVG = Utils.findRequiredViewAsType(source, R.id.loading_panel_tvg, "field 'loadingPanelTVG'", RelativeLayout.class);
    // The same view is both cast into the field and given the click listener, so one lookup serves
    // both bindings named in the description string.
    view = Utils.findRequiredView(source, R.id.day0, "field 'btnDay0' and method 'onTabClicked'");
    target.btnDay0 = Utils.castView(view, R.id.day0, "field 'btnDay0'", Button.class);
    day0View = view;
    // The debouncing listener ignores a second click delivered before the first click's re-enable
    // step has run, so a quick double tap calls onTabClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.day1, "field 'btnDay1' and method 'onTabClicked'");
    target.btnDay1 = Utils.castView(view, R.id.day1, "field 'btnDay1'", Button.class);
    day1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.day2, "field 'btnDay2' and method 'onTabClicked'");
    target.btnDay2 = Utils.castView(view, R.id.day2, "field 'btnDay2'", Button.class);
    day2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.day3, "field 'btnDay3' and method 'onTabClicked'");
    target.btnDay3 = Utils.castView(view, R.id.day3, "field 'btnDay3'", Button.class);
    day3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.day4, "field 'btnDay4' and method 'onTabClicked'");
    target.btnDay4 = Utils.castView(view, R.id.day4, "field 'btnDay4'", Button.class);
    day4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.day5, "field 'btnDay5' and method 'onTabClicked'");
    target.btnDay5 = Utils.castView(view, R.id.day5, "field 'btnDay5'", Button.class);
    day5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.day6, "field 'btnDay6' and method 'onTabClicked'");
    target.btnDay6 = Utils.castView(view, R.id.day6, "field 'btnDay6'", Button.class);
    day6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClicked(clicked);
      }
    });
    // The list and the ad container are bound last; neither has a click handler, so neither needs
    // a stored view.
    target.recyclerViewTVGuide = Utils.findRequiredViewAsType(source, R.id.recycler_view_tv_guide, "field 'recyclerViewTVGuide'", RecyclerView.class);
    target.ad_view_layout = Utils.findRequiredViewAsType(source, R.id.ad_view_layout, "field 'ad_view_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingPanelTVG = null;
    target.btnDay0 = null;
    target.btnDay1 = null;
    target.btnDay2 = null;
    target.btnDay3 = null;
    target.btnDay4 = null;
    target.btnDay5 = null;
    target.btnDay6 = null;
    target.recyclerViewTVGuide = null;
    target.ad_view_layout = null;

    // Listeners are removed through the stored views, not through the target's fields, which were
    // nulled just above.
    day0View.setOnClickListener(null);
    day0View = null;
    day1View.setOnClickListener(null);
    day1View = null;
    day2View.setOnClickListener(null);
    day2View = null;
    day3View.setOnClickListener(null);
    day3View = null;
    day4View.setOnClickListener(null);
    day4View = null;
    day5View.setOnClickListener(null);
    day5View = null;
    day6View.setOnClickListener(null);
    day6View = null;

    // Clearing the target marks this binding as released.
    this.target = null;
  }
}
