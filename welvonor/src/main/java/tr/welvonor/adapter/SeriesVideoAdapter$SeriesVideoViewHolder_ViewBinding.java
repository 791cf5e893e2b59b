/*
 * Binds the video row holder's fields to views in an inflated item layout, and later releases
 * them. The constructor looks up each view by ID and casts it to the field's type. If a view is
 * missing or has the wrong type, it fails with a message naming the field. unbind nulls every
 * field the constructor set and then drops the holder, so a second call throws
 * IllegalStateException.
 */
package tr.welvonor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;

import tr.welvonor.R;
import tr.welvonor.custom.view.WatchedFrameLayout;

public class SeriesVideoAdapter$SeriesVideoViewHolder_ViewBinding<T extends SeriesVideoAdapter.SeriesVideoViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SeriesVideoAdapter$SeriesVideoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", RelativeLayout.class);
    target.frameWatched = Utils.findRequiredViewAsType(source, R.id.series_video_item_watched_frame, "field 'frameWatched'", WatchedFrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.series_video_item_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.series_video_item_title, "field 'title'", TextView.class);
    target.likeInfo = Utils.findRequiredViewAsType(source, R.id.series_video_item_like, "field 'likeInfo'", IconTextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.series_video_item_share, "field 'share'", IconTextView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.series_video_item_like_layout, "field 'likeLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks this binder as already used, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_layout = null;
    target.frameWatched = null;
    target.image = null;
    target.title = null;
    target.likeInfo = null;
    target.share = null;
    target.likeLayout = null;

    this.target = null;
  }
}
