package brivotor.general.apps.ui.activity.other;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.cache.MyListAndBookmarkCache;
import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;
import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.fragment.BaseFragment;
import brivotor.general.apps.ui.fragment.NewsFragment;
import brivotor.general.apps.ui.interfaces.ICommon;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;
import io.reactivex.disposables.Disposable;

/**
 * One news article ("api" + "id") under the detail action bar, with the font size and bookmark
 * items; the share bar of the article shares its web address.
 */
public class NewsDetailActivity extends CoreToolbarActivity {
    /** The text size of the articles in sp, changed in steps within the bounds below. */
    public static final String FONT_SIZE = "fontSize";
    public static final int MIN_FONT_SIZE = 12;
    public static final int MAX_FONT_SIZE = 26;
    public static final int DEFAULT_FONT_SIZE = 16;
    public static final int FONT_SIZE_STEP = 2;

    private Article article;
    private Disposable request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_single_mode);
        prgLoading = findViewById(R.id.prgLoading);
        mLoadStatus = findViewById(R.id.loadStatus);
        mLoadStatus.setOnLoadTryAgain(this::loadArticle);

        setOnToolbarItemClickListener(new ICommon.OnToolbarItemClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void shareClick() {
                NewsFragment.share(NewsDetailActivity.this, article);
            }

            @Override
            public void fontClick() {
                showFontDialog();
            }

            @Override
            public void bookmarkClick() {
                changeBookmark();
            }
        });
        loadArticle();
    }

    private void loadArticle() {
        request = BaseFragment.load(ApiClient.getClientApi(this).create(RestInterface.class)
                        .getArticle(getIntent().getStringExtra("api") + getIntent().getStringExtra("id")),
                prgLoading, mLoadStatus, loaded -> {
                    article = loaded;
                    NewsFragment.showArticle(findViewById(android.R.id.content), article);
                    imgToolbarFont.setVisibility(View.VISIBLE);
                    imgToolbarBookmark.setVisibility(View.VISIBLE);
                    setBookmarkIcon();
                    sendAnalytics(article.getTitle(), article, true);
                });
    }

    /**
     * Saves the article or, when saved, removes it, and tells the screens that the saved list
     * changed. The event stays (sticky) for the screens behind, which listen again when they
     * start.
     */
    private void changeBookmark() {
        MyListAndBookmarkCache cache = GlobalMethods.getMyListAndBookmark(this);
        if (cache.isLiked(article.getId())) {
            cache.remove(article.getId());
        } else {
            cache.add(article);
        }
        setBookmarkIcon();
        EventBus.getDefault().postSticky(ActivityTypes.CATEGORY_BOOKMARK);
    }

    private void setBookmarkIcon() {
        imgToolbarBookmark.setImageResource(GlobalMethods.getMyListAndBookmark(this).isLiked(article.getId())
                ? R.drawable.ic_bookmark_active : R.drawable.ic_bookmark_passive);
    }

    /**
     * The smaller and bigger buttons change the text one step each.
     */
    private void showFontDialog() {
        View view = getLayoutInflater().inflate(R.layout.change_font_dialog, null);
        view.findViewById(R.id.imvFontSizeChangerSmall).setOnClickListener(v -> changeFontSize(false));
        view.findViewById(R.id.imvFontSizeChangerBigger).setOnClickListener(v -> changeFontSize(true));
        new AlertDialog.Builder(this).setTitle(R.string.yazi_boyutu_ayarla).setView(view).show();
    }

    private void changeFontSize(boolean bigger) {
        Preferences.save(this, FONT_SIZE, nextFontSize(getFontSize(this), bigger));
        NewsFragment.showText(findViewById(android.R.id.content), article);
    }

    /**
     * One step bigger or smaller than size, kept within MIN_FONT_SIZE and MAX_FONT_SIZE.
     */
    public static int nextFontSize(int size, boolean bigger) {
        return Math.max(MIN_FONT_SIZE, Math.min(MAX_FONT_SIZE, size + (bigger ? FONT_SIZE_STEP : -FONT_SIZE_STEP)));
    }

    public static int getFontSize(Context context) {
        return Preferences.getInt(context, FONT_SIZE, DEFAULT_FONT_SIZE);
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
