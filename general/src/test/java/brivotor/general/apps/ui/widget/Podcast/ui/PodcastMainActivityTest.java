/*
 * Tests open PodcastMainActivity from the podcast entry of the home drawer, or directly from an
 * intent with a category. They drive RadioPlayerService by building it from the start intent that
 * Robolectric records when the screen plays a sound. fakeAudio makes every MediaPlayer ready with
 * a minute of audio and records each shadow player, and player() reads the latest one, so checks
 * after next or previous see the new player. Assertions read notification id 1, the player's state
 * and data source, the drawables of the screen's buttons and FavCache. leaveTheBus destroys
 * whatever service and screen were built and installs a new RadioDatabase, so a selected station
 * does not reach the next test.
 */
package brivotor.general.apps.ui.widget.Podcast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.apps.AppRun;
import brivotor.general.apps.R;
import brivotor.general.apps.application.CoreApp;
import brivotor.general.apps.ui.activity.core.CoreHomeActivity;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;
import brivotor.general.apps.ui.widget.Podcast.adapter.BroadcastToEventAdapter;
import brivotor.general.apps.ui.widget.Podcast.adapter.MediaSessionCallbackToEventAdapter;
import brivotor.general.apps.ui.widget.Podcast.adapter.PodcastDetailsAdapter;
import brivotor.general.apps.ui.widget.Podcast.util.ConstantsPodcast;
import brivotor.general.apps.ui.widget.Podcast.util.FavCache;
import brivotor.general.apps.ui.widget.Podcast.util.RadioDatabase;
import brivotor.general.apps.ui.widget.Podcast.util.RadioPlayerService;
import brivotor.general.apps.util.GlobalMethods;

@RunWith(RobolectricTestRunner.class)
public class PodcastMainActivityTest {
    /**
     * Used for broadcasts, FavCache, string lookups and the shadows that record started and
     * stopped services and posted notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in creation order by the create listener; a change of sound creates a new player, and
     * it lands at the end.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Set by openFromDrawer or directly by a test; teardown only touches it when it is non-null.
     */
    private ActivityController<PodcastMainActivity> screen;
    /**
     * Set by play; a test that destroys the service itself clears it to null, so teardown does not
     * destroy it twice.
     */
    private ServiceController<RadioPlayerService> service;

    @Before
    public void fakeAudio() {
        // Robolectric's MediaPlayer takes any source as one minute of audio, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void leaveTheBus() {
        if (service != null) {
            service.destroy();
        }
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // A new RadioDatabase drops the selected station and any playback state this test left on
        // the shared CoreApp field.
        CoreApp.sDatabase = new RadioDatabase();
    }

    @Test
    public void theDrawersPodcastItemOpensThePodcasts() throws Exception {
        PodcastMainActivity activity = openFromDrawer();
        List<String> texts = new ArrayList<>();
        // visibleTexts collects each row's texts in order, giving for each of the three podcasts
        // its title followed by its description.
        AppRun.visibleTexts(list(), texts);
        assertEquals("[Gündem Özeti, Günün öne çıkan haberleri on dakikada., Dizi Kulisi, Setlerden haberler, oyuncularla söyleşiler., "
                + "Müzik Odası, Dizi müziklerinin hikâyeleri.]", texts.toString());
        // Nothing has played yet, so the player bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.llPlay).getVisibility());
    }

    @Test
    public void aSoundPlaysAndTheScreensButtonsControlIt() throws Exception {
        PodcastMainActivity activity = openFromDrawer();
        play("Gündem Özeti", "Salı bülteni");
        // "Salı bülteni" is the second sound of the first podcast, so its source is audio id p1-2.
        assertEquals(audio("p1-2"), player().getDataSource());
        assertEquals("Salı bülteni", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Gündem Özeti", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Salı bülteni", ((TextView) activity.findViewById(R.id.tv_podcastDetailTitle)).getText().toString());

        ImageButton playPause = activity.findViewById(R.id.play_pause);
        // getCreatedFromResId tells which drawable resource the button shows: the pause icon while
        // playing, the play icon while paused.
        assertEquals(R.drawable.pc_pause_black, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        playPause.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        assertEquals(R.drawable.pc_play_black, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        playPause.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());

        activity.findViewById(R.id.img_nextPodcast).performClick();
        // Next moves from p1-2 to p1-3; a new player is created for it, so the latest player is
        // checked.
        AppRun.idleUntil(() -> playing("p1-3"));
        assertEquals("Çarşamba bülteni", ((TextView) activity.findViewById(R.id.tv_podcastDetailTitle)).getText().toString());
        activity.findViewById(R.id.img_backPodcast).performClick();
        AppRun.idleUntil(() -> playing("p1-2"));

        activity.findViewById(R.id.imvBtnExitPlayer).performClick();
        // The exit button makes the service stop itself and hides the player bar.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(View.GONE, activity.findViewById(R.id.llPlay).getVisibility());
    }

    @Test
    public void theNotificationsActionsControlThePlayer() throws Exception {
        openFromDrawer();
        play("Gündem Özeti", "Pazartesi bülteni");
        // actions: previous, pause (or play), next
        send(notification().actions[1].actionIntent);
        // Pausing from the notification also takes the service out of the foreground, and the
        // middle action's title becomes the play string.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        assertEquals(app.getString(R.string.play), notification().actions[1].title.toString());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        send(notification().actions[1].actionIntent);
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());

        // Next from "Pazartesi bülteni" (p1-1) goes to p1-2, and the notification title follows
        // the new sound.
        send(notification().actions[2].actionIntent);
        AppRun.idleUntil(() -> playing("p1-2"));
        assertEquals("Salı bülteni", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        send(notification().actions[0].actionIntent);
        AppRun.idleUntil(() -> playing("p1-1"));
        // previous of the first sound is the last one
        send(notification().actions[0].actionIntent);
        // The three sounds wrap around, so previous from index 0 goes to index 2.
        AppRun.idleUntil(() -> playing("p1-3"));

        // deleteIntent is what the system sends when the notification is dismissed; here it stops
        // the service, and destroying the service then removes notification 1 and clears
        // selectedStation.
        send(notification().deleteIntent);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        service = null;
        assertNull(notification());
        assertNull(CoreApp.sDatabase.selectedStation);
    }

    @Test
    public void theFavouriteButtonTogglesAndIsKept() throws Exception {
        openFromDrawer();
        // Rows are found by visible title; "Dizi Kulisi" is podcast p2 in FavCache.
        ImageButton fav = rowWith("Dizi Kulisi").findViewById(R.id.btnFav);
        assertEquals(R.drawable.pc_fav_empty, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals(R.drawable.pc_fav_fill, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertTrue(new FavCache(app).isFaved("p2"));

        screen.pause().stop().destroy();
        // A new activity instance must read the favourites back from FavCache: p2 shows filled,
        // and "Müzik Odası" stays empty.
        screen = Robolectric.buildActivity(PodcastMainActivity.class).setup();
        AppRun.idleUntil(() -> rowWith("Dizi Kulisi") != null);
        ImageButton kept = rowWith("Dizi Kulisi").findViewById(R.id.btnFav);
        assertEquals(R.drawable.pc_fav_fill, shadowOf(kept.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.pc_fav_empty, shadowOf(((ImageButton) rowWith("Müzik Odası").findViewById(R.id.btnFav)).getDrawable()).getCreatedFromResId());
        kept.performClick();
        assertFalse(new FavCache(app).isFaved("p2"));
    }

    /**
     * A sub podcast item's category and title; back from the sounds to the podcasts; the player's
     * other inputs: unplugged headphones, a broadcast without action, a media session's play from
     * a media id without extras, and the video players' stopAudio.
     */
    @Test
    public void theCategoryListBackAndThePlayersOtherInputs() throws Exception {
        // Makes sure the test server exists before the screen, which is not started through
        // AppRun.start, requests its list.
        AppRun.server();
        // The toolbar later reads "Dizi Dinle", so the title extra is "Dizi" followed by LISTEN's
        // text; PC_SUB_LINK marks this as a sub podcast item.
        Intent intent = new Intent(app, PodcastMainActivity.class)
                .putExtra(ConstantsPodcast.PC_CID, "podcast-dizi")
                .putExtra(ConstantsPodcast.PC_TITLE, "Dizi" + ConstantsPodcast.LISTEN)
                .putExtra(ConstantsPodcast.PC_SUB_LINK, true);
        screen = Robolectric.buildActivity(PodcastMainActivity.class, intent).setup();
        AppRun.idleUntil(() -> rowWith("Müzik Odası") != null);
        // The "podcast-dizi" category holds two podcasts, against three on the drawer's list.
        assertEquals(2, list().getChildCount());
        assertEquals("Dizi Dinle", screen.get().tvToolbarTitle.getText().toString());

        play("Dizi Kulisi", "Kayıp Vadi ekibiyle");
        screen.get().findViewById(R.id.imgBack).performClick();
        AppRun.idleUntil(() -> rowWith("Müzik Odası") != null);

        // The system sends ACTION_AUDIO_BECOMING_NOISY when headphones are unplugged; idling the
        // main looper delivers it, and the player pauses.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        // A broadcast with no action leaves the player as it was, still paused.
        new BroadcastToEventAdapter().onReceive(app, new Intent());
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());

        String url = AppRun.server().url() + "/general/podcast/audio?id=p3-1";
        // The media id is the audio URL itself and the extras are null; playback still starts, and
        // the notification title falls back to "Unknown Station".
        new MediaSessionCallbackToEventAdapter().onPlayFromMediaId(url, null);
        AppRun.idleUntil(() -> playing("p3-1"));
        assertEquals("Unknown Station", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        GlobalMethods.stopAudio(app);
        // stopAudio asks the system to stop RadioPlayerService, which the shadow records as the
        // next stopped service.
        assertEquals(RadioPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** From the start, taps the drawer's podcast item and opens the screen it starts. */
    private PodcastMainActivity openFromDrawer() throws Exception {
        CoreHomeActivity home = AppRun.start();
        ExpandableListView menu = home.findViewById(R.id.navLeftMenu);
        // Scans the group titles for "Podcast", turns the group into a flat list position, and
        // subtracts the first visible position to find the child view to click.
        for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
            if ("Podcast".equals(((LeftMenu) menu.getExpandableListAdapter().getGroup(i)).getTitle())) {
                int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i));
                menu.performItemClick(menu.getChildAt(flat - menu.getFirstVisiblePosition()), flat, i);
            }
        }
        // The click only records the start intent, so the test builds the activity from it itself.
        Intent started = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(PodcastMainActivity.class, started).setup();
        // The list is filled asynchronously; the drawer's podcast item lists three podcasts.
        AppRun.idleUntil(() -> list().getChildCount() == 3);
        return screen.get();
    }

    /**
     * Opens the podcast, taps the sound and runs the player the screen starts, until it plays and
     * its notification has the logo (loaded once, so no late load reposts an older notification).
     */
    private void play(String podcast, String sound) throws Exception {
        // The screen swaps its adapter to PodcastDetailsAdapter for the podcast's sounds, so the
        // wait needs both that adapter and the sound's row.
        rowWith(podcast).performClick();
        AppRun.idleUntil(() -> list().getAdapter() instanceof PodcastDetailsAdapter && rowWith(sound) != null);
        rowWith(sound).performClick();
        // The screen only records the service start, so the test builds the service from that
        // intent and calls onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(RadioPlayerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        AppRun.idleUntil(() -> player().getState() == ShadowMediaPlayer.State.STARTED && notification().getLargeIcon() != null);
    }

    private RecyclerView list() {
        return screen.get().findViewById(R.id.recyclerViewPodcastList);
    }

    /** The row of the list that shows this text, or null. */
    private View rowWith(String text) {
        // Only rows attached to the RecyclerView are searched, so a row that is not laid out yet
        // gives null and callers wait with idleUntil.
        for (int i = 0; i < list().getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            AppRun.visibleTexts(list().getChildAt(i), texts);
            if (texts.contains(text)) {
                return list().getChildAt(i);
            }
        }
        return null;
    }

    private ShadowMediaPlayer player() {
        // The most recently created player; it throws when no player has been created yet.
        return players.get(players.size() - 1);
    }

    private boolean playing(String soundId) throws Exception {
        // Both state and source must match, so an earlier player left in the list, or a new one
        // not started yet, does not count.
        return player().getState() == ShadowMediaPlayer.State.STARTED && audio(soundId).equals(player().getDataSource());
    }

    private static DataSource audio(String soundId) throws Exception {
        // Builds the same server URL that the service gives the player, so DataSource equality
        // compares the sound ids.
        return DataSource.toDataSource(AppRun.server().url() + "/general/podcast/audio?id=" + soundId);
    }

    private Notification notification() {
        // Returns null once notification 1 is cancelled, which the delete test relies on.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    private static void send(android.app.PendingIntent intent) throws Exception {
        intent.send();
        // PendingIntent.send only queues the delivery; idling the main looper runs the receiving
        // code before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
