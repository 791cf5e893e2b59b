/*
 * Builds one Ad Manager banner inside a FrameLayout and recycles such banners as a parent layout
 * scrolls. The setters must run before init: init needs isShow true and uses nameForUrl, cid and
 * type to look up the ad unit through GlobalMethods.getCategoryZone, then googleAds creates and
 * loads an AdManagerAdView. The load callbacks apply one of two padding sets, report a size code
 * to the status listener and may add an exit button. Separately, run walks the parent given to
 * setParentView, finds nested AdsView instances and either tears down the ads of those out of
 * range or asks the result listener to load the empty ones that are back in range; destroy forces
 * the teardown for every AdsView the walk reaches.
 */
package brivotor.general.apps.ui.widget.Ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.constants.ConstantsCommon;
import brivotor.general.apps.ui.enums.AdsType;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.interfaces.I;
import brivotor.general.apps.ui.widget.GdprDialog.GdprPreferences;
import brivotor.general.apps.ui.widget.ScrollList.NewsScrollList;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;

public class AdsView extends FrameLayout {
    private static final String TAG = "TAG_AD_VIEW";
    /**
     * Receives onAdsSuccess with a size code or onAdsError with the load error message; may stay
     * null.
     */
    private I.AdStatusListener adStatusListener;
    /**
     * Asked by checkView to load an AdsView that is empty but near the screen; the view passed is
     * the found child, not necessarily this one.
     */
    private I.AdResultListener adResultListener;

    /**
     * Assigned by isEmptyOrNull from the zone lookup, so it holds a value only after init has run.
     */
    private String adUnitId;
    /**
     * Decides the requested AdSize and the range used in checkView; it must be set before init,
     * since getAdSize switches on it and a switch on null throws.
     */
    private AdsType type;
    /**
     * Must be true for init to look up or load anything.
     */
    private boolean isShow;
    /**
     * Same object as this, kept so the listener callbacks and the exit button act on the wrapper.
     */
    private final FrameLayout currView;
    private String nameForUrl;
    private String cid;

    private final Context ctx;

    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Pixel paddings applied after an ad of any size but 300x250 loads; set through setPd, zero by
     * default.
     */
    private int paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
    /**
     * Pixel paddings applied instead when the loaded size string contains
     * ConstantsCommon.ADS_300X250.
     */
    private int showcasePaddingLeft = 0, showcasePaddingTop = 0, showcasePaddingRight = 0, showcasePaddingBottom = 0;

    /**
     * Root that run walks; set by setParentView or replaced by destroy.
     */
    private ViewGroup vg;
    /**
     * Once true, every AdsView that checkView finds has its ad torn down whatever its position;
     * nothing here sets it back to false.
     */
    private boolean isDestroy;


    public AdsView(@NonNull Context context) {
        super(context);
        ctx = context;
        currView = this;
    }

    /**
     * A masthead request (ADS_320x142) becomes ADS_CUSTOM_BOX when the stored masthead size
     * setting, lowercased, contains "_custombox"; for example "Masthead_CustomBox" yields
     * ADS_CUSTOM_BOX and so a 320x100 slot. Other types are stored unchanged.
     */
    public AdsView setType(AdsType type) {
        if(type.equals(AdsType.ADS_320x142)){

            this.type =
                    Preferences.getString(ctx, ApiListEnums.SETTINGS_MASTHEAD_SIZE.getType()).toLowerCase().
                            contains("_custombox") ?
                            AdsType.ADS_CUSTOM_BOX : AdsType.ADS_320x142;
        }else {
            this.type = type;
        }
        return this;
    }

    /**
     * Takes dp values and stores them converted by GlobalMethods.dpToPx, so the later setPadding
     * call needs no conversion.
     */
    public AdsView setPd(int left, int top, int right, int bottom) {
        this.paddingLeft = GlobalMethods.dpToPx(ctx, left);
        this.paddingTop = GlobalMethods.dpToPx(ctx, top);
        this.paddingRight = GlobalMethods.dpToPx(ctx, right);
        this.paddingBottom = GlobalMethods.dpToPx(ctx, bottom);
        return this;

    }

    /**
     * Same conversion as setPd, but for the paddings used when a 300x250 ad loads.
     */
    public AdsView setPd2(int left, int top, int right, int bottom) {
        this.showcasePaddingLeft = GlobalMethods.dpToPx(ctx, left);
        this.showcasePaddingTop = GlobalMethods.dpToPx(ctx, top);
        this.showcasePaddingRight = GlobalMethods.dpToPx(ctx, right);
        this.showcasePaddingBottom = GlobalMethods.dpToPx(ctx, bottom);
        return this;

    }

    /**
     * Returns null, and loads nothing, when isShow is false or the zone lookup yields no usable ad
     * unit, so the result must be checked before use. Otherwise googleAds starts the request and
     * this view is returned before the ad has loaded.
     */
    public AdsView init() {
        if (isShow) {
            if (isEmptyOrNull()) return null;
            else {
                googleAds();
            }
        } else {
            return null;
        }


        return this;
    }


    /**
     * The ad view starts GONE and turns visible only in onAdLoaded, so the wrapper takes no
     * ad-sized space until a fill arrives; on failure it stays hidden.
     */
    public void googleAds() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;


        AdManagerAdView pavItem = new AdManagerAdView(ctx);


        pavItem.setVisibility(View.GONE);
        pavItem.setAdSizes(getAdSize());
        pavItem.setAdUnitId(adUnitId);
        pavItem.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adStatusListener != null) {
                    // Size codes: 0 for 320x142, 1 for 300x250, 2 for 320x50 and 3 for anything
                    // else. Example: type ADS_CUSTOM_BOX gives AdSize 320x100, whose string
                    // contains none of the three markers, so the listener receives 3.
                    adStatusListener.onAdsSuccess(getAdSize().toString().contains("320x142") ? 0 :
                            getAdSize().toString().contains("300x250") ? 1 :
                                    getAdSize().toString().contains("320x50") ? 2 : 3
                    );
                }
                // Padding is applied only now, so a slot that never fills keeps none.
                if (getAdSize().toString().contains(ConstantsCommon.ADS_300X250)){
                    currView.setPadding(showcasePaddingLeft, showcasePaddingTop, showcasePaddingRight,
                            showcasePaddingBottom);
                }
                else  currView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                pavItem.setVisibility(View.VISIBLE);
                Log.d("reklamLogAdView", "LOADING ADS SUCCESS-> " + getType());

                // The exit button needs the stored sticky-exit setting on (false when absent) and
                // the ad unit id itself, not the size, containing the 320x50 or 320x100 marker
                // from ConstantsCommon.
                if (Preferences.getBoolean(ctx, ApiListEnums.SETTINGS_STICKY_EXIT_BTN_IS_ACTIVE.getType(), false)
                        && (adUnitId.contains(ConstantsCommon.ADS_320X50) || adUnitId.contains(ConstantsCommon.ADS_320X100))) {

                    ImageButton button = new ImageButton(ctx);
                    // Icon choice follows the requested size: exit_icon_2 for 320x50, exit_icon_1
                    // otherwise.
                    if(getAdSize().toString().contains(ConstantsCommon.ADS_320X50))
                        button.setBackground(AppCompatResources.getDrawable(ctx, R.drawable.exit_icon_2));
                    else
                        button.setBackground(AppCompatResources.getDrawable(ctx, R.drawable.exit_icon_1));

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    params.leftMargin = 7;
                    params.topMargin = 7;
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    button.setLayoutParams(params);
                    // Tapping it empties the wrapper, ad view and button alike; a later checkView
                    // then sees this AdsView as empty and, if it is in range, asks the result
                    // listener to load it again.
                    button.setOnClickListener(view -> currView.removeAllViews());
                    addView(button);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError e) {
                super.onAdFailedToLoad(e);
                if (adStatusListener != null) {
                    adStatusListener.onAdsError(e.getMessage());
                }
                // A failed load keeps the ad view GONE and drops any padding, so the slot takes no
                // visible space apart from a minimum height that checkView may have set earlier.
                setPadding(0, 0, 0, 0);
                Log.d("reklamLogAdView", "LOADING ADS ERROR-> " + getType() + " " + e.getMessage());
            }
        });


        try {
            AdManagerAdRequest adRequest;

            // When GdprPreferences.getAppHedefleme returns false, the AdMob adapter's "npa" extra
            // set to "1" requests non-personalized ads.
            if (GdprPreferences.getAppHedefleme(ctx)) {
                adRequest = new AdManagerAdRequest.Builder().build();
            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdManagerAdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            pavItem.loadAd(adRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        ((Activity) ctx).runOnUiThread(() -> currView.addView(pavItem, params));
    }



    /**
     * Besides testing, this assigns adUnitId from the first value of the pair getCategoryZone
     * returns for the name, cid and type; a null id, an empty id and the literal "null" in any
     * case all count as missing.
     */
    private boolean isEmptyOrNull() {
        adUnitId = (String) GlobalMethods.getCategoryZone(ctx, nameForUrl, cid, type).first;
        return adUnitId == null || adUnitId.equalsIgnoreCase("null") || adUnitId.isEmpty();
    }

    /**
     * ADS_CUSTOM_BOX shares the 320x100 size with ADS_320x100, and any other type gets 0x0. Each
     * call builds a new AdSize, and onAdLoaded calls it several times.
     */
    private AdSize getAdSize() {
        Log.i(TAG, "getAdSize: " + type);
        switch (type) {
            case ADS_320x142:
                return new AdSize(320, 142);
            case ADS_300x250:
                return new AdSize(300, 250);
            case ADS_320x50:
                return new AdSize(320, 50);
            case ADS_320x100:
            case ADS_CUSTOM_BOX:
                return new AdSize(320, 100);
            default:
                return new AdSize(0, 0);
        }
    }


    /**
     * Walks only a few fixed levels below vg. Inside a RecyclerView it checks each FrameLayout
     * row's first child and each LinearLayout row's FrameLayout children or nested LinearLayouts;
     * elsewhere it checks direct AdsView children, the first child of FrameLayouts (searching
     * NewsScrollList lists item by item) and LinearLayouts through checkLinearLayout. Any
     * exception, including one from a null vg, is printed and ends the walk.
     */
    public void run() {
        try {


            if (vg instanceof RecyclerView) {
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View view = vg.getChildAt(i);
                    if (view instanceof FrameLayout) {
                        FrameLayout frameLayout = (FrameLayout) view;
                        if (frameLayout.getChildCount() > 0) {
                            checkView(frameLayout.getChildAt(0));
                        }
                    } else if (view instanceof LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout) view;
                        for (int j = 0; j < linearLayout.getChildCount(); j++) {
                            View view1 = linearLayout.getChildAt(j);
                            if (view1 instanceof LinearLayout) {
                                checkLinearLayout((LinearLayout) view1);
                            } else if (view1 instanceof FrameLayout) {
                                FrameLayout frameLayout = (FrameLayout) view1;
                                if (frameLayout.getChildCount() > 0) {
                                    checkView(frameLayout.getChildAt(0));
                                }
                            }
                        }

                    }
                }


            } else {
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View view = vg.getChildAt(i);
                    if (view instanceof AdsView) {
                        checkView(view);
                    } else if (view instanceof FrameLayout) {
                        FrameLayout frameLayout = (FrameLayout) view;
                        if (frameLayout.getChildCount() > 0) {
                            View view1 = frameLayout.getChildAt(0);
                            if (view1 instanceof NewsScrollList) {
                                checkNewsList((NewsScrollList) view1);
                            } else if (view1 != null) {
                                checkView(view1);
                            }
                        }
                    } else if (view instanceof LinearLayout) {
                        checkLinearLayout((LinearLayout) view);
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A child with id rlScrollList is cast to RelativeLayout and its first child, if a
     * FrameLayout, is unwrapped one more level to a NewsScrollList or a possible AdsView; other
     * FrameLayout children are checked by their first child only.
     */
    private void checkLinearLayout(LinearLayout linearLayout) {
        for (int j = 0; j < linearLayout.getChildCount(); j++) {
            View childView = linearLayout.getChildAt(j);
            if (childView.getId() == R.id.rlScrollList) {
                View view1 = ((RelativeLayout) childView).getChildAt(0);
                if (view1 instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) view1;
                    if (frameLayout.getChildCount() > 0) {
                        View view2 = frameLayout.getChildAt(0);
                        if (view2 instanceof NewsScrollList) {
                            checkNewsList((NewsScrollList) view2);
                        } else if (view2 != null) {
                            checkView(view2);
                        }
                    }
                }
            } else if (childView instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) childView;
                if (frameLayout.getChildCount() > 0) {
                    checkView(frameLayout.getChildAt(0));
                }
            }
        }
    }

    /**
     * Inspects only positions the layout manager currently holds a view for and whose item view
     * type is 0, 1 or 10; such an item must be a FrameLayout, and only its first child is checked.
     * Positions without a view give null and are skipped.
     */
    private void checkNewsList(NewsScrollList rvPopularHighlights) {
        if(rvPopularHighlights!=null) {
            RecyclerView.Adapter adapter = rvPopularHighlights.getAdapter();
            if(adapter!=null) {
                for (int j = 0; j < adapter.getItemCount(); j++) {
                    View views = rvPopularHighlights
                            .getLayoutManager().findViewByPosition(j);
                    if (views != null && (adapter.getItemViewType(j) == 0 ||
                            adapter.getItemViewType(j) == 1 ||
                            adapter.getItemViewType(j) == 10)) {
                        if (views instanceof FrameLayout) {
                            FrameLayout fl = (FrameLayout) views;
                            if (fl.getChildCount() > 0) {
                                checkView(fl.getChildAt(0));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For each AdsView found, either tears down its ad when it holds children but is out of range,
     * or whenever destroy was called, or asks adResultListener to load it when it is in range and
     * empty.
     */
    private void checkView(View view){
        try {
            if (view instanceof AdsView) {
                AdsView adsView = (AdsView) view;
                // Writes into the shared GlobalMethods.location array, so the read just below has
                // to follow directly on the same thread.
                adsView.getLocationInWindow(GlobalMethods.location);
                // Example for a masthead-type view whose 200 dp convert to 400 px: at y = -350 the
                // sum is 50 > 0, so it counts as in range; at y = -450 it is -50 and does not. At
                // the other end, y must stay below the screen height plus 300 px.
                boolean isFull, isVisible;
                // on screen: bottom edge below the top and top edge not far below the screen
                isFull = GlobalMethods.location[1] +
                        GlobalMethods.dpToPx(ctx, adsView.getType() == AdsType.ADS_320x142 ||
                                adsView.getType() == AdsType.ADS_CUSTOM_BOX ? 200.0F :
                                350.0F) > 0 &&
                        GlobalMethods.getScreenHeight(ctx) > GlobalMethods.location[1] - 300;
                // Visible here means the view holds children, not that an ad was actually shown.
                isVisible = adsView.getChildCount() > 0;
                if (isVisible && !isFull || isDestroy) {

                    Log.d("reklamLogAdView", adsView.getType() + " reklam kaldırıldı" + " " + ctx.getClass().getName());
                    // The measured height is kept as the minimum height, so removing the ad does
                    // not shrink the slot and shift the content around it.
                    int tahminiYukseklik = adsView.getMeasuredHeight();
                    for (int k = 0; k < adsView.getChildCount(); k++) {
                        View child = adsView.getChildAt(k);
                        // Each AdManagerAdView child is destroyed before removal; other children,
                        // such as the exit button, are only removed.
                        if (child instanceof AdManagerAdView) ((AdManagerAdView) child).destroy();
                    }
                    adsView.removeAllViews();
                    adsView.setMinimumHeight(tahminiYukseklik);
                } else if (isFull && !isVisible) {
                    if (adResultListener != null) {
                        adResultListener.onLoad(adsView);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sets the destroy flag for good and walks vg, so every AdsView reached loses its ad and keeps
     * its measured height as a minimum; vg replaces any parent set earlier.
     */
    public void destroy(ViewGroup vg) {
        isDestroy = true;
        this.vg = vg;
        run();
    }

    public AdsType getType() {
        return type;
    }

    public AdsView setAdResultListener(I.AdResultListener adResultListener) {
        this.adResultListener = adResultListener;
        return this;
    }

    public AdsView setAdStatusListener(I.AdStatusListener adStatusListener) {
        this.adStatusListener = adStatusListener;
        return this;
    }

    public AdsView setCID(String cid) {
        this.cid = cid;
        return this;
    }

    public AdsView setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
        return this;
    }

    public AdsView setParentView(ViewGroup vg) {
        this.vg = vg;
        return this;
    }

    public AdsView setShow(boolean show) {
        isShow = show;
        return this;
    }


}
