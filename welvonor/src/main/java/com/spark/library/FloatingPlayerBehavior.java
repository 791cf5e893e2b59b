/*
 * Turns a CoordinatorLayout child into a player sheet with two positions: expanded at the top, or
 * collapsed to a small floating player in the bottom corner. The child must be a ViewGroup with
 * exactly two children, the SparkPlayer first and a content view second. Touches on the player
 * feed both ViewDragHelper and the layout callbacks. On each move the drag callback resizes the
 * player and fades the content. On release, or on a call to setState, the view settles through
 * SettleRunnable, and setStateInternal then commits the new state, toggles the player's controls
 * and notifies the Callback.
 */
package com.spark.library;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.math.MathUtils;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.spark.player.SparkPlayer;
import com.spark.player.internal.Utils;

import java.lang.ref.WeakReference;

/**
 * The position is the child's top offset, always kept between m_min_offset (expanded) and
 * m_max_offset (collapsed); m_state records which one applies or whether it is moving.
 */
public class FloatingPlayerBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;

    public static final int STATE_SETTLING = 2;

    public static final int STATE_EXPANDED = 3;

    public static final int STATE_COLLAPSED = 4;

    /**
     * Stays 0 until the player reports an aspect; while it is 0 the drag callback refuses to
     * capture the view.
     */
    private float m_aspect_ratio = 0;

    private int m_state = STATE_EXPANDED;

    private boolean m_ignore_events;

    private int m_active_pointer_id;

    private ViewDragHelper m_drag_helper;

    private int m_initial_y;

    private Callback m_callback;

    private WeakReference<V> m_view_ref;

    private SparkPlayer m_spark_player;

    /**
     * Full player size, recorded when leaving the expanded state; drags interpolate from it toward
     * m_floating_width and m_floating_height.
     */
    private int m_player_height;

    private int m_player_width;

    private View m_content_view;

    private int m_parent_width;

    private int m_parent_height;

    private int m_min_offset;

    private int m_max_offset;

    /**
     * Longest side of the floating player in pixels.
     */
    private int m_max_size;

    private int m_floating_width;

    private int m_floating_height;

    private int m_margin;

    private GestureDetector m_gesture_detector;

    public FloatingPlayerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics display_metrics = new DisplayMetrics();
        // The context must be an Activity, or this cast throws ClassCastException.
        WindowManager wm = ((Activity) context).getWindowManager();
        wm.getDefaultDisplay().getMetrics(display_metrics);

        m_max_size = Utils.dp2px(context, 300);
        m_margin = Utils.dp2px(context, 10);
        // The floating size is capped at half the smaller screen side; for example, on a 1080x1920
        // screen where 300 dp is 900 px, the cap is min(900, 540) = 540.
        m_max_size = Math.min(m_max_size, Math.min(
                display_metrics.heightPixels, display_metrics.widthPixels) / 2);
        // The detector is consulted only while collapsed, so a tap on the small player expands it.
        m_gesture_detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                setState(STATE_EXPANDED);
                return true;
            }
        });
    }

    private void set_player(SparkPlayer player) {
        m_spark_player = player;
        // Sizes the floating player from the current aspect, then recomputes it whenever the
        // player's layout reports a changed aspect.
        calc_floating_size();

        m_spark_player.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int old_left, int old_top, int old_right, int old_bottom) {
                float aspect = m_spark_player.get_aspect();
                if (aspect == m_aspect_ratio) {
                    return;
                }
                m_aspect_ratio = aspect;
                calc_floating_size();
            }
        });
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        return new SavedState(super.onSaveInstanceState(parent, child), m_state);
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(parent, child, ss.getSuperState());
		// A drag or settle animation does not outlive recreation, so either one is restored as
		// collapsed.
		if (ss.state == STATE_DRAGGING || ss.state == STATE_SETTLING) {
			m_state = STATE_COLLAPSED;
		} else {
			m_state = ss.state;
		}
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        // Read before the parent lays the child out, so a drag or settle in progress can keep its
        // position afterwards.
        int savedTop = child.getTop();

        parent.onLayoutChild(child, layoutDirection);

        m_parent_height = parent.getHeight();
        m_parent_width = parent.getWidth();

        // Example: parent 1800 px tall, child 1800 px, floating height 303 and margin 30 give min
        // 0 and max 1800 - 303 - 30 = 1467; max never goes below min.
        m_min_offset = Math.max(0, m_parent_height - child.getHeight());
        m_max_offset = Math.max(m_parent_height - m_floating_height - m_margin, m_min_offset);

		if (m_state == STATE_EXPANDED) {
			ViewCompat.offsetTopAndBottom(child, m_min_offset);
		} else if (m_state == STATE_COLLAPSED) {
			ViewCompat.offsetTopAndBottom(child, m_max_offset);
		} else if (m_state == STATE_DRAGGING || m_state == STATE_SETTLING) {
			// The parent layout moved the child back, so this shifts it by the difference to its
			// old top.
			ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
		}
		// Created once and reused on later layouts.
		if (m_drag_helper == null) {
			m_drag_helper = ViewDragHelper.create(parent, m_drag_callback);
		}
		m_view_ref = new WeakReference<>(child);

        // The player is found only on the first layout where the child has exactly two children;
        // other child layouts leave it unset.
        if (m_spark_player == null && child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            if (group.getChildCount() == 2) {
                set_player((SparkPlayer) group.getChildAt(0));
                m_content_view = group.getChildAt(1);
            }
        }

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        int action = event.getActionMasked();
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Touches outside the player are ignored for the whole gesture, so the content area can
        // scroll normally.
        if (!child.isShown() || !parent.isPointInChildBounds(m_spark_player, x, y)) {
            m_ignore_events = true;
            return false;
        }

        // While collapsed, a tap recognised by the detector expands the view and is not
        // intercepted.
        if (m_state == STATE_COLLAPSED && m_gesture_detector.onTouchEvent(event)) {
            return false;
        }
        recordVelocity(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                m_initial_y = y;
                m_ignore_events = m_active_pointer_id == MotionEvent.INVALID_POINTER_ID &&
                        !parent.isPointInChildBounds(child, x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                m_active_pointer_id = MotionEvent.INVALID_POINTER_ID;

                // Clears the ignore flag at the end of an ignored gesture so that the next gesture
                // starts fresh.
                if (m_ignore_events) {
                    m_ignore_events = false;
                    return false;
                }
            default:
                break;
        }

        // Reached only when the gesture was not ignored; ViewDragHelper then decides whether the
        // drag has started.
        return !m_ignore_events && m_drag_helper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {

        if (!child.isShown()) {
            return false;
        }
        int action = event.getActionMasked();
        // A new finger going down during a drag is swallowed so it does not disturb the captured
        // view.
        if (m_state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }

        if (m_drag_helper != null) {
            m_drag_helper.processTouchEvent(event);
        }

        recordVelocity(event);

        // Captures the child by hand once the vertical travel since ACTION_DOWN exceeds the
        // helper's touch slop, using the pointer of the current event.
        if (action == MotionEvent.ACTION_MOVE && !m_ignore_events) {
            if (Math.abs(m_initial_y - event.getY()) > m_drag_helper.getTouchSlop()) {
                m_drag_helper.captureChildView(child, event.getPointerId(event.getActionIndex()));
            }
        }
        return !m_ignore_events;
    }

    private final ViewDragHelper.Callback m_drag_callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Capture is refused during a drag, for any view other than the laid-out child, and
            // before the player's aspect is known.
            if (m_state == STATE_DRAGGING
                    || m_view_ref == null
                    || m_view_ref.get() != child
                    || m_aspect_ratio == 0) {
                return false;
            }
            return true;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) m_spark_player.getLayoutParams();
            // Example: top 733 with max offset 1466 gives fraction 0.5, so a 1080 px wide player
            // with floating width 540 becomes 810 px wide.
            float fraction = (float) top / m_max_offset;

            params.width = scale(m_player_width, m_floating_width, fraction);
            params.height = scale(m_player_height, m_floating_height, fraction);
            // Margins grow from 0 to m_margin as the view nears the collapsed position, so the
            // small player sits inset from the bottom-right corner.
            params.rightMargin = params.bottomMargin = scale(0, m_margin, fraction);
            params.gravity = Gravity.END;
            m_spark_player.setLayoutParams(params);

            // At fraction 0.5 this gives scale(255, 0, 0.5) = 127, an alpha of about 0.5; the
            // content is fully transparent when collapsed.
            float alpha = scale(255, 0, fraction) / 255f;
            m_content_view.setAlpha(alpha);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Relies on the helper's dragging state having the same value, 1, as STATE_DRAGGING.
            if (state == STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int top;
            int target_state;
            // Upward fling expands and downward fling collapses; with no velocity the nearer end
            // wins, e.g. top 900 with ends 0 and 1467 collapses.
            if (yvel < 0) { // Moving up
                top = m_min_offset;
                target_state = STATE_EXPANDED;
            } else if (yvel == 0) {
                int current_top = releasedChild.getTop();
                if (Math.abs(current_top - m_min_offset) < Math.abs(current_top - m_max_offset)) {
                    top = m_min_offset;
                    target_state = STATE_EXPANDED;
                } else {
                    top = m_max_offset;
                    target_state = STATE_COLLAPSED;
                }
            } else {
                top = m_max_offset;
                target_state = STATE_COLLAPSED;
            }
            // If the helper starts moving the view, the state is SETTLING until SettleRunnable
            // finishes; otherwise the view is already in place.
            if (m_drag_helper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(releasedChild,
                        new SettleRunnable(releasedChild, target_state));
            } else {
                setStateInternal(target_state);
            }
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return MathUtils.clamp(top, m_min_offset, m_max_offset);
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Returning the current left blocks all horizontal movement.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return m_max_offset - m_min_offset;
        }
    };

    private void recordVelocity(MotionEvent event) {
        // Each new gesture starts with a fresh tracker.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            reset();
        }
        if (m_velocity_tracker == null) {
            m_velocity_tracker = VelocityTracker.obtain();
        }
        m_velocity_tracker.addMovement(event);
    }

    private VelocityTracker m_velocity_tracker;

    private void calc_floating_size() {
        int height;
        int width;
        // Wide video fills the width, tall video the height; e.g. max 540 with aspect 16/9 gives
        // 540x303, and aspect 0 gives width 0.
        if (m_aspect_ratio > 1) {
            width = m_max_size;
            height = (int) (m_max_size / m_aspect_ratio);
        } else {
            height = m_max_size;
            width = (int) (m_max_size * m_aspect_ratio);
        }
        // Unchanged sizes return early, skipping the relayout.
        if (m_floating_height == height && m_floating_width == width) {
            return;
        }
        m_floating_height = Math.max(0, height);
        m_floating_width = Math.max(0, width);
        m_max_offset = m_parent_height - height;
        // Only a collapsed view needs a relayout, so that onLayoutChild places it at the new
        // bottom offset.
        if (m_state == STATE_COLLAPSED) {
            if (m_view_ref != null) {
                V v = m_view_ref.get();
                if (v != null) {
                    v.requestLayout();
                }
            }
        }
    }

    public void setCallback(Callback callback) {
        m_callback = callback;
    }

    /**
     * Before the first layout only EXPANDED or COLLAPSED is recorded, and it is applied on the
     * next layout. With a layout pending, the animation is posted so it uses the new offsets.
     */
    public final void setState(final int state) {
        if (state == m_state) {
            return;
        }
        if (m_view_ref == null) {
            if (state == STATE_COLLAPSED || state == STATE_EXPANDED) {
                m_state = state;
            }
            return;
        }
        final V child = m_view_ref.get();
        if (child == null) {
            return;
        }

        ViewParent parent = child.getParent();
        if (parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(child)) {
            child.post(new Runnable() {
                @Override
                public void run() {
                    startSettlingAnimation(child, state);
                }
            });
        } else {
            startSettlingAnimation(child, state);
        }
    }

    public final int getState() {
        return m_state;
    }

    /**
     * Repeated states are dropped, so listeners and player updates fire once per change.
     */
    private void setStateInternal(int state) {
        if (m_state == state) {
            return;
        }
        // Saves the full player size at the moment it leaves the expanded state, before any
        // resizing.
        if (m_state == STATE_EXPANDED) {
            m_player_height = m_spark_player.getHeight();
            m_player_width = m_spark_player.getWidth();
        }
        // Controls and the ad overlay are enabled only when expanded. A paused player entering
        // that state also shows its controls.
        m_spark_player.set_controls_state(state == STATE_EXPANDED);
        m_spark_player.set_ad_overlay_visibility(state == STATE_EXPANDED);
        if (state == STATE_EXPANDED && !m_spark_player.getPlayWhenReady()) {
            m_spark_player.set_controls_visibility(true);
        }
        m_state = state;
        View bottom_sheet = m_view_ref.get();
        if (bottom_sheet != null && m_callback != null) {
            m_callback.onStateChanged(bottom_sheet, state);
        }
    }

    private void reset() {
        m_active_pointer_id = MotionEvent.INVALID_POINTER_ID;
        if (m_velocity_tracker != null) {
            m_velocity_tracker.recycle();
            m_velocity_tracker = null;
        }
    }

    /**
     * Only the two resting states are valid targets; passing DRAGGING or SETTLING throws.
     */
    private void startSettlingAnimation(View child, int state) {
        int top;
        if (state == STATE_COLLAPSED) {
            top = m_max_offset;
        } else if (state == STATE_EXPANDED) {
            top = m_min_offset;
        } else {
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        if (m_drag_helper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, state));
        } else {
            setStateInternal(state);
        }
    }

    /**
     * Stores m_state after the superclass state; the parcel constructor reads the int in the same
     * order writeToParcel wrote it.
     */
    protected static class SavedState extends AbsSavedState {
        final int state;

        SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);

			state = source.readInt();
        }

        SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
			out.writeInt(state);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.ClassLoaderCreator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        return new SavedState(in, loader);
                    }

                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in, null);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    /**
     * Runs once per animation frame while the helper is still settling, then commits the target
     * state.
     */
    private class SettleRunnable implements Runnable {
        private final View m_view;
        private final int m_target_state;

        SettleRunnable(View view, int targetState) {
            m_view = view;
            m_target_state = targetState;
        }

        @Override
        public void run() {
            if (m_drag_helper != null && m_drag_helper.continueSettling(true)) {
                ViewCompat.postOnAnimation(m_view, this);
            } else {
                setStateInternal(m_target_state);
            }
        }
    } // SettleRunnable

    /**
     * Lets the host react to each state committed by setStateInternal.
     */
    public static abstract class Callback {

        /**
         * Called when the view using this behavior changes its state.
         *
         * @param bottomSheet The view using this behavior.
         * @param newState    The new state. This will be one of {@link FloatingPlayerBehavior#STATE_DRAGGING},
         *                    {@link FloatingPlayerBehavior#STATE_SETTLING}, {@link FloatingPlayerBehavior#STATE_EXPANDED},
         *                    or {@link FloatingPlayerBehavior#STATE_COLLAPSED}.
         */
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);
    } // Callback

    // Linear interpolation between start and end.
    private int scale(int start, int end, float fraction) {
        // Example: scale(0, 30, 0.5) = 15; the result is truncated toward zero.
        return (int) (start + (fraction * (end - start)));
    }
}
