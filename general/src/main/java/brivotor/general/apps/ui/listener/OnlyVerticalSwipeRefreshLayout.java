/*
 * Tracks each gesture from its down event. Once the finger moves sideways past the touch slop, the
 * layout stops intercepting for the rest of that gesture.
 */
package brivotor.general.apps.ui.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh that leaves sideways drags (sliders, tab rows) to its children.
 */
public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontal;

    public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - startX);
                // Take a slop of 16. With dx 20 and dy 5, horizontal latches and the move stays
                // with the child. With dx 20 and dy 30, the event falls through to the refresh
                // layout. Once latched, later moves skip the test until the next down.
                if (horizontal || dx > touchSlop && dx > Math.abs(event.getY() - startY)) {
                    horizontal = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
