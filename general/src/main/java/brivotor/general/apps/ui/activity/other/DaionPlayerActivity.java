/*
 * Plays a video full screen with DaionPlayer, keeping the screen on while shown. onCreate reads
 * the URL and metadata from intent extras and adds the player view right away. The player is
 * configured and started only later, in the VideoToken callback. Lifecycle events are forwarded:
 * onPause and onStop pause the player, onResume resumes it, and onDestroy and back destroy it.
 * Each of these forwards checks for a null player and catches exceptions.
 */
package brivotor.general.apps.ui.activity.other;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import brivotor.general.apps.R;
import brivotor.general.apps.analytic.BrivotorAnalytic;
import brivotor.general.apps.ui.enums.AnalyticsEvents;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.player.DaionPlayer.DaionPlayer;
import brivotor.general.apps.util.VideoToken;

public class DaionPlayerActivity extends LocalizationActivity {

    private DaionPlayer daionPlayer;
    private FrameLayout frameLayout;
    private Article mArticle;
    public String mVideoURL;
    public String nameForUrl = "";
    public String categoryId = "";
    public String videoID = "";
    /**
     * Defaults to full screen when the "fullScreen" extra is missing.
     */
    private boolean isFullScreen = true;
    private boolean isLive ;
    private ArrayList<Article> allArticle;
    /**
     * Taken from the "position" extra; 0 when absent.
     */
    private int selectedIndex = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daion_player);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        frameLayout = findViewById(R.id.daionPlayerActivity);

        mVideoURL = getIntent().getStringExtra("videoUrlAddress");

        Type type = new TypeToken<ArrayList<Article>>() {
        }.getType();
        if (getIntent().getExtras() != null) {
            // If "allArticle" is missing, getString returns null and Gson returns null for it, so
            // allArticle stays null.
            allArticle = new Gson().fromJson(getIntent().getExtras().getString("allArticle"), type);
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("article")) {
            mArticle = new Gson().fromJson(getIntent().getExtras().getString("article", ""), new TypeToken<Article>() {
            }.getType());
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("nameForUrl")) {
            nameForUrl = getIntent().getExtras().getString("nameForUrl", "");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("categoryId")) {
            categoryId = getIntent().getExtras().getString("categoryId", "");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isLive")) {
            isLive = getIntent().getExtras().getBoolean("isLive", false);
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("videoID")) {
            videoID = getIntent().getExtras().getString("videoID", "");
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("fullScreen")) {
            isFullScreen = getIntent().getExtras().getBoolean("fullScreen", true);
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("position")) {
            selectedIndex = getIntent().getExtras().getInt("position", 0);
        }

        try {
            // The player is created only when a video URL was passed; otherwise daionPlayer stays
            // null, which the lifecycle methods check for.
            if (mVideoURL != null) {
                daionPlayer = new DaionPlayer(this);
                daionPlayer.setActivity(this);
                daionPlayer.setFullScreen(isFullScreen);
                // The player is configured and started only after the token arrives. It is
                // marked live according to the "isLive" extra.
                new VideoToken().getVideoToken(mVideoURL, this).setVideoComplated((token) -> {
                    daionPlayer.setVideoURL(token);
                    daionPlayer.setLive(isLive);
                    daionPlayer.init();
                    Log.d("DaionPlayerActivity","daionPlayer init");
                });
            }
            // The view is added right away, even though playback setup waits for the token
            // callback.
            frameLayout.addView(daionPlayer);

            new BrivotorAnalytic(this)
                    .setIsPageView(true)
                    .setLoggable(true)
                    .setEventName(AnalyticsEvents.PLAYER_OPEN.getEventName())
                    .sendEvent();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (daionPlayer != null) {
                daionPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (daionPlayer != null) {
                daionPlayer.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (daionPlayer != null) {
                // Pauses here as well as in onPause, so the player is paused again when the
                // activity is no longer visible.
                daionPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (daionPlayer != null) {
                daionPlayer.destroyDaionPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes via super first, then destroys the player. onDestroy also calls
        // destroyDaionPlayer, so it may run twice on this path.
        super.onBackPressed();
        try {
            if (daionPlayer != null) {
                daionPlayer.destroyDaionPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
