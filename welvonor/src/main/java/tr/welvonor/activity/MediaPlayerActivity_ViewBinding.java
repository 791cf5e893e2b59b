/*
 * Binds MediaPlayerActivity's video view and progress bar by id from source and clears them in
 * unbind. Neither view gets a listener here, so unbind only nulls the two fields and target, and a
 * second unbind call throws because target is already null.
 */
package tr.welvonor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.welvonor.R;

public class MediaPlayerActivity_ViewBinding<T extends MediaPlayerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MediaPlayerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view is not of the named class.
    target.mVideo_view = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mVideo_view'", VideoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideo_view = null;
    target.progressBar = null;

    this.target = null;
  }
}
