/*
 * Robolectric tests of the live player screen opened from the home screen's live tab, and of
 * DaionPlayer and CustomTagParser on their own. play moves the main looper forward by the real
 * time that has passed, so playlists served against the wall clock and the player's scheduled work
 * keep the same pace. openLive taps the tab, checks the intent, builds the player screen and waits
 * until the player is ready. The tests share static state (media3's decoder cache,
 * GlobalMethods.springStreams and the CustomTagParser singleton), which each test resets or
 * measures against before relying on it.
 */
package brivotor.general.apps.ui.player.DaionPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.media3.common.MimeTypes;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.ui.PlayerView;

import com.melrino.daion.media3.util.CustomTagParser;

import de.spring.mobile.Stream;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import brivotor.general.apps.AppRun;
import brivotor.general.apps.R;
import brivotor.general.apps.ui.activity.core.CoreHomeActivity;
import brivotor.general.apps.ui.activity.other.DaionPlayerActivity;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;

/**
 * The live stream from the home screen's live tab: the player screen, the stand-in server's
 * moving playlist with its ad breaks, the controls and the stream measurement.
 */
@RunWith(RobolectricTestRunner.class)
public class DaionPlayerTest {
    /**
     * Both constants appear in the expected stream URL: ANDROID_ID after did= and EXTENSION
     * appended after it.
     */
    static final String ANDROID_ID = "5a1f0c2b9d3e4f60";
    static final String EXTENSION = "&ce=3&app=YOUR_DAION_APP_ID_1";

    @Before
    public void setUp() {
        // media3 keeps decoder lists in a static; the device has an Android ID
        MediaCodecUtil.clearDecoderInfoCache();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    /** Runs the main looper, moving the clock on as the server's real clock goes, until the condition holds. */
    static void play(Callable<Boolean> condition) throws Exception {
        // The 30 s limit is measured in wall time. Each step gives the looper the same elapsed
        // time, so if 12 ms pass during a sleep, idleFor(12 ms) runs the tasks due in that span.
        long last = System.currentTimeMillis();
        long end = last + 30000;
        while (!condition.call()) {
            // The limit is checked only after the condition fails, so the condition gets one more
            // look after the limit has passed.
            if (last > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }

    /** Taps the live tab of the home screen and starts the screen it opens. */
    static ActivityController<DaionPlayerActivity> openLive(CoreHomeActivity home) throws Exception {
        home.findViewById(R.id.navigation_live).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DaionPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The live tab passes the stored LIVE_STREAM_URL preference as videoUrlAddress.
        assertEquals(Preferences.getString(home, ApiListEnums.LIVE_STREAM_URL.getType()), intent.getStringExtra("videoUrlAddress"));
        ActivityController<DaionPlayerActivity> controller = Robolectric.buildActivity(DaionPlayerActivity.class, intent).setup();
        // The player view and its player are looked up again on each poll until the player reaches
        // STATE_READY.
        play(() -> ((PlayerView) controller.get().findViewById(R.id.exoPlayerView)) != null
                && ((PlayerView) controller.get().findViewById(R.id.exoPlayerView)).getPlayer().getPlaybackState() == Player.STATE_READY);
        return controller;
    }

    @Test
    public void liveTabPlaysTheStreamAndItsAdBreak() throws Exception {
        // a decoder for the stream's AAC audio, as a device has: each frame comes out as 1024 silent samples
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac.decoder").setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createAudioFormat(MimeTypes.AUDIO_AAC, 44100, 1)).build()).build());
        // The lambda fills each output buffer with 2048 zero bytes, which is 1024 silent 16-bit
        // samples on one channel.
        ShadowMediaCodec.addDecoder("aac.decoder", new ShadowMediaCodec.CodecConfig(1024, 2048, (in, out) -> out.put(new byte[2048])));
        CoreHomeActivity home = AppRun.start();
        DaionPlayerActivity live = openLive(home).get();
        PlayerView view = live.findViewById(R.id.exoPlayerView);
        Player player = view.getPlayer();
        String stream = Preferences.getString(home, ApiListEnums.LIVE_STREAM_URL.getType());
        // The player is given the stream URL with the did query and the extension appended.
        assertEquals(stream + "?did=" + ANDROID_ID + EXTENSION, player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The first playlist is kept so that the end of its window can be compared later.
        HlsMediaPlaylist first = ((HlsManifest) player.getCurrentManifest()).mediaPlaylist;

        // the next break: the logo shows inside it (from its START-DATE for X-DAION-DUR ms), a tap opens the ad
        View logo = live.findViewById(R.id.rlAppLogo);
        // The test waits for the logo to be gone first, so the wait for VISIBLE catches the start
        // of a new break and not one already running.
        play(() -> logo.getVisibility() == View.GONE);
        play(() -> logo.getVisibility() == View.VISIBLE);
        HlsMediaPlaylist playlist = ((HlsManifest) player.getCurrentManifest()).mediaPlaylist;
        // startTimeUs is in microseconds, so dividing by 1000 gives ms, and adding the position
        // gives the current wall-clock time in the stream. For example, a start of 1,000,000,000
        // µs and a position of 4,000 ms give 1,004,000 ms.
        long time = playlist.startTimeUs / 1000 + player.getCurrentPosition();
        // That time must fall inside some DATERANGE, from START-DATE as epoch ms up to, but not
        // including, START-DATE plus X-DAION-DUR ms.
        assertTrue(playlist.tags.stream().filter(tag -> tag.startsWith("#EXT-X-DATERANGE:")).anyMatch(tag -> {
            long start = Instant.parse(tag.replaceAll(".*START-DATE=\"([^\"]+)\".*", "$1")).toEpochMilli();
            return time >= start && time < start + Long.parseLong(tag.replaceAll(".*X-DAION-DUR=\"(\\d+)\".*", "$1"));
        }));
        // A tap on the player during a break opens the ad with ACTION_VIEW.
        view.performClick();
        Intent browser = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.channel-one.example", browser.getDataString());

        // the logo goes after the break; the player goes on past the first window without an error
        play(() -> logo.getVisibility() == View.GONE);
        // Getting past the end of the first playlist's window means later playlists of the moving
        // window were loaded, and isPlaying rules out a stall.
        play(() -> ((HlsManifest) player.getCurrentManifest()).mediaPlaylist.startTimeUs / 1000 + player.getCurrentPosition() > first.getEndTimeUs() / 1000 && player.isPlaying());
        assertNull(player.getPlayerError());
        // Drains every recorded start, so the null check below sees only what the next tap starts.
        while (shadowOf(live).getNextStartedActivity() != null) {
            // other screens started so far
        }
        view.performClick();
        // Outside a break, a tap on the player starts nothing.
        assertNull(shadowOf(live).getNextStartedActivity());
    }

    @Test
    public void fullScreenExitAndGoLive() throws Exception {
        DaionPlayerActivity live = openLive(AppRun.start()).get();
        View exit = live.findViewById(R.id.exo_exit);
        ImageView fullScreen = live.findViewById(R.id.exo_fullscreen1);
        // the screen opens in full screen, the player filling it; exit leaves it, the full-screen button enters it again
        assertEquals(View.VISIBLE, exit.getVisibility());
        // On open, the player container is as tall as the decor view.
        assertEquals(live.getWindow().getDecorView().getHeight(), live.findViewById(R.id.frmDaionContainer).getHeight());
        exit.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertEquals(View.GONE, exit.getVisibility());
        // Exit requests portrait, hides the exit view, clears FLAG_FULLSCREEN and shows the
        // full-screen icon; the full-screen button reverses each of these.
        assertEquals(0, live.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(R.drawable.ic_full_screen_white, shadowOf(fullScreen.getDrawable()).getCreatedFromResId());
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, exit.getVisibility());
        assertTrue((live.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(R.drawable.ic_close, shadowOf(fullScreen.getDrawable()).getCreatedFromResId());

        // back at the start of the window, go-live returns to the live position
        Player player = ((PlayerView) live.findViewById(R.id.exoPlayerView)).getPlayer();
        // The window's default position is the live edge. Seeking to 0 moves to the start of the
        // window, and go-live must return to exactly that position.
        long livePosition = player.getCurrentTimeline().getWindow(0, new Timeline.Window()).getDefaultPositionMs();
        assertTrue(player.isCurrentMediaItemLive() && livePosition > 0);
        player.seekTo(0);
        live.findViewById(R.id.go_to_live).performClick();
        assertEquals(livePosition, player.getCurrentPosition());
    }

    @Test
    public void streamIsMeasuredWhenTiakIsOn() throws Exception {
        // springStreams is static, so it is cleared before home builds it again. tracked then
        // counts the streams that screens started before the live tab.
        GlobalMethods.springStreams = null;
        Intent homeIntent = AppRun.splashToHome(new Intent(Intent.ACTION_MAIN));
        // The TIAK flag is saved before home is built, and the assertNotNull below shows that home
        // then creates springStreams.
        Preferences.save(RuntimeEnvironment.getApplication(), ApiListEnums.SETTINGS_TIAK_IS_ACTIVE.getType(), true);
        CoreHomeActivity home = Robolectric.buildActivity(CoreHomeActivity.class, homeIntent).setup().get();
        assertNotNull(GlobalMethods.springStreams);
        int tracked = GlobalMethods.springStreams.getStreams().size();

        ActivityController<DaionPlayerActivity> live = openLive(home);
        List<Stream> streams = GlobalMethods.springStreams.getStreams();
        assertEquals(tracked + 1, streams.size());
        // The live stream is the one added at index tracked, right after those already present.
        Stream stream = streams.get(tracked);
        assertEquals("atv-tr", stream.getAttributes().get("sitename"));
        assertEquals("live", stream.getAttributes().get("stream"));
        // The live stream reports a duration of 0.
        assertEquals(0, stream.getAttributes().get("dur"));
        assertFalse(stream.isStopped());
        live.pause();
        // Pausing stops this Stream. Resuming adds a new Stream instead of restarting the stopped
        // one, which is why the count reaches tracked + 2.
        assertTrue(stream.isStopped());
        // playing on is measured again
        live.resume();
        play(() -> GlobalMethods.springStreams.getStreams().size() == tracked + 2);
        assertFalse(GlobalMethods.springStreams.getStreams().get(tracked + 1).isStopped());
    }

    @Test
    public void streamUrlGetsTokenAndExtensionOnce() throws Exception {
        // Built without an intent, this screen serves only as the Activity that the players are
        // given.
        DaionPlayerActivity host = Robolectric.buildActivity(DaionPlayerActivity.class).setup().get();
        String url = "http://127.0.0.1:9/general/live/index.m3u8";
        // live: no token; the extension starts the query, once however often it initializes
        DaionPlayer live = new DaionPlayer(host);
        live.setActivity(host);
        live.setLive(true);
        live.setVideoURL(url);
        live.init();
        live.init();
        // EXTENSION begins with &, so substring(1) drops that character and ? starts the query.
        // The two init calls still leave a single copy.
        assertEquals(url + "?" + EXTENSION.substring(1), live.mVideoURL);

        // on demand: the token URL carries the Android ID and comes on the main thread
        DaionPlayer onDemand = new DaionPlayer(host);
        onDemand.setActivity(host);
        onDemand.setVideoURL(url);
        onDemand.init();
        // Right after init the URL is unchanged. The token URL is set by a task posted to the main
        // looper, which idle then runs.
        assertEquals(url, onDemand.mVideoURL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url + "?did=" + ANDROID_ID + EXTENSION, onDemand.mVideoURL);
        // A second init must not append the query again.
        onDemand.init();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url + "?did=" + ANDROID_ID + EXTENSION, onDemand.mVideoURL);
    }

    @Test
    public void adBreakTagsAreReadByTheirOwnNames() throws Exception {
        CustomTagParser parser = CustomTagParser.getInstance();
        String first = "#EXT-X-DATERANGE:X-DAION-SID=\"s-77\",PLANNED-DURATION=30.0,ID=\"ad-7\",START-DATE=\"2024-05-01T10:00:00Z\",DURATION=15.0,X-DAION-DUR=\"15000\"";
        // the shared parser starts empty
        parser.setDateRangeSize(0);
        // With the size set to 0 and then 5, the three parses below leave two ranges: ad-7 once,
        // then ad-8.
        parser.ParseCustomTags(first);
        parser.setDateRangeSize(5);

        parser.ParseCustomTags(first);
        // This tag lists its attributes in a different order, which the parser must still read by
        // name.
        parser.ParseCustomTags("#EXT-X-DATERANGE:ID=\"ad-8\",START-DATE=\"2024-05-01T10:05:00Z\",DURATION=20.0,X-DAION-SID=\"s-78\",X-DAION-DUR=\"20000\"");
        List<CustomTagParser.DateRanges> ranges = parser.getDateRanges();
        assertEquals(2, ranges.size());
        assertEquals("ad-7", ranges.get(0).id);
        assertEquals("s-77", ranges.get(0).daionSid);
        assertEquals(15.0, ranges.get(0).duration, 0);
        // daionDuration holds X-DAION-DUR in ms as an integer, while duration holds DURATION in
        // seconds.
        assertEquals(15000, ranges.get(0).daionDuration);
        // startDate is held in microseconds since the epoch, that is, START-DATE's epoch
        // milliseconds times 1000.
        assertEquals(1714557600000000L, ranges.get(0).startDate);
        assertEquals("ad-8", ranges.get(1).id);
        assertEquals(20.0, ranges.get(1).duration, 0);
    }
}
