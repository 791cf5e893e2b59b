/*
 * Shows one series or programme screen: a cover image, a row of tab buttons and a single
 * RecyclerView whose layout manager and adapter are rebuilt for the selected tab. Bundle arguments
 * fix the programme id, cover, push topic, social links and whether it is a program; a program
 * drops two tab buttons and reads the programs ad lists instead of the series ones. A first load
 * or a tab change goes through requestContent, which asks the inherited apiAdapter for data, and
 * Otto @Subscribe handlers take the responses and build the list. Video tabs page on demand
 * through the adapter's load-more callback, with mPageIndex, isRefreshing and ads_counter shared
 * between the request and response paths.
 */
package tr.welvonor.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.joanzapata.iconify.widget.IconTextView;
import com.squareup.otto.Subscribe;
import com.renterix.turquazgdpr.GdprPreferences;
import com.renterix.turquazreklam.RenterixBannerAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.activity.BaseFragment;
import tr.welvonor.ad.AdsUtils;
import tr.welvonor.adapter.GalleryTeaserAdapter;
import tr.welvonor.adapter.SeriesCastsAdapter;
import tr.welvonor.adapter.SeriesVideoAdapter;
import tr.welvonor.event.AppBarStateEvent;
import tr.welvonor.exchange.model.GalleryAlbumTeaserModel;
import tr.welvonor.exchange.model.VideoModel;
import tr.welvonor.exchange.model.VideoModel.VideoType;
import tr.welvonor.exchange.response.GalleryAlbumTeaserResponse;
import tr.welvonor.exchange.response.ProgrammeCastsResponse;
import tr.welvonor.exchange.response.PushTopicSubscriptionResponse;
import tr.welvonor.exchange.response.VideoResponse;
import tr.welvonor.sdk.RenterixAnalitik;
import tr.welvonor.sdk.RenterixParameter;
import tr.welvonor.util.OnLoadMoreListener;
import tr.welvonor.util.PreferencesHandler;
import tr.welvonor.util.Utils;
import tr.welvonor.util.VerticalSpaceItemDecoration;

public class SeriesScreenFragment extends BaseFragment {

	/**
	 * Bundle keys written by onSaveInstanceState and read back in onCreateView and
	 * onActivityCreated.
	 */
	private final String RECYCLERVIEW_STATE_KEY = "RECYCLERVIEW_STATE_KEY";
	private final String VIDEOS_ARRAY = "VIDEOS_ARRAY";
	private final String GALLERIES_ARRAY = "GALLERIES_ARRAY";
	private final String SELECTED_TAB_STATE_KEY = "SELECTED_TAB_STATE_KEY";
	private final String PAGE_INDEX = "PAGE_INDEX";
	private final String ADS_COUNTER = "ADS_COUNTER";
	/**
	 * The ordinal of a TabType is also the index into mainTabButtonList and the number held in
	 * each tab button's tag, so the enum order must match the order of the tab_0 to tab_4 buttons.
	 */
	private static final TabType DEFAULT_TAB_TYPE = TabType.BOLUMLER;
	private TabType selectedTabType = DEFAULT_TAB_TYPE;

	public SeriesScreenFragment() {
		appBarState = AppBarStateEvent.AppBarState.MENU_STREAM;
	}

	/**
	 * No arguments are set here, but onCreateView reads every value from getArguments(), so the
	 * caller must call setArguments with at least SOCIAL_HASHMAP before the fragment is shown.
	 */
	public static SeriesScreenFragment newInstance() {
		SeriesScreenFragment fragment = new SeriesScreenFragment();
		return fragment;
	}

	/**
	 * Replaced in onCreateView by the SOCIAL_HASHMAP argument; the four URL fields are filled from
	 * it by initializeFollowButtonVisibility, and a URL left null hides its button in the follow
	 * popup.
	 */
	HashMap<String, String> socialHashMap = new HashMap<>();
	String facebook_url = null , twitter_url = null, instagram_url = null, gplus_url = null;
	private String programmeId;
	private String filmName;
	private boolean isProgram;
	private String pushTopicName;
	private String coverImageUrl;
	public static String getFragmentTagString() {
		return SeriesScreenFragment.class.getSimpleName();
	}

	@BindView(R.id.app_bar)
	ViewGroup AppBarLayout;

	@BindView(R.id.recycler_view_series)
	RecyclerView recyclerView;
	@BindView(R.id.series_header_cover)
	ImageView coverImage;

	@BindView(R.id.loading_panel_series)
	RelativeLayout loadingPanelSeries;

	@BindView(R.id.series_content_not_found_text)
	TextView contentNotFoundText;

	@BindView(R.id.series_main_tab_horizontal_scroll_view)
	HorizontalScrollView tabHorizontalScrollView;
	@BindView(R.id.series_main_tab_layout)
	LinearLayout tabLayout;

	@BindView(R.id.series_main_tab_0)
	Button btnTabMain0;
	@BindView(R.id.series_main_tab_1)
	Button btnTabMain1;
	@BindView(R.id.series_main_tab_2)
	Button btnTabMain2;
	@BindView(R.id.series_main_tab_3)
	Button btnTabMain3;
	@BindView(R.id.series_main_tab_4)
	Button btnTabMain4;

	@BindView(R.id.series_push_topic_subscribe_button) ImageView pushTopicSubscribeButton;
	@BindView(R.id.series_push_topic_unsubscribe_button) ImageView pushTopicUnsubscribeButton;

	@BindView(R.id.follow_button) ImageView follow_button;

	@BindView(R.id.ad_view_layout) LinearLayout ad_view_layout;

	/**
	 * PREROLLTAG argument, passed unchanged to each SeriesVideoAdapter.
	 */
	private String PreRollTag;

	/**
	 * Width to add to each tab button so the tabs fill the screen.
	 * Calculated once and cached; setting it to null triggers a re-calculation.
	 */
	private Integer cachedTabDifferencePerView;


	private Unbinder unbind;
	/**
	 * Layout manager state restored into the next layout manager that a prepareRecyclerView method
	 * builds; setSelectedTab clears it on a real tab change so a new tab starts at the top.
	 */
	private Parcelable mListState;

	/**
	 * Set only by prepareRecyclerViewSeriesVideos; addMoreDataToVideo notifies this adapter, so an
	 * appended page relies on a first page having been shown.
	 */
	private SeriesVideoAdapter mAdapter;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_series_screen, container, false);
		// The bound views are used straight away below, so binding must come first; onDestroy
		// releases it.
		unbind = ButterKnife.bind(this, rootView);

		// These keys are written only when the recycler had a layout manager. A bundle without
		// them keeps the empty list, so onActivityCreated requests content, and gives a page index
		// and counter of zero.
		if(savedInstanceState != null){
			mListState = savedInstanceState.getParcelable(RECYCLERVIEW_STATE_KEY);
			if(savedInstanceState.getString(SELECTED_TAB_STATE_KEY)!=null)
				selectedTabType = TabType.valueOf(savedInstanceState.getString(SELECTED_TAB_STATE_KEY));
			if (savedInstanceState.containsKey(VIDEOS_ARRAY))
				mVideoModelList = savedInstanceState.getParcelableArrayList(VIDEOS_ARRAY);
			mPageIndex = savedInstanceState.getInt(PAGE_INDEX);
			ads_counter = savedInstanceState.getInt(ADS_COUNTER);
		}

		programmeId = getArguments().getString("ARG_PROGRAMME_ID");
		filmName = getArguments().getString("TITLE");
		coverImageUrl = getArguments().getString("ARG_COVER_IMAGE_URL");
		pushTopicName = getArguments().getString("PUSH_TOPIC_NAME");
		socialHashMap = (HashMap<String, String>) getArguments().getSerializable("SOCIAL_HASHMAP");
		PreRollTag = getArguments().getString("PREROLLTAG");
		isProgram = getArguments().getBoolean("IS_PROGRAM", false);
		// IsProgram değeri true ise "Oyuncular" ve "Fragmanlar" tabbarı kaldırıyoruz
		if(isProgram)
		{
			// OYUNCULAR (index 4) is removed before FRAGMANLAR (index 1) so the second index still
			// points at the intended child: five children 0..4, drop 4, then drop 1, leaving the
			// buttons that were at 0, 2 and 3. mainTabButtonList still holds all five buttons, so
			// ordinal lookups keep working.
			tabLayout.removeViewAt(TabType.OYUNCULAR.ordinal());
			tabLayout.removeViewAt(TabType.FRAGMANLAR.ordinal());
		}
		// prepareView builds mainTabButtonList, which resizeTabsIfNecessary and setSelectedTab in
		// onActivityCreated both read.
		prepareView();
		initializePushTopicButtonVisibility();

		initializeFollowButtonVisibility();

		setTopAd();
		// Runs on every onCreateView, including when the view is recreated from saved state.
		ATVApp.getInstance().getRenterixInterstitial().show();
		return rootView;
	}

	/**
	 * True only when the global ad status is on, the page list for this kind (programs or series,
	 * chosen by isProgram) contains "HeaderBanner", and the header banner type itself is enabled.
	 */
	private boolean isTopAdsVisible()
	{
		boolean status = false;
		if(isProgram){
			if(AdsUtils.getAdsModelDB().getStatus() && AdsUtils.getAdsModelDB().getPages().getPrograms().contains("HeaderBanner") && AdsUtils.getAdsModelDB().getTypeList().getHeaderBanner().getStatus())
				status = true;
		}else{
			if(AdsUtils.getAdsModelDB().getStatus() && AdsUtils.getAdsModelDB().getPages().getSeries().contains("HeaderBanner") && AdsUtils.getAdsModelDB().getTypeList().getHeaderBanner().getStatus())
				status = true;
		}

		return status;
	}

	private void setTopAd()
	{
		if(isTopAdsVisible())
		{
			if(getActivity()!=null)
			{
				ad_view_layout.setVisibility(View.VISIBLE);
				// A fixed 320x142 banner is added to the freshly inflated layout, so one banner
				// exists per created view; with no activity the layout keeps its XML visibility.
				AdSize adSize = new AdSize(320, 142);
				RenterixBannerAds adView = new RenterixBannerAds(getActivity(), adSize, Utils.OTHER_BANNER_320_142, GdprPreferences.getAppHedefleme(getActivity()));
				ad_view_layout.addView(adView);
			}

		}
		else
			ad_view_layout.setVisibility(View.GONE);

	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onDestroy() {
		unbind.unbind();
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setSelectedTab is called with the tab already held, so it does not clear the scroll
		// state restored in onCreateView.
		prepareCoverImage();
		resizeTabsIfNecessary();
		setSelectedTab(selectedTabType);
		// With a saved video list, a video tab rebuilds from it with addMoreDataToList false, so
		// items and ad rows are not appended twice; GALERILER and OYUNCULAR lists are not saved,
		// so those tabs always request again.
		switch (selectedTabType) {
			case BOLUMLER:
				if (savedInstanceState == null || !savedInstanceState.containsKey(VIDEOS_ARRAY)) {
					requestContent();
				} else {
					prepareRecyclerViewSeriesVideos(mVideoModelList, VideoType.BOLUM, false);
				}
				break;
				case FRAGMANLAR:
					if (savedInstanceState == null || !savedInstanceState.containsKey(VIDEOS_ARRAY)) {
						requestContent();
					} else {
						prepareRecyclerViewSeriesVideos(mVideoModelList, VideoType.FRAGMAN, false);
					}
					break;
					case OZEL_VIDEOLAR:
						if (savedInstanceState == null || !savedInstanceState.containsKey(VIDEOS_ARRAY)) {
							requestContent();
						} else {
							prepareRecyclerViewSeriesVideos(mVideoModelList, VideoType.OZEL_VIDEO, false);
						}
						break;
			default:
				requestContent();
				break;
		}
	}

	private void prepareCoverImage() {
		// skipMemoryCache(true) makes Glide load the cover without reading or filling its memory
		// cache; the placeholder shows until it arrives.
		Glide.with(coverImage.getContext()).load(coverImageUrl).animate(android.R.anim.fade_in)
		.placeholder(R.drawable.atv_dummy).skipMemoryCache(true).into(coverImage);
		Utils.atvLog("coverImageUrl: " + coverImageUrl);
	}

	@OnClick({R.id.series_main_tab_0, R.id.series_main_tab_1, R.id.series_main_tab_2, R.id.series_main_tab_3, R.id.series_main_tab_4})
	public void onMainTabClicked(View view) {
		// The tag must be a decimal string equal to the TabType ordinal of that button, such as
		// "2" for OZEL_VIDEOLAR; a non-numeric tag throws NumberFormatException.
		int tabId = Integer.parseInt(String.valueOf(view.getTag()));
		if (tabId == selectedTabType.ordinal()) {
			// We do nothing in this case, as it is already selected!
			return;
		}
		// This also sets selected =true
		setSelectedTab(TabType.VALUES[tabId]);
		// Runs after setSelectedTab so the switch in requestContent sees the new tab, and with
		// mListState already cleared.
		requestContent();
	}

	private void initializePushTopicButtonVisibility() {
		// Both buttons hide when there is no token or no topic name; otherwise the locally stored
		// subscription decides which of the two is shown.
		if (Utils.isNullOrEmpty(ATVApp.getToken()) || Utils.isNullOrEmpty(pushTopicName)) {
			pushTopicSubscribeButton.setVisibility(View.GONE);
			pushTopicUnsubscribeButton.setVisibility(View.GONE);
		} else {
			boolean isPushTopicSubscribedBefore = PreferencesHandler.isPushTopicSubscribedBefore(pushTopicName);
			setPushTopicButtonVisibilities(isPushTopicSubscribedBefore);
		}
	}

	private void initializeFollowButtonVisibility()
	{
		// The button shows for any non-empty map, even one with no recognised key.
		if(socialHashMap.size()>0)
			follow_button.setVisibility(View.VISIBLE);
		else
			follow_button.setVisibility(View.GONE);

		// Keys are matched ignoring case; unknown keys are skipped, and if two keys differ only in
		// case, the one iterated last wins.
		for (Map.Entry<String, String> entry : socialHashMap.entrySet()) {
			String authName = entry.getKey();
			String authUrl = entry.getValue();
			if (authName.equalsIgnoreCase("Facebook")) {
					facebook_url = authUrl;
			} else if (authName.equalsIgnoreCase("Twitter")) {
					twitter_url = authUrl;
			} else if (authName.equalsIgnoreCase("Instagram")) {
					instagram_url = authUrl;
			}else if (authName.equalsIgnoreCase("GooglePlus")) {
					gplus_url = authUrl;
				}
		}
	}

	@OnClick(R.id.series_push_topic_subscribe_button)
	public void onPushTopicSubscribeClicked(View v) {
		// The local record is updated before the server answers; button visibility is left as it
		// was until onPushTopicSubscriptionResponse, which also restores the record on failure.
		apiAdapter.requestPushTopicSubscribe(pushTopicName);
		PreferencesHandler.addSubscribedPushTopic(pushTopicName);
	}

	@OnClick(R.id.series_push_topic_unsubscribe_button)
	public void onPushTopicUnsubscribeClicked(View v) {
		apiAdapter.requestPushTopicUnsubscribe(pushTopicName);
		PreferencesHandler.removeSubscribedPushTopic(pushTopicName);
	}

	@OnClick(R.id.follow_button)
	public void followButtonClicked(View v)
	{
		Utils.atvLog("followButtonClicked");
		// Each click builds a new dialog; the four link buttons are shown only for non-null URLs.
		final Dialog alertDialog = new Dialog(getActivity());
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.popup_follow_buttons);

		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		FrameLayout facebook_button = (FrameLayout) alertDialog.findViewById(R.id.button_facebook);
		FrameLayout twitter_button = (FrameLayout) alertDialog.findViewById(R.id.button_twitter);
		FrameLayout instagram_button = (FrameLayout) alertDialog.findViewById(R.id.button_instagram);
		FrameLayout google_button = (FrameLayout) alertDialog.findViewById(R.id.button_googleplus);
		if(facebook_url!=null)
			facebook_button.setVisibility(View.VISIBLE);
		else
			facebook_button.setVisibility(View.GONE);

		if(twitter_url!=null)
			twitter_button.setVisibility(View.VISIBLE);
		else
			twitter_button.setVisibility(View.GONE);

		if(instagram_url!=null)
			instagram_button.setVisibility(View.VISIBLE);
		else
			instagram_button.setVisibility(View.GONE);

		if(gplus_url!=null)
			google_button.setVisibility(View.VISIBLE);
		else
			google_button.setVisibility(View.GONE);


		IconTextView button_dismiss = (IconTextView)alertDialog.findViewById(R.id.button_dismiss);
		facebook_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.openExternalUrl(mContext, facebook_url);
			}
		});
		twitter_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.openExternalUrl(mContext, twitter_url);
			}
		});
		instagram_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.openExternalUrl(mContext, instagram_url);
			}
		});
		google_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.openExternalUrl(mContext, gplus_url);
			}
		});

		button_dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		alertDialog.show();

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

		Window window = alertDialog.getWindow();

		// The window's current attributes are copied so that only width and height change: full
		// width, height wrapping the content.
		lp.copyFrom(window.getAttributes());

		//This makes the dialog take up the full width

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(lp);
	}

	/**
	 * Exactly one of the two buttons is visible after this call.
	 */
	private void setPushTopicButtonVisibilities(boolean isSubscribed) {
		pushTopicSubscribeButton.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
		pushTopicUnsubscribeButton.setVisibility(isSubscribed ? View.VISIBLE : View.GONE);
	}

	private void updatePushTopicSubscribeButtonVisibility(boolean isSubscribed) {
		Utils.atvLog("updating push topic subscription. isSubscribed : " + isSubscribed);
		if (isSubscribed) {
			PreferencesHandler.addSubscribedPushTopic(pushTopicName);
		} else {
			PreferencesHandler.removeSubscribedPushTopic(pushTopicName);
		}
		setPushTopicButtonVisibilities(isSubscribed);
	}

	@Subscribe
	public void onPushTopicSubscriptionResponse(PushTopicSubscriptionResponse response) {
		// On success the server's answer decides both the stored record and the buttons, and a
		// toast appears only for a subscribe.
		if (response.isSuccessful() && response.isStatusOK()) {
			if(response.isSubscribe())
			{
				if(isProgram)
					ATVApp.displayToast(getString(R.string.push_topic_subscription_message_program));
				else
					ATVApp.displayToast(getString(R.string.push_topic_subscription_message_series));
			}

			updatePushTopicSubscribeButtonVisibility(response.isSubscribe());
		} else if (pushTopicUnsubscribeButton.getVisibility() == View.VISIBLE) {
			PreferencesHandler.addSubscribedPushTopic(pushTopicName);
		} else if (pushTopicSubscribeButton.getVisibility() == View.VISIBLE) {
			PreferencesHandler.removeSubscribedPushTopic(pushTopicName);
		}
		Utils.atvLog("push topic subscription response : " + response.getResponseString());
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Utils.atvLog("seriesFragment onDetach");
	}

	@Override
	public void onStop() {
		super.onStop();
		Utils.atvLog("seriesFragment onStop");
	}

	private void prepareView() {
		// Set coverImage height
		Point screenSize = Utils.getDisplaySize(getContext());
		double width = (double) screenSize.x;
		// Cover height is screen width divided by the ratio from the URL: 1080 px wide with ratio
		// 1.5 gives 720 px.
		double imageAspectRatio = Utils.getUrlAspectRatio(coverImageUrl);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (width / imageAspectRatio ));
		coverImage.setLayoutParams(params);
		generateMainTabButtonList();
		recyclerView.setHasFixedSize(true);
	}

	List<Button> mainTabButtonList;

	/**
	 * Index in this list equals TabType ordinal; it keeps all five buttons even when two were
	 * removed from tabLayout.
	 */
	private void generateMainTabButtonList() {
		mainTabButtonList = new ArrayList<>(5);
		mainTabButtonList.add(btnTabMain0);
		mainTabButtonList.add(btnTabMain1);
		mainTabButtonList.add(btnTabMain2);
		mainTabButtonList.add(btnTabMain3);
		mainTabButtonList.add(btnTabMain4);
	}

	/**
	 * Two passes widen the tabs to fill the row. Each button gets a one-shot global layout
	 * listener that runs once its real width is known; the loop after it uses measured widths,
	 * which before the first layout can all be zero, and then emptyWidth is 0 and nothing changes.
	 */
	private void resizeTabsIfNecessary() {
		for (final View tabButton : mainTabButtonList) {
			// Register a callback so we can set the size of the button once it has been laid out
			tabButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					// Removing the listener first makes it run once per button, so later layouts
					// do not keep widening it.
					tabButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

					// Calculate the difference in width that tabs need to expand so they can fill the whole tabLayout area
					if (cachedTabDifferencePerView == null) {
						cachedTabDifferencePerView = calculateWidthIncreasePerTabButton();
					}
					if (cachedTabDifferencePerView > 0) {
						Utils.setViewBounds(tabButton, tabButton.getWidth() + cachedTabDifferencePerView, tabButton.getHeight());
					}
				}
			});
		}
		// Get the width for all the tabLayout content
		int totalFilledWidth = 0;
		for (int tabChildIndex = 0; tabChildIndex < tabLayout.getChildCount(); tabChildIndex++) {
			totalFilledWidth += tabLayout.getChildAt(tabChildIndex).getMeasuredWidth();
		}
		// Check if there's some tabLayout that no buttons occupy
		int emptyWidth = tabLayout.getMeasuredWidth() - totalFilledWidth;
		if (emptyWidth > 0) {
			// Integer division leaves the remainder unused: 100 px spare over 3 tabs adds 33 px
			// each and 1 px stays empty.
			int addedWidthForEachTab = emptyWidth / tabLayout.getChildCount();
			// Add addedWidthForEachTab for each single tab
			for (int tabChildIndex = 0; tabChildIndex < tabLayout.getChildCount(); tabChildIndex++) {
				View tabButton = tabLayout.getChildAt(tabChildIndex);
				Utils.setViewBounds(tabButton, tabButton.getMeasuredWidth() + addedWidthForEachTab, tabButton.getMeasuredHeight());
			}
		}

	}

	private int calculateWidthIncreasePerTabButton() {
		if (tabLayout != null && tabLayout.getChildCount() != 0) {
			int totalFilledWidth = 0;
			for (int tabChildIndex = 0; tabChildIndex < tabLayout.getChildCount(); tabChildIndex++) {
				totalFilledWidth += tabLayout.getChildAt(tabChildIndex).getWidth();
			}
			// Measured against the display width, not tabLayout's; when the tabs already overflow
			// the screen the result is negative and the listener's > 0 check skips resizing.
			return (Utils.getDisplaySize(getContext()).x - totalFilledWidth) / tabLayout.getChildCount();
		} else {
			return 0;
		}
	}

	/**
	 * The old tab is deselected before selectedTabType is overwritten, since its ordinal is needed
	 * to find that button.
	 */
	private void setSelectedTab(TabType tabToSelect) {
		// Set the previously selected button's selected property as false
		mainTabButtonList.get(selectedTabType.ordinal()).setSelected(false);
		// We also make the mListState variable null, so on tab changes, the recycler's scroll state is cleared.
		if (tabToSelect != selectedTabType)
			mListState = null;
		// Update current selected variable
		selectedTabType = tabToSelect;
		// Set the newly selected button's selected property as true
		mainTabButtonList.get(selectedTabType.ordinal()).setSelected(true);
	}

	/**
	 * One list serves all three video tabs; requestContent clears it on each fresh load and
	 * onSaveInstanceState saves it.
	 */
	private ArrayList<VideoModel> mVideoModelList = new ArrayList<>();
	private ArrayList<GalleryAlbumTeaserModel> mGalleryList = new ArrayList<>();
	/**
	 * 1 means the first page; any higher value makes onVideoResponse append rather than rebuild.
	 */
	private int mPageIndex = 1;
	private boolean isRefreshing = false;
	/**
	 * Items since the last inserted ad row; it carries across appended pages so ad spacing stays
	 * even over page boundaries.
	 */
	private int ads_counter = 0;
	/**
	 * Set by requestContent when feed ads are enabled for this page kind; read when video and
	 * gallery lists are filled.
	 */
	private boolean ads_feedrectangle = false;

	public void setLoadingPanelSeriesVisible(boolean visible) {
		// Removing the adapter hides the previous tab's items while loading, but keeps the layout
		// manager, so onSaveInstanceState can still save.
		if(visible)
			recyclerView.setAdapter(null);
		loadingPanelSeries.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void requestContent() {

		if(isProgram) {
			if (AdsUtils.getAdsModelDB().getStatus() && AdsUtils.getAdsModelDB().getPages().getPrograms().contains("FeedRectangle") && AdsUtils.getAdsModelDB().getTypeList().getFeedRectangle().getStatus())
				ads_feedrectangle = true;
		} else {
			if (AdsUtils.getAdsModelDB().getStatus() && AdsUtils.getAdsModelDB().getPages().getSeries().contains("FeedRectangle") && AdsUtils.getAdsModelDB().getTypeList().getFeedRectangle().getStatus())
				ads_feedrectangle = true;
		}

		setLoadingPanelSeriesVisible(true);
		// Every fresh load starts from page 1, with no page pending. onVideoResponse treats any
		// index above 1 as an appended page.
		mPageIndex = 1;
		isRefreshing = false;
		switch (selectedTabType) {
			case BOLUMLER:
				mVideoModelList.clear();
				ads_counter = 0;
				apiAdapter.requestVideos(programmeId, VideoType.BOLUM, mPageIndex);
				tabChangeAnalitik(RenterixParameter.VALUE_ATV_BOLUMLER);
				break;
				case FRAGMANLAR:
					mVideoModelList.clear();
					ads_counter = 0;
					apiAdapter.requestVideos(programmeId, VideoType.FRAGMAN, mPageIndex);
					tabChangeAnalitik(RenterixParameter.VALUE_ATV_FRAGMANLAR);
					break;
					case OZEL_VIDEOLAR:
						mVideoModelList.clear();
						ads_counter = 0;
						apiAdapter.requestVideos(programmeId, VideoType.OZEL_VIDEO, mPageIndex);
						tabChangeAnalitik(RenterixParameter.VALUE_ATV_OZELVIDEOLAR);
						break;
			case GALERILER:
				mGalleryList.clear();
				// Galleries and casts are asked for page 0 only; they have no load-more path.
				apiAdapter.requestGalleryAlbumTeasers(programmeId, 0);
				tabChangeAnalitik(RenterixParameter.VALUE_ATV_GALERILER);
				break;
			case OYUNCULAR:
				apiAdapter.requestProgrammeCasts(programmeId, 0);
				tabChangeAnalitik(RenterixParameter.VALUE_ATV_OYUNCULAR);
				break;
			default:
				break;
		}
	}

	/**
	 * Sends one analytics event named from pushTopicName and the tab key, with both also passed as
	 * parameters.
	 */
	private void tabChangeAnalitik(String key)
	{
		HashMap<String, String> map = new HashMap<>();
		map.put(RenterixParameter.PARAMETER_NAME, pushTopicName);
		map.put(RenterixParameter.PARAMETER_NAMEFORURL, key);
		RenterixAnalitik.sendEventName(getContext(), RenterixParameter.VIEW_DIZI_PROGRAM, "DIZIPROGRAM " + pushTopicName + " "+ key, map, true);
	}

	@Subscribe
	public void onVideoResponse(VideoResponse response) {
		if (response.isSuccessful()) {
			// Drops responses for a tab no longer selected; with GALERILER or OYUNCULAR selected
			// the expected type is null, so every video response is dropped and the loading panel
			// stays as it is.
			if (response.getVideoType() != getTabVideoType(selectedTabType))
				return;
			setLoadingPanelSeriesVisible(false);
			// The response's own video type decides the adapter. A response whose type does not
			// match the selected tab is dropped.
			if(mPageIndex>1)
				addMoreDataToVideo(response);
			else
				prepareRecyclerViewSeriesVideos(response.getVideos(), response.getVideoType(), true);
		} else if (isRefreshing) {
			isRefreshing = false;
			mPageIndex--;
		}
	}

	private VideoType getTabVideoType(TabType tabType) {
		switch (tabType) {
			case BOLUMLER:
				return VideoType.BOLUM;
			case FRAGMANLAR:
				return VideoType.FRAGMAN;
			case OZEL_VIDEOLAR:
				return VideoType.OZEL_VIDEO;
			default:
				return null;
		}
	}

	@Subscribe
	public void onGalleryAlbumTeaserResponse(GalleryAlbumTeaserResponse response) {
		if (response.isSuccessful()) {
			setLoadingPanelSeriesVisible(false);
			prepareRecyclerViewGalleryTeasers(response);
		}
	}

	@Subscribe
	public void onProgrammeCastsResponse(ProgrammeCastsResponse response) {
		if (response.isSuccessful()) {
			setLoadingPanelSeriesVisible(false);
			prepareRecyclerViewCasts(response);
		}
	}

	private void updateContentNotFoundVisibility(boolean isEmpty) {
		recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		contentNotFoundText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
	}

	/**
	 * With addMoreDataToList false the existing mVideoModelList is shown as is, which is how saved
	 * state is restored. With true, each video is appended and an ad row follows every
	 * getFrequency(false) videos: frequency 5 and 12 videos give ads after the 5th and 10th, 14
	 * rows, and ads_counter left at 2.
	 */
	private void prepareRecyclerViewSeriesVideos(List<VideoModel>seriesVideos, VideoType videoType, Boolean addMoreDataToList){
		if (seriesVideos == null) {
			return;
		}

		int spanCount = 1;
		if(ATVApp.isTablet()){
			spanCount = ATVApp.getScreenOrientation(getActivity()) == 1 ? 2 : 3;

			// No layout manager yet means this is the first list in this view, so the spacing
			// decoration is added once instead of stacking on every rebuild; phones get no
			// decoration on video lists.
			if (recyclerView.getLayoutManager() == null) {
				RecyclerView.ItemDecoration itemDecoration = new VerticalSpaceItemDecoration(10);
				recyclerView.addItemDecoration(itemDecoration);
			}
		}

		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
		layoutManager.onRestoreInstanceState(mListState);
		recyclerView.setLayoutManager(layoutManager);
		if(addMoreDataToList){
			for (int i = 0; i < seriesVideos.size(); i++) {
				mVideoModelList.add(seriesVideos.get(i));
				ads_counter++;
				if(ads_feedrectangle && ads_counter == AdsUtils.getFrequency(false)) {
					ads_counter=0;
					VideoModel adsModel = new VideoModel();
					adsModel.viewHolderType = 0;
					mVideoModelList.add(adsModel);
				}
			}
		}
		// A new adapter per full load also replaces the load-more listener, which keeps reading
		// the shared selectedTabType and mPageIndex.
		mAdapter = new SeriesVideoAdapter(getActivity(), bus, mVideoModelList, videoType, isProgram,PreRollTag, programmeId);
		recyclerView.setAdapter(mAdapter);
		mAdapter.setLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Posting runs the page request after the current RecyclerView pass instead of
				// inside the adapter's callback.
				recyclerView.post(new Runnable() {
					@Override
					public void run() {
						Utils.atvLog("BURADA");
						// isRefreshing blocks duplicate page requests. It is cleared in
						// addMoreDataToVideo and by a fresh load in requestContent.
						if(isRefreshing)
							return;
						isRefreshing = true;
						mPageIndex++;
						switch (selectedTabType) {
							case BOLUMLER:
								apiAdapter.requestVideos(programmeId,VideoType.BOLUM, mPageIndex);
								break;
							case FRAGMANLAR:
								apiAdapter.requestVideos(programmeId,VideoType.FRAGMAN, mPageIndex);
								break;
							case OZEL_VIDEOLAR:
								apiAdapter.requestVideos(programmeId,VideoType.OZEL_VIDEO, mPageIndex);
								break;
							default:
								break;
						}

					}
				});
			}
		});
		// The empty check is on the incoming videos, not on the whole list.
		updateContentNotFoundVisibility(seriesVideos.isEmpty());
	}


	private void addMoreDataToVideo(VideoResponse response) {
		// A missing response or video list counts as a failed page: the index is rolled back and
		// paging unblocked.
		if (response == null || response.getVideos() == null) {
			isRefreshing = false;
			mPageIndex--;
			return;
		}

		int total = response.getVideos().size();
		for (int i = 0; i < total; i++) {
			mVideoModelList.add(response.getVideos().get(i));
			ads_counter++;

			if(ads_feedrectangle && ads_counter == AdsUtils.getFrequency(false)) {
				ads_counter=0;
				VideoModel adsModel = new VideoModel();
				adsModel.viewHolderType = 0;
				mVideoModelList.add(adsModel);
			}
		}
		mAdapter.notifyDataChanged();

		// An empty page tells the adapter there is no more data, which stops further load-more
		// requests.
		if(response.getVideos().size()<= 0)
			mAdapter.setMoreDataAvailable(false);

		isRefreshing = false;
	}

	private void prepareRecyclerViewGalleryTeasers(GalleryAlbumTeaserResponse response) {
		// Unlike ads_counter this counter is local, so ad spacing restarts with each gallery
		// response; mGalleryList was cleared in requestContent, so its rows are not doubled.
		int ads_count=0;
		for (int i = 0; i < response.getGalleryAlbumTeaserList().size(); i++) {
			mGalleryList.add(response.getGalleryAlbumTeaserList().get(i));
			ads_count++;
			if(ads_feedrectangle && ads_count == AdsUtils.getFrequency(false)) {
				GalleryAlbumTeaserModel adsModel = new GalleryAlbumTeaserModel();
				adsModel.viewHolderType = 0;
				mGalleryList.add(adsModel);
				ads_count=0;
			}
		}

		int spanCount = 1;
		if(ATVApp.isTablet()){
			// Tablets use 1 column when the orientation value is 1 and 3 otherwise; phones use 1.
			spanCount = ATVApp.getScreenOrientation(getActivity()) == 1 ? 1 : 3;
			if (recyclerView.getLayoutManager() == null) {
				RecyclerView.ItemDecoration itemDecoration = new VerticalSpaceItemDecoration(10);
				recyclerView.addItemDecoration(itemDecoration);
			}
		}

		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
		layoutManager.onRestoreInstanceState(mListState);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(new GalleryTeaserAdapter(getActivity(), bus, mGalleryList));
		updateContentNotFoundVisibility(response.getGalleryAlbumTeaserList().isEmpty());
	}

	private void prepareRecyclerViewCasts(ProgrammeCastsResponse response) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.onRestoreInstanceState(mListState);
		// 0 is LinearLayoutManager.HORIZONTAL, so casts scroll sideways; their spacing decoration
		// is added on phones as well.
		layoutManager.setOrientation(0);
		if (recyclerView.getLayoutManager() == null) {
			RecyclerView.ItemDecoration itemDecoration = new VerticalSpaceItemDecoration(10);
			recyclerView.addItemDecoration(itemDecoration);
		}
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(new SeriesCastsAdapter(getActivity(), filmName, programmeId, response.getProgrammeCastList()));
		updateContentNotFoundVisibility(response.getProgrammeCastList().isEmpty());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is saved before a list was ever built; the layout manager stays while loading,
		// so a save during a later load stores the old scroll state with the already cleared video
		// list.
		if (recyclerView != null && recyclerView.getLayoutManager() != null) {
			outState.putParcelable(RECYCLERVIEW_STATE_KEY, recyclerView.getLayoutManager().onSaveInstanceState());
			outState.putString(SELECTED_TAB_STATE_KEY, selectedTabType.name());
			outState.putParcelableArrayList(VIDEOS_ARRAY, mVideoModelList);
			outState.putInt(PAGE_INDEX, mPageIndex);
			outState.putInt(ADS_COUNTER, ads_counter);
		}
	}

	public enum TabType {
		BOLUMLER, FRAGMANLAR, OZEL_VIDEOLAR, GALERILER, OYUNCULAR;
		/**
		 * Cached values() array so onMainTabClicked can map a tag index to a tab without a new
		 * array each time.
		 */
		public static TabType[] VALUES = TabType.values();
	}
}
