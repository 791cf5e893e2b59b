package tr.welvonor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.welvonor.R;

/**
 * Connects NewsFeedScreenFragment to its list and its empty-list text. ButterKnife fails if a view
 * is missing or of another type; unbind clears the fields.
 */
public class NewsFeedScreenFragment_ViewBinding<T extends NewsFeedScreenFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsFeedScreenFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_news_feed, "field 'recyclerView'", RecyclerView.class);
    target.contentNotFoundText = Utils.findRequiredViewAsType(source, R.id.news_feed_content_not_found_text, "field 'contentNotFoundText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.contentNotFoundText = null;

    this.target = null;
  }
}
