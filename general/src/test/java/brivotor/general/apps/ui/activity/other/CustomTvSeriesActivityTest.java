/*
 * Opens a series page from the home screen by tapping its title, then checks the page. It checks
 * the title and list tabs, the liked badge for a series saved beforehand, and the four-line
 * summary toggle. It also checks the cast panel, switching to another list, and a series that has
 * no logo. tapText finds the tap target by its visible text, and ScreensTest.open turns the
 * started intent into a running screen.
 */
package brivotor.general.apps.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivotor.general.apps.AppRun;
import brivotor.general.apps.R;
import brivotor.general.apps.cache.MyListAndBookmarkCache;
import brivotor.general.apps.ui.activity.core.CoreHomeActivity;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;

@RunWith(RobolectricTestRunner.class)
public class CustomTvSeriesActivityTest {

    /** Taps the item that shows this text. */
    static boolean tapText(View view, String text) {
        // Walks up from the matching text to the nearest ancestor that has a click listener, since
        // that is the row a touch would trigger, and clicks it.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            // The walk stops at the root, whose parent is not a View.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        // Searches depth-first, so the first match in child order wins. A match with no clickable
        // ancestor falls through and the search continues.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void seriesPageFromTheHomeScreen() throws Exception {
        // Saving id 201 beforehand makes this series count as liked, which the badge check depends
        // on.
        new MyListAndBookmarkCache(RuntimeEnvironment.getApplication()).add(new Gson().fromJson("{\"Id\":\"201\",\"Title\":\"Kayıp Vadi\"}", Article.class));
        CoreHomeActivity home = AppRun.start();
        // The search is limited to llHomeAllContent, so matching text elsewhere on the screen is
        // ignored.
        assertTrue(tapText(home.findViewById(R.id.llHomeAllContent), "Kayıp Vadi"));
        CustomTvSeriesActivity series = ScreensTest.open(shadowOf(home).getNextStartedActivity(), CustomTvSeriesActivity.class);
        AppRun.idleUntil(() -> ScreensTest.texts(series).contains("Kayıp Vadi 11. Bölüm"));
        assertEquals("Kayıp Vadi", ((TextView) series.findViewById(R.id.tvDiziBaslik)).getText().toString());
        assertTrue(ScreensTest.texts(series).containsAll(java.util.Arrays.asList("Bölümler", "Fragmanlar", "Özel")));

        // the liked badge, once the logo is in
        AppRun.idleUntil(() -> series.findViewById(R.id.imgBtnIsLiked).getVisibility() == View.VISIBLE);

        // the summary: 4 lines, then all, then 4 again
        TextView summary = series.findViewById(R.id.tvDiziAltBaslik);
        TextView more = series.findViewById(R.id.tvDahaFazlaGoster);
        assertEquals(4, summary.getMaxLines());
        more.performClick();
        assertEquals("Daha az göster", more.getText().toString());
        assertTrue(summary.getMaxLines() > 4);
        more.performClick();
        assertEquals(4, summary.getMaxLines());

        // the cast panel
        ImageButton cast = series.findViewById(R.id.btnOyuncular);
        cast.performClick();
        // The button's tag becomes acik when the panel opens.
        assertEquals("acik", cast.getTag());
        // Lets the cast list fill in before its names are checked.
        AppRun.settle();
        assertTrue(ScreensTest.texts(series).contains("Deniz Aydın"));
        cast.performClick();
        assertEquals(View.GONE, series.findViewById(R.id.frameLayoutOyuncular).getVisibility());

        // another list of the series
        assertTrue(tapText(series.findViewById(R.id.ly_categorySlideMenu), "Fragmanlar"));
        AppRun.idleUntil(() -> ScreensTest.texts(series).contains("Kayıp Vadi 12. Bölüm fragmanı"));
        // The first list's episode is gone, so the tab replaces the list rather than adding to it.
        assertTrue(!ScreensTest.texts(series).contains("Kayıp Vadi 11. Bölüm"));

        // a series without a logo still gets its title and summary
        assertTrue(tapText(home.findViewById(R.id.llHomeAllContent), "Liman Sokağı"));
        CustomTvSeriesActivity other = ScreensTest.open(shadowOf(home).getNextStartedActivity(), CustomTvSeriesActivity.class);
        assertEquals("Liman Sokağı", ((TextView) other.findViewById(R.id.tvDiziBaslik)).getText().toString());
        assertEquals("Bir liman kentinde geçen aile hikâyesi.", ((TextView) other.findViewById(R.id.tvDiziAltBaslik)).getText().toString().trim());
    }
}
