/*
 * Builds the home screen: a headline slider filled from a RenterixApi response, a list of home
 * categories with ad placeholder rows mixed in, a header banner ad and an optional interstitial.
 * onCreateView inflates and binds the views and starts the slider request when the config flag
 * allows it. It may also show the interstitial, then loads or hides the banner through setTopAd.
 * onActivityCreated builds the category rows and their adapter. The slider answer arrives later
 * through a callback and touches the bound views only while the fragment is still added. Every ad
 * decision reads the model returned by AdsUtils.getAdsModelDB().
 */
package tr.welvonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.renterix.turquazapi.RenterixApi;
import com.renterix.turquazapi.RenterixModel;
import com.renterix.turquazapi.RenterixResponse;
import com.renterix.turquazgdpr.GdprPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.activity.BaseFragment;
import tr.welvonor.ad.AdsUtils;
import tr.welvonor.adapter.CategoryAdapter;
import tr.welvonor.event.AppBarStateEvent;
import tr.welvonor.exchange.model.HomeCategoryModel;
import tr.welvonor.util.Utils;

public class MainScreenFragment extends BaseFragment {

    @BindView(R.id.main_screen_nested_scroll) NestedScrollView nestedScrollView;
    @BindView(R.id.main_screen_announcement_pager) ViewPager announcementViewPager;
    @BindView(R.id.recycler_view_categories) RecyclerView recyclerViewCategories;
    /**
     * Hidden by setTopAd when the header banner is switched off for the home page.
     */
    @BindView(R.id.ad_view) PublisherAdView ad_view;

    private Unbinder unbind;
    /**
     * Stays null until a slider response with a headline list arrives.
     */
    PagerAdapter pagerAdapter;


    public static MainScreenFragment newInstance(){
        return new MainScreenFragment();
    }

    public static String getFragmentTagString() {
        return MainScreenFragment.class.getSimpleName();
    }

    public MainScreenFragment() {
        super();
        // Set in the constructor so BaseFragment's appBarState already holds this value before any
        // lifecycle call.
        appBarState = AppBarStateEvent.AppBarState.MENU_STREAM;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,Bundle savedInstanceState){
        final View root = inflater.inflate(R.layout.fragment_main_screen, container, false);
        unbind = ButterKnife.bind(this, root);

        // With its own nested scrolling off, the list scrolls together with the slider inside the
        // outer NestedScrollView instead of scrolling on its own.
        recyclerViewCategories.setNestedScrollingEnabled(false);

        // <*> RenterixApi Slider
        if(Boolean.valueOf(ATVApp.getConfig().getConfigModel().getCommon().isMobileSliderStatus())){
            new RenterixApi(new RenterixApi.Listener() {
                @Override
                public void onSuccess(String response) throws JSONException {
                    // An answer that arrives after the screen is gone finds its views unbound.
                    if (!isAdded()) return;
                    // Create a RenterixResponse Object  from your JSON response
                    JSONObject json = new JSONObject(response);

                    // Register the data list to parse
                    RenterixResponse renterixResponse = new RenterixResponse();
                    // The key registered here must match the one passed to getResponse below.
                    renterixResponse.addDataList("headLine");

                    ArrayList<RenterixModel> headLineList = renterixResponse.jsonParse(json).getResponse("headLine");

                    // A response without a headline list leaves the pager empty, with no adapter
                    // and its layout height unchanged.
                    if(headLineList!=null){
                        Log.d("<*>DK","count:" + headLineList.size());
                        // The offscreen limit equals the slide count, so after the first layout
                        // every slide stays created. For example, 6 headlines keep up to 6 pages
                        // alive on each side of the current one.
                        announcementViewPager.setOffscreenPageLimit(headLineList.size());
                        // The slider's height is half the display width. For example, a display
                        // 1080 pixels wide gives (int)(0.5 * 1080) = 540 pixels.
                        double widthHeightRatio = 0.5;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (widthHeightRatio * (Utils.getDisplaySize(root.getContext()).x))
                        );

                        announcementViewPager.setLayoutParams(layoutParams);
                        // The child fragment manager makes the slide fragments belong to this
                        // fragment, so they go away with it.
                        pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager(), headLineList);
                        announcementViewPager.setAdapter(pagerAdapter);
                    }

                }

                @Override
                public void onError(String error) {
                }
            }).execute("https://api.media.example/v1/link/282");
        }


        // Interstitial DFP
        if(AdsUtils.getAdsModelDB().getStatus()
                && AdsUtils.getAdsModelDB().getPages().getHomePage().contains("Interstitial")
                && AdsUtils.getAdsModelDB().getTypeList().getInterstitial().getStatus()
                && AdsUtils.getAdsModelDB().getTypeList().getInterstitial().getSource().equals("GoogleDFP")){
            // The interstitial is shown only when ads are on, the home page lists Interstitial,
            // and the interstitial type is enabled with GoogleDFP as its source.
            AdsUtils.showGoogleInterstital(getActivity(), true);
        }


        // Called after ButterKnife.bind, because setTopAd reads and changes ad_view.
        setTopAd();
        return root;
    }

    private void setTopAd() {
        if(AdsUtils.getAdsModelDB().getStatus()
                && AdsUtils.getAdsModelDB().getPages().getHomePage().contains("HeaderBanner")
                && AdsUtils.getAdsModelDB().getTypeList().getHeaderBanner().getStatus()){
            //Top Ad
            if (ad_view.getAdSize() != null && ad_view.getAdUnitId() != null) {
                if (getActivity() == null) return;
                PublisherAdRequest request;
                // When getAppHedefleme returns true, a plain request is built. Otherwise the AdMob
                // network extra "npa" = "1" asks for non-personalized ads. Both variants register
                // Utils.TEST_DEVICE.
                if (GdprPreferences.getAppHedefleme(getActivity())) {
                    request = new PublisherAdRequest.Builder()
                            .addTestDevice(Utils.TEST_DEVICE)
                            .build();
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    request = new PublisherAdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .addTestDevice(Utils.TEST_DEVICE)
                            .build();
                }

                // App events from the ad only go to the log; nothing on screen reacts to them.
                ad_view.setAppEventListener(new AppEventListener() {
                    @Override
                    public void onAppEvent(String name, String info) {
                        Utils.atvLog("onAppEvent: homepage " + name + " : " + info);
                    }
                });
                ad_view.loadAd(request);
            }
        }else{
            // GONE rather than INVISIBLE, so the empty banner takes no space in the layout.
            ad_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // After unbind the view fields are null. A slider answer that arrives later is stopped by
        // its isAdded check.
        unbind.unbind();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Evaluated once, before the loop, so the placeholder decision is the same for every
        // category.
        final boolean isFeedRectangleAd = AdsUtils.getAdsModelDB().getStatus()
                && AdsUtils.getAdsModelDB().getPages().getHomePage().contains("FeedRectangle")
                && AdsUtils.getAdsModelDB().getTypeList().getFeedRectangle().getStatus();

        List<HomeCategoryModel> homeCategoryList = ATVApp.getConfig().getHomeCategoryList();

        // Placeholder models are inserted at the ad frequency for the feed rectangle ad
        List<HomeCategoryModel> newModel = new ArrayList<>();

        // Counts the categories added since the last placeholder row.
        int local_count = 0;

        for (int i = 0; i < homeCategoryList.size(); i++) {

            // Add first
            newModel.add(homeCategoryList.get(i));
            local_count++;

            // After each category the counter is compared with the ad frequency. For example, with
            // frequency 3 and 7 categories the rows are c0, c1, c2, an ad, c3, c4, c5, an ad, c6,
            // which is 9 rows. A frequency below 1 never matches, because the counter is at least
            // 1 here.
            if (isFeedRectangleAd && local_count == AdsUtils.getFrequency(true)) {

                local_count = 0;
                HomeCategoryModel model = new HomeCategoryModel();
                // The placeholder is a default HomeCategoryModel whose only set field is
                // viewHolderType = 0.
                model.viewHolderType = 0;
                newModel.add(model);
            }
        }

        recyclerViewCategories.setAdapter(null);
        recyclerViewCategories.setLayoutManager(
                new LinearLayoutManager(getContext())
        );
        // The adapter gets the activity, the BaseFragment bus and the mixed list of categories and
        // placeholders.
        recyclerViewCategories.setAdapter(
                new CategoryAdapter(
                        getActivity(),
                        bus,
                        newModel
                )
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        setMainLoadingPanelVisibility(false);
        // Every resume returns the screen to the top, including a return from another screen.
        nestedScrollView.smoothScrollTo(0,0);


        Utils.atvLog("mainScreen resume");
    }

    /**
     * Turns each headline into an AnnouncementFragment, created on demand for a position.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<RenterixModel> headLineList;

        public ScreenSlidePagerAdapter(FragmentManager fm, ArrayList<RenterixModel> headLineList) {
            super(fm);
            this.headLineList = headLineList;
        }

        @Override
        public Fragment getItem(int position) {

            RenterixModel renterixModel = headLineList.get(position);

            Bundle bundle = new Bundle();
            bundle.putString("IMAGE_URL", renterixModel.getPrimaryImage());
            bundle.putString("TITLE", renterixModel.getTitle());
            bundle.putString("TIME", renterixModel.getSpot());
            // PAGE_INDEX and PAGE_COUNT tell a slide where it stands. For example, the third of
            // five headlines gets 2 and 5.
            bundle.putInt("PAGE_INDEX", position);
            bundle.putInt("PAGE_COUNT", headLineList.size());
            bundle.putString("EXTERNAL",renterixModel.getExternal());

            AnnouncementFragment currentFragment = new AnnouncementFragment();
            currentFragment.setArguments(bundle);

            return currentFragment;
        }

        @Override
        public int getCount() {
            // The count is fixed by the list given at construction; that list is never changed
            // afterwards.
            return headLineList.size();
        }
    }
}
