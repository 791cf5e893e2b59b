package tr.welvonor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.welvonor.R;

/**
 * Connects InternalWebViewFragment to its WebView. ButterKnife fails if the view is missing or of
 * another type; unbind clears the field.
 */
public class InternalWebViewFragment_ViewBinding<T extends InternalWebViewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InternalWebViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.fragment_internal_webview_webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
