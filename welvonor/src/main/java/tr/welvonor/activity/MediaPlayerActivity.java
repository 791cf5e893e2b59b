/*
 * Plays a video full screen from the address passed in the launching intent's "URL" extra and
 * shows a progress bar until the player reports a video size. onCreate binds the views, sets the
 * URI and media controls, and starts playback. The prepared listener starts the player again and
 * installs a size-change listener that hides the progress bar and calls start once more.
 */
package tr.welvonor.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tr.welvonor.R;

public class MediaPlayerActivity extends BaseActivity {

    @BindView(R.id.surface_view)
    VideoView mVideo_view;
    private String URL;
    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaplayer);
        ButterKnife.bind(this);

        progressBar.show();

        // The caller must supply the "URL" string extra; this activity has no other source for the
        // video address.
        URL = getIntent().getExtras().getString("URL");

        // FORCE_NOT_FULLSCREEN is cleared first so that the FULLSCREEN flag takes effect and the
        // status bar is hidden during playback.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mVideo_view.setVideoURI(Uri.parse(URL));
        mVideo_view.setMediaController(new MediaController(this));
        mVideo_view.requestFocus();
        mVideo_view.start();

        mVideo_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        // The spinner is hidden when the first size report arrives rather than in
                        // onPrepared, so it stays up until the video has dimensions.
                        progressBar.hide();
                        mp.start();
                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this activity and returns to the screen below it.
        finish();

    }
}
