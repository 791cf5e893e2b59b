/*
 * A test parses ten Article records from JSON with Gson and hands them to NewsPagesAdapter with an
 * activity's fragment manager. It then checks, position by position, the class of the fragment
 * getItem builds and one argument in its bundle. The External scheme chooses the page: news,
 * video, album, photonews, articlesource, external and internal, with other schemes falling back
 * to a news page. A video type id and an author marker in NameForUrl2 override the link. The value
 * after the scheme becomes the argument, except for columnist pages, which get their position, and
 * typed videos, which get the article's own Id.
 */
package brivotor.general.apps.ui.widget.SliderPages;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brivotor.general.apps.ui.fragment.AlbumFragment;
import brivotor.general.apps.ui.fragment.ColumnistFragment;
import brivotor.general.apps.ui.fragment.InternalBrowserFragment;
import brivotor.general.apps.ui.fragment.NewsFragment;
import brivotor.general.apps.ui.fragment.VideoFragment;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;

@RunWith(RobolectricTestRunner.class)
public class NewsPagesAdapterTest {

    @Test
    public void eachArticleGetsThePageOfItsType() {
        // Gson's fromJson on a string reads leniently and accepts single-quoted names and values,
        // so the literal needs no escaped double quotes; one article is given for each case.
        ArrayList<Article> articles = new Gson().fromJson("["
                + "{'Id':'1','External':'news://601'},"
                + "{'Id':'2','External':'video://701'},"
                + "{'Id':'3','External':'video://701','VideoTypeId':4},"
                + "{'Id':'4','External':'album://801'},"
                + "{'Id':'5','External':'photonews://802'},"
                + "{'Id':'6','External':'news://501','NameForUrl2':'Author://selin'},"
                + "{'Id':'7','External':'articlesource://501'},"
                + "{'Id':'8','External':'external://https://site.example/a'},"
                + "{'Id':'9','External':'internal://https://site.example/b'},"
                + "{'Id':'10','External':'livestream://https://site.example/live'}]", new TypeToken<ArrayList<Article>>() {
        }.getType());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // getItem is called directly, so the pages are only built here and are never added to the
        // fragment manager.
        NewsPagesAdapter adapter = new NewsPagesAdapter(activity.getSupportFragmentManager(), articles, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        assertEquals(10, adapter.getCount());

        assertPage(adapter.getItem(0), NewsFragment.class, "newsID", "601");
        assertPage(adapter.getItem(1), VideoFragment.class, "videoID", "701");
        // a video type id wins: the article's own id
        assertPage(adapter.getItem(2), VideoFragment.class, "videoID", "3");
        assertPage(adapter.getItem(3), AlbumFragment.class, "galleryID", "801");
        // Album and photonews links both give AlbumFragment; exType tells "album" from
        // "photo_news".
        assertEquals("album", adapter.getItem(3).getArguments().getString("exType"));
        assertPage(adapter.getItem(4), AlbumFragment.class, "galleryID", "802");
        assertEquals("photo_news", adapter.getItem(4).getArguments().getString("exType"));
        // an author marker in nameForUrl2 wins over the link
        assertPage(adapter.getItem(5), ColumnistFragment.class, "cPosition", 5);
        assertPage(adapter.getItem(6), ColumnistFragment.class, "cPosition", 6);
        // The external and internal schemes both open InternalBrowserFragment with the URL that
        // follows the scheme.
        assertPage(adapter.getItem(7), InternalBrowserFragment.class, "url", "https://site.example/a");
        assertPage(adapter.getItem(8), InternalBrowserFragment.class, "url", "https://site.example/b");
        // other types: a news page
        assertEquals(NewsFragment.class, adapter.getItem(9).getClass());
        // The fallback page carries the whole article as JSON under "currentArticle"; parsing it
        // back gives Id "10".
        assertEquals("10", new Gson().fromJson(adapter.getItem(9).getArguments().getString("currentArticle"), Article.class).getId());
    }

    private static void assertPage(Fragment page, Class<?> type, String key, Object value) {
        assertEquals(type, page.getClass());
        Bundle arguments = page.getArguments();
        // Bundle.get returns an Object, so the value's type must match as well: the String "5"
        // would not equal the Integer 5.
        assertEquals(value, arguments.get(key));
    }
}
