package tr.welvonor.custom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.welvonor.R;

/**
 * Binds the ad container of GoogleAdsMediumRectangleViewHolder. ButterKnife fails if the view is
 * missing or of another type; unbind clears the field.
 */
public class GoogleAdsMediumRectangleViewHolder_ViewBinding<T extends GoogleAdsMediumRectangleViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoogleAdsMediumRectangleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_layout = null;

    this.target = null;
  }
}
