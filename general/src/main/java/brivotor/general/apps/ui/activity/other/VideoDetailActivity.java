/*
 * Loads one video from the "api" and "id" extras and plays it. loadVideo runs the request through
 * BaseFragment.load with the progress bar and load status, and keeps the Disposable. On success it
 * keeps the model and shows the answer's first item with VideoFragment.showVideo, holding the
 * returned player. It then sends analytics. The lifecycle methods pass pause and resume to the
 * player once it exists. onDestroy disposes the request and destroys the player before super.
 */
package brivotor.general.apps.ui.activity.other;

import android.os.Bundle;

import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;
import brivotor.general.apps.ui.fragment.BaseFragment;
import brivotor.general.apps.ui.fragment.VideoFragment;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.model.apimodel.VideoDetail.VideoDetailModel;
import brivotor.general.apps.ui.player.DaionPlayer.DaionPlayer;
import io.reactivex.disposables.Disposable;

/**
 * One video ("api" + "id"; the answer's first item) in a DaionPlayer with its title and summary;
 * the action bar's share item shares it.
 */
public class VideoDetailActivity extends CoreToolbarActivity {
    /**
     * Null until the first answer arrives; each successful load replaces it.
     */
    public VideoDetailModel mCurrentVideoModel;
    /**
     * Null until a load succeeds, hence the null checks in the lifecycle methods.
     */
    private DaionPlayer daionPlayer;
    private Disposable request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_details);
        nameForUrl = getIntent().getStringExtra("nameForUrl") != null ? getIntent().getStringExtra("nameForUrl") : "";
        // The key read here is "categoryId", so callers must use this spelling.
        currentCategoryID = getIntent().getStringExtra("categoryId") != null ? getIntent().getStringExtra("categoryId") : "";
        prgLoading = findViewById(R.id.prgLoading);
        mLoadStatus = findViewById(R.id.loadStatus);
        // Retry runs loadVideo again; its success creates a new player and stores it in
        // daionPlayer.
        mLoadStatus.setOnLoadTryAgain(this::loadVideo);
        loadVideo();
    }

    private void loadVideo() {
        // The two extras are joined as they are, e.g. "api" ending in "/" and "id" "42" give
        // ".../42".
        request = BaseFragment.load(ApiClient.getClientApi(this).create(RestInterface.class)
                        .getVideoDetail(getIntent().getStringExtra("api") + getIntent().getStringExtra("id")),
                prgLoading, mLoadStatus, model -> {
                    mCurrentVideoModel = model;
                    Article video = model.getData().getListVideoHomeAndDetailPage().getResponse().get(0);
                    // "isLive" defaults to false when absent.
                    daionPlayer = VideoFragment.showVideo(this, findViewById(android.R.id.content), video, getIntent().getBooleanExtra("isLive", false));
                    sendAnalytics(video.getTitle(), video, true);
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (daionPlayer != null) {
            daionPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (daionPlayer != null) {
            daionPlayer.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the pending answer from reaching the callback on a destroyed screen.
        if (request != null) {
            request.dispose();
        }
        if (daionPlayer != null) {
            daionPlayer.destroyDaionPlayer();
        }
        // The request and player are released first; super.onDestroy runs last.
        super.onDestroy();
    }
}
