/*
 * Wires MainActivity's layout views into its fields and sends clicks on the three app-bar views to
 * its handler methods, then undoes all of it in unbind. The constructor finds each view in source
 * by id and casts it to the field's type. For the three clickable views it also keeps the view in
 * a field of this binding, so unbind can later detach the listener. Call unbind at most once after
 * construction: a second call throws IllegalStateException, because the first call clears target
 * at its end.
 */
package tr.welvonor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;

import tr.welvonor.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the app_bar_middle view; the next two
   * fields do the same for app_bar_left and app_bar_right.
   */
  private View view2131296309;

  private View view2131296308;

  private View view2131296310;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", Toolbar.class);
    // findRequiredView throws when the id is absent from source, and the description names both
    // the field and the click method being bound.
    view = Utils.findRequiredView(source, R.id.app_bar_middle, "field 'appBarMiddle' and method 'onAppBarMiddleClicked'");
    target.appBarMiddle = Utils.castView(view, R.id.app_bar_middle, "field 'appBarMiddle'", ImageView.class);
    view2131296309 = view;
    // DebouncingOnClickListener ignores repeat clicks until the current dispatch finishes, so a
    // fast double tap runs onAppBarMiddleClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppBarMiddleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_bar_left, "field 'appBarLeft' and method 'onAppBarLeftClicked'");
    target.appBarLeft = Utils.castView(view, R.id.app_bar_left, "field 'appBarLeft'", IconTextView.class);
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppBarLeftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_bar_right, "field 'appBarRight' and method 'onAppBarRightClicked'");
    target.appBarRight = Utils.castView(view, R.id.app_bar_right, "field 'appBarRight'", IconTextView.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppBarRightClicked();
      }
    });
    target.loadingPanel = Utils.findRequiredViewAsType(source, R.id.loading_panel, "field 'loadingPanel'", RelativeLayout.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.main_activity_content_frame, "field 'contentFrame'", FrameLayout.class);
    target.drawerFrame = Utils.findRequiredViewAsType(source, R.id.main_activity_drawer_frame, "field 'drawerFrame'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.main_activity_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBar = null;
    target.appBarMiddle = null;
    target.appBarLeft = null;
    target.appBarRight = null;
    target.loadingPanel = null;
    target.contentFrame = null;
    target.drawerFrame = null;
    target.drawerLayout = null;

    // The listeners are detached before the view references are dropped, so the anonymous
    // listeners, which capture target, no longer keep the activity reachable through these views.
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;

    // Clearing target last marks this binding as used up; the null check at the top of unbind
    // relies on it.
    this.target = null;
  }
}
