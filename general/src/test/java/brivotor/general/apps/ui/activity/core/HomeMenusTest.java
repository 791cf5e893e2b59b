/*
 * Drives the controls of CoreHomeActivity and checks what each one does. Bottom tabs swap content
 * in place, and the bookmark tab becomes clickable only once a saved item exists. The list button
 * opens a bottom sheet, the two search fields start SearchActivity, and top-bar items from config
 * open the saved list and the drawer. Drawer entries start their screens, social icons open URLs,
 * and the permission request and rate dialog appear at start. Scrolling and back presses are also
 * covered. Where real hit testing matters, tap sends touch events through the window at the view's
 * position; idleUntil polls until loaded content appears.
 */
package brivotor.general.apps.ui.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import brivotor.general.apps.AppRun;
import brivotor.general.apps.R;
import brivotor.general.apps.ui.activity.other.SavedNewsActivity;
import brivotor.general.apps.ui.activity.other.SearchActivity;
import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;

/** The home screen's bottom bar, top bar, drawer, social bar and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenusTest {

    /**
     * Gathers the visible strings under view through AppRun.visibleTexts into a new list, so
     * callers can test for a title by membership.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppRun.visibleTexts(view, texts);
        return texts;
    }

    /** A finger's tap at the middle of the view's place on the screen, as the window gets it. */
    private static void tap(View view) {
        // Lets pending main-looper work, such as layout or delayed posts, run first so the view
        // has its final place and size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Finds the centre in window coordinates. For example, a view at (100, 40) sized 60 by 20
        // is tapped at (130, 50).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching through the root view means the touch goes through normal hit testing, so a
        // view lying on top would receive it; performClick would skip that.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View handles ACTION_UP by posting its click to the looper, so the click listener runs
        // only during this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomTabSwitchesTheContentInPlace() throws Exception {
        CoreHomeActivity home = AppRun.start();
        // The test then waits for a single list whose first child is the Videolar header.
        home.findViewById(R.id.navigation_video_gallery).performClick();
        AppRun.idleUntil(() -> home.newsScrollArray.size() == 1 && ((TextView) home.contentView.getChildAt(0)).getText().toString().equals("Videolar"));
        assertEquals(ActivityTypes.CATEGORY_VIDEO, home.activityType);
        assertEquals("videolar", home.nameForUrl);
        // No activity is started: the tab changes activityType and nameForUrl on the same screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.navigation_home).performClick();
        // Four lists is the served home page count that HomeStartTest also checks.
        AppRun.idleUntil(() -> home.newsScrollArray.size() == 4);
        assertEquals(ActivityTypes.HOME_SCREEN, home.activityType);
    }

    @Test
    public void bookmarkTabOpensOnlyWithSavedItemsAndListsThem() throws Exception {
        CoreHomeActivity home = AppRun.start();
        View bookmark = home.findViewById(R.id.navigation_bookmark);
        // With no saved items, the bookmark tab refuses clicks.
        assertFalse(bookmark.isClickable());

        Article saved = new com.google.gson.Gson().fromJson("{\"Id\": \"601\", \"Title\": \"Kaydedilen haber\", \"External\": \"news://601\"}", Article.class);
        GlobalMethods.getMyListAndBookmark(home).add(saved);
        // Posting CATEGORY_BOOKMARK on the default EventBus is how the test tells the home screen
        // that the saved list changed; settle lets the handler run.
        EventBus.getDefault().post(ActivityTypes.CATEGORY_BOOKMARK);
        AppRun.settle();
        assertTrue(bookmark.isClickable());

        bookmark.performClick();
        // The saved article's title shows in the content once the bookmark list is built.
        AppRun.idleUntil(() -> texts(home.contentView).contains("Kaydedilen haber"));
        assertEquals(ActivityTypes.CATEGORY_BOOKMARK, home.activityType);
    }

    @Test
    public void listButtonOpensTheMenuSheet() throws Exception {
        // Seeds a two-entry bottom-bar config. The type 100 entry is expected to make the list
        // button visible.
        CoreHomeActivity home = AppRun.start(new Intent(Intent.ACTION_MAIN), () -> Preferences.save(RuntimeEnvironment.getApplication(),
                ApiListEnums.BOTTOM_BAR_MENU_JSON.getType(), "[{\"isActive\": true, \"type\": 0, \"displayName\": \"Ana Sayfa\", \"icon\": \"svg_home\"},"
                        + " {\"isActive\": true, \"type\": 100, \"displayName\": \"Menü\", \"icon\": \"svg_home\"}]"));
        View listButton = home.findViewById(R.id.imgBtnListIcon);
        assertEquals(View.VISIBLE, listButton.getVisibility());
        // Uses tap rather than performClick, so the touch reaches the button through the window.
        tap(listButton);
        AppRun.settle();
        // The sheet is looked up by its fragment tag.
        BottomSheetDialogFragment sheet = (BottomSheetDialogFragment) home.getSupportFragmentManager().findFragmentByTag("bottom_sheet_menu");
        assertNotNull(sheet);
        LinearLayout rows = sheet.getView().findViewById(R.id.llContainer);
        // The third row must be Haberler, and clicking it starts CoreNewActivity.
        assertEquals("Haberler", ((TextView) rows.getChildAt(2)).getText().toString());
        rows.getChildAt(2).performClick();
        assertEquals(CoreNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFromTopBarAndDrawer() throws Exception {
        CoreHomeActivity home = AppRun.start();
        home.findViewById(R.id.imgSearch).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        EditText field = home.findViewById(R.id.edtSearchNavBar);
        // A single character is refused with a toast and starts nothing.
        field.setText("d");
        home.findViewById(R.id.imvBtnSearch).performClick();
        assertEquals(home.getString(R.string.arama_kelimesi_tek_karakter), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        field.setText("dizi");
        home.findViewById(R.id.imvBtnSearch).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals("dizi", search.getStringExtra("searchText"));
        // After a search starts, the drawer's field is emptied.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void topBarItemsFromConfigOpenTheDrawerAndTheSavedList() throws Exception {
        CoreHomeActivity home = AppRun.start();
        LinearLayout items = home.findViewById(R.id.llRightItems);
        // The top-bar items come from config and appear after start. The test waits for two
        // children, with the second one visible.
        AppRun.idleUntil(() -> items.getChildCount() == 2 && items.getChildAt(1).getVisibility() == View.VISIBLE);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // A positive width shows the items were laid out, which tap needs in order to hit a point
        // inside them.
        assertTrue(items.getWidth() > 0);

        // The second item opens the saved list; the first, tapped below, opens the drawer.
        tap(items.getChildAt(1));
        assertEquals(SavedNewsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tap(items.getChildAt(0));
        // Twenty steps of 50 ms move the clock one second in total, and the test expects the
        // drawer to be fully open by then.
        for (int i = 0; i < 20; i++) {
            // no frames are drawn here: let the drawer's slide run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerHeaderAndLogoGoHome() throws Exception {
        CoreHomeActivity home = AppRun.start();
        // The header brings the existing home screen forward with REORDER_TO_FRONT instead of
        // creating a new one.
        home.findViewById(R.id.ly_headerBackHome).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CoreHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // From another tab, the first logo click only selects the home tab. A second click, made
        // while already on home, restarts home with CLEAR_TASK.
        home.findViewById(R.id.navigation_video_gallery).performClick();
        home.findViewById(R.id.imgMainLogo).performClick();
        assertEquals(R.id.navigation_home, home.selectedNavigation);
        home.findViewById(R.id.imgMainLogo).performClick();
        assertTrue((shadowOf(home).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void drawerEntriesReachTheirScreens() throws Exception {
        CoreHomeActivity home = AppRun.start();
        ExpandableListView menu = home.findViewById(R.id.navLeftMenu);
        // group title, child title (none: the group itself), the screen it opens
        String[][] expected = {
                {"Haberler", null, "brivotor.general.apps.ui.activity.core.CoreNewActivity"},
                {"Diziler", "Dizi Videoları", "brivotor.general.apps.ui.activity.core.CoreNewActivity"},
                {"Yayın", "Canlı Yayın", "brivotor.general.apps.ui.activity.other.DaionPlayerActivity"}};
        for (String[] entry : expected) {
            long position = position(menu, entry[0], entry[1]);
            // A child's flat position exists only while its group is expanded, hence expandGroup
            // before getFlatListPosition.
            menu.expandGroup(ExpandableListView.getPackedPositionGroup(position));
            // Clicks the row by its flat position, without needing the row's view.
            menu.performItemClick(null, menu.getFlatListPosition(position), 0);
            Intent started = shadowOf(home).getNextStartedActivity();
            // The message names the entry, for example Diziler/Dizi Videoları, so a failure shows
            // which one broke.
            assertEquals(entry[0] + "/" + entry[1], entry[2], started.getComponent().getClassName());
        }
    }

    /**
     * Finds an entry's packed position from the adapter's LeftMenu data rather than from views, so
     * rows need not be laid out. A null child means the group row itself. If no title matches, it
     * throws an AssertionError naming the entry.
     */
    private static long position(ExpandableListView menu, String group, String child) {
        for (int g = 0; g < menu.getExpandableListAdapter().getGroupCount(); g++) {
            LeftMenu entry = (LeftMenu) menu.getExpandableListAdapter().getGroup(g);
            if (entry.getTitle().equals(group)) {
                if (child == null) {
                    return ExpandableListView.getPackedPositionForGroup(g);
                }
                for (int c = 0; c < entry.getSubLinks().size(); c++) {
                    if (entry.getSubLinks().get(c).getTitle().equals(child)) {
                        return ExpandableListView.getPackedPositionForChild(g, c);
                    }
                }
            }
        }
        throw new AssertionError("no drawer entry " + group + "/" + child);
    }

    @Test
    public void socialBarOpensTheNetworks() throws Exception {
        CoreHomeActivity home = AppRun.start();
        home.findViewById(R.id.imvFacebook).performClick();
        // The first network's URL is compared whole; the second is checked only by its path end.
        assertEquals("https://www.facebook.com/welvonor", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.imvYoutube).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("/channel/UCwelvonor"));
    }

    @Test
    public void asksForTheNotificationPermission() throws Exception {
        // Denying POST_NOTIFICATIONS before start should make the home screen ask for it.
        CoreHomeActivity home = AppRun.start(new Intent(Intent.ACTION_MAIN),
                () -> shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS));
        assertTrue(java.util.Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
    }

    @Test
    public void rateDialogShowsOnceItsRulesAreMet() throws Exception {
        // Gives whole days since the epoch, truncated. For example, 3 days and 5 hours after the
        // epoch gives 3.
        int today = (int) (System.currentTimeMillis() / (24L * 60 * 60 * 1000));
        // Seeds four earlier starts and a first start three days ago, which the test expects to
        // satisfy the dialog's rules.
        CoreHomeActivity home = AppRun.start(new Intent(Intent.ACTION_MAIN), () -> {
            Preferences.save(RuntimeEnvironment.getApplication(), "rateAppStarts", 4);
            Preferences.save(RuntimeEnvironment.getApplication(), "rateAppFirstStart", today - 3);
        });
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Uygulamayı değerlendirin", ((TextView) dialog.findViewById(R.id.tv_rateDialogTitle)).getText().toString());
        dialog.findViewById(R.id.tv_rateDialogUpdate).performClick();
        // The update action opens the app's store page, checked by its id parameter, and closes
        // the dialog.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("id=tr.welvonor"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void scrollToTopButtonAndReselectScrollUpAndBackAsksTwice() throws Exception {
        CoreHomeActivity home = AppRun.start();
        View toTop = home.findViewById(R.id.btnScrollToTop);
        assertEquals(View.GONE, toTop.getVisibility());
        // Scrolling 300 px down must bring up the to-top button.
        home.nestedScrollView.scrollTo(0, 300);
        AppRun.settle();
        assertEquals(View.VISIBLE, toTop.getVisibility());
        tap(toTop);
        // The button starts a smooth scroll. The condition holds once the scroll is back at 0 and
        // the button has hidden again.
        AppRun.idleUntil(() -> {
            // no frames are drawn here: let the smooth scroll run
            home.nestedScrollView.computeScroll();
            return home.nestedScrollView.getScrollY() == 0 && toTop.getVisibility() == View.GONE;
        });

        home.nestedScrollView.scrollTo(0, 300);
        // Reselecting the home tab while scrolled jumps straight back to the top.
        home.findViewById(R.id.navigation_home).performClick();
        AppRun.settle();
        assertEquals(0, home.nestedScrollView.getScrollY());

        // The first back press does not finish the screen; the second one does.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
