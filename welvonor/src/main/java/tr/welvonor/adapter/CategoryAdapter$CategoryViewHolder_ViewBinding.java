/*
 * Binds the category row holder: the constructor finds main_layout and the category image in the
 * source view and assigns them to the holder's fields. unbind nulls those fields and drops the
 * target. A second unbind call throws IllegalStateException.
 */
package tr.welvonor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.welvonor.R;

public class CategoryAdapter$CategoryViewHolder_ViewBinding<T extends CategoryAdapter.CategoryViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryAdapter$CategoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type.
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.category_item_image, "field 'image'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_layout = null;
    target.image = null;

    this.target = null;
  }
}
