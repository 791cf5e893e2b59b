/*
 * Opens the news, video and gallery detail screens as a user would. open finds a home item by
 * title, clicks it, checks which activity was started and builds that activity from the same
 * intent. The tests cover loaded content, texts shared through a chooser, toolbar navigation flags
 * and font-size bounds. They also cover bookmark toggling and the home bookmark tab that follows
 * it, the load status for an unknown article, player layout and the gallery counter. sharedText,
 * sp and iconOf read results from Robolectric shadows and the display metrics.
 */
package brivotor.general.apps.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import brivotor.general.apps.AppRun;
import brivotor.general.apps.R;
import brivotor.general.apps.ui.activity.core.CoreHomeActivity;
import brivotor.general.apps.ui.player.DaionPlayer.DaionPlayer;
import brivotor.general.apps.ui.widget.ScrollList.NewsScrollList;
import brivotor.general.apps.util.GlobalMethods;

/** The detail screens, opened from the home screen as a person would. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    /**
     * Prefix of every shared URL checked here; only the path differs per item.
     */
    private static final String DOMAIN = "https://www.channel-one.example";

    @Test
    public void newsItemOpensItsArticleUnderTheDetailActionBar() throws Exception {
        CoreHomeActivity home = AppRun.start();
        NewsDetailActivity news = open(NewsDetailActivity.class, home, "Yaz yayın akışı açıklandı").setup().get();
        TextView content = news.findViewById(R.id.txtNewsContent);
        // The article text arrives after its request, so the test waits for non-empty content.
        AppRun.idleUntil(() -> content.getText().length() > 0);
        assertEquals("Yaz yayın akışı açıklandı", ((TextView) news.findViewById(R.id.txtNewsTitle)).getText().toString());
        assertTrue(content.getText().toString().contains("dizilerin yeni bölümleri"));

        news.findViewById(R.id.img_shareShare).performClick();
        // Sharing sends the article's page URL, made of the domain and the article's path.
        assertEquals(DOMAIN + "/haberler/yaz-yayin-akisi", sharedText(news));

        assertEquals(View.VISIBLE, news.rlToolbarLogo.getVisibility());
        news.imgToolbarLogo.performClick();
        Intent logo = shadowOf(news).getNextStartedActivity();
        assertEquals(CoreHomeActivity.class.getName(), logo.getComponent().getClassName());
        // The logo resets the task with CLEAR_TASK, while the home icon below reuses home through
        // SINGLE_TOP.
        assertTrue((logo.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(View.VISIBLE, news.imgHome.getVisibility());
        news.imgHome.performClick();
        Intent homeIntent = shadowOf(news).getNextStartedActivity();
        assertEquals(CoreHomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        assertTrue((homeIntent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        news.imgBack.performClick();
        // Back finishes the detail screen.
        assertTrue(news.isFinishing());
    }

    @Test
    public void fontSizeStepsStayWithinBounds() throws Exception {
        NewsDetailActivity news = open(NewsDetailActivity.class, AppRun.start(), "Yaz yayın akışı açıklandı").setup().get();
        TextView content = news.findViewById(R.id.txtNewsContent);
        AppRun.idleUntil(() -> content.getText().length() > 0);
        // Sizes are compared in pixels by converting the sp constants with the screen's own
        // metrics; the 0.01 tolerance absorbs float rounding.
        assertEquals(sp(news, NewsDetailActivity.DEFAULT_FONT_SIZE), content.getTextSize(), 0.01);

        news.imgToolbarFont.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.imvFontSizeChangerBigger).performClick();
        assertEquals(sp(news, NewsDetailActivity.DEFAULT_FONT_SIZE + NewsDetailActivity.FONT_SIZE_STEP), content.getTextSize(), 0.01);
        // Clicking well past the upper bound must leave the size clamped at MAX_FONT_SIZE.
        for (int i = 0; i < 20; i++) {
            dialog.findViewById(R.id.imvFontSizeChangerBigger).performClick();
        }
        assertEquals(sp(news, NewsDetailActivity.MAX_FONT_SIZE), content.getTextSize(), 0.01);
        for (int i = 0; i < 20; i++) {
            dialog.findViewById(R.id.imvFontSizeChangerSmall).performClick();
        }
        // Likewise, clicking past the lower bound must leave the size at MIN_FONT_SIZE.
        assertEquals(sp(news, NewsDetailActivity.MIN_FONT_SIZE), content.getTextSize(), 0.01);
        // getFontSize also reports the clamped value.
        assertEquals(NewsDetailActivity.MIN_FONT_SIZE, NewsDetailActivity.getFontSize(news));
    }

    @Test
    public void bookmarkSavesTheArticleAndTheBookmarkTabFollows() throws Exception {
        // as AppRun.start, keeping the controller to take the home screen through its lifecycle
        ActivityController<CoreHomeActivity> homeController = Robolectric.buildActivity(CoreHomeActivity.class,
                AppRun.splashToHome(new Intent(Intent.ACTION_MAIN))).setup();
        CoreHomeActivity home = homeController.get();
        // Waits for the page and settles, so the bookmark tab reflects an empty saved list.
        AppRun.idleUntil(() -> home.newsScrollArray.size() > 0);
        AppRun.settle();
        View bookmarkTab = home.findViewById(R.id.navigation_bookmark);
        assertFalse(bookmarkTab.isClickable());

        ActivityController<NewsDetailActivity> newsController = open(NewsDetailActivity.class, home, "Yaz yayın akışı açıklandı");
        // Home is paused and stopped, as it would be under the detail screen, so the later resume
        // is what lets its tab catch up.
        homeController.pause().stop();
        NewsDetailActivity news = newsController.setup().get();
        AppRun.idleUntil(() -> news.imgToolbarBookmark.getVisibility() == View.VISIBLE);
        // Compares the drawable's resource id; the passive icon shows before anything is saved.
        assertEquals(R.drawable.ic_bookmark_passive, iconOf(news.imgToolbarBookmark));

        // add, remove, add again
        news.imgToolbarBookmark.performClick();
        // Id 601 belongs to the served article that was opened.
        assertTrue(GlobalMethods.getMyListAndBookmark(news).isLiked("601"));
        assertEquals(R.drawable.ic_bookmark_active, iconOf(news.imgToolbarBookmark));
        news.imgToolbarBookmark.performClick();
        // Removing the only saved item leaves the list empty.
        assertTrue(GlobalMethods.getMyListAndBookmark(news).getList().isEmpty());
        assertEquals(R.drawable.ic_bookmark_passive, iconOf(news.imgToolbarBookmark));
        // The article is left saved, so the home tab has something to list.
        news.imgToolbarBookmark.performClick();

        // back to the home screen
        newsController.pause();
        // Follows Android's order for going back: the detail pauses, home restarts and resumes,
        // then the detail stops and is destroyed.
        homeController.restart().resume();
        newsController.stop().destroy();
        // Back on home, the tab now accepts clicks and lists the saved article.
        assertTrue(bookmarkTab.isClickable());
        bookmarkTab.performClick();
        AppRun.idleUntil(() -> item(home, "Yaz yayın akışı açıklandı") != null);
    }

    @Test
    public void unknownArticleShowsTheLoadStatus() throws Exception {
        // Built directly rather than from home, with id 701, which the served data has no article
        // for.
        Intent intent = new Intent().putExtra("api", AppRun.server().url() + "/general/article?id=").putExtra("id", "701");
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        AppRun.idleUntil(() -> news.mLoadStatus.getVisibility() == View.VISIBLE);
        // On failure, the spinner and the bookmark button both stay hidden.
        assertEquals(View.GONE, news.prgLoading.getVisibility());
        assertEquals(View.GONE, news.imgToolbarBookmark.getVisibility());
    }

    @Test
    public void videoItemOpensItsPlayerAndShares() throws Exception {
        VideoDetailActivity video = open(VideoDetailActivity.class, AppRun.start(), "Kayıp Vadi 12. Bölüm fragmanı").setup().get();
        // Waits until the video's data has loaded.
        AppRun.idleUntil(() -> video.mCurrentVideoModel != null);
        assertEquals("Kayıp Vadi 12. Bölüm fragmanı", ((TextView) video.findViewById(R.id.tv_videoDetailTitle)).getText().toString());
        ViewGroup frame = video.findViewById(R.id.frame_videoContent);
        assertTrue(frame.getChildAt(0) instanceof DaionPlayer);
        // the player takes the video's height: the title shows below it, inside the window
        AppRun.idleUntil(() -> video.findViewById(R.id.exoPlayerView) != null);
        // Flushes layout after the player view appears, so positions are final before they are
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        Rect title = new Rect();
        assertTrue(video.findViewById(R.id.tv_videoDetailTitle).getGlobalVisibleRect(title));
        View window = video.getWindow().getDecorView();
        // The title's visible rectangle must lie wholly within the window, which shows the player
        // did not push it off screen.
        assertTrue(new Rect(0, 0, window.getWidth(), window.getHeight()).contains(title));

        assertEquals(View.VISIBLE, video.imgToolbarShare.getVisibility());
        video.imgToolbarShare.performClick();
        assertEquals(DOMAIN + "/video/kayip-vadi-12-fragman", sharedText(video));
    }

    @Test
    public void albumOpensTheGalleryWithItsIconBarAndShares() throws Exception {
        CoreHomeActivity home = AppRun.start();
        home.findViewById(R.id.navigation_photo_gallery).performClick();
        // The gallery tab's list loads after the click, so open runs only once the album is
        // present.
        AppRun.idleUntil(() -> item(home, "Kayıp Vadi set fotoğrafları") != null);
        GalleryActivity gallery = open(GalleryActivity.class, home, "Kayıp Vadi set fotoğrafları").setup().get();
        TextView counter = gallery.findViewById(R.id.tv_infinityCounter);
        AppRun.idleUntil(() -> counter.getText().length() > 0);
        // The counter is a 1-based position over the count, so page index 1 shows 2 / 3.
        assertEquals("1 / 3", counter.getText().toString());
        ViewPager pager = gallery.findViewById(R.id.vpPager);
        pager.setCurrentItem(1);
        assertEquals("2 / 3", counter.getText().toString());
        // an album shows no captions
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.tv_infinityImageTitle).getVisibility());

        assertEquals(View.VISIBLE, gallery.findViewById(R.id.llGalleryNameAndIcon).getVisibility());
        assertEquals("Kayıp Vadi set fotoğrafları", ((TextView) gallery.findViewById(R.id.txtTitle)).getText().toString());

        assertEquals(View.VISIBLE, gallery.imgToolbarShare.getVisibility());
        gallery.imgToolbarShare.performClick();
        assertEquals(DOMAIN + "/galeri/kayip-vadi-set", sharedText(gallery));
    }

    /** Taps the home item of that title and builds the screen it starts. */
    private static <T extends android.app.Activity> ActivityController<T> open(Class<T> screen, CoreHomeActivity home, String title) {
        View item = item(home, title);
        // fail throws, so item is non-null from here on.
        if (item == null) {
            fail("no item " + title);
        }
        item.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Returns the controller unstarted, so callers can order lifecycle steps themselves, as
        // the bookmark test does.
        return Robolectric.buildActivity(screen, intent);
    }

    /**
     * Searches each home list's direct children for a txtTitle equal to title, comparing it with
     * the CharSequence directly. Returns null when nothing matches, so callers can poll with it.
     */
    private static View item(CoreHomeActivity home, String title) {
        for (NewsScrollList list : home.newsScrollArray) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.txtTitle);
                if (text != null && title.contentEquals(text.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The text that the share chooser started by the screen sends. */
    private static String sharedText(android.app.Activity screen) {
        // The chooser wraps the share intent in EXTRA_INTENT, and the text is read from that inner
        // intent.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static float sp(android.app.Activity screen, int size) {
        // Converts sp to pixels. For example, 16 sp at a scaled density of 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, screen.getResources().getDisplayMetrics());
    }

    private static int iconOf(ImageView view) {
        // Returns the resource id the shadow recorded when the drawable was created from a
        // resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
