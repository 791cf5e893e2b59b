/*
 * Draws a thin progress bar along the bottom-left of the player, and its width follows a
 * percentage of the player's width. Commands arrive as function-name strings through module_cb and
 * run on the activity's UI thread. set_conf stores height and color, show creates the bar on first
 * use and makes it visible, hide makes it gone, and set_progress stores the percent and resizes
 * the bar. Width is recomputed on each progress change and each player layout change, but only
 * while the bar exists and is visible. Height and color are read only when the view is created, so
 * set_conf must come before the first show to affect the bar.
 */
package com.spark.library;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.spark.player.Const;
import com.spark.player.SparkModuleFactory;
import com.spark.player.SparkPlayer;

import org.json.JSONObject;

@Keep
public class PositionMemory implements com.spark.player.SparkModule
{
    // Module name to be used in spark module message.
    static String NAME = "position_memory";

    /**
     * Last progress in percent. It is not clamped, so 150 gives a bar 1.5 times the player's
     * width.
     */
    private int m_percent;
    /**
     * Bar height in dip, converted to pixels once in create_view.
     */
    private int m_height = 4;
    private int m_color;
    private View m_view;

    private SparkPlayer m_spark_player;

    /**
     * SparkLoaderFactory.init loads this nested class by name and instantiates it reflectively, so
     * it must keep its implicit no-arg constructor.
     */
    static final class Factory implements SparkModuleFactory
    {
        /**
         * Create the position memory module.
         *
         * @param spark_player Spark player instance.
         */
        @Override
        public com.spark.player.SparkModule init(SparkPlayer spark_player) {
            return new PositionMemory(spark_player);
        }

        /**
         * Returns NAME.
         *
         * @return NAME.
         */
        @Override
        public String get_name()
        {
            return NAME;
        }
    }

    private PositionMemory(SparkPlayer spark_player)
    {
        m_spark_player = spark_player;
        m_color = ContextCompat.getColor(m_spark_player.getContext(), R.color.red);

        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View view, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom)
            {
                update_position();
            }
        };

        // Resizes the bar whenever the player's layout changes, so the width stays proportional to
        // the current player width.
        m_spark_player.addOnLayoutChangeListener(listener);
    }

    /**
     * Callback to be called by spark player private messages.
     *
     * @fn Function name.
     * @param ts_arg TypeScript argument.
     */
    @Override
    public String module_cb(final String fn, final String ts_arg)
    {
        // If view manipulations are used then they need to be done on UI thread.
        ((Activity) m_spark_player.getContext()).runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Function names that match no case are ignored.
                    switch (fn)
                    {
                        case "set_conf":
                        {
                            set_conf(ts_arg);
                            break;
                        }
                        case "show":
                        {
                            show_marker();
                            break;
                        }
                        case "hide":
                        {
                            hide_marker();
                            break;
                        }
                        case "set_progress":
                        {
                            // A null or empty argument resets progress to 0. Any other text is
                            // parsed as a base-10 integer.
                            m_percent = (ts_arg == null || ts_arg.isEmpty()) ? 0 : Integer.parseInt(ts_arg);
                            update_position();
                            break;
                        }
                    }
                }
            }
        );

        // Work is done asynchronously, an empty string is returned.
        return "";
    }

    private void set_conf(final String ts_conf)
    {
        try
        {
            JSONObject json_conf = new JSONObject(ts_conf);

            // Missing keys keep the current values. Height is stored before the color is parsed,
            // so an invalid color string throws after the height has changed, and the catch keeps
            // the new height with the old color.
            m_height = json_conf.optInt("height", m_height);

            String color = json_conf.optString("color", null);

            // Parse optional color config field.
            if (color != null && !color.isEmpty())
            {
                m_color = Color.parseColor(color);
            }
        }
        catch (Throwable tr)
        {
            tr.printStackTrace();
        }
    }

    private void create_view()
    {
        Context context = m_spark_player.getContext();
        m_view = new View(context);
        Resources resources = context.getResources();
        // Width starts at 0 and is set by update_position. For example, 4 dip at density 2.0 gives
        // a bar 8 px tall.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(0,
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, m_height, resources.getDisplayMetrics()),
                        Gravity.START | Gravity.BOTTOM);

        m_view.setLayoutParams(params);
        m_view.setBackgroundColor(m_color);
        // Adding at index getChildCount appends the bar as the last child, so it draws above the
        // player's other children.
        m_spark_player.addView(m_view, m_spark_player.getChildCount());
        // A new View is visible by default, so this call already sizes the bar.
        update_position();
    }

    private void show_marker()
    {
        Log.d("SparkPlayer", "show marker");
        // In fullscreen the call returns without creating or showing the bar.
        if (m_spark_player.is_fullscreen())
        {
            return;
        }
        if (m_view == null)
        {
            create_view();
        }
        // Showing does not resize the bar, so a percent set while it was hidden is applied at the
        // next progress or layout change.
        m_view.setVisibility(FrameLayout.VISIBLE);
    }

    private boolean is_visible()
    {
        return m_view != null && m_view.getVisibility() == FrameLayout.VISIBLE;
    }

    private void hide_marker()
    {
        Log.d("SparkPlayer", "hide marker");
        if (m_view != null)
        {
            m_view.setVisibility(FrameLayout.GONE);
        }
    }

    private void update_position()
    {
        // Skipped when the bar has not been created or is hidden; m_percent is still kept.
        if (!is_visible())
        {
            return;
        }
        float width = m_spark_player.getWidth();
        // The width is computed in float and then truncated: 25 percent of a 1080 px player gives
        // 25*1080/100 = 270 px.
        m_view.getLayoutParams().width = (int)(m_percent * width / 100.0f);
        m_view.requestLayout();
    }

    /**
     * Status and state are fixed: the setters ignore their argument, and the getters always report
     * ENABLED and ACTIVE.
     */
    @Override
    public void set_status(Const.feature_status status)
    {
    }

    @Override
    public Const.feature_status get_status()
    {
        return Const.feature_status.ENABLED;
    }

    @Override
    public void set_state(Object obj)
    {
    }

    @Override
    public Const.feature_state get_state(String tech)
    {
        return Const.feature_state.ACTIVE;
    }
}
