// Stand-in for the Spark player core (not served by any registry): only the members this project calls.
package com.spark.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.spark.player.internal.ExoPlayerController;
import com.spark.player.internal.PlaybackControlView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Player view: a TextureView for video under a PlaybackControlView. Modules come from
 * com.spark.library.SparkLoaderFactory, looked up by name since that library builds on this one.
 * The stand-in decodes nothing and plays no ads.
 */
public class SparkPlayer extends FrameLayout
{
    private final SparkPlayerConfig m_config = new SparkPlayerConfig();
    private final ExoPlayerController m_controller = new ExoPlayerController();
    private final List<SparkModule> m_modules = new ArrayList<>();
    private final List<DefaultEventListener> m_listeners = new ArrayList<>();
    private final Map<String, Integer> m_stats = new HashMap<>();
    private final TextureView m_video_view;
    private final PlaybackControlView m_control_view;
    private PlayItem m_item;
    private boolean m_controls_enabled = true;
    private boolean m_fullscreen;

    public SparkPlayer(Context context)
    {
        this(context, null);
    }

    public SparkPlayer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        m_video_view = new TextureView(context);
        addView(m_video_view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        m_controller.set_view(m_video_view);
        m_control_view = new PlaybackControlView(this, m_modules);
        addView(m_control_view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        load_modules();
    }

    private void load_modules()
    {
        try
        {
            Class<?> factory = Class.forName("com.spark.library.SparkLoaderFactory");
            factory.getMethod("init").invoke(null);
            SparkLoader loader = (SparkLoader) factory.getMethod("get_instance").invoke(null);
            for (SparkModuleFactory module : loader.get_modules())
                m_modules.add(module.init(this));
        }
        catch (ReflectiveOperationException e)
        {
            // Without the module library the player runs with no modules.
            Log.w(Const.TAG, "modules not loaded: " + e);
        }
    }

    public static class DefaultEventListener
    {
        public void onNewVideo(String src) {}
        public void onFullscreenChanged(boolean fullscreen) {}
    }

    public void addListener(DefaultEventListener listener) { m_listeners.add(listener); }

    public void queue(PlayItem item)
    {
        m_item = item;
        m_controller.prepare(item.m_url);
        for (DefaultEventListener listener : m_listeners)
            listener.onNewVideo(item.m_url);
    }

    public String get_url() { return m_item != null ? m_item.m_url : null; }

    public int getPlaybackState() { return m_controller.get_state(); }

    public boolean getPlayWhenReady() { return m_controller.get_play_when_ready(); }

    public void setPlayWhenReady(boolean play)
    {
        m_controller.set_play_when_ready(play);
        m_control_view.updateAutoHide();
    }

    public boolean isPlayingAd() { return false; }

    public void set_ad_overlay_visibility(boolean visible)
    {
        // No ads play, so there is no ad overlay to show or hide.
    }

    /**
     * Frames are not decoded, so the video takes the shape of the view; 0 while nothing is queued
     * or before layout.
     */
    public float get_aspect()
    {
        return m_item == null || getHeight() == 0 ? 0 : (float) getWidth() / getHeight();
    }

    public ExoPlayerController get_controller() { return m_controller; }

    public View get_video_view() { return m_video_view; }

    public SparkPlayerConfig get_config() { return m_config; }

    public boolean get_vr_mode() { return m_config.vrmode; }

    public boolean is_fullscreen() { return m_fullscreen; }

    /**
     * Disabled controls stay hidden until enabled and shown again.
     */
    public void set_controls_state(boolean enabled)
    {
        m_controls_enabled = enabled;
        if (!enabled)
            set_controls_visibility(false);
    }

    public void set_controls_visibility(boolean visible)
    {
        m_control_view.setVisibility(visible && m_controls_enabled ? VISIBLE : GONE);
        m_control_view.updateAutoHide();
    }

    /**
     * Serves the "stats" counters: fn "get", "set" or "inc" on the path; the callback, if any, gets
     * the resulting value, 0 for a path never set.
     */
    public void send_spark_message(String module, String fn, String path, int value,
        SparkPlayerCallback callback)
    {
        Integer old = m_stats.get(path);
        int result = old != null ? old : 0;
        if (fn.equals("set"))
            result = value;
        else if (fn.equals("inc"))
            result += value;
        if (!fn.equals("get"))
            m_stats.put(path, result);
        if (callback != null)
            callback.done(String.valueOf(result));
    }

    /**
     * The player counts as fullscreen when it covers the whole display.
     */
    @Override
    protected void onSizeChanged(int w, int h, int old_w, int old_h)
    {
        super.onSizeChanged(w, h, old_w, old_h);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        boolean fullscreen = w >= dm.widthPixels && h >= dm.heightPixels;
        if (fullscreen == m_fullscreen)
            return;
        m_fullscreen = fullscreen;
        for (DefaultEventListener listener : m_listeners)
            listener.onFullscreenChanged(fullscreen);
    }
}
