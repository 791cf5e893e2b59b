/*
 * Drives MainActivity.handleAnnouncementUrl with hand-built AnnouncementModel links and checks
 * where each kind lands. Contents links become a NewsFragment in the content frame, or a gallery
 * or player intent built from their URL parameter. Scheme-prefixed and media links open the
 * player, the gallery, the browser or WebViewActivity. route calls the router directly, while open
 * also waits for the started activity and consumes it, so each call sees only its own intent. One
 * test points the API host at AppRun.proxy to rewrite the first headline's link.
 */
package tr.welvonor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.renterix.turquazapi.ApiHostInterceptor;
import com.renterix.turquazgallery.RenterixGallery;
import com.renterix.turquazvideo.SparkPlayerAcitivty;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import tr.welvonor.AppRun;
import tr.welvonor.R;
import tr.welvonor.exchange.model.AnnouncementModel;
import tr.welvonor.fragment.NewsFragment;
import tr.welvonor.sdk.RenterixParameter;

/** MainActivity.handleAnnouncementUrl, the router of slider and news links. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRouterTest {
    /**
     * Prefix of content links: the segment after it (NewsArticle, GalleryAlbum, VideoClip) picks
     * the target, and the URL query parameter supplies the path.
     */
    private static final String CONTENTS = "http://mobileapi.tmgrup.com.tr/Contents/";

    /**
     * Runs after each test because the headline test points the host property at a proxy; without
     * this reset, later tests in the same JVM would keep getting rewritten data.
     */
    @After
    public void restoreHost() throws IOException {
        System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.server().url());
    }

    @Test
    public void contentsLinksOpenTheArticleGalleryOrVideoOfTheirUrlParameter() throws Exception {
        MainActivity main = AppRun.start();
        route(main, CONTENTS + "NewsArticle?URL=/haberler/yaz-yayin-akisi");
        AppRun.settle();
        Fragment article = main.getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
        assertEquals(NewsFragment.class, article.getClass());
        assertEquals("/haberler/yaz-yayin-akisi", article.getArguments().getString("URL"));

        Intent gallery = open(main, CONTENTS + "GalleryAlbum?URL=/diziler/kayip-vadi/galeri/2011");
        assertEquals(RenterixGallery.class.getName(), gallery.getComponent().getClassName());
        assertEquals("https://api.tmgrup.com.tr/v1/link/314?id=2011", gallery.getStringExtra("url"));
        assertPlayer(open(main, CONTENTS + "VideoClip?URL=/diziler/kayip-vadi/video/20102"),
                "http://127.0.0.1/video/20102.m3u8");

        // An unknown content type is not handled, so the router returns false and starts nothing.
        assertFalse(route(main, CONTENTS + "Other?URL=/x"));
        AppRun.settle();
        // getNextStartedActivity removes what it returns, so null here proves that no activity was
        // started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void streamAndVideoLinksOpenThePlayer() throws Exception {
        MainActivity main = AppRun.start();
        assertPlayer(open(main, "livestream://http://127.0.0.1/live/index.m3u8"), "http://127.0.0.1/live/index.m3u8");
        assertPlayer(open(main, "http://127.0.0.1/clip.mp4"), "http://127.0.0.1/clip.mp4");
        assertPlayer(open(main, "http://127.0.0.1/clip.m3u8"), "http://127.0.0.1/clip.m3u8");
        assertPlayer(open(main, "video://20202"), "http://127.0.0.1/video/20202.mp4");
    }

    @Test
    public void otherLinksOpenAGalleryTheBrowserOrAWebPage() throws Exception {
        MainActivity main = AppRun.start();
        Intent album = open(main, "album://1021");
        assertEquals(RenterixGallery.class.getName(), album.getComponent().getClassName());
        assertEquals("https://api.tmgrup.com.tr/v1/link/314?id=1021", album.getStringExtra("url"));
        assertBrowser(open(main, "external://https://example.org/page"), "https://example.org/page");
        assertBrowser(open(main, "https://play.google.com/store/apps/details?id=tr.welvonor"),
                "https://play.google.com/store/apps/details?id=tr.welvonor");
        assertBrowser(open(main, "https://itunes.apple.com/app/id1"), "https://itunes.apple.com/app/id1");
        assertWebPage(open(main, "https://example.org/page"), "https://example.org/page");
        // A URL query parameter on an ordinary web link replaces the link as the page to load.
        assertWebPage(open(main, "https://example.org/go?URL=https://example.org/target"), "https://example.org/target");
        assertWebPage(open(main, "mailto:info@example.org"), "mailto:info@example.org");
    }

    @Test
    public void headlineTapWithStatisticsConsentOpensItsArticleAndLogsItsTitle() throws Exception {
        // the first headline links a news article
        System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.proxy(
                "\"External\":\"video://20101\"", "\"External\":\"" + CONTENTS + "NewsArticle?URL=/haberler/yaz-yayin-akisi\""));
        MainActivity main = AppRun.start();
        // the KVKK sheet's statistics box is checked by default
        ShadowDialog.getLatestDialog().findViewById(com.renterix.turquazgdpr.R.id.btn_gdprAccept).performClick();
        AppRun.settle();
        ViewPager slider = main.findViewById(R.id.main_screen_announcement_pager);
        slider.getChildAt(0).findViewById(R.id.announcement_image).performClick();
        AppRun.settle();
        Fragment article = main.getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
        assertEquals("/haberler/yaz-yayin-akisi", article.getArguments().getString("URL"));
        // Takes the first FirebaseAnalytics message that starts with the VIEW_NEWS event name and
        // a space; get throws if no such event was logged.
        String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith(RenterixParameter.VIEW_NEWS + " ")).findFirst().get();
        assertTrue(logged, logged.contains("title=Kayıp Vadi başlıyor"));
        // a headline without a link is skipped
        assertFalse(route(main, null));
    }

    /**
     * Wraps url in an AnnouncementModel and returns whether the router handled it; a null url is
     * accepted and yields false.
     */
    private static boolean route(MainActivity main, String url) {
        AnnouncementModel link = new AnnouncementModel();
        link.setUrl(url);
        return main.handleAnnouncementUrl(link);
    }

    /**
     * peek leaves the intent in place for getNextStartedActivity, which removes it so the next
     * call starts clean; the wait fails after ten seconds if nothing starts.
     */
    private static Intent open(MainActivity main, String url) throws Exception {
        route(main, url);
        AppRun.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The player receives its stream address in the lower-case "url" extra.
     */
    private static void assertPlayer(Intent intent, String url) {
        assertEquals(SparkPlayerAcitivty.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    /**
     * Browser hand-offs carry the address as intent data, not as an extra.
     */
    private static void assertBrowser(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * WebViewActivity receives the page in the upper-case "URL" extra, unlike the player's "url".
     */
    private static void assertWebPage(Intent intent, String url) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("URL"));
    }
}
