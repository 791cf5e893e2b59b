// Stand-in for the Spark player core (not served by any registry): only the members this project calls.
package com.spark.player.internal;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.spark.player.SparkModule;
import com.spark.player.SparkPlayer;

import java.util.List;

/**
 * The player's control layer, id spark_playback_control. Child 0 is its root FrameLayout, which
 * holds the bottom_bar_holder and whatever modules add. Both ids come from the app's resources.
 */
public class PlaybackControlView extends FrameLayout
{
    private static final int SHOW_TIMEOUT_MS = 5000;

    private final SparkPlayer m_player;
    private final List<SparkModule> m_modules;
    private final Runnable m_hide = new Runnable() { public void run() { setVisibility(GONE); } };

    public PlaybackControlView(SparkPlayer player, List<SparkModule> modules)
    {
        super(player.getContext());
        m_player = player;
        m_modules = modules;
        setId(id("spark_playback_control"));
        FrameLayout root = new FrameLayout(getContext());
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View bottom_bar = new FrameLayout(getContext());
        bottom_bar.setId(id("bottom_bar_holder"));
        root.addView(bottom_bar, new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private int id(String name)
    {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    /**
     * Shown controls hide after SHOW_TIMEOUT_MS while playing, unless a module's "auto_hide" state
     * is false.
     */
    public void updateAutoHide()
    {
        removeCallbacks(m_hide);
        if (getVisibility() != VISIBLE || !m_player.getPlayWhenReady())
            return;
        for (SparkModule module : m_modules)
        {
            if (Boolean.FALSE.equals(module.get_state("auto_hide")))
                return;
        }
        postDelayed(m_hide, SHOW_TIMEOUT_MS);
    }
}
