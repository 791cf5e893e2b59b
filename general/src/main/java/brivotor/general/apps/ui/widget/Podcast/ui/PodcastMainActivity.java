/*
 * Lists podcasts from the app API in one RecyclerView, then swaps that same view to a podcast's
 * sounds, and starts RadioPlayerService for a tapped sound. Every request goes through load(),
 * which keeps at most one request alive, runs it on the io scheduler and hands the result to a
 * callback on the main thread. CoreApp.sDatabase holds the station list, the selected station and
 * the playing flag; the service writes them and this screen reads them. The player bar changes on
 * its own clicks and on bus events. openPodcast records which list is showing, and back navigation
 * depends on it.
 */
package brivotor.general.apps.ui.widget.Podcast.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.application.CoreApp;
import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;
import brivotor.general.apps.ui.interfaces.ICommon;
import brivotor.general.apps.ui.model.apimodel.Podcast.PodcastResponse;
import brivotor.general.apps.ui.model.apimodel.Podcast.Response;
import brivotor.general.apps.ui.widget.Podcast.adapter.PodcastAdapter;
import brivotor.general.apps.ui.widget.Podcast.adapter.PodcastDetailsAdapter;
import brivotor.general.apps.ui.widget.Podcast.event.DismissNotificationEvent;
import brivotor.general.apps.ui.widget.Podcast.event.PlaybackEvent;
import brivotor.general.apps.ui.widget.Podcast.event.SelectStationEvent;
import brivotor.general.apps.ui.widget.Podcast.util.ConstantsPodcast;
import brivotor.general.apps.ui.widget.Podcast.util.RadioPlayerService;
import brivotor.general.apps.ui.widget.Podcast.util.Station;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The podcasts (of the category PC_CID, else all) under the title PC_TITLE, each with its
 * favourite button; a podcast opens its sounds in place, and a sound plays in RadioPlayerService.
 * The player bar at the bottom shows the selected sound and its previous, play/pause, next and
 * close buttons, and follows the player's events.
 */
public class PodcastMainActivity extends CoreToolbarActivity {
    private RecyclerView recyclerView;
    private View llPlay;
    private TextView tvPlayingTitle;
    private ImageButton btnPlayPause;
    /**
     * Holds the podcasts from the last successful load; showPodcasts reuses it when the user goes
     * back from the sounds, without a new request.
     */
    private ArrayList<Response> podcasts;
    /** The podcast whose sounds are shown; null while the podcasts are. */
    private Response openPodcast;
    /**
     * Is the running request; it is kept so a newer load or onDestroy can dispose it before its
     * callback touches the views.
     */
    private Disposable request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.podcast_activity);
        recyclerView = findViewById(R.id.recyclerViewPodcastList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        prgLoading = findViewById(R.id.prgLoading);
        mLoadStatus = findViewById(R.id.loadStatus);
        llPlay = findViewById(R.id.llPlay);
        tvPlayingTitle = findViewById(R.id.tv_podcastDetailTitle);
        btnPlayPause = findViewById(R.id.play_pause);
        // Decides from the shared playing flag rather than the button icon; e.g. while playing is
        // true a tap posts PAUSE, and the service then pauses and reports the new state.
        btnPlayPause.setOnClickListener(v -> CoreApp.bus.post(CoreApp.sDatabase.playing ? PlaybackEvent.PAUSE : PlaybackEvent.PLAY));
        // Previous and next are delegated to CoreApp.changeRadio, which moves through
        // sDatabase.stations, the list filled by play().
        findViewById(R.id.img_backPodcast).setOnClickListener(v -> CoreApp.changeRadio(false));
        findViewById(R.id.img_nextPodcast).setOnClickListener(v -> CoreApp.changeRadio(true));
        // Posts the same event as a swiped-away notification, so the service stops and this bar
        // hides through onDismissNotificationEvent.
        findViewById(R.id.imvBtnExitPlayer).setOnClickListener(v -> CoreApp.bus.post(new DismissNotificationEvent()));

        setOnToolbarItemClickListener(new ICommon.OnToolbarItemClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            // This screen shows no share, font or bookmark button.
            @Override
            public void shareClick() {
            }

            @Override
            public void fontClick() {
            }

            @Override
            public void bookmarkClick() {
            }
        });

        Bundle extras = getIntent().getExtras();
        // Without extras the title is empty and cid is null, which requests all podcasts.
        changeToolbarTitle(extras != null ? extras.getString(ConstantsPodcast.PC_TITLE, "") : "");
        String cid = extras != null ? extras.getString(ConstantsPodcast.PC_CID) : null;
        // Copies the result into a new ArrayList so later changes to the list do not affect what
        // the adapter was built from.
        load(rest().getPodcasts(cid), list -> {
            podcasts = new ArrayList<>(list);
            showPodcasts();
        });
    }

    @Override
    protected void onResume() {
        // The bar is rebuilt from sDatabase, since events sent while the screen was in the
        // background may have changed it.
        super.onResume();
        // The player may have changed while the screen was away.
        showPlayer(CoreApp.sDatabase.selectedStation, CoreApp.sDatabase.playing);
    }

    /**
     * From a podcast's sounds back to the podcasts.
     */
    @Override
    public void onBackPressed() {
        // A non-null openPodcast means the sounds are showing, so back returns to the podcast list
        // instead of closing the screen.
        if (openPodcast != null) {
            showPodcasts();
        } else {
            super.onBackPressed();
        }
    }

    private void showPodcasts() {
        // Is cleared first, so a following back press leaves the activity.
        openPodcast = null;
        PodcastAdapter adapter = new PodcastAdapter(podcasts, this);
        adapter.setFav(true);
        // Each row tap loads that podcast's sounds; the list stays on screen until they arrive.
        adapter.setOnSelectListener(position -> openPodcast(podcasts.get(position)));
        recyclerView.setAdapter(adapter);
    }

    private void openPodcast(Response podcast) {
        load(rest().getPodcastSounds(podcast.getId()), list -> {
            // Is set only once the sounds have arrived; if the load fails the list stays and back
            // still closes the screen.
            openPodcast = podcast;
            ArrayList<PodcastResponse> sounds = new ArrayList<>(list);
            PodcastDetailsAdapter adapter = new PodcastDetailsAdapter(sounds, this, podcast.getTitle(), podcast.getPrimaryImage());
            adapter.setOnDetailsListener(new PodcastDetailsAdapter.OnDetailsListener() {
                @Override
                public void onClickDetailsItem(int position) {
                    // The adapter's row index is passed on unchanged; play() accounts for the
                    // header row.
                    play(podcast, sounds, position);
                }

                // Pagination stays off: the sounds come in one answer.
                @Override
                public void onLoadMore() {
                }
            });
            recyclerView.setAdapter(adapter);
        });
    }

    /**
     * Plays the sound at that row (the adapter's rows start with its header, null in sounds); next
     * and previous then move through the podcast's sounds.
     */
    private void play(Response podcast, List<PodcastResponse> sounds, int position) {
        List<Station> stations = new ArrayList<>();
        // Skips index 0, the header entry, so stations holds only real sounds; e.g. 5 entries in
        // sounds give 4 stations.
        for (PodcastResponse sound : sounds.subList(1, sounds.size())) {
            stations.add(new Station(sound.getId(), podcast.getId(), sound.getTitle(), sound.getUrl(), podcast.getTitle(), podcast.getPrimaryImage()));
        }
        // Replaces the shared list, so next and previous now move through this podcast only.
        CoreApp.sDatabase.stations = stations;
        // Shifts the row index past the header; e.g. a tap on row 3 plays stations[2], the third
        // sound.
        Station station = stations.get(position - 1);
        // Starts the service as a foreground service, so it can keep playing while this screen is
        // closed; the station travels as a Parcelable extra.
        ContextCompat.startForegroundService(this, new Intent(this, RadioPlayerService.class).putExtra(RadioPlayerService.EXTRA_STATION, station));
        // Shows the bar as playing at once, before the service has prepared the audio.
        showPlayer(station, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaybackEvent(PlaybackEvent event) {
        // A STOP event hides the bar; PAUSE keeps the bar with the play icon and uses the station
        // the service already chose.
        showPlayer(event == PlaybackEvent.STOP ? null : CoreApp.sDatabase.selectedStation, event == PlaybackEvent.PLAY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectStationEvent(SelectStationEvent event) {
        // Another station was chosen (next or previous), so the bar shows its name with the pause
        // icon.
        showPlayer(event.station, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissNotificationEvent(DismissNotificationEvent event) {
        // Playback ended, so the bar hides, the same as for STOP.
        showPlayer(null, false);
    }

    /**
     * The player bar with the station's name and the button for the other state; hidden without
     * a station.
     */
    private void showPlayer(Station station, boolean playing) {
        // The bar is visible exactly when a station is given; without one, its title and icon are
        // left as they were.
        llPlay.setVisibility(station != null ? View.VISIBLE : View.GONE);
        if (station != null) {
            tvPlayingTitle.setText(station.name);
            // The icon shows the action a tap will perform: pause while playing, play while
            // paused.
            btnPlayPause.setImageResource(playing ? R.drawable.pc_pause_black : R.drawable.pc_play_black);
        }
    }

    private RestInterface rest() {
        // Creates a new API interface on each call, so every request uses the client ApiClient
        // returns for this context.
        return ApiClient.getClientApi(this).create(RestInterface.class);
    }

    /**
     * Loads with the progress bar shown; a failure shows the load status, whose tap tries again.
     */
    private <T> void load(Observable<T> call, Consumer<T> show) {
        // Disposing the earlier request means a slow older reply cannot overwrite the list the
        // user just asked for.
        if (request != null) {
            request.dispose();
        }
        prgLoading.setVisibility(View.VISIBLE);
        mLoadStatus.setVisibility(View.GONE);
        // The retry re-subscribes to the same observable with the same callback, repeating the
        // exact request that failed.
        mLoadStatus.setOnLoadTryAgain(() -> load(call, show));
        // Runs the call off the main thread, and delivers the result or the error back on it,
        // where the views may be touched.
        request = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    prgLoading.setVisibility(View.GONE);
                    show.accept(result);
                }, error -> {
                    prgLoading.setVisibility(View.GONE);
                    mLoadStatus.setVisibility(View.VISIBLE);
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing here keeps a reply that arrives late from reaching the views of a destroyed
        // activity.
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
