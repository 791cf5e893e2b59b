/*
 * Shows the about screen: the app version line, four social share buttons and a hidden touch area
 * that watches for a secret gesture. onCreateView binds the views, sets up the version text and
 * touch handling, then logs an about-page view to RenterixAnalitik. Touches on cheatLayout become
 * down, move and up calls on a CheatTriggerDetector. A hover-exit call is made when a move leaves
 * the bounds captured at touch-down. When the detector reports success through onCheatTriggered,
 * the fragment logs a banner and calls Utils.sendCheatMail. onDestroy releases both the view
 * bindings and the detector.
 */
package tr.welvonor.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.HashMap;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.activity.BaseFragment;
import tr.welvonor.event.AppBarStateEvent;
import tr.welvonor.event.ShareEvent;
import tr.welvonor.sdk.RenterixAnalitik;
import tr.welvonor.sdk.RenterixParameter;
import tr.welvonor.util.CheatTriggerDetector;
import tr.welvonor.util.Utils;

/**
 * Implements CheatTriggerListener so the detector built in initializeCheatListener can call back
 * into onCheatTriggered.
 */
public class AboutScreenFragment extends BaseFragment implements CheatTriggerDetector.CheatTriggerListener {
    @BindView(R.id.share_facebook)
    FrameLayout frameFacebook;
    @BindView(R.id.share_twitter)
    FrameLayout frameTwitter;
    @BindView(R.id.share_instagram)
    FrameLayout frameInstagram;
    @BindView(R.id.share_google_plus)
    FrameLayout frameGplus;

    // Listens for user input and detects whether the user has entered a "cheat".
    @BindView(R.id.about_cheat_layout)
    ViewGroup cheatLayout;


    /**
     * Created in initializeCheatListener on each onCreateView and released in onDestroy; it
     * receives every touch phase from cheatLayout.
     */
    private CheatTriggerDetector cheatTriggerDetector;
    /**
     * Bounds of cheatLayout in its parent's coordinates, replaced on every ACTION_DOWN;
     * ACTION_MOVE reads it, so it relies on a down event having come first.
     */
    private Rect rectCheatArea;
    private Unbinder unbind;
    @BindView(R.id.app_version)
    TextView mTextVersion;
    @BindView(R.id.app_version_layer)
    RelativeLayout mLinearLayoutVersion;

    public static AboutScreenFragment newInstance() {
        return new AboutScreenFragment();
    }

    public static String getFragmentTagString() {
        return AboutScreenFragment.class.getSimpleName();
    }

    /**
     * Sets the inherited appBarState so the app bar uses its MENU_STREAM state while this screen
     * is shown.
     */
    public AboutScreenFragment() {
        appBarState = AppBarStateEvent.AppBarState.MENU_STREAM;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_screen, container, false);
        // Must run before initializeCheatListener, which reads mTextVersion, mLinearLayoutVersion
        // and cheatLayout.
        unbind = ButterKnife.bind(this, view);

        initializeCheatListener();
        // The page-view event carries the about-page value as both the name and the URL name.
        HashMap<String, String> eventParameter = new HashMap<>();
        eventParameter.put(RenterixParameter.PARAMETER_NAME, RenterixParameter.VALUE_ABOUTPAGE);
        eventParameter.put(RenterixParameter.PARAMETER_NAMEFORURL, RenterixParameter.VALUE_ABOUTPAGE);
        RenterixAnalitik.sendEventName(getContext(), RenterixParameter.VIEW_STATIC_PAGE, RenterixParameter.VALUE_ABOUTPAGE, eventParameter, true);

        return view;
    }

    private void initializeCheatListener() {
        cheatTriggerDetector = new CheatTriggerDetector(this);

        // The version string is null only when the package lookup fails; in that case the whole
        // version row is hidden instead of showing empty text.
        if (mGetAppVersion() != null) {
            mTextVersion.setText(mGetAppVersion());
        } else {
            mLinearLayoutVersion.setVisibility(View.GONE);
        }


        cheatLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // getLeft/getTop/getRight/getBottom are in the parent's coordinate space,
                        // so the rectangle is compared against parent-relative points below.
                        rectCheatArea = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                        cheatTriggerDetector.onActionDown();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // event.getX/getY are relative to the view, so adding v.getLeft/getTop
                        // moves them into the same space as rectCheatArea. For example, a view
                        // spanning left 100 to right 300 with a touch at x 250 gives 350, which is
                        // outside the rectangle, so the attempt is cancelled.
                        cheatTriggerDetector.onActionMove();

                        // Are we still within the layout area? If we aren't... We are not
                        // "hovering" anymore and should cancel any cheat attempts.
                        if (!rectCheatArea.contains(v.getLeft() + (int) event.getX(),
                                v.getTop() + (int) event.getY())) {
                            cheatTriggerDetector.onHoverExit();
                            // Returns false so this move is reported as not consumed; every other
                            // action path ends with true.
                            return false;
                        }

                        break;

                    case MotionEvent.ACTION_UP:
                        cheatTriggerDetector.onActionUp();
                        break;
                }

                // Consuming ACTION_DOWN is what makes Android deliver the later MOVE and UP events
                // of the same gesture to this listener.
                return true;
            }
        });
    }

    /**
     * Builds the about_page_version string followed by " v" and the package's versionName; for
     * versionName "2.3" the result ends in " v2.3". It needs an attached activity and returns null
     * when the package lookup throws NameNotFoundException.
     */
    private String mGetAppVersion() {
        String verionName;
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            verionName = packageInfo.versionName;
            return this.getString(R.string.about_page_version) + " v" + verionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the shared main loading panel on every resume, including returns from other
        // screens.
        setMainLoadingPanelVisibility(false);
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the view fields, and the detector is shut down before the base class
        // finishes destruction.
        unbind.unbind();
        cheatTriggerDetector.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.share_facebook)
    public void onShareFacebookClicked() {
        // Each share button sends a ShareEvent with only the client type set and both strings
        // empty; the other three handlers differ only in the type.
        ATVApp.goAtvSocial(getContext(), new ShareEvent(ShareEvent.ClientType.FACEBOOK, "", ""));
    }

    @OnClick(R.id.share_twitter)
    public void onShareTwitterClicked() {
        ATVApp.goAtvSocial(getContext(), new ShareEvent(ShareEvent.ClientType.TWITTER, "", ""));
    }

    @OnClick(R.id.share_instagram)
    public void onShareInstagramClicked() {
        ATVApp.goAtvSocial(getContext(), new ShareEvent(ShareEvent.ClientType.INSTAGRAM, "", ""));
    }

    @OnClick(R.id.share_google_plus)
    public void onShareGooglePlusClicked() {
        ATVApp.goAtvSocial(getContext(), new ShareEvent(ShareEvent.ClientType.GPLUS, "", ""));
    }

    /* CheatTriggerDetector.CheatTriggerListener */
    @Override
    public void onCheatTriggered() {
        // Writes twelve log lines, a marker line, ten "CHEAT TRIGGERED!" lines and a closing
        // marker, before sending the cheat mail.
        Utils.atvLog("**********");
        for (int i = 0; i < 10; ++i) Utils.atvLog("CHEAT TRIGGERED!");
        Utils.atvLog("**********");

        Utils.sendCheatMail(getContext());
    }
    /* CheatTriggerDetector.CheatTriggerListener */
}
