/*
 * Wires a NewsFeedViewHolder to its item views and clears them again. The constructor looks up
 * main_layout, image and title by ID in source and casts each to its field type, failing if a
 * required view is missing. unbind nulls the three fields and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package tr.welvonor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.welvonor.R;

public class NewsFeedAdapter$NewsFeedViewHolder_ViewBinding<T extends NewsFeedAdapter.NewsFeedViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public NewsFeedAdapter$NewsFeedViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description, which appears in the error raised when that view is
    // absent.
    target.main_layout =
        Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'",
            RelativeLayout.class);
    target.image =
        Utils.findRequiredViewAsType(
            source, R.id.news_feed_item_image, "field 'image'", ImageView.class);
    target.title =
        Utils.findRequiredViewAsType(
            source, R.id.news_feed_item_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_layout = null;
    target.image = null;
    target.title = null;

    this.target = null;
  }
}
