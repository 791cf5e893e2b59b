/*
 * Builds a custom action bar for each activity that extends this class. It then decides which
 * toolbar controls appear and what they do by checking the running subclass's simple name and the
 * current app flavor. onCreate calls setToolbarSettings, which reads intent extras, inflates the
 * toolbar layout, wires the click handlers and applies setVisibility, and only then attaches the
 * view and styles its parent Toolbar. Clicks either act here directly or reach the subclass
 * through a cast or through the OnToolbarItemClickListener it registers. The activity stays
 * registered on the default EventBus from onStart or onResume until onPause.
 */
package brivotor.general.apps.ui.activity.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

import brivotor.general.apps.R;
import brivotor.general.apps.analytic.BrivotorAnalytic;
import brivotor.general.apps.ui.activity.other.GalleryActivity;
import brivotor.general.apps.ui.activity.other.InternalBrowserActivity;
import brivotor.general.apps.ui.activity.other.NewsPaperActivity;
import brivotor.general.apps.ui.activity.other.SettingsActivity;
import brivotor.general.apps.ui.activity.other.SingleImageActivity;
import brivotor.general.apps.ui.activity.other.SliderPagesActivity;
import brivotor.general.apps.ui.activity.other.VideoDetailActivity;
import brivotor.general.apps.ui.constants.ApplicationsWebUrls;
import brivotor.general.apps.ui.constants.IconTypes;
import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.enums.AllFlavors;
import brivotor.general.apps.ui.enums.AnalyticsEvents;
import brivotor.general.apps.ui.interfaces.ICommon;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.view.textview.TTextView;
import brivotor.general.apps.util.GlobalIntent;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;

public class CoreToolbarActivity extends CoreNewBaseActivity {

    public TTextView tvOnOff;
    protected ActionBar actionBar;

    /**
     * Filled from the "toolbarTitle" extra and from changeToolbarTitle. It becomes null when
     * extras exist but that key is missing, because getString is called without a default.
     */
    public String toolbarTitle = "";

    public ImageView imgBack, imgToolbarLogo, imgHome, imgToolbarFont, imgToolbarShare, imgToolbarBookmark,
            imgToolbarChangeLay, imgToolbarWebviewBack, imgToolbarWebviewForward;

    /**
     * Defaults to true, so the action bar is hidden only when the "showToolbar" extra is
     * explicitly false.
     */
    boolean showToolbar = true;
    public TTextView tvToolbarTitle;
    /**
     * Set through setOnToolbarItemClickListener. The font and bookmark buttons, the
     * DetailInfinityActivity share branch and the podcast back branch call it without a null
     * check, so those screens must register a listener before the user can click.
     */
    public ICommon.OnToolbarItemClickListener onToolbarItemClickListener;
    public RelativeLayout rlToolbarLogo;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the support action bar that the base class or theme
        // provides is already available to read.
        setToolbarSettings();
    }

    /**
     * Does nothing when there is no support action bar, and in that case every view field stays
     * null. The subclass-specific branches compare getSimpleName strings, so renaming a subclass
     * silently drops its case.
     */
    public void setToolbarSettings() {
        if ((actionBar = getSupportActionBar()) != null) {

            if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV || GlobalMethods.getCurrentFlavor(this) == AllFlavors.SABAH)
                actionBar.setElevation(0);
            else
                actionBar.setElevation(GlobalMethods.dpToPx(this, 5));

            String activityType = "";
            Bundle intentBundle = getIntent().getExtras();
            if (intentBundle != null) {
                toolbarTitle = intentBundle.getString("toolbarTitle");
                showToolbar = intentBundle.getBoolean("showToolbar", true);
                activityType = intentBundle.getString("activityType", "");
            }

            // Hiding the action bar does not stop the rest of the setup, so the custom view is
            // still built and wired for hidden toolbars and for the two columnist screens.
            if (!showToolbar || getClass().getSimpleName().equals("ColumnistSliderActivity") || getClass().getSimpleName().equals("ColumnistDetailActivity"))
                actionBar.hide();

            // The layout is inflated with no root and is only attached later by setCustomView.
            final View view = getLayoutInflater().inflate(R.layout.default_toolbar, null);

            rlToolbarLogo = view.findViewById(R.id.rlToolbarLogo);

            imgToolbarLogo = view.findViewById(R.id.imgToolbarLogo);
            imgToolbarLogo.setImageResource(IconTypes.getIcon(getApplicationInfo().packageName));
            // The logo and the home button both call openForceHome, the logo with true and the
            // home button with false.
            imgToolbarLogo.setOnClickListener(v -> GlobalIntent.openForceHome(this, true));

            imgBack = view.findViewById(R.id.imgBack);
            imgBack.setOnClickListener(v -> {
                // The branches are checked in order and the first match wins. For example, an ATV
                // SettingsActivity uses its own back control even though the Fikriyat and default
                // branches would also apply to other screens.
                if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV && getClass().getSimpleName().equals("SettingsActivity")) {
                    ((SettingsActivity) this).goToBackControl();
                } else if (getClass().getSimpleName().equals("PodcastMainActivity") ||
                        getClass().getSimpleName().equals("PodcastPlayActivity")) {
                    onToolbarItemClickListener.onBackClick();
                } else if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.FIKRIYAT) {
                    onBackPressed();
                } else {
                    // The default back path finishes the activity without a transition animation,
                    // because overridePendingTransition(0, 0) suppresses it. Fikriyat goes through
                    // onBackPressed instead, so any back handling a subclass overrides still runs.
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
            imgHome = view.findViewById(R.id.imgToolbarHome);
            imgHome.setOnClickListener(v -> GlobalIntent.openForceHome(this, false));
            tvToolbarTitle = view.findViewById(R.id.tvToolbarTitle);
            tvToolbarTitle.setText(toolbarTitle);

            if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
                // For ATV the title gets font 3 and is re-set in upper case through
                // changeToolbarTitle, so toolbarTitle also holds the upper-case text.
                tvToolbarTitle.changeFont(3);
                changeToolbarTitle(tvToolbarTitle.getText().toString().toUpperCase());
            }

            if (getClass().getSimpleName().equals("SearchActivity")) {
                // The new params replace whatever params the layout gave the title: content width,
                // full height and horizontal centring.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tvToolbarTitle.setLayoutParams(params);
            }

            tvOnOff = view.findViewById(R.id.tvOnOff);
            tvOnOff.setOnClickListener(v -> GlobalIntent.openNotifySettings(this));

            imgToolbarShare = view.findViewById(R.id.imgToolbarShare);
            // Sabah keeps the share icon from the layout, and every other flavor gets the black
            // share drawable.
            if (GlobalMethods.getCurrentFlavor(this) != AllFlavors.SABAH)
                imgToolbarShare.setImageResource(R.drawable.ic_share_black);
            imgToolbarShare.setOnClickListener(v -> {
                // Any exception here, such as an empty video response list or a null current
                // article, is only printed, so the click silently does nothing.
                try {
                    if (getClass().getSimpleName().equals("DetailInfinityActivity")) {
                        onToolbarItemClickListener.shareClick();
                    } else if (getClass().getSimpleName().equals("SingleImageActivity")) {
                        ((SingleImageActivity) this).shareImage();
                    } else if (getClass().getSimpleName().equals("GalleryActivity")) {
                        ((GalleryActivity) this).shareGallery();
                    } else {
                        // This analytics event is sent for every activity that reaches the
                        // fallback branch, even when neither share case below matches and nothing
                        // is shared.
                        new BrivotorAnalytic(this).setIsPageView(false)
                                .setLoggable(true)
                                .setEventName(AnalyticsEvents.ACTION_VIDEO_SHARE.getEventName())
                                .sendEvent();
                        if (this instanceof VideoDetailActivity) {
                            // The video share URL is the package's web domain joined with the URL
                            // of the first item in the current video response, and the title comes
                            // from that same item.
                            GlobalIntent.shareGeneral(this,
                                    ApplicationsWebUrls.getDomain(getApplicationInfo().packageName) + ((Article) ((VideoDetailActivity) this).mCurrentVideoModel.getData().getListVideoHomeAndDetailPage().getResponse().get(0)).getUrl(),
                                    ((Article) ((VideoDetailActivity) this).mCurrentVideoModel.getData().getListVideoHomeAndDetailPage().getResponse().get(0)).getTitle());
                        } else if (this instanceof SliderPagesActivity) {
                            String shareURl = ((SliderPagesActivity) this).currArticle.getUrl();
                            // The domain is prefixed only when it is missing. For example,
                            // "/news/1" is shared as domain + "/news/1", while a URL that already
                            // starts with the domain is shared unchanged.
                            GlobalIntent.shareGeneral(this,
                                    !shareURl.startsWith(ApplicationsWebUrls.getDomain(getApplicationInfo().packageName)) ? ApplicationsWebUrls.getDomain(getApplicationInfo().packageName) + shareURl : shareURl,
                                    ((SliderPagesActivity) this).currArticle.getTitle());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
            imgToolbarFont = view.findViewById(R.id.imgToolbarFont);
            imgToolbarFont.setOnClickListener(v -> onToolbarItemClickListener.fontClick());
            imgToolbarBookmark = view.findViewById(R.id.imgToolbarBookmark);
            imgToolbarBookmark.setOnClickListener(v -> onToolbarItemClickListener.bookmarkClick());

            imgToolbarChangeLay = view.findViewById(R.id.imgToolbarChangeLay);
            imgToolbarChangeLay.setOnClickListener(v -> {
                int shape_added_list = R.drawable.shape_added_list;
                GlobalMethods.showToast(this, "TASARIM DEĞİŞTİRİLDİ", shape_added_list,android.widget.Toast.LENGTH_SHORT);
                // The stored "isSelectedGrid" flag defaults to true and is flipped on each click.
                // isFirstView keeps the value from before the flip.
                boolean isFirstView = Preferences.getBoolean(this, "isSelectedGrid", true);
                Preferences.save(this, "isSelectedGrid", !isFirstView);

                // The icon follows the new value. An old value of true means the new value is
                // false, which shows svg_change_lay_1, the same mapping setVisibility uses for a
                // stored false.
                imgToolbarChangeLay.setImageResource(isFirstView ?
                        R.drawable.svg_change_lay_1 :
                        R.drawable.svg_change_lay_2);

                // The layout manager also follows the new value, with 2 for true and 1 for false.
                // For example, going from true to false refreshes every entry with 1.
                for (int i = 0; i < newsScrollArray.size(); i++)
                    newsScrollArray.get(i).refreshLayoutManager(!isFirstView ? 2 : 1);
            });

            imgToolbarWebviewBack = view.findViewById(R.id.imgToolbarWebviewBack);
            imgToolbarWebviewForward = view.findViewById(R.id.imgToolbarWebviewForward);
            imgToolbarWebviewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back and forward arrows act on whichever of the two web-view activities
                    // is running. On any other screen the click does nothing.
                    if (CoreToolbarActivity.this.getClass().getSimpleName().equals("InternalBrowserActivity") || CoreToolbarActivity.this.getClass().getSimpleName().equals("")) {
                        ((InternalBrowserActivity) CoreToolbarActivity.this).back();
                    } else if (CoreToolbarActivity.this.getClass().getSimpleName().equals("NewsPaperActivity")) {
                        ((NewsPaperActivity) CoreToolbarActivity.this).back();
                    }
                }
            });
            imgToolbarWebviewForward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CoreToolbarActivity.this.getClass().getSimpleName().equals("InternalBrowserActivity") || CoreToolbarActivity.this.getClass().getSimpleName().equals("")) {
                        ((InternalBrowserActivity) CoreToolbarActivity.this).forward();
                    } else if (CoreToolbarActivity.this.getClass().getSimpleName().equals("NewsPaperActivity")) {
                        ((NewsPaperActivity) CoreToolbarActivity.this).forward();
                    }
                }
            });

            // Runs before the view is attached, so the visibility choices are already in place
            // when the toolbar first shows.
            setVisibility(activityType);

            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(view);

            // getParent is only non-null after setCustomView has attached the view, so these
            // styling steps must stay after that call, and the cast assumes the action bar hosts
            // it in a Toolbar.
            Toolbar parent = (Toolbar) view.getParent();
            // In the VAV_TV, DINLE and FIKRIYAT_COCUK flavors the whole Toolbar is hidden on the
            // internal browser, not just single controls.
            if (getClass().getSimpleName().equals("InternalBrowserActivity") &&
                    (GlobalMethods.getCurrentFlavor(this) == AllFlavors.VAV_TV
                            || GlobalMethods.getCurrentFlavor(this) == AllFlavors.DINLE
                            || GlobalMethods.getCurrentFlavor(this) == AllFlavors.FIKRIYAT_COCUK))
                parent.setVisibility(View.GONE);

            TypedValue tv1 = new TypedValue();
            Resources.Theme th = getTheme();
            // toolbar_back is resolved from the current theme, and its resourceId is used as a
            // color resource. This means the attribute must point at a color resource rather than
            // hold an inline value.
            th.resolveAttribute(R.attr.toolbar_back, tv1, true);
            parent.setBackgroundColor(ContextCompat.getColor(this, tv1.resourceId));
            // Sets 8dp start and end content insets so the custom view is not pushed by the
            // default Toolbar insets.
            parent.setContentInsetsAbsolute(GlobalMethods.dpToPx(this, 8), GlobalMethods.dpToPx(this, 8));
        }
    }

    /**
     * Adds a second header into contentView only for horizontal-scroll galleries that have a
     * non-empty icon, and in that case it sets isSecondToolbarAdded. A null headerIcon throws
     * inside the try and is only printed.
     */
    public void setGalleryToolBar(String headerIcon, String headerTitle, boolean isHorScrollType) {
        try {
            final View view = getLayoutInflater().inflate(R.layout.gallery_toolbar_with_icon, null);
            final LinearLayout llGalleryNameAndIcon = view.findViewById(R.id.llGalleryNameAndIcon);
            final ImageView imgIcon = view.findViewById(R.id.imgIcon);
            final TTextView txtTitle = view.findViewById(R.id.txtTitle);
            // The icon starts hidden and is shown only after one of the three sources below loads.
            imgIcon.setVisibility(View.GONE);
            if (isHorScrollType && !headerIcon.isEmpty()) {
                isSecondToolbarAdded = true;
                contentView.addView(view);
                llGalleryNameAndIcon.setVisibility(View.VISIBLE);
                txtTitle.setText(headerTitle);
                // The icon source depends on its prefix: "http" loads remotely through Glide,
                // "svg_" names a drawable resource, and anything else is treated as an asset path.
                if (headerIcon.startsWith("http")) {
                    Glide.with(this).load(headerIcon).into(imgIcon);
                    imgIcon.setVisibility(View.VISIBLE);
                } else if (headerIcon.startsWith("svg_")) {
                    try {
                        // The prefix is stripped to get the resource name, so "svg_logo" looks up
                        // the drawable named "logo" in this package.
                        imgIcon.setImageResource(getResources().getIdentifier(
                                headerIcon.replace("svg_", ""), "drawable",
                                getPackageName()));
                        imgIcon.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        imgIcon.setVisibility(View.GONE);
                    }
                } else {
                    // try-with-resources closes the asset stream. If decoding returns null the
                    // icon stays hidden, and a missing asset is caught as IOException.
                    try (InputStream ims = getApplicationContext().getAssets().open(headerIcon)) {
                        Bitmap d = BitmapFactory.decodeStream(ims);
                        if (d != null) {
                            imgIcon.setImageBitmap(d);
                            imgIcon.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e) {
                        imgIcon.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in order and later blocks override earlier ones. Views that no block touches
     * keep the visibility set in the inflated layout.
     */
    private void setVisibility(String activityType) {
        // Notification category screens show the on/off control and hide home, logo and layout
        // toggle.
        if (activityType != null &&
                activityType.equals(ActivityTypes.CATEGORY_NOTIFICATION.getText())) {
            tvOnOff.setVisibility(View.VISIBLE);
            imgHome.setVisibility(View.GONE);
            rlToolbarLogo.setVisibility(View.GONE);
            imgToolbarChangeLay.setVisibility(View.GONE);
        }

        if (getClass().getSimpleName().equals("NewsDetailActivity")) {
            rlToolbarLogo.setVisibility(View.VISIBLE);
            imgHome.setVisibility(View.VISIBLE);
            imgToolbarChangeLay.setVisibility(View.GONE);
        }

        if (getClass().getSimpleName().equals("GalleryActivity")) {
            tvToolbarTitle.setVisibility(View.GONE);
            rlToolbarLogo.setVisibility(View.VISIBLE);
            imgToolbarShare.setVisibility(View.VISIBLE);
        }

        if (getClass().getSimpleName().equals("SingleImageActivity")) {
            tvToolbarTitle.setVisibility(View.GONE);
            rlToolbarLogo.setVisibility(View.GONE);
            // The share button follows the subclass's own checkShareButton answer instead of a
            // fixed choice.
            imgToolbarShare.setVisibility(((SingleImageActivity) this).checkShareButton() ? View.VISIBLE : View.GONE);
        }

        if (getClass().getSimpleName().equals("NewsDetailListActivity")) {
            tvToolbarTitle.setVisibility(View.GONE);
            rlToolbarLogo.setVisibility(View.VISIBLE);
            imgHome.setVisibility(View.VISIBLE);
        }

        if (getClass().getSimpleName().equals("SettingsActivity")) {
            tvToolbarTitle.setVisibility(View.VISIBLE);
            rlToolbarLogo.setVisibility(View.GONE);
            imgHome.setVisibility(View.GONE);
        }
        if (getClass().getSimpleName().equals("SliderPagesActivity")) {
            tvToolbarTitle.setVisibility(View.GONE);
            rlToolbarLogo.setVisibility(View.VISIBLE);
            imgHome.setVisibility(View.VISIBLE);
        }

        if (getClass().getSimpleName().equals("VideoDetailActivity")) {
            tvToolbarTitle.setVisibility(View.GONE);
            imgToolbarShare.setVisibility(View.VISIBLE);
        }

        if (getClass().getSimpleName().equals("PodcastMainActivity")
                || getClass().getSimpleName().equals("PodcastPlayActivity")) {
            rlToolbarLogo.setVisibility(View.VISIBLE);
        }

        if (getClass().getSimpleName().equals("AuthorsArchiveActivity")) {
            rlToolbarLogo.setVisibility(View.VISIBLE);
        }

        if (getClass().getSimpleName().equals("NewsPaperActivity") || getClass().getSimpleName().equals("InternalBrowserActivity")) {
            // ATV keeps the layout's web back and forward visibility, and every other flavor shows
            // both arrows.
            if (GlobalMethods.getCurrentFlavor(this) != AllFlavors.ATV) {
                imgToolbarWebviewForward.setVisibility(View.VISIBLE);
                imgToolbarWebviewBack.setVisibility(View.VISIBLE);
            }
        }

        if (getClass().getSimpleName().equals("DetailInfinityActivity")) {
            tvToolbarTitle.setVisibility(View.GONE);
            rlToolbarLogo.setVisibility(View.VISIBLE);
            imgToolbarShare.setVisibility(View.VISIBLE);
            imgToolbarBookmark.setVisibility(View.VISIBLE);
            imgToolbarFont.setVisibility(View.VISIBLE);
        }

        // For Sabah news and video categories the toggle is shown and the stored layout is applied
        // at once. A stored true shows svg_change_lay_2 and refreshes entries with 2, matching the
        // mapping the toggle click uses.
        if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.SABAH &&
                (activityType.equals(ActivityTypes.CATEGORY_NEWS.getText()) ||
                        activityType.equals(ActivityTypes.CATEGORY_VIDEO.getText()))) {
            imgToolbarChangeLay.setVisibility(View.VISIBLE);
            boolean isFirstView = Preferences.getBoolean(this, "isSelectedGrid", true);
            imgToolbarChangeLay.setImageResource(isFirstView ?
                    R.drawable.svg_change_lay_2 :
                    R.drawable.svg_change_lay_1);
            for (int i = 0; i < newsScrollArray.size(); i++)
                newsScrollArray.get(i).refreshLayoutManager(isFirstView ? 2 : 1);
        }
    }

    /**
     * Keeps the field and the visible text in step, so later reads of toolbarTitle match what is
     * shown.
     */
    public void changeToolbarTitle(String title) {
        toolbarTitle = title;
        tvToolbarTitle.setText(title);
    }

    /**
     * default is grouped with 0, 11 and 12, so any id other than 13 or 14 shows share, bookmark
     * and font. 13 hides only bookmark, and 14 hides bookmark and font.
     */
    public void changeToolbarIconForDetailInfinity(int currentETID) {
        switch (currentETID) {
            default:
            case 0:
            case 12:
            case 11:
                imgToolbarShare.setVisibility(View.VISIBLE);
                imgToolbarBookmark.setVisibility(View.VISIBLE);
                imgToolbarFont.setVisibility(View.VISIBLE);
                break;
            case 13:
                imgToolbarShare.setVisibility(View.VISIBLE);
                imgToolbarBookmark.setVisibility(View.GONE);
                imgToolbarFont.setVisibility(View.VISIBLE);
                break;
            case 14:
                imgToolbarShare.setVisibility(View.VISIBLE);
                imgToolbarBookmark.setVisibility(View.GONE);
                imgToolbarFont.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check makes the call idempotent, because onResume repeats this
        // registration and EventBus rejects a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This re-registers after an onPause followed by onResume, when onStart does not run
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events are delivered only from onStart or onResume until the next onPause.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Replaces any earlier listener, so only the most recently set one receives toolbar clicks.
     */
    public void setOnToolbarItemClickListener(ICommon.OnToolbarItemClickListener onToolbarItemClickListener) {
        this.onToolbarItemClickListener = onToolbarItemClickListener;
    }
}
