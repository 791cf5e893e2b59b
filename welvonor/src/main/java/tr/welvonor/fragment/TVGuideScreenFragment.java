/*
 * Shows a seven-day TV guide with one button per day, a loading panel, a program list and ad
 * views. When the view is created, the views are bound, the saved tab index and list scroll state
 * are read back, and the buttons are collected into a list indexed by day. Once the activity
 * exists, the chosen day is marked and its guide is requested through apiAdapter. The subscribed
 * handler then hides the loading panel and either fills or clears the list. A day tap repeats the
 * select-and-request steps, and the tab index and scroll state are written back on save.
 */
package tr.welvonor.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdSize;
import com.squareup.otto.Subscribe;
import com.renterix.turquazgdpr.GdprPreferences;
import com.renterix.turquazreklam.RenterixBannerAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.activity.BaseFragment;
import tr.welvonor.adapter.TVGuideAdapter;
import tr.welvonor.event.AppBarStateEvent;
import tr.welvonor.exchange.response.TVGuideResponse;
import tr.welvonor.sdk.RenterixAnalitik;
import tr.welvonor.sdk.RenterixParameter;
import tr.welvonor.util.Utils;

public class TVGuideScreenFragment extends BaseFragment {

    @BindView(R.id.day0) Button btnDay0;
    @BindView(R.id.day1) Button btnDay1;
    @BindView(R.id.day2) Button btnDay2;
    @BindView(R.id.day3) Button btnDay3;
    @BindView(R.id.day4) Button btnDay4;
    @BindView(R.id.day5) Button btnDay5;
    @BindView(R.id.day6) Button btnDay6;
    @BindView(R.id.loading_panel_tvg) RelativeLayout loadingPanelTVG;
    @BindView(R.id.recycler_view_tv_guide) RecyclerView recyclerViewTVGuide;
    @BindView(R.id.ad_view_layout) LinearLayout ad_view_layout;

    private final String RECYCLERVIEW_STATE_KEY = "RECYCLERVIEW_STATE_KEY";
    private final String SELECTED_TAB_STATE_KEY = "SELECTED_TAB_STATE_KEY";
    /**
     * Scroll state read from the saved bundle; it is applied to each layout manager built for a
     * successful response.
     */
    private Parcelable mListState;

    private List<Button> buttonList;
    /**
     * Index into buttonList, 0 to 6. It starts at Utils.getCurrentDayIndex and is replaced by a
     * restored value. setSelectedButton reads it before changing it, so it must already be a valid
     * index.
     */
    private int selectedTabIndex = Utils.getCurrentDayIndex();
    private Unbinder unbind;

    public TVGuideScreenFragment() {
        super();
        appBarState = AppBarStateEvent.AppBarState.MENU_STREAM;
    }

    public static TVGuideScreenFragment newInstance() {
        return new TVGuideScreenFragment();
    }

    public static String getFragmentTagString() {
        return TVGuideScreenFragment.class.getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_tv_guide_screen, container, false);
        unbind = ButterKnife.bind(this, view);

        // Only on recreation; a fresh fragment keeps the default day index and a null list state.
        if (savedInstanceState != null) {
            mListState = savedInstanceState.getParcelable(RECYCLERVIEW_STATE_KEY);
            selectedTabIndex = savedInstanceState.getInt(SELECTED_TAB_STATE_KEY);
        }

        generateButtonList();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and click listeners. A second call on the same binder
        // throws, and afterwards recyclerViewTVGuide is null, which onSaveInstanceState checks.
        unbind.unbind();
        super.onDestroyView();
    }

    private void generateButtonList(){
        // A button's position in this list is the day index used by setSelectedButton and
        // requestList, so the order day0 to day6 must match the button tags parsed in
        // onTabClicked.
        buttonList = new ArrayList<Button>(7);
        buttonList.add(btnDay0);
        buttonList.add(btnDay1);
        buttonList.add(btnDay2);
        buttonList.add(btnDay3);
        buttonList.add(btnDay4);
        buttonList.add(btnDay5);
        buttonList.add(btnDay6);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Select the current (or restored) day tab
        setSelectedButton(selectedTabIndex);

        // Shows the loading panel and asks for the selected day's guide; the list is filled when a
        // TVGuideResponse reaches onTVGuideResponse.
        requestList();

        // The banner needs the activity as its context; without one only the banner is skipped,
        // and the interstitial below is still shown.
        if(getActivity() != null) {
            AdSize adSize = new AdSize(320, 142);

            RenterixBannerAds bannerAds = new RenterixBannerAds(getActivity(), adSize, Utils.OTHER_BANNER_320_142, GdprPreferences.getAppHedefleme(getActivity()));
            ad_view_layout.addView(bannerAds);
        }

        ATVApp.getInstance().getRenterixInterstitial().show();
    }

    @OnClick({R.id.day0, R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6})
    public void onTabClicked(View view){
        // The button tag must be an integer string from 0 to 6: tag "3" gives index 3, and a
        // non-numeric tag makes parseInt throw. Tapping the day that is already selected returns
        // here, so no duplicate request is sent.
        int tabIndex = Integer.parseInt(String.valueOf(view.getTag()));
        if (tabIndex == selectedTabIndex) return;

        setSelectedButton(tabIndex);
        requestList();
    }

    private void prepareRecyclerViewTVGuide(TVGuideResponse tvguideResponse){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Restores the saved scroll position into the new manager; the live-index scroll below
        // runs after it.
        layoutManager.onRestoreInstanceState(mListState);
        recyclerViewTVGuide.setLayoutManager(layoutManager);

        TVGuideAdapter adapter = new TVGuideAdapter(
                tvguideResponse.getTVGuide()
        );
        recyclerViewTVGuide.setAdapter(adapter);

        // A negative index means there is no position to jump to, so the list stays at its
        // restored or initial position.
        int liveOrFirstIndex = tvguideResponse.getLiveIndex();
        if (liveOrFirstIndex >= 0) {
            recyclerViewTVGuide.scrollToPosition(liveOrFirstIndex);
        }
    }

    private void setSelectedButton(int index){
        // Deselects the old button before the index changes, so only one button stays selected.
        // For example, moving from 2 to 5 clears button 2, selects button 5, and logs button 5's
        // text.
        buttonList.get(selectedTabIndex).setSelected(false);
        selectedTabIndex = index;
        buttonList.get(selectedTabIndex).setSelected(true);

        // The analytics event label is VALUE_YAYINAKISI, a space, and the button text; the same
        // text also goes into the parameter map.
        HashMap pairs = new HashMap<String, String>();
        pairs.put(RenterixParameter.PARAMETER_NAME, buttonList.get(selectedTabIndex).getText().toString());
        pairs.put(RenterixParameter.PARAMETER_NAMEFORURL, RenterixParameter.VALUE_YAYINAKISI);

        RenterixAnalitik.sendEventName(getContext(), RenterixParameter.VIEW_YAYIN_AKISI, RenterixParameter.VALUE_YAYINAKISI + " " + buttonList.get(selectedTabIndex).getText().toString(), pairs, true);
    }

    public void setLoadingPanelTVGVisible(boolean param){
        loadingPanelTVG.setVisibility(param ? View.VISIBLE : View.GONE);
    }

    private void requestList(){
        setLoadingPanelTVGVisible(true);
        apiAdapter.requestTVGuide(selectedTabIndex);
    }

    @Subscribe
    public void onTVGuideResponse(TVGuideResponse response){
        // A failed response hides the loading panel and clears the list of the previous day.
        setLoadingPanelTVGVisible(false);
        if (response.isSuccessful()) {
            prepareRecyclerViewTVGuide(response);
        } else {
            recyclerViewTVGuide.setAdapter(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tab index is always saved; the list state only once a layout manager exists.
        outState.putInt(SELECTED_TAB_STATE_KEY, selectedTabIndex);
        // The view may already be unbound, or the list may not have been filled yet.
        if(recyclerViewTVGuide != null && recyclerViewTVGuide.getLayoutManager() != null) {
            outState.putParcelable(RECYCLERVIEW_STATE_KEY, recyclerViewTVGuide.getLayoutManager().onSaveInstanceState());
        }
    }
}
