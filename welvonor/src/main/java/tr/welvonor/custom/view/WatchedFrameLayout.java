package tr.welvonor.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import tr.welvonor.R;

/**
 * A custom frame layout to handle watched status of the video model. This view has a standard
 * progress bar as a child view so it can show the loading progress. The other child view is a
 * base_check_icon that shows if the video is watched.
 */
public class WatchedFrameLayout extends FrameLayout {

    private boolean videoIsAboutToGetWatched = false;

    public WatchedFrameLayout(Context context) {
        super(context);
    }

    public WatchedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Used for when the video is watched for the first time. The watched state is shown the next
     * time the window focus changes.
     */
    public void notifyVideoIsAboutToGetWatched() {
        // The progress bar stays visible now; the check icon is shown on the next focus change.
        videoIsAboutToGetWatched = true;
        setVisibility(View.VISIBLE);
        // take watched action later
    }

    /**
     * Video is already in the watched video list.
     */
    public void notifyVideoWatchedBefore() {
        updateVisibilitiesForWatched();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Runs on both gaining and losing focus. The flag is cleared first, so the deferred update
        // happens only once.
        super.onWindowFocusChanged(hasWindowFocus);
        // watched action for the newly watched video
        if (videoIsAboutToGetWatched) {
            videoIsAboutToGetWatched = false;
            updateVisibilitiesForWatched();
        }
    }

    /**
     * Hides the progress bar and makes the base_check_icon visible.
     */
    private void updateVisibilitiesForWatched() {
        // Both child ids must exist in this layout; a missing one makes findViewById return null
        // here.
        setVisibility(View.VISIBLE);
        findViewById(R.id.watched_frame_layout_progress_bar).setVisibility(GONE);
        findViewById(R.id.watched_frame_layout_watched).setVisibility(View.VISIBLE);
    }
}
