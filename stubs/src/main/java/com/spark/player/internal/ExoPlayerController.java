// Stand-in for the Spark player core (not served by any registry): only the members this project calls.
package com.spark.player.internal;

import android.view.TextureView;

/**
 * The engine behind SparkPlayer. The stand-in decodes nothing: it keeps the prepared URL,
 * play-when-ready, the state (ExoPlayer's Player.STATE_* values) and the view output goes to.
 */
public class ExoPlayerController
{
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;

    private TextureView m_view;
    private boolean m_play_when_ready;
    private int m_state = STATE_IDLE;

    public void set_view(TextureView view) { m_view = view; }

    /**
     * With nothing to load, a URL is ready at once; null goes back to idle.
     */
    public void prepare(String url) { m_state = url == null ? STATE_IDLE : STATE_READY; }

    public int get_state() { return m_state; }

    public boolean get_play_when_ready() { return m_play_when_ready; }

    public void set_play_when_ready(boolean play) { m_play_when_ready = play; }
}
