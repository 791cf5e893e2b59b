package tr.welvonor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.welvonor.R;

/**
 * Connects MenuListScreenFragment to its RecyclerView. ButterKnife fails if the view is missing or
 * of another type; unbind clears the field.
 */
public class MenuListScreenFragment_ViewBinding<T extends MenuListScreenFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MenuListScreenFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_menu_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
