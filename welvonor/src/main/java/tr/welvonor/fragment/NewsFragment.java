/*
 * Displays one news article, taking either an article URL or a serialized model from the
 * fragment's arguments, and reports a view event to analytics. It renders the title, spot, HTML
 * body, date and header image. In the URL case onActivityCreated asks apiAdapter for the article,
 * and a NewsArticleWithUrlResponse received through the Otto subscriber is turned into a model;
 * both paths meet in setUpView. The WebViewClient hides the loading panel and runs setTopAd and
 * setBottomAd when the body page finishes, and it hands link taps to MainActivity. Views are bound
 * in onCreateView and released in onDestroy.
 */
package tr.welvonor.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.joanzapata.iconify.widget.IconTextView;
import com.squareup.otto.Subscribe;
import com.renterix.turquazapi.RenterixModel;
import com.renterix.turquazgdpr.GdprPreferences;
import com.renterix.turquazreklam.RenterixBannerAds;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.activity.BaseFragment;
import tr.welvonor.activity.MainActivity;
import tr.welvonor.ad.AdsUtils;
import tr.welvonor.event.AppBarStateEvent;
import tr.welvonor.event.ShareGlideImageEvent;
import tr.welvonor.exchange.model.AnnouncementModel;
import tr.welvonor.exchange.model.NewsArticleModel;
import tr.welvonor.exchange.response.NewsArticleWithUrlResponse;
import tr.welvonor.sdk.RenterixAnalitik;
import tr.welvonor.sdk.RenterixParameter;
import tr.welvonor.unit.ATVDateUnit;
import tr.welvonor.util.Utils;

/**
 * Shows one news article, either fetched by its URL or built from a RenterixModel handed to
 * newInstance(RenterixModel). Ads are set up only after the article body has finished loading.
 */
public class NewsFragment extends BaseFragment {

    @BindView(R.id.news_scroll)
    ScrollView scrollView;
    @BindView(R.id.news_image)
    ImageView image;
    @BindView(R.id.news_image_share)
    IconTextView imageShare;
    @BindView(R.id.news_text_title)
    TextView title;
    @BindView(R.id.news_text_spot)
    TextView spot;
    @BindView(R.id.news_webview_description)
    WebView descriptionWebView;
    @BindView(R.id.news_date)
    TextView date;
    @BindView(R.id.news_hour)
    IconTextView hour;
    @BindView(R.id.loading_panel_news)
    RelativeLayout loadingPanelNews;

    /**
     * The model handed to newInstance(RenterixModel), kept in the arguments bundle under "MODEL" so
     * that each NewsFragment keeps its own, also when it is recreated.
     */
    private RenterixModel renterixModel;

    /**
     * Header image address, assigned only in setUpView and read by loadImage, so it must be set
     * before loadImage runs.
     */
    private String imageUrl;
    /**
     * Taken from the "URL" argument. It is null for a model-built fragment, which selects the
     * model path in onActivityCreated and makes the share text fall back to articleUrl.
     */
    private String url;
    /**
     * URL of the rendered model, set in setUpView and used for the share text when url is null.
     */
    private String articleUrl;

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroy calls unbind on it, after
     * which every bound view field is null.
     */
    private Unbinder unbind;

    @BindView(R.id.ad_view_layout)
    LinearLayout ad_view_layout;

    @BindView(R.id.bottom_ad_view)
    PublisherAdView bottom_ad_view;

    public NewsFragment() {
        // appBarState is inherited from BaseFragment; every instance starts in the MENU_STREAM app
        // bar state.
        appBarState = AppBarStateEvent.AppBarState.MENU_STREAM;
    }

    /**
     * The URL is stored under "URL". onCreateView reads it back from there, and a non-null url
     * makes onActivityCreated fetch the article instead of using renterixModel.
     */
    public static NewsFragment newInstance(String URL) {
        NewsFragment fragment = new NewsFragment();

        Bundle args = new Bundle();
        args.putString("URL", URL);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The arguments bundle holds only the model, so onCreateView finds no "URL" key and url stays
     * null. onActivityCreated then renders the model directly.
     */
    public static NewsFragment newInstance(RenterixModel renterixModel) {
        NewsFragment fragment = new NewsFragment();

        Bundle args = new Bundle();
        args.putSerializable("MODEL", renterixModel);

        fragment.setArguments(args);

        fragment.renterixModel = renterixModel;

        return fragment;
    }

    /**
     * The tag is the simple class name, so it is the same for every instance.
     */
    public static String getFragmentTagString() {
        return NewsFragment.class.getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_news, container, false);

        // Binding must come before descriptionWebView is used below and before onActivityCreated
        // installs its client, since the view fields are null until then.
        unbind = ButterKnife.bind(this, fragmentView);

        // getArguments() is assumed non-null, which holds for instances made by either
        // newInstance. Only the URL factory stores "URL", so url stays null on the model path.
        if (!getArguments().isEmpty() && getArguments().containsKey("URL")) {
            url = getArguments().getString("URL");
        }
        // For a URL-built fragment there is no "MODEL" key and this yields null; the model is then
        // never read, because url is non-null.
        renterixModel = (RenterixModel) getArguments().getSerializable("MODEL");

        // The interstitial is shown every time onCreateView runs, not once per fragment instance.
        ATVApp.getInstance().getRenterixInterstitial().show();

        descriptionWebView.setBackgroundColor(Color.parseColor("#F2F3F4"));

        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The client has to be installed before setUpView loads the HTML, or the body's
        // onPageFinished would go to the default client and the loading panel and ads would never
        // be handled.
        descriptionWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any exception while hiding the panel or setting up the ads is caught and
                // dropped, so it never leaves this WebView callback.
                try {
                    loadingPanelNews.setVisibility(View.GONE);


                    setTopAd();
                    setBottomAd();

                } catch (Exception e) {

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tapped link becomes an AnnouncementModel carrying the link plus the current
                // title and spot. MainActivity's return value tells the WebView whether the URL
                // was handled, and true stops the WebView from loading it itself.
                if (getActivity() instanceof MainActivity) {
                    AnnouncementModel model = new AnnouncementModel();
                    model.setUrl(url);
                    model.setTitle(title.getText().toString());
                    model.setSpot(spot.getText().toString());
                    return ((MainActivity) getActivity()).handleAnnouncementUrl(model);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        // Only one source is used. A non-null url starts a request and leaves rendering to
        // onNewsArticleWithUrlResponse; otherwise the model is rendered at once with isGetByID
        // true, which selects the fixed-pattern date parsing in setUpView.
        if (url != null)
            apiAdapter.requestNewsArticleWithUrl(url);
        else
            setUpView(renterixModel, true);

        // imageUrl is assigned only in setUpView, so this branch runs only after setUpView has
        // already run on this instance, as on the model path just above.
        if (!Utils.isNullOrEmpty(imageUrl))
            loadImage();
    }


    private void setTopAd() {
        // All three settings must hold: ads are on globally, "HeaderBanner" is listed for the news
        // detail page, and the header banner type is enabled. Otherwise the container is hidden.
        if (AdsUtils.getAdsModelDB().getStatus() && AdsUtils.getAdsModelDB().getPages().getNewsDetail().contains("HeaderBanner") && AdsUtils.getAdsModelDB().getTypeList().getHeaderBanner().getStatus()) {
            ad_view_layout.setVisibility(View.VISIBLE);

            // Fixed banner size of 320 by 142 dp.
            AdSize adSize = new AdSize(320, 142);

            // The banner needs an Activity context; when the fragment is detached, the container
            // has already been made visible but gets no banner.
            if (getActivity()!=null) {
                RenterixBannerAds renterixBannerAds = new RenterixBannerAds(getActivity(),adSize,Utils.OTHER_BANNER_320_142,GdprPreferences.getAppHedefleme(getActivity()));

                ad_view_layout.addView(renterixBannerAds);
            }
        } else {
            ad_view_layout.setVisibility(View.GONE);
        }
    }

    private void setBottomAd() {
        // Same three-part check as setTopAd, with "FeedRectangle". On failure the bottom view is
        // hidden; on success, a view lacking an ad size or unit id gets no request, and its
        // visibility is left as it is.
        if (AdsUtils.getAdsModelDB().getStatus() && AdsUtils.getAdsModelDB().getPages().getNewsDetail().contains("FeedRectangle") && AdsUtils.getAdsModelDB().getTypeList().getFeedRectangle().getStatus()) {
            if (bottom_ad_view.getAdSize() != null && bottom_ad_view.getAdUnitId() != null) {
                if (getActivity()==null)
                    return;

                PublisherAdRequest publisherAdRequest = null;

                // With targeting consent the request is personalized; both branches register
                // Utils.TEST_DEVICE as a test device.
                if (GdprPreferences.getAppHedefleme(getActivity())){
                    publisherAdRequest = new PublisherAdRequest.Builder()
                            .addTestDevice(Utils.TEST_DEVICE)
                            .build();
                }
                else {
                    // Without targeting consent, request non-personalized ads
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    publisherAdRequest = new PublisherAdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .addTestDevice(Utils.TEST_DEVICE).build();
                }

                // App events from the ad are only logged, as name and value.
                bottom_ad_view.setAppEventListener(new AppEventListener() {
                    @Override
                    public void onAppEvent(String s, String s1) {
                        Utils.atvLog(s + " : " + s1);
                    }
                });

                bottom_ad_view.loadAd(publisherAdRequest);
            }
        } else {

            bottom_ad_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the bound view fields and the share click listener. The binding throws
        // IllegalStateException if unbind runs a second time.
        unbind.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.news_image_share)
    public void onImageShareClicked(View view) {
        Utils.atvLog("image SHARE CLICKED");
        // The share text is the title, then the spot, then the site address with url appended
        // directly, or articleUrl when url is null. The title is also passed on its own, together
        // with the image view.
        bus.post(new ShareGlideImageEvent(image,
                title.getText().toString() + " " +
                        spot.getText().toString() + " https://www.tvchannel.example"
                        + (url != null ? url : articleUrl), title.getText().toString()));
    }

    @Subscribe
    public void onNewsArticleWithUrlResponse(NewsArticleWithUrlResponse response) {
        // An unsuccessful response is ignored: no HTML is loaded, so the loading panel, which is
        // hidden only in onPageFinished, stays visible.
        if (response.isSuccessful()) {
            NewsArticleModel article = response.getNewsArticle();
            RenterixModel model = new RenterixModel();
            model.setTitle(article.getTitle());
            model.setSpot(article.getSpot());
            model.setDescription(article.getDescription());
            // The article's detail image URL becomes the model's primary image, which loadImage
            // then displays.
            model.setPrimaryImage(article.getDetailImageUrl());
            model.setCreatedDate(article.getCreatedDate());
            model.setUrl(article.getURL());
            // Passing false sends the created date through ATVDateUnit instead of the
            // fixed-pattern parser.
            setUpView(model, false);
        }
    }

    private void setUpView(RenterixModel renterixModel, Boolean isGetByID) {

        // Both fields must be set before loadImage, which reads imageUrl, and before a share
        // click, which reads articleUrl.
        imageUrl = renterixModel.getPrimaryImage();
        articleUrl = renterixModel.getUrl();
        loadImage();

        title.setText(renterixModel.getTitle());
        spot.setText(renterixModel.getSpot());
        // The HTML is wrapped by Utils.addHtmlTagsToFitImagesOnScreen and loaded with an empty
        // base URL. When it finishes, onPageFinished hides the loading panel and sets up the ads.
        descriptionWebView.loadDataWithBaseURL("", Utils.addHtmlTagsToFitImagesOnScreen(renterixModel.getDescription()), "text/html", "UTF-8", "");
        if (isGetByID) {
            try {
                String d = renterixModel.getCreatedDate();
                // The created date is parsed as a zone-less local date-time. The date line shows
                // year-month-day, and the hour line shows the clock icon then 24-hour time, so a
                // time part of T09:05:00 shows as 09:05. Parser and formatters use the same
                // default time zone, so the time is not shifted. On a ParseException both texts
                // keep their previous content.
                Date dd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(d);
                DateFormat datedf = new SimpleDateFormat("yyyy-MM-dd");
                date.setText(String.format("Giriş Tarihi: %s", datedf.format(dd)));
                hour.setText(String.format("%s %s", getString(R.string.iconify_clock_orange), new SimpleDateFormat("HH:mm").format(dd)));
            } catch (ParseException e) {

            }
        } else {
            ATVDateUnit atvDateUnit = new ATVDateUnit(renterixModel.getCreatedDate());

            date.setText(String.format("Giriş Tarihi: %s", atvDateUnit.getChannelDateString()));
            hour.setText(String.format("%s %s", getString(R.string.iconify_clock_orange), atvDateUnit.getChannelHourString()));
        }

        // Title and URL must be non-null here because toString is called on them. The event is
        // sent as VIEW_NEWS, labelled "HABER " followed by the title.
        HashMap<String, String> myEventParams = new HashMap<>();
        myEventParams.put(RenterixParameter.PARAMETER_TITLE, renterixModel.getTitle().toString());
        myEventParams.put(RenterixParameter.PARAMETER_URL, renterixModel.getUrl().toString());
        RenterixAnalitik.sendEventName(getContext(), RenterixParameter.VIEW_NEWS, "HABER " + renterixModel.getTitle().toString(), myEventParams, true);

    }

    private void loadImage() {
        // For example, a 1080 px wide screen gives 1080 × 0.6597701149425287 = 712.55, which the
        // int cast truncates to a 712 px tall image; the width fills the parent.
        Point screenSize = Utils.getDisplaySize(getContext());
        // Image height follows a fixed ratio of the screen width
        double newImageHeight = screenSize.x * 0.6597701149425287;

        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) newImageHeight);

        image.setLayoutParams(layoutParams);

        // On phones the image is cropped to fill the fixed-height box; on tablets the scale type
        // is left unchanged.
        if (!ATVApp.isTablet()) {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // Glide shows the placeholder until the image arrives, fades the image in, and bypasses
        // the memory cache for this load.
        Glide.with(image.getContext())
                .load(imageUrl)
                .animate(android.R.anim.fade_in)
                .placeholder(R.drawable.atv_dummy)
                .skipMemoryCache(true)
                .into(image);
    }

}
