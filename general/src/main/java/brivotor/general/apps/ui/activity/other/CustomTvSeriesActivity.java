/*
 * Builds the detail screen for a TV series or program category from the category ID passed in the
 * launching intent; without that extra the activity finishes at once. The category is looked up in
 * a cached JSON map of all categories to fill the logo, the title, a liked badge and a collapsible
 * HTML summary. The cast button toggles a cast panel. Ad flags, tab parameters and the activity
 * type are stored in fields this class does not declare (currentCategoryID, layTabs, contentView,
 * paramTabs, broadcastType and others), which come from CoreNewBaseActivity. All of them are
 * assigned before getAllComponent is called at the end of onCreate.
 */
package brivotor.general.apps.ui.activity.other;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.useinsider.insider.Insider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brivotor.general.apps.R;
import brivotor.general.apps.analytic.BrivotorAnalytic;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.ui.activity.core.CoreNewBaseActivity;
import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.enums.AdsType;
import brivotor.general.apps.ui.enums.AllFlavors;
import brivotor.general.apps.ui.enums.AnalyticsEvents;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.view.textview.TTextView;
import brivotor.general.apps.ui.widget.Ads.UtilAds;
import brivotor.general.apps.ui.widget.CategoryTabs.CategoryType;
import brivotor.general.apps.ui.widget.CategoryTabs.ParamTabs;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;

public class CustomTvSeriesActivity extends CoreNewBaseActivity {

    TTextView tvDiziBaslik;
    TTextView tvDiziAltBaslik;
    TTextView tvDahaFazlaGoster;
    LinearLayout llHomeAllContent;

    /**
     * Line count of the summary as laid out, measured once by the pre-draw listener; "show more"
     * expands the summary back to this many lines.
     */
    int lineCountAltBaslik = 0;
    ImageButton btnOyuncular;
    ImageView imvDiziLogo;
    ImageView imgBack;
    ImageView imgBtnIsLiked;

    /**
     * Static, so it is shared by every instance; each onCreate overwrites it with the list parsed
     * from the "subTabs" extra before handing it to paramTabs.
     */
    private static List<LeftMenu> subTabs;

    RelativeLayout relLayImage;

    FrameLayout frameLayout;
    /**
     * Makes the pre-draw measurement run only once. It is set even when the summary has four lines
     * or fewer, so short summaries are never truncated later.
     */
    boolean showMoreIsShow;

    FrameLayout frameLayoutOyuncular;
    LinearLayout rlNavigationView;

    FrameLayout frmMasthead;


    private static String categoryID = "";
    /**
     * Starts as the "primaryImage" extra and is replaced by the cached category's image whenever
     * that category is found.
     */
    private static String primaryImage;
    private static String toolbarTitle;

    private RestInterface mRestInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_tv_series_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        imgBack = findViewById(R.id.imgBack);
        imgBack.setVisibility(View.VISIBLE);
        tvDiziBaslik = findViewById(R.id.tvDiziBaslik);
        tvDiziAltBaslik = findViewById(R.id.tvDiziAltBaslik);
        tvDahaFazlaGoster = findViewById(R.id.tvDahaFazlaGoster);
        tvDahaFazlaGoster.setPaintFlags(tvDahaFazlaGoster.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnOyuncular = findViewById(R.id.btnOyuncular);
        imvDiziLogo = findViewById(R.id.imvSeriesImage);
        imgBtnIsLiked = findViewById(R.id.imgBtnIsLiked);
        relLayImage = findViewById(R.id.relLayImage);
        frmMasthead = findViewById(R.id.frame_mastheadAds);
        frmSticky = findViewById(R.id.frameSticky);
        frmMastedTopOfSlideMenu = findViewById(R.id.frmMastedTopOfSlideMenu);
        contentView = findViewById(R.id.frameContent);

        frameLayoutOyuncular = findViewById(R.id.frameLayoutOyuncular);

        // Runs two seconds later, after layTabs has been assigned below and has usually been laid
        // out. If its height is still 0, it falls back to 45dp. Example: a 2000px screen with a
        // 120px tab bar gives a minimum content height of 1880px.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> {
                    int screen = GlobalMethods.getScreenHeight(this);
                    int layTabHeight = layTabs.getHeight() > 0 ? layTabs.getHeight() : GlobalMethods.dpToPx(this, 45);
                    contentView.setMinimumHeight(screen - layTabHeight);
                }, 2000);

        mLoadStatus = findViewById(R.id.loadStatus);
        layTabs = findViewById(R.id.ly_categorySlideMenu);
        layTabs2 = findViewById(R.id.ly_categorySlideMenu2);
        nestedScrollView = findViewById(R.id.nestedCustomTvSeries);

        Window window = getWindow();
        // Drawing system bar backgrounds and clearing translucent status are both needed for
        // setStatusBarColor to have a visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.atv_diziler_status_bar));

        imgBack.setOnClickListener(view -> finish());

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("categoryID")) {
            currentCategoryID = extras.getString("categoryID", "");
            toolbarTitle = extras.getString("toolbarTitle", "");
            primaryImage = extras.getString("primaryImage", "");
            nameForUrl = extras.getString("nameForUrl", "");
            // Always opens on the first tab.
            selectedCategoryPosition = 0;


            // Each ad type is shown only when the category has a zone for that ad size and both
            // the global setting and the TV-series-specific setting are on.
            showMastheadAds = GlobalMethods.getCategoryZone(this, nameForUrl, currentCategoryID, AdsType.ADS_320x142).first != null && Preferences.getBoolean(this, ApiListEnums.SETTINGS_MASTHEAD_IS_ACTIVE.getType()) && Preferences.getBoolean(this, ApiListEnums.SETTINGS_TV_SERIES_CATEGORY_MASTHEAD_IS_ACTIVE.getType());
            showCaseAds = GlobalMethods.getCategoryZone(this, nameForUrl, currentCategoryID, AdsType.ADS_300x250).first != null && Preferences.getBoolean(this, ApiListEnums.SETTINGS_SHOWCASE_IS_ACTIVE.getType()) && Preferences.getBoolean(this, ApiListEnums.SETTINGS_TV_SERIES_CATEGORY_SHOWCASE_IS_ACTIVE.getType());
            showStickyAds = GlobalMethods.getCategoryZone(this, nameForUrl, currentCategoryID, AdsType.ADS_STICKY).first != null && Preferences.getBoolean(this, ApiListEnums.SETTINGS_STICKY_IS_ACTIVE.getType()) && Preferences.getBoolean(this, ApiListEnums.SETTINGS_TV_SERIES_CATEGORY_STICKY_IS_ACTIVE.getType());


            // Rebuilt from stored JSON, keyed by category ID. Gson returns null for an empty
            // string, so every lookup below checks allCategory for null first.
            GlobalMethods.allCategory = new Gson().fromJson(Preferences.getString(this, ApiListEnums.ALL_CATEGORIES_JSON.getType(), ""), new TypeToken<HashMap<String, Article>>() {
            }.getType());

            // Any exception during view setup is printed and the rest of this block is skipped,
            // but the tab setup and the getAllComponent call after the catch still run.
            try {
                if (GlobalMethods.allCategory != null && GlobalMethods.allCategory.get(currentCategoryID) != null) {
                    primaryImage = GlobalMethods.allCategory.get(currentCategoryID).getPrimaryImage();
                }

                if (primaryImage != null && !primaryImage.equals("")) {
                    // submit() loads the bitmap off the main thread, which is why the view is
                    // updated through runOnUiThread. Both listener methods return false, so
                    // Glide's normal handling continues.
                    Glide.with(this)
                            .asBitmap()
                            .load(primaryImage)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(final Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    runOnUiThread(() -> {
                                        try {
                                            imvDiziLogo.setImageBitmap(bitmap);

                                            // Places the liked badge on the logo's bottom-right
                                            // corner, with half of the badge overhanging to the
                                            // right. Example: logo right 300, badge width 40 gives
                                            // x = 280; logo bottom 400, badge height 40 gives y =
                                            // 360. The listener is not removed, so it repositions
                                            // the badge on every layout pass.
                                            imvDiziLogo.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                                                if (GlobalMethods.getMyListAndBookmark(CustomTvSeriesActivity.this) != null) {
                                                    if (GlobalMethods.getMyListAndBookmark(CustomTvSeriesActivity.this).isLiked(currentCategoryID)) {
                                                        imgBtnIsLiked.setVisibility(View.VISIBLE);
                                                        imgBtnIsLiked.setX(imvDiziLogo.getRight() - (float) (imgBtnIsLiked.getWidth() / 2) );
                                                        imgBtnIsLiked.setY(imvDiziLogo.getBottom() - (float) imgBtnIsLiked.getHeight() );
                                                    }
                                                }
                                            });
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    });
                                    return false;
                                }
                            })
                            .submit();
                }

                // The cached type is used only when it is non-empty; otherwise broadcastType keeps
                // its inherited value.
                if (GlobalMethods.allCategory != null && GlobalMethods.allCategory.get(currentCategoryID) != null && GlobalMethods.allCategory.get(currentCategoryID).getBroadcastType() != null && !GlobalMethods.allCategory.get(currentCategoryID).getBroadcastType().equals("")) {
                    broadcastType = GlobalMethods.allCategory.get(currentCategoryID).getBroadcastType();
                }

                // The comparison ignores case, so "Program" and "PROGRAM" also hide the cast
                // button.
                if (broadcastType.equalsIgnoreCase("program") || broadcastType.equalsIgnoreCase("atvhaber")) {
                    btnOyuncular.setVisibility(View.GONE);
                }

                if (GlobalMethods.allCategory != null && GlobalMethods.allCategory.get(currentCategoryID) != null && GlobalMethods.allCategory.get(currentCategoryID).getName() != null) {
                    tvDiziBaslik.setText(GlobalMethods.allCategory.get(currentCategoryID).getName());
                    // This local variable shadows the field. The switch is case-sensitive, so only
                    // exact "Dizi" or "Program" values record the last-viewed title.
                    String broadcastType = GlobalMethods.allCategory.get(currentCategoryID).getBroadcastType();
                    if (broadcastType != null) {
                        switch (broadcastType) {
                            case "Dizi":
                                GlobalMethods.lastViewedTvSeries = tvDiziBaslik.getText().toString();
                                GlobalMethods.lastViewedTvSeriesCategory = GlobalMethods.activeTabForInsider;
                                break;
                            case "Program":
                                GlobalMethods.lastViewedTvProgram = tvDiziBaslik.getText().toString();
                                break;
                        }
                    }
                }
                if (GlobalMethods.allCategory != null && GlobalMethods.allCategory.get(currentCategoryID) != null && GlobalMethods.allCategory.get(currentCategoryID).getBroadcastSummary() != null) {
                    // The summary is HTML; LinkMovementMethod makes the links in it tappable.
                    tvDiziAltBaslik.setText(Html.fromHtml(GlobalMethods.allCategory.get(currentCategoryID).getBroadcastSummary()));
                    tvDiziAltBaslik.setMovementMethod(LinkMovementMethod.getInstance());
                }

                // The line count is only known once the layout exists, which is why it is measured
                // at pre-draw. With more than four lines, the summary is cut to four with an
                // ellipsis and the "show more" link appears. Returning true lets the draw proceed.
                tvDiziAltBaslik.getViewTreeObserver().addOnPreDrawListener(() -> {
                    if (!showMoreIsShow) {
                        try {
                            lineCountAltBaslik = tvDiziAltBaslik != null && tvDiziAltBaslik.getLayout() != null && tvDiziAltBaslik.getLayout().getLineCount() != 0 ? tvDiziAltBaslik.getLayout().getLineCount() : 0;
                            if (lineCountAltBaslik > 4) {
                                tvDiziAltBaslik.setMaxLines(4);
                                tvDiziAltBaslik.setEllipsize(TextUtils.TruncateAt.END);
                                tvDahaFazlaGoster.setVisibility(View.VISIBLE);
                                tvDahaFazlaGoster.setText(getString(R.string.daha_fazla_goster));
                            }
                            showMoreIsShow = true;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                    return true;

                });

                tvDahaFazlaGoster.setOnClickListener(view -> {
                    // The link's current text holds the state: if it reads "show less", the
                    // summary collapses back to four lines; otherwise it expands to the measured
                    // line count with no ellipsis.
                    if (tvDahaFazlaGoster.getText().toString().equals(getString(R.string.daha_az_goster))) {
                        tvDiziAltBaslik.setEllipsize(TextUtils.TruncateAt.END);
                        tvDiziAltBaslik.setMaxLines(4);
                        tvDahaFazlaGoster.setText(getString(R.string.daha_fazla_goster));
                    } else {
                        tvDiziAltBaslik.setEllipsize(null);
                        tvDiziAltBaslik.setMaxLines(lineCountAltBaslik);
                        tvDahaFazlaGoster.setText(getString(R.string.daha_az_goster));
                    }
                });

                btnOyuncular.setOnClickListener(view -> {
                    // The button's tag holds the open ("acik") or closed ("kapali") state, so it
                    // must be set before the first tap. The Insider event is sent only when
                    // opening the panel under the ATV flavor.
                    if (btnOyuncular.getTag().toString().equals("acik")) {
                        btnOyuncular.setImageResource(R.drawable.oyuncular_icon_kapali);
                        btnOyuncular.setTag("kapali");
                        frameLayoutOyuncular.setVisibility(View.GONE);

                    } else {
                        btnOyuncular.setImageResource(R.drawable.oyuncular_icon_acik);
                        btnOyuncular.setTag("acik");
                        frameLayoutOyuncular.setVisibility(View.VISIBLE);

                        if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
                            //Insider Custom Event
                            Log.d("insiderevent", "tv_show_cast_detail_clicked");
                            Insider.Instance.tagEvent("tv_show_cast_detail_clicked").build();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            subTabs = new Gson().fromJson(
                    extras.getString("subTabs", ""), new TypeToken<ArrayList<LeftMenu>>() {
                    }.getType());

            // Sets the tab parameters: series-detail category type, this category's ID and the
            // parsed sub-tabs.
            paramTabs = new ParamTabs();
            paramTabs.setCatType(CategoryType.SERIES_DETAIL_ATV);
            paramTabs.setContext(this);
            paramTabs.setCid(currentCategoryID);
            paramTabs.setSubTabs(subTabs);

            new BrivotorAnalytic(this)
                    .setIsPageView(true)
                    .setLoggable(true)
                    .setEventName(AnalyticsEvents.TV_SERIES.getEventName())
                    .sendEvent();
            // These fields are set before getAllComponent is called.
            activityType = ActivityTypes.CATEGORY_TV_SERIES;
            contentViewTop = frameLayoutOyuncular;
            getAllComponent();
            sendAnalytics("", null, false);
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        // Clears the masthead container and tears down the ads attached to the content and sticky
        // views before the base class is destroyed.
        frmMasthead.removeAllViews();
        new UtilAds(this)
                .setParentView(contentView)
                .setStickyView(frmSticky)
                .destroyAds(true);
        super.onDestroy();
    }



}
