package brivotor.general.apps.ui.widget.Ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import brivotor.general.apps.ui.enums.AdsType;
import brivotor.general.apps.util.GlobalMethods;

/**
 * Places the ads of a screen: the masthead (320x142, or the custom box) and the showcases
 * (300x250) as AdsViews, the sticky banner (320x50 or 320x100, as its ad unit id says) as a
 * BannerAds in the sticky view. destroyAds takes them down again.
 */
public class UtilAds {
    /** The sticky banners each screen requested, so that a later destroyAds reaches them. */
    private static final Map<Activity, List<AdManagerAdView>> STICKY_ADS = new WeakHashMap<>();

    private final Activity activity;
    private ViewGroup parentView;
    private FrameLayout stickyView;

    public UtilAds(Activity activity) {
        this.activity = activity;
    }

    public UtilAds setParentView(ViewGroup parentView) {
        this.parentView = parentView;
        return this;
    }

    public UtilAds setStickyView(FrameLayout stickyView) {
        this.stickyView = stickyView;
        return this;
    }

    /**
     * The category's masthead into the frame, in place of the one before; none unless show.
     */
    public void setMasthead(FrameLayout frame, boolean show, String nameForUrl, String cid) {
        frame.removeAllViews();
        AdsView masthead = new AdsView(activity).setType(AdsType.ADS_320x142).setNameForUrl(nameForUrl).setCID(cid)
                .setShow(show).init();
        if (masthead != null) {
            frame.addView(masthead);
        }
    }

    /**
     * A showcase of the category at the end of the parent view; none unless show.
     */
    public void addShowcase(boolean show, String nameForUrl, String cid) {
        AdsView showcase = new AdsView(activity).setType(AdsType.ADS_300x250).setNameForUrl(nameForUrl).setCID(cid)
                .setPd2(0, 8, 0, 8).setShow(show).init();
        if (showcase != null) {
            parentView.addView(showcase);
        }
    }

    /**
     * The category's sticky banner into the sticky view, in place of the one before; none unless
     * show. The banner joins the view once it has loaded.
     */
    public void setSticky(boolean show, String nameForUrl, String cid) {
        List<AdManagerAdView> banners = stickyAds();
        BannerAds.destroyAds(banners, stickyView);
        if (show) {
            stickyView.setVisibility(View.VISIBLE);
            new BannerAds(activity, GlobalMethods.getCategoryZone(activity, nameForUrl, cid, AdsType.ADS_STICKY).first,
                    true, stickyView, banners);
        }
    }

    /**
     * Empties the ads in the parent view; with isActivity the screen's sticky banner goes too.
     */
    public void destroyAds(boolean isActivity) {
        new AdsView(activity).destroy(parentView);
        if (isActivity) {
            BannerAds.destroyAds(stickyAds(), stickyView);
        }
    }

    private List<AdManagerAdView> stickyAds() {
        List<AdManagerAdView> banners = STICKY_ADS.get(activity);
        if (banners == null) {
            banners = new ArrayList<>();
            STICKY_ADS.put(activity, banners);
        }
        return banners;
    }
}
