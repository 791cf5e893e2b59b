/*
 * Connects AnnouncementFragment's five view fields and its image click handler to the inflated
 * layout, and clears them again in unbind. The image view gets a debouncing click listener that
 * calls onImageClicked, and it is kept so the listener can be removed later. The other views are
 * only looked up and cast.
 */
package tr.welvonor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;

import tr.welvonor.R;

public class AnnouncementFragment_ViewBinding<T extends AnnouncementFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener from the announcement image.
   */
  private View imageClickView;

  @UiThread
  public AnnouncementFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if announcement_image is missing, and castView then throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.announcement_image, "field 'image' and method 'onImageClicked'");
    target.image = Utils.castView(view, R.id.announcement_image, "field 'image'", ImageView.class);
    imageClickView = view;
    imageClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });

    target.title = Utils.findRequiredViewAsType(source, R.id.announcement_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.announcement_time, "field 'time'", TextView.class);
    target.iconPageIndicator = Utils.findRequiredViewAsType(source, R.id.announcement_page_indicator, "field 'iconPageIndicator'", IconTextView.class);
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once; a second call throws, which AnnouncementFragment.onDestroy catches
    // and ignores.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.title = null;
    target.time = null;
    target.iconPageIndicator = null;
    target.main_layout = null;

    // Detaching the listener drops the reference from the view back to the fragment.
    imageClickView.setOnClickListener(null);
    imageClickView = null;

    this.target = null;
  }
}
