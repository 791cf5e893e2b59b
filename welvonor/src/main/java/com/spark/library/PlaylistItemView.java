/*
 * Builds one playlist tile with the item's poster and title, sized from the player's height. A
 * click, or the end of an optional countdown overlay, queues the item on the player and starts
 * playback. The countdown is created on demand, and a cancel removes it so the next start builds a
 * fresh one.
 */
package com.spark.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.spark.player.PlayItem;
import com.spark.player.PlayListItem;
import com.spark.player.SparkPlayer;
import com.spark.player.internal.Utils;

public class PlaylistItemView extends FrameLayout implements View.OnClickListener {

    private Countdown m_countdown;
    private SparkPlayer m_player;
    private PlayListItem m_item;
    /**
     * Created lazily with the application context so the queue does not hold an Activity.
     */
    private static RequestQueue s_request_queue;

    public PlaylistItemView(Context context, SparkPlayer m_player, PlayListItem item) {
        super(context);

        this.m_player = m_player;
        // All item views share one request queue; each item view gets its own image cache.
        if (s_request_queue == null) {
            s_request_queue = Volley.newRequestQueue(getContext().getApplicationContext());
        }
        RequestQueue rq = s_request_queue;

        ImageLoader il = new ImageLoader(rq, new ImageLoader.ImageCache() {
            // LruCache counts entries here, so each tile keeps at most 10 bitmaps.
            private final LruCache<String, Bitmap> m_cache = new LruCache<String, Bitmap>(
                    10);

            @Override
            public void putBitmap(String say, Bitmap bitmap) {
                m_cache.put(say, bitmap);
            }

            @Override
            public Bitmap getBitmap(String say) {
                return m_cache.get(say);
            }
        });
        // Inflates into this view, so the lookups below find the layout's children.
        inflate(getContext(), R.layout.spark_playlist_item, this);

        NetworkImageView image_view = (NetworkImageView) findViewById(R.id.playlist_item_image);
        TextView text_view = (TextView) findViewById(R.id.playlist_item_text);

        m_item = item;
        text_view.setText(item.get_title());
        image_view.setImageUrl(item.get_poster_url(), il);

        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Context context = getContext();
        int parent_height = m_player.getHeight();
        int button_height = Utils.dp2px(context, 70);
        // Example at 3 px per dp: 114 dp is 342, and a 900 px player gives (900 - 210) / 2 = 345,
        // so the height is 342. The width is round(336 * 16 / 9) + 6 = 603, a 16:9 poster inside a
        // 1 px-dp border.
        int height = Math.min(Utils.dp2px(context, 114),
                (parent_height - button_height) / 2);
        int border = Utils.dp2px(context, 1);
        int width = Math.round((height - border * 2) * 16f / 9f) + border * 2;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void onClick(View v) {
        play();
    }

    private void play() {
        // Queues a new PlayItem built from the item's URLs and title, then sets play-when-ready so
        // playback starts.
        m_player.queue(new PlayItem(null, m_item.get_video_url(),
                m_item.get_poster_url(), m_item.get_title()));
        m_player.setPlayWhenReady(true);
    }

    public void start_countdown(int timeout) {
        // Reuses an existing countdown, restarting it with the new timeout.
        if (m_countdown == null) {
            m_countdown = new Countdown(getContext());
            addView(m_countdown, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            m_countdown.set_listener(new Countdown.CountdownListener() {

                @Override
                public void on_finish() {
                    play();
                }

                @Override
                public void on_cancel() {
                    // Dropping the reference lets the next start_countdown build and add a fresh
                    // overlay.
                    removeView(m_countdown);
                    m_countdown = null;
                }
            });
        }
        m_countdown.start(timeout);
    }

    public boolean is_countdown_active() {
        return m_countdown != null && m_countdown.is_active();
    }

    public boolean is_countdown_stopped() {
        // True when a countdown exists but is not running, as after stop_countdown; false when
        // there is none.
        return m_countdown != null && !m_countdown.is_active();
    }

    public void stop_countdown() {
        if (m_countdown != null) {
            m_countdown.stop();
        }
    }

    public void cancel_countdown() {
        if (m_countdown != null) {
            m_countdown.cancel();
        }
    }

}
