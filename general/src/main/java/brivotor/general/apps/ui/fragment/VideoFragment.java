/*
 * Plays one video as a slider page. loadVideo asks the video detail API for the "videoID" argument
 * and keeps the first video of the answer. showVideo builds a player only while the page is
 * resumed, so pages held off screen stay silent. onResume, onPause and onDestroyView then resume,
 * pause and release that single player.
 */
package brivotor.general.apps.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.player.DaionPlayer.DaionPlayer;
import brivotor.general.apps.ui.widget.SuccessOrErrorBar.LoadStatus;

/**
 * A video page of the slider: the video "videoID" from the video detail API. Its player starts
 * only while the page is the resumed (current) one.
 */
public class VideoFragment extends BaseFragment {
    private View view;
    private Article video;
    /**
     * At most one player per view. It stays null until both the video is known and the page is
     * resumed, and it is set back to null when the view is destroyed.
     */
    private DaionPlayer daionPlayer;

    public static VideoFragment newInstance(Bundle bundle) {
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video, container, false);
        ((LoadStatus) view.findViewById(R.id.loadStatus)).setOnLoadTryAgain(this::loadVideo);
        loadVideo();
        return view;
    }

    private void loadVideo() {
        request = load(ApiClient.getClientApi(getContext()).create(RestInterface.class)
                        .getVideoDetail(ApiListEnums.DETAILS_VIDEO.getApi(getContext()) + getArguments().getString("videoID")),
                view.findViewById(R.id.prgLoading), view.findViewById(R.id.loadStatus), model -> {
                    // Only the first video of the response list is used; an empty list makes
                    // get(0) throw inside the answer callback.
                    video = model.getData().getListVideoHomeAndDetailPage().getResponse().get(0);
                    // If the answer arrives while the page is not resumed, the video is only
                    // stored, and onResume builds the player later.
                    if (isResumed() && daionPlayer == null) {
                        daionPlayer = showVideo(getActivity(), view, video, false);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consider a view that was destroyed and rebuilt. video still holds the earlier answer, so
        // onResume builds the player at once. When the new load answers, daionPlayer is no longer
        // null and no second player is made.
        if (daionPlayer != null) {
            daionPlayer.resume();
        } else if (video != null) {
            daionPlayer = showVideo(getActivity(), view, video, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (daionPlayer != null) {
            daionPlayer.pause();
        }
    }

    @Override
    public void onDestroyView() {
        if (daionPlayer != null) {
            // Releasing the player and clearing the field lets the next onResume after a rebuilt
            // view create a fresh player in the new frame.
            daionPlayer.destroyDaionPlayer();
            daionPlayer = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows the video in the views of fragment_video under root: its title and summary, and a
     * DaionPlayer in frame_videoContent started on the video's address. Returns the player.
     */
    public static DaionPlayer showVideo(Activity activity, View root, Article video, boolean isLive) {
        ((TextView) root.findViewById(R.id.tv_videoDetailTitle)).setText(video.getTitle());
        ((TextView) root.findViewById(R.id.tv_videoDetailSpot)).setText(video.getSpot());
        DaionPlayer daionPlayer = new DaionPlayer(activity);
        daionPlayer.setActivity(activity);
        daionPlayer.setFullScreen(false);
        daionPlayer.setVideoURL(video.getVideoSmilUrl());
        daionPlayer.setLive(isLive);
        ((ViewGroup) root.findViewById(R.id.frame_videoContent)).addView(daionPlayer);
        // init runs last, after the address, live flag and full-screen flag are set and the player
        // sits in frame_videoContent.
        daionPlayer.init();
        return daionPlayer;
    }
}
