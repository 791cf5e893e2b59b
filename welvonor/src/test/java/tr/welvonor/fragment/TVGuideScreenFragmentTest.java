/*
 * Robolectric tests of the TV guide screen. The first test opens the guide from the drawer. It
 * checks today's selected day button, the first title in the rotation, the single live row
 * scrolled into full view and the banner ad, then switches to tomorrow and waits for the list to
 * reload. The second test builds a guide from JSON with four time windows and checks both the
 * response's live index and which rows the adapter marks. Both helpers bind rows through the
 * adapter into fresh holders, so their results do not depend on which rows are laid out or where
 * the list is scrolled.
 */
package tr.welvonor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renterix.turquazreklam.RenterixBannerAds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tr.welvonor.AppRun;
import tr.welvonor.R;
import tr.welvonor.activity.MainActivity;
import tr.welvonor.adapter.TVGuideAdapter;
import tr.welvonor.exchange.model.TVGuideModel;
import tr.welvonor.exchange.response.TVGuideResponse;
import tr.welvonor.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class TVGuideScreenFragmentTest {
    /** The stand-in's guide shows, in the order they rotate: day index k starts with the k-th. */
    private static final String[] SHOWS = {"Sabah Kahvesi", "Kayıp Vadi", "Yemek Atölyesi", "Eski Konak", "Ana Haber", "Liman Sokağı"};

    /** Positions whose row shows the live mark, binding every row as the list would. */
    private static List<Integer> markedRows(RecyclerView list) {
        // Every position is bound, including rows scrolled off-screen. View type 0 is passed
        // because every row is read with the same layout here.
        List<Integer> marked = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            if (holder.itemView.findViewById(R.id.tv_guide_item_live).getVisibility() == View.VISIBLE) {
                marked.add(i);
            }
        }
        return marked;
    }

    /**
     * Position 0 is bound directly because the list may have jumped to the live row, leaving the
     * first row off-screen.
     */
    private static String firstTitle(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.tv_guide_item_title)).getText().toString();
    }

    @Test
    public void drawerRowOpensTodaysGuideAtTheLiveShowAndDayButtonsLoadOtherDays() throws Exception {
        MainActivity main = AppRun.start();
        AppRun.tapDrawerRow(main, R.string.menu_list_item_yayin_akisi);
        // The fragment is found by its tag, and the list only gets an adapter once the guide has
        // loaded, so each step waits on its own condition before reading views.
        AppRun.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(TVGuideScreenFragment.getFragmentTagString()) != null);
        View screen = main.getSupportFragmentManager().findFragmentByTag(TVGuideScreenFragment.getFragmentTagString()).getView();
        final RecyclerView list = screen.findViewById(R.id.recycler_view_tv_guide);
        AppRun.idleUntil(() -> list.getAdapter() != null);
        AppRun.settle();

        // Day buttons carry the string form of their day index as their view tag, which is how
        // findViewWithTag reaches them.
        int today = Utils.getCurrentDayIndex();
        assertTrue(screen.findViewWithTag(String.valueOf(today)).isSelected());
        // Monday is index 0 and asks for dayOfWeek 1, whose guide starts with the first show
        assertEquals(SHOWS[today % SHOWS.length], firstTitle(list));
        // the stand-in's guide of today has one show on air now; the list jumps to it
        List<Integer> marked = markedRows(list);
        assertEquals(1, marked.size());
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // The live row must lie between the first and last completely visible positions, so it is
        // wholly on screen and not just partly shown.
        assertTrue(layout.findFirstCompletelyVisibleItemPosition() <= marked.get(0) && marked.get(0) <= layout.findLastCompletelyVisibleItemPosition());
        assertTrue(((ViewGroup) screen.findViewById(R.id.ad_view_layout)).getChildAt(0) instanceof RenterixBannerAds);

        // The modulo wraps the last day, index 6, back to index 0.
        final int tomorrow = (today + 1) % 7;
        screen.findViewWithTag(String.valueOf(tomorrow)).performClick();
        // The first title changing to tomorrow's entry in the rotation shows that the new day's
        // guide has replaced today's.
        AppRun.idleUntil(() -> firstTitle(list).equals(SHOWS[tomorrow % SHOWS.length]));
        assertTrue(screen.findViewWithTag(String.valueOf(tomorrow)).isSelected());
        assertFalse(screen.findViewWithTag(String.valueOf(today)).isSelected());
        // The other day's shows are not on air now, so no row carries the live mark.
        assertTrue(markedRows(list).isEmpty());
    }

    @Test
    public void onlyShowsOnAirNowAreMarkedAndTheFirstOfThemIsTheJumpTarget() throws Exception {
        long now = System.currentTimeMillis();
        long hour = 3600000L;
        // ended, on air, on air (overlapping), not started
        long[][] times = {{now - 2 * hour, now - hour}, {now - hour, now + hour}, {now - 1, now + 2 * hour}, {now + hour, now + 2 * hour}};
        // The comma is added only after "[" has been followed by an entry, which is what a length
        // above 1 means. Dates use the "/Date(ms+0300)/" form.
        StringBuilder json = new StringBuilder("[");
        for (long[] t : times) {
            json.append(json.length() > 1 ? "," : "").append("{\"Title\":\"x\",\"StartDateTime\":\"/Date(").append(t[0])
                    .append("+0300)/\",\"FinishDateTime\":\"/Date(").append(t[1]).append("+0300)/\"}");
        }
        // The TypeToken subclass keeps the generic List<TVGuideModel> type, so Gson builds the
        // model objects.
        List<TVGuideModel> guide = new Gson().fromJson(json.append("]").toString(), new TypeToken<List<TVGuideModel>>() {}.getType());

        // Entries 1 and 2 are both on air, and the first of them, index 1, is reported.
        assertEquals(1, new TVGuideResponse(guide, 200, true).getLiveIndex());
        // A guide holding only the not-started entry has no live index, which is given as -1.
        assertEquals(-1, new TVGuideResponse(guide.subList(3, 4), 200, true).getLiveIndex());
        // The adapter is checked on its own, outside the fragment, with the same guide.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new TVGuideAdapter(guide));
        List<Integer> expected = new ArrayList<>();
        expected.add(1);
        expected.add(2);
        assertEquals(expected, markedRows(list));
    }
}
