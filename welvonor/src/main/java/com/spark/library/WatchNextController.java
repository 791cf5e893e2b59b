/*
 * Inflates a bottom-sheet "watch next" panel into the player's control bar and fills it with one
 * item view per playlist entry parsed from JSON. Requests arrive as string commands through
 * module_cb: three queries are answered at once on the caller's thread, and every other command is
 * posted to the UI thread. Sheet state callbacks drive the panel's alpha, cancel the countdown and
 * retry deferred hides. A one-shot layout listener runs a deferred expand. Countdown operations
 * act only on the first item, and m_items is locked wherever it is read from the caller's thread.
 */
package com.spark.library;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.spark.player.Const;
import com.spark.player.PlayListItem;
import com.spark.player.SparkModule;
import com.spark.player.SparkModuleFactory;
import com.spark.player.SparkPlayer;
import com.spark.player.internal.PlaybackControlView;
import com.spark.player.internal.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class WatchNextController implements SparkModule
{
    static String NAME = "playlist";
    private SparkPlayer                     m_player;
    private PlaybackControlView             m_controlbar;
    private View                            m_view;
    private View                            m_bottom_bar;
    private ViewGroup                       m_holder;
    private WatchNextBehavior               m_behavior;
    /**
     * True only when the player's full height lies inside its parent's visible rect; it is
     * refreshed on every scroll and on the first completed layout.
     */
    private boolean                         m_player_visible;
    /**
     * Set when an expand is requested before the sheet is laid out; the layout listener consumes
     * it.
     */
    private boolean                         m_pending_expand;
    /**
     * Set when a hide is requested while the sheet is settling; the sheet callback retries
     * show(false) at the next non-settling state.
     */
    private boolean                         m_pending_hide;
    /**
     * Mirrors the children of m_holder in order, and index 0 is the countdown target; its own
     * monitor guards access from non-UI threads.
     */
    private ArrayList<PlaylistItemView>     m_items = new ArrayList<>();

    final static class Factory implements SparkModuleFactory
    {
        @Override
        public SparkModule init(SparkPlayer player) { return new WatchNextController(player); }
        @Override
        public String get_name() { return NAME; }
    }

    /**
     * Order matters: the layout must be inflated into the control bar's first child before the
     * find calls below, and the cast requires the sheet's behavior to be a WatchNextBehavior or it
     * throws ClassCastException.
     */
    private WatchNextController(SparkPlayer player)
    {
        m_player = player;
        m_controlbar = m_player.findViewById(R.id.spark_playback_control);
        ViewGroup root = (ViewGroup) m_controlbar.getChildAt(0);
        View.inflate(m_player.getContext(), R.layout.spark_watch_next, root);
        m_view = m_player.findViewById(R.id.watch_next);
        m_bottom_bar = m_player.findViewById(R.id.bottom_bar_holder);
        m_holder = m_view.findViewById(R.id.playlist_items_holder);
        m_behavior = (WatchNextBehavior) BottomSheetBehavior.from(m_view);
        BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                // Runs on every state change, because get_state("auto_hide") depends on whether
                // the sheet is being dragged.
                m_controlbar.updateAutoHide();
                if (newState == BottomSheetBehavior.STATE_EXPANDED)
                    m_view.setAlpha(1);
                else if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                    m_view.setAlpha(0.5f);
                // Leaving the expanded state cancels the countdown, so a countdown runs only while
                // the panel is fully open.
                if (newState != BottomSheetBehavior.STATE_EXPANDED)
                    cancel_countdown();
                // Completes a hide that show() deferred; show(false) clears m_pending_hide once
                // the state is no longer settling.
                if (m_pending_hide && newState != BottomSheetBehavior.STATE_SETTLING)
                    show(false);
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {
                // Maps slideOffset from -1..1 to alpha 0..1; for example an offset of 0
                // (collapsed) gives 0.5, matching the collapsed alpha set above, and 1 (expanded)
                // gives 1.
                m_view.setAlpha(((float)(slideOffset + 1))/2);
            }
        };
        m_behavior.setBottomSheetCallback(callback);
        m_player.addListener(new SparkPlayer.DefaultEventListener()
        {
            // A new video clears the playlist, which also hides the panel.
            @Override
            public void onNewVideo(String src) { set_items(null); }
            @Override
            public void onFullscreenChanged(boolean fs) { update_margin(); }
        });
        m_view.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                int lt, int tp, int rt, int bt)
            {
                // Layout may change before the view counts as laid out, so the listener stays
                // registered until then, runs once and removes itself.
                if (!ViewCompat.isLaidOut(m_view))
                    return;
                check_player_visibility();
                if (m_pending_expand)
                    expand(true);
                m_view.removeOnLayoutChangeListener(this);
            }
        });
        m_player.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged() { check_player_visibility(); }
        });
        update_margin();
    }

    private void    check_player_visibility()
    {
        ViewParent parent = m_player.getParent();
        // A detached player counts as not visible.
        if (parent == null)
        {
            m_player_visible = false;
            return;
        }
        Rect rect = new Rect(0, 0, m_player.getWidth(), m_player.getHeight());
        parent.getChildVisibleRect(m_player, rect, null);
        // The rect is clipped by the parent, so any vertical clipping shrinks its height: a 400 px
        // player with 100 px scrolled out gives height 300 and counts as not visible.
        m_player_visible = rect.height() == m_player.getHeight() && rect.bottom > 0;
    }

    @Override
    public String  module_cb(final String fn, final String value)
    {
        // Answered synchronously with "true" or "false"; every other fn is posted to the UI thread
        // and "" is returned at once, and unknown names are ignored.
        if (fn.equals("is_player_visible"))
            return String.valueOf(m_player_visible);
        if (fn.equals("is_countdown_active"))
            return String.valueOf(is_countdown_active());
        if (fn.equals("is_countdown_stopped"))
            return String.valueOf(is_countdown_stopped());
        Activity activity = ((Activity) m_view.getContext());
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                switch (fn)
                {
                case "init": parse_playlist(value); break;
                case "expand": expand(true); break;
                case "collapse": expand(false); break;
                case "show": show(true); break;
                case "hide": show(false); break;
                // value must be a decimal integer, and it is passed on as milliseconds.
                case "start_countdown": start_countdown(Integer.parseInt(value)); break;
                case "stop_countdown": stop_countdown(); break;
                case "cancel_countdown": cancel_countdown(); break;
                }
            }
        });
        return "";
    }

    private boolean    is_player_big_enough()
    {
        // The player must be strictly larger than 256x144 dp, with both limits converted to
        // pixels.
        return m_player.getHeight() > Utils.dp2px(m_view.getContext(), 144) &&
            m_player.getWidth() > Utils.dp2px(m_view.getContext(), 256);
    }

    private void    update_margin()
    {
        boolean fullscreen = m_player.is_fullscreen();
        // Peek height is 24 dp in fullscreen and 0 otherwise; the holder's bottom margin adds 10
        // dp, giving 34 dp in fullscreen and 10 dp windowed.
        int height = Utils.dp2px(m_view.getContext(), fullscreen ? 24 : 0);
        m_behavior.setPeekHeight(height);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) m_holder.getLayoutParams();
        lp.bottomMargin = height + Utils.dp2px(m_view.getContext(), 10);
        m_holder.setLayoutParams(lp);
    }

    private void    expand(boolean expand)
    {
        // Only expand is deferred; a collapse applies immediately and also drops any pending
        // expand.
        if (expand && !ViewCompat.isLaidOut(m_view))
        {
            m_pending_expand = true;
            return;
        }
        m_pending_expand = false;
        m_behavior.setState(expand ? BottomSheetBehavior.STATE_EXPANDED :
            BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void    show(boolean do_show)
    {
        // A hide during settling is deferred to the sheet callback rather than applied
        // mid-animation.
        if (!do_show && m_behavior.getState() == BottomSheetBehavior.STATE_SETTLING)
        {
            m_pending_hide = true;
            return;
        }
        m_pending_hide = false;
        boolean vrmode = m_player.get_vr_mode();
        // A show request is vetoed in VR mode or when the player is too small, and any effective
        // hide cancels the countdown.
        do_show = do_show && !vrmode && is_player_big_enough();
        if (!do_show)
            cancel_countdown();
        m_view.setVisibility(do_show ? View.VISIBLE : View.INVISIBLE);
        // Holder visibility depends only on VR mode, not on do_show.
        m_holder.setVisibility(vrmode ? View.GONE : View.VISIBLE);
        // While shown, the bottom bar's bottom padding equals the sheet's peek height; otherwise
        // it is 0.
        m_bottom_bar.setPadding(
            m_bottom_bar.getPaddingLeft(),
            m_bottom_bar.getPaddingTop(),
            m_bottom_bar.getPaddingRight(),
            do_show ? m_behavior.getPeekHeight() : 0);
    }

    private void    parse_playlist(String data)
    {
        // An empty string clears the items and hides the panel.
        if (data.isEmpty())
        {
            set_items(null);
            return;
        }
        List<PlayListItem> list = new LinkedList<>();
        try
        {
            JSONArray arr = new JSONArray(data);
            for (int i = 0; i < arr.length(); ++i)
            {
                JSONObject obj = arr.getJSONObject(i);
                // Entries missing video_url, poster_url or title are skipped, as are entries whose
                // video_url equals the player's current URL.
                String video_url = obj.optString("video_url", null);
                String poster_url = obj.optString("poster_url", null);
                String title = obj.optString("title", null);
                if (video_url == null || poster_url == null || title == null)
                    continue;
                if (video_url.equals(m_player.get_url()))
                    continue;
                list.add(new PlayListItem(video_url, poster_url, title));
            }
        }
        catch (JSONException e)
        {
            // Entries parsed before the error are kept and still applied below.
            Log.e(Const.PLAYER_NAME, "JSON exception " + e);
        }
        // If every entry was filtered out, set_items receives an empty array and hides the panel.
        set_items(list.toArray(new PlayListItem[list.size()]));
    }

    private void    set_items(PlayListItem[] items)
    {
        // Cancelled before clearing, since the countdown lives on item 0.
        cancel_countdown();
        synchronized (m_items) { m_items.clear(); }
        m_holder.removeAllViews();
        // Filling the list never shows the panel; that needs a separate "show" command.
        if (items == null || items.length == 0)
        {
            show(false);
            return;
        }
        for (PlayListItem it : items)
        {
            PlaylistItemView itemview = new PlaylistItemView(m_view.getContext(), m_player, it);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = Utils.dp2px(m_view.getContext(), 4);
            lp.setMargins(margin, 0, margin, 0);
            m_holder.addView(itemview, lp);
            synchronized (m_items) { m_items.add(itemview); }
        }
    }

    /**
     * Called from the UI-thread runnable in module_cb, the sheet callback, set_items and show;
     * with no items it does nothing.
     */
    private void    start_countdown(int ms)
    {
        if (m_items.size() == 0)
            return;
        m_items.get(0).start_countdown(ms);
    }

    private void    stop_countdown()
    {
        if (m_items.size() == 0)
            return;
        m_items.get(0).stop_countdown();
    }

    private void    cancel_countdown()
    {
        if (m_items.size() == 0)
            return;
        m_items.get(0).cancel_countdown();
    }

    private boolean    is_countdown_active()
    {
        // Locked because module_cb calls this directly on the caller's thread.
        synchronized (m_items) { return m_items.size() != 0 && m_items.get(0).is_countdown_active(); }
    }

    private boolean    is_countdown_stopped()
    {
        synchronized (m_items) { return m_items.size() != 0 && m_items.get(0).is_countdown_stopped(); }
    }

    /**
     * Expects a PlayListItem[] or null; null or empty clears and hides, and any other type throws
     * ClassCastException.
     */
    public void set_state(Object state)
    {
        set_items((PlayListItem[]) state);
    }

    public void set_status(Const.feature_status status)
    {
        // not supported
    }

    public Const.feature_status get_status()
    {
        return Const.feature_status.ENABLED;
    }

    public Object get_state(String query)
    {
        // Returns Boolean false only while the user drags the sheet; every other query reports
        // ACTIVE.
        if (query.equals("auto_hide"))
            return m_behavior.getState() != BottomSheetBehavior.STATE_DRAGGING;
        return Const.feature_state.ACTIVE;
    }
}
