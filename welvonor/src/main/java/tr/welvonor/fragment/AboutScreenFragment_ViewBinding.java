/*
 * Connects AboutScreenFragment's @BindView fields and @OnClick methods to an inflated layout, and
 * undoes that wiring later. ButterKnife.bind in the fragment creates this binding. The constructor
 * finds each required view by id, casts it, and writes it into the fragment. The four share views
 * also get click listeners that call the fragment's share methods, and they are kept here so
 * unbind can detach those listeners. unbind nulls everything and may run only once.
 */
package tr.welvonor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.welvonor.R;

public class AboutScreenFragment_ViewBinding<T extends AboutScreenFragment> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as the marker that bindings were
   * already cleared.
   */
  protected T target;

  /**
   * The four share views are kept only so unbind can remove their click listeners.
   */
  private View shareFacebookView;
  private View shareTwitterView;
  private View shareInstagramView;
  private View shareGooglePlusView;

  @UiThread
  public AboutScreenFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.share_facebook, "field 'frameFacebook' and method 'onShareFacebookClicked'");
    // castView throws if the view found is not a FrameLayout, so a layout change to another type
    // fails here at bind time.
    target.frameFacebook = Utils.castView(view, R.id.share_facebook, "field 'frameFacebook'", FrameLayout.class);
    shareFacebookView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before forwarding one to
    // the fragment's handler.
    shareFacebookView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareFacebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_twitter, "field 'frameTwitter' and method 'onShareTwitterClicked'");
    target.frameTwitter = Utils.castView(view, R.id.share_twitter, "field 'frameTwitter'", FrameLayout.class);
    shareTwitterView = view;
    shareTwitterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareTwitterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_instagram, "field 'frameInstagram' and method 'onShareInstagramClicked'");
    target.frameInstagram = Utils.castView(view, R.id.share_instagram, "field 'frameInstagram'", FrameLayout.class);
    shareInstagramView = view;
    shareInstagramView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareInstagramClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_google_plus, "field 'frameGplus' and method 'onShareGooglePlusClicked'");
    target.frameGplus = Utils.castView(view, R.id.share_google_plus, "field 'frameGplus'", FrameLayout.class);
    shareGooglePlusView = view;
    shareGooglePlusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareGooglePlusClicked();
      }
    });

    // These views have no click handlers, so they are looked up and cast in a single step and no
    // local reference is kept.
    target.cheatLayout = Utils.findRequiredViewAsType(source, R.id.about_cheat_layout, "field 'cheatLayout'", ViewGroup.class);
    target.mLinearLayoutVersion = Utils.findRequiredViewAsType(source, R.id.app_version_layer, "field 'mLinearLayoutVersion'", RelativeLayout.class);
    target.mTextVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'mTextVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails fast here instead of hitting the already-nulled share view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameFacebook = null;
    target.frameTwitter = null;
    target.frameInstagram = null;
    target.frameGplus = null;
    target.cheatLayout = null;
    target.mLinearLayoutVersion = null;
    target.mTextVersion = null;

    // Removing the listeners stops the views from holding references to the fragment through the
    // anonymous click classes.
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    shareInstagramView.setOnClickListener(null);
    shareInstagramView = null;
    shareGooglePlusView.setOnClickListener(null);
    shareGooglePlusView = null;

    this.target = null;
  }
}
