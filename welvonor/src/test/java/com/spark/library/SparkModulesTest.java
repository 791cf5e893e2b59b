/*
 * Robolectric test that opens SparkPlayerAcitivty and checks three modules loaded into its
 * SparkPlayer: the floating controller, watch next, and position memory. The module helper reads
 * the player's private m_modules list by reflection and returns the first entry of the wanted
 * type, failing the test if none is loaded. The test drives each module through module_cb with a
 * command name and a string argument, and idles the main looper so posted work and the countdown
 * run.
 */
package com.spark.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renterix.turquazvideo.SparkPlayerAcitivty;
import com.spark.player.SparkModule;
import com.spark.player.SparkPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SparkModulesTest {
    private static final String EPISODE = "https://video.example/kayip-vadi/1.m3u8";
    private static final String NEXT = "https://video.example/kayip-vadi/2.m3u8";

    /** The module of the given type that the player loaded (the stand-in keeps them private). */
    private static <T> T module(SparkPlayer player, Class<T> type) throws Exception {
        // The name must match the player's private field, or getDeclaredField throws for every
        // lookup.
        Field modules = SparkPlayer.class.getDeclaredField("m_modules");
        modules.setAccessible(true);
        for (Object module : (List<?>) modules.get(player)) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        // Throwing AssertionError makes a missing module fail the test with that module's name.
        throw new AssertionError(type.getSimpleName() + " not loaded");
    }

    @Test
    public void modulesRunInThePlayer() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SparkPlayerAcitivty.open(caller, "1. Bölüm", EPISODE, "https://ads.example/preroll");
        Activity screen = Robolectric.buildActivity(SparkPlayerAcitivty.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The player is the first child of the activity's content view.
        SparkPlayer player = (SparkPlayer) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Idling runs posted work, so the modules and their views exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // floating player: its overlay waits, hidden, over the window
        module(player, FloatingController.class);
        assertEquals(View.GONE, screen.findViewById(R.id.floating_frame).getVisibility());

        // watch next: the list without the episode playing, shown, touched, counted down, next episode plays
        SparkModule watchNext = module(player, WatchNextController.class);
        watchNext.module_cb("init", "[{video_url:'" + EPISODE + "',poster_url:'p1',title:'1. Bölüm'},"
                + "{video_url:'" + NEXT + "',poster_url:'p2',title:'2. Bölüm'}]");
        watchNext.module_cb("show", "");
        ViewGroup items = player.findViewById(R.id.playlist_items_holder);
        // Of the two entries sent to init, the playing episode is left out, so one item remains.
        assertEquals(1, items.getChildCount());
        assertEquals(View.VISIBLE, player.findViewById(R.id.watch_next).getVisibility());
        long now = SystemClock.uptimeMillis();
        // A touch down near the bottom edge of the player, made while the list is shown and before
        // the countdown starts.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, player.getHeight() - 10, 0));
        watchNext.module_cb("start_countdown", "3000");
        // Moving the clock forward by the 3000 ms passed to start_countdown lets it finish, after
        // which the player's URL is the next episode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(NEXT, player.get_url());

        // position memory: no resume marker over a full-screen player
        int children = player.getChildCount();
        module(player, PositionMemory.class).module_cb("show", "");
        assertEquals(children, player.getChildCount());
    }
}
