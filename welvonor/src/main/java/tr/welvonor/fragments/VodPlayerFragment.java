package tr.welvonor.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.leanback.app.VideoSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.leanback.media.PlaybackGlue;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import tr.welvonor.adapter.LeanbackPlayerAdapter;
import tr.welvonor.model.MovieItem;
import tr.welvonor.model.TicketResponse;
import tr.welvonor.presenters.MoviePresenter;
import tr.welvonor.utility.Helper;
import tr.welvonor.utility.VodMediaPlayerGlue;

/**
 * Leanback playback fragment that plays one HLS stream taken from the launching intent and lists
 * related videos in rows below it. Clicking a row item swaps the stream for that item.
 */
public class VodPlayerFragment extends VideoSupportFragment {

    public static final String TAG = "VodPlayerFragment";

    private String URL="";
    private String CATEGORY_ID="";
    private String CONTENT_NAME="";

    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private LoadControl loadControl;

    private DefaultBandwidthMeter bandwidthMeter;
    private DataSource.Factory dataSourceFactory;
    private MediaItem.Builder mediaItemBuilder;
    private MediaSourceFactory mediaSourceFactory;

    ClassPresenterSelector classPresenterSelector;
    private ArrayObjectAdapter mRowsAdapter;
    final VideoSupportFragmentGlueHost mHost = new VideoSupportFragmentGlueHost(this);
    private VodMediaPlayerGlue<LeanbackPlayerAdapter> mMediaPlayerGlue;
    LeanbackPlayerAdapter adapter;
    Helper helper;

    // index of the next video group to load (0: episodes, 1: trailers, 2: special videos)
    int genrePosition=0;

    /**
     * Buffer bounds in milliseconds: the player keeps at least 60000 (60 s) and at most 300000 (5
     * min) buffered ahead. The thresholds for starting playback stay at the library defaults.
     */
    private final int loadControlMinBufferMs = 60000 ;
    private final int loadControlMaxBufferMs = 300000;

    AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {}
            };

    /**
     * The callback removes itself on the first prepared event, so a later re-prepare does not call
     * play() again.
     */
    static void playWhenReady(PlaybackGlue glue) {
        if (glue.isPrepared()) {
            glue.play();
        } else {
            glue.addPlayerCallback(new PlaybackGlue.PlayerCallback() {
                @Override
                public void onPreparedStateChanged(PlaybackGlue glue) {
                    if (glue.isPrepared()) {
                        glue.removePlayerCallback(this);
                        glue.play();
                    }
                }
            });
        }
    }

    public static VodPlayerFragment newInstance() {

        return new VodPlayerFragment();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras, otherwise getExtras() returns null and this
        // throws. A missing key sets the field to null rather than keeping the empty default.
        URL = getActivity().getIntent().getExtras().getString("url");
        CATEGORY_ID= getActivity().getIntent().getExtras().getString("categoryId");
        CONTENT_NAME= getActivity().getIntent().getExtras().getString("contentName");

        classPresenterSelector = new ClassPresenterSelector();
        mRowsAdapter = new ArrayObjectAdapter(classPresenterSelector);
        setupEventListeners();


        trackSelector = new DefaultTrackSelector(getContext());

        loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(loadControlMinBufferMs,loadControlMaxBufferMs,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                .build();

        player = new SimpleExoPlayer
                .Builder(getContext())
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
        adapter = new LeanbackPlayerAdapter(getContext(), this, player, 16);

        mMediaPlayerGlue = new VodMediaPlayerGlue<>(getActivity(), adapter);
        mMediaPlayerGlue.setHost(mHost);
        mMediaPlayerGlue.playWhenPrepared();
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Only the result of the focus request is logged. Playback goes ahead even when focus is
        // denied, and the listener ignores every later focus change.
        int result = audioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,  // Use the music stream.
                AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.w(TAG, "video player cannot obtain audio focus!");
        }

        mMediaPlayerGlue.setMode(0);
        mMediaPlayerGlue.setTitle(CONTENT_NAME);
        mMediaPlayerGlue.setSubtitle("");

        // This must run after the player is built, because it sets the media source and calls
        // prepare() before the play() below.
        setUpPlayer();

        mMediaPlayerGlue.play();
        setBackgroundType(2);

        // Starts the chain that loads the three video groups one after another.
        getGenresVideos();
    }

    /**
     * Loads one group per call. Each network callback calls this again, so the groups load
     * strictly in order 0, 1, 2 and their rows appear in that order. The bound check ends the
     * chain even when every request fails.
     */
    private void getGenresVideos(){


        if(genrePosition > 2){
            return;
        }

        if(genrePosition == 0){
            loadRows("BOLUM","Bölümler");
        }
        else if(genrePosition == 1){
            loadRows("FRAGMAN","Fragmanlar");
        }
        else if(genrePosition == 2){
            loadRows("OZELVIDEO","Özel Videolar");
        }

        genrePosition++;

    }

    private void setupEventListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());


    }

    /**
     * Every outcome (a body, a null body or a failure) moves on to the next group, so one failing
     * group does not stop the rest.
     */
    private void loadRows(String type, String genre) {

        // createTicket uses this helper too. That works because loadRows runs from onCreate before
        // any item can be clicked.
        helper = Helper.GetInstance();
        helper.createATVApi();

        helper.atvApi.GetVideos(CATEGORY_ID,
                type, "0","1000").enqueue(new retrofit2.Callback<List<MovieItem>>() {
            @Override
            public void onResponse(Call<List<MovieItem>> call, Response<List<MovieItem>> response) {




                if(response == null){
                    getGenresVideos();
                    return;
                }



                if(response.body() != null)
                    addRows(genre,response.body());
                getGenresVideos();
            }

            @Override
            public void onFailure(Call<List<MovieItem>> call, Throwable t) {
                getGenresVideos();
            }
        });




    }

    /**
     * Header ids match genrePosition: "Bölümler" gives 0, "Fragmanlar" gives 1 and "Özel Videolar"
     * gives 2. An empty list adds no row for that group.
     */
    private void addRows(String genre, List<MovieItem> GetVideoResponse) {

        int headerId = 0;
        if(genre.equalsIgnoreCase("Fragmanlar")){
            headerId = 1;
        }
        else if(genre.equalsIgnoreCase("Özel Videolar")){
            headerId = 2;
        }

        HeaderItem header;
        setAdapter(mRowsAdapter);

        if(GetVideoResponse.size() > 0) {

            MoviePresenter moviePresenter = new MoviePresenter();
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(moviePresenter);
            for (int i = 0; i < GetVideoResponse.size(); i++) {

                listRowAdapter.add(GetVideoResponse.get(i));

            }
            header = new HeaderItem(headerId, genre);
            mRowsAdapter.add(new ListRow(header, listRowAdapter));
            // Registering for the same class again replaces the earlier mapping, so repeated calls
            // leave a single ListRow presenter.
            classPresenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
        }

    }


    public VodMediaPlayerGlue<LeanbackPlayerAdapter> getMediaPlayerGlue() {
        return mMediaPlayerGlue;
    }

    /**
     * Exchanges the item's video URL for a playable stream URL through the ticket service. A
     * non-success answer is ignored without notice, and only a network failure shows a toast.
     */
    private void createTicket(final MovieItem movie) {
        helper.createATVTicketApi();

        helper.atvTicketApi.CreateTicket(movie.getVideoURL()).enqueue(new retrofit2.Callback<TicketResponse>() {
            @Override
            public void onResponse(Call<TicketResponse> call, Response<TicketResponse> response) {



                if(response == null)
                    return;

                if(player != null && response.body() != null && response.body().getSuccess()){

                    adapter.setFirst(true);
                    // Reuses the builder from setUpPlayer. Setting id, URI and MIME type
                    // overwrites the values from the previous stream.
                    mediaItemBuilder.setMediaId("vod_content").setUri(response.body().getUrl()).setMimeType(MimeTypes.APPLICATION_M3U8);
                    player.setMediaSource(mediaSourceFactory.createMediaSource(mediaItemBuilder.build()));
                    mMediaPlayerGlue.setTitle(movie.getTitle() +" "+movie.getSpot());
                    mMediaPlayerGlue.onActionClicked(new PlaybackControlsRow.PlayPauseAction(getActivity()));
                }
            }

            @Override
            public void onFailure(Call<TicketResponse> call, Throwable t) {
                Toast.makeText(getActivity(),"Bir hata oluştu.",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The bandwidth meter is passed to the data source factory, so stream downloads feed its
     * estimates. The fixed HLS MIME type makes the URI parse as a playlist whatever its extension.
     */
    private void setUpPlayer() {
        mediaItemBuilder = new MediaItem.Builder();
        bandwidthMeter = new DefaultBandwidthMeter
                .Builder(getContext()).build();
        dataSourceFactory = new DefaultDataSourceFactory(
                getContext(),
                Util.getUserAgent(getContext(), "Exo2"), bandwidthMeter);

        mediaItemBuilder.setMediaId("vod_content").setUri(URL).setMimeType(MimeTypes.APPLICATION_M3U8);
        mediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);

        player.setMediaSource(mediaSourceFactory.createMediaSource(mediaItemBuilder.build()));
        player.prepare();
    }





    /**
     * Nulling the glue and adapter turns the onPause/onResume bodies into no-ops after release.
     * The player check makes a second call do nothing.
     */
    private void releasePlayer(){
        if(player!=null) {

            player.setPlayWhenReady(false);
            player.release();
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            player=null;
            trackSelector=null;
            mMediaPlayerGlue = null;
            adapter = null;
        }
    }


    @Override
    public void onPause() {

        if (mMediaPlayerGlue != null) {
            mMediaPlayerGlue.pause();
            if(adapter!=null)
                adapter.pause();
        }
        super.onPause();
    }

    @Override

    public void onResume() {

        if (mMediaPlayerGlue != null) {
            mMediaPlayerGlue.play();
            if(adapter!=null)
                adapter.play();
        }
        super.onResume();

    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is freed when the view goes rather than when the fragment is destroyed.
        releasePlayer();
    }


    private final class ItemViewClickedListener implements OnItemViewClickedListener {

        @Override
        public void onItemClicked(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {


            // Only MovieItem clicks start a new stream. Any other item is ignored.
            if (item instanceof MovieItem) {
                MovieItem movie = (MovieItem) item;
                createTicket(movie);

            }
        }
    }

}
