/*
 * Tests open the weekly schedule, a CoreNewActivity with the streaming activity type, from the
 * drawer's "Yayın Akışı" child or from a bottom bar tab rewritten into the stored menu JSON. They
 * read two RecyclerViews: the day strip in contentViewTop, and the programme list at index 1 of
 * contentView. Each programme row is mapped back through the Streaming widget at index 0 to its
 * Response, by adapter position. Start and end times are compared with the device clock, so the
 * on-air mark and the rows offering reminders depend on when the tests run. The reminder tests
 * toggle ShadowAlarmManager's exact alarm permission, fire the scheduled alarm and follow its
 * notification through home to the live player.
 */
package brivotor.general.apps.ui.widget.StreamingList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import brivotor.general.apps.AppRun;
import brivotor.general.apps.R;
import brivotor.general.apps.ui.activity.core.CoreHomeActivity;
import brivotor.general.apps.ui.activity.core.CoreNewActivity;
import brivotor.general.apps.ui.activity.core.CoreNewBaseActivity;
import brivotor.general.apps.ui.activity.other.DaionPlayerActivity;
import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.menu.left_menu.ExpandableDrawerAdapter;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.model.apimodel.StreamingList.Response;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;

/**
 * The weekly schedule (streaming entry of the drawer and the bottom bar), its on-air mark and the
 * programme reminders with their notification.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamingTest {
    /**
     * Start and end times carry no zone and are read as local time in the default zone.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    @Test
    public void drawerItemAndTabOpenTheScheduleOfToday() throws Exception {
        CoreNewActivity schedule = openSchedule(fromDrawer(AppRun.start()));

        // today's programmes: the on-air one marked, the later ones offer a reminder
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Exactly one of today's programmes should carry the live mark.
        int onAir = 0;
        for (View row : programmeRows(schedule)) {
            assertTrue(programmeOf(schedule, row).getPublishDate().startsWith(today));
            if (row.findViewById(R.id.live).getVisibility() == View.VISIBLE) {
                onAir++;
            }
        }
        assertEquals(1, onAir);
        // the week's row is on screen, from Monday, scrolled to today
        assertEquals(7, days(schedule).getAdapter().getItemCount());
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; adding 5 mod 7 gives a Monday-based
        // index, e.g. Monday (2+5)%7 = 0 and Sunday (1+5)%7 = 6.
        int todayIndex = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        LinearLayoutManager strip = (LinearLayoutManager) days(schedule).getLayoutManager();
        // Today's item must be fully visible in the horizontal strip, not merely in the adapter.
        assertTrue(strip.findFirstCompletelyVisibleItemPosition() <= todayIndex && todayIndex <= strip.findLastCompletelyVisibleItemPosition());
        List<String> shown = new ArrayList<>();
        AppRun.visibleTexts(schedule.contentViewTop, shown);
        assertTrue(shown.contains(new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date())));

        // the bottom bar's streaming tab opens the same screen
        CoreHomeActivity withTab = startWithStreamingTab();
        ((BottomNavigationView) withTab.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_streaming);
        // The tab starts CoreNewActivity with "yayin-akisi", the nameForUrl that
        // startWithStreamingTab wrote into the bar JSON.
        Intent tab = shadowOf(withTab).getNextStartedActivity();
        assertEquals(CoreNewActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(ActivityTypes.CATEGORY_STREAMING.getText(), tab.getStringExtra("activityType"));
        assertEquals("yayin-akisi", tab.getStringExtra("nameForUrl"));
    }

    @Test
    public void reminderOfAComingProgrammeOpensTheLiveStream() throws Exception {
        CoreNewActivity schedule = openSchedule(fromDrawer(AppRun.start()));
        View coming = null;
        for (View row : programmeRows(schedule)) {
            // The first row with its reminder icon shown is the earliest programme not yet begun;
            // the test expects at least one such row later today.
            if (coming == null && row.findViewById(R.id.imvAlarmIcon).getVisibility() == View.VISIBLE) {
                coming = row;
            }
        }
        String title = ((TextView) coming.findViewById(R.id.tv_streamingProgramsName)).getText().toString();
        Date start = TIME.parse(programmeOf(schedule, coming).getStartTime());
        coming.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title.toUpperCase(), ((TextView) dialog.findViewById(R.id.tvAlarmDialogTitle)).getText().toString());
        // The dialog shows the programme name in upper case and its start time formatted as HH:mm.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(start), ((TextView) dialog.findViewById(R.id.tvAlarmDialogBody)).getText().toString());

        // without the exact-alarm permission its settings open and the dialog stays
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        dialog.findViewById(R.id.tvSetAlarm).performClick();
        // The settings request is recorded on the schedule activity, which started it.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(schedule).getNextStartedActivity().getAction());
        assertTrue(dialog.isShowing());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        dialog.findViewById(R.id.tvSetAlarm).performClick();
        assertFalse(dialog.isShowing());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) schedule.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm fires 15 minutes before the start: 15 * 60 * 1000 = 900000 ms earlier.
        assertEquals(start.getTime() - 15 * 60 * 1000, alarm.getTriggerAtMs());
        // The first stored reminder gets alarm id 1.
        assertEquals(1, GlobalMethods.getSettedAlarm(schedule).getLastItem().getAlarmId());

        // the alarm goes off: the notification on the app's channel, its tap opens home, then live
        alarms.fireAlarm(alarm);
        // Settling runs the alarm's receiver, which posts the notification.
        AppRun.settle();
        NotificationManager notifications = (NotificationManager) schedule.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(CoreNewBaseActivity.NOTIFICATION_CHANNEL, notification.getChannelId());
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        notification.contentIntent.send();
        // A PendingIntent is sent from outside any activity, so the start is recorded on the
        // application's shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The "Canlı Yayın" alarm type is what makes home open the live stream after its start.
        assertEquals("Canlı Yayın", open.getStringExtra("alarmType"));
        CoreHomeActivity home = Robolectric.buildActivity(CoreHomeActivity.class, open).setup().get();
        // Two seconds of main looper time let home's delayed steps run before the recorded starts
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent live = null;
        // Drains every recorded start and keeps the last one aimed at DaionPlayerActivity; other
        // starts are passed over.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            live = next.getComponent() != null && DaionPlayerActivity.class.getName().equals(next.getComponent().getClassName()) ? next : live;
        }
        // The live player receives the URL stored under LIVE_STREAM_URL.
        assertEquals(Preferences.getString(home, ApiListEnums.LIVE_STREAM_URL.getType()), live.getStringExtra("videoUrlAddress"));
        // a pull to refresh loads the home again, without opening live again
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipeContainer))).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the refresh, no start of DaionPlayerActivity is recorded, so the alarm extra is
        // acted on only once.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent() != null && DaionPlayerActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void onAirMarkAndRemindersFollowTheClock() throws Exception {
        CoreNewActivity schedule = openSchedule(fromDrawer(AppRun.start()));
        Date now = new Date();
        for (View row : programmeRows(schedule)) {
            // "Started" means the start time is not after now, so a programme starting exactly now
            // counts as begun; ended uses the same rule on the end time.
            boolean started = !TIME.parse(programmeOf(schedule, row).getStartTime()).after(now);
            boolean ended = !TIME.parse(programmeOf(schedule, row).getEndTime()).after(now);
            // The live mark shows exactly for started programmes that have not ended, and the
            // reminder icon exactly for those not started.
            assertEquals(started && !ended, row.findViewById(R.id.live).getVisibility() == View.VISIBLE);
            assertEquals(!started, row.findViewById(R.id.imvAlarmIcon).getVisibility() == View.VISIBLE);
            if (started) {
                // a programme begun offers no reminder
                Dialog before = ShadowDialog.getLatestDialog();
                row.performClick();
                // An unchanged latest dialog shows that tapping a begun programme opened nothing.
                assertEquals(before, ShadowDialog.getLatestDialog());
            }
        }

        // a second reminder takes the next id
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        List<View> coming = new ArrayList<>();
        for (View row : programmeRows(schedule)) {
            if (row.findViewById(R.id.imvAlarmIcon).getVisibility() == View.VISIBLE) {
                coming.add(row);
            }
        }
        // Needs at least two coming programmes; each tap opens the reminder dialog, and its set
        // button stores and schedules the alarm.
        for (View row : coming.subList(0, 2)) {
            row.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvSetAlarm).performClick();
        }
        assertEquals(2, GlobalMethods.getSettedAlarm(schedule).getSize());
        // Ids go up by one, so the second reminder gets 2, and the alarm manager holds both
        // alarms.
        assertEquals(2, GlobalMethods.getSettedAlarm(schedule).getLastItem().getAlarmId());
        assertEquals(2, shadowOf((AlarmManager) schedule.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void daysRunMondayToSundayOfThisWeekAndAPickedDayShowsItsProgrammes() throws Exception {
        // the default locale (en_US) starts its weeks on Sunday; the schedule's week starts on Monday
        CoreNewActivity schedule = openSchedule(fromDrawer(AppRun.start()));
        RecyclerView days = days(schedule);
        // the row sits in the screen's top frame, today selected
        assertEquals(schedule.contentViewTop, days.getParent());
        Calendar day = Calendar.getInstance();
        // Steps back by today's Monday-based index to this week's Monday, e.g. Wednesday (4+5)%7 =
        // 2 goes back two days, and then moves forward one day per item.
        int today = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        day.add(Calendar.DAY_OF_MONTH, -today);
        List<String> expected = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // "EEEE dd" gives the full day name and the two-digit day of month, matched against
            // the item's name and number joined by a space.
            expected.add(new SimpleDateFormat("EEEE dd", Locale.getDefault()).format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
            View item = dayItem(days, i);
            TextView name = item.findViewById(R.id.tv_streamingDaysName);
            shown.add(name.getText() + " " + ((TextView) item.findViewById(R.id.tv_streamingDaysNumber)).getText());
            // Only the selected day's name is drawn in white.
            assertEquals(i == today, name.getCurrentTextColor() == schedule.getColor(R.color.white));
        }
        assertEquals(expected, shown);

        // another day: its programmes, published to the screen (built flavor)
        int other = (today + 1) % 7;
        Calendar otherDay = Calendar.getInstance();
        otherDay.add(Calendar.DAY_OF_MONTH, other - today);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(otherDay.getTime());
        Published published = new Published();
        // Registered only around the tap, so it records just the list published for the picked
        // day.
        EventBus.getDefault().register(published);
        dayItem(days, other).performClick();
        AppRun.settle();
        EventBus.getDefault().unregister(published);
        List<View> rows = programmeRows(schedule);
        // The screen lists exactly the programmes published for the day.
        assertEquals(rows.size(), published.programmes.size());
        for (View row : rows) {
            assertTrue(programmeOf(schedule, row).getPublishDate().startsWith(date));
        }
        // Serialized with Gson, the first published programme's PublishDate begins with the picked
        // date.
        assertTrue(new Gson().toJson(published.programmes.get(0)).contains("\"PublishDate\":\"" + date));
        assertEquals(schedule.getColor(R.color.white), ((TextView) dayItem(days, other).findViewById(R.id.tv_streamingDaysName)).getCurrentTextColor());
    }

    /** Records the day's programmes the schedule publishes. */
    public static class Published {
        /**
         * The last list received; stays null until an event arrives.
         */
        List<Article> programmes;

        /**
         * EventBus matches on the event's class, ArrayList, so any ArrayList posted while the
         * recorder is registered lands here.
         */
        @Subscribe
        public void onDay(ArrayList<Article> programmes) {
            this.programmes = programmes;
        }
    }

    /** Taps the drawer's schedule entry ("Yayın Akışı" under "Yayın"); returns what it starts. */
    private static Intent fromDrawer(CoreHomeActivity home) {
        ExpandableListView drawer = home.findViewById(R.id.navLeftMenu);
        ExpandableDrawerAdapter menu = (ExpandableDrawerAdapter) drawer.getExpandableListAdapter();
        for (int g = 0; g < menu.getGroupCount(); g++) {
            for (int c = 0; c < menu.getChildrenCount(g); c++) {
                // Expanding the group first gives the child a flat position in the list, which the
                // click then targets.
                if ("Yayın Akışı".equals(menu.getChild(g, c).getTitle())) {
                    drawer.expandGroup(g);
                    drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
            }
        }
        // Null if no child matched, since nothing was then started.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Starts the schedule screen and waits for the week and today's programmes. */
    private static CoreNewActivity openSchedule(Intent intent) throws Exception {
        assertEquals(CoreNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ActivityTypes.CATEGORY_STREAMING.getText(), intent.getStringExtra("activityType"));
        CoreNewActivity schedule = Robolectric.buildActivity(CoreNewActivity.class, intent).setup().get();
        // The day strip appears first; another 500 ms of looper time and a settle let the day's
        // programmes load and lay out.
        AppRun.idleUntil(() -> days(schedule) != null && days(schedule).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppRun.settle();
        assertTrue(programmes(schedule).getAdapter().getItemCount() > 0);
        return schedule;
    }

    private static RecyclerView days(CoreNewActivity schedule) {
        return schedule.findViewById(R.id.rec_streamingDays);
    }

    /**
     * The list of the day's programmes under the days: the built flavor (ATV) hides the widget's own
     * list (Streaming.init) and the screen lists the day that the widget hands on.
     */
    private static RecyclerView programmes(CoreNewActivity schedule) {
        // The built flavor hides the widget's own programme list, and this assertion fails on a
        // flavor that shows it.
        assertEquals(View.GONE, schedule.findViewById(R.id.rec_streamingPrograms).getVisibility());
        // The screen adds the programme list as the second child of contentView, after the
        // Streaming widget, which programmeOf reads at index 0.
        return (RecyclerView) schedule.contentView.getChildAt(1);
    }

    private static List<View> programmeRows(CoreNewActivity schedule) throws Exception {
        RecyclerView programmes = programmes(schedule);
        // Settling lays out every row; the count check makes sure each programme has an attached
        // row, so no programme is skipped.
        AppRun.settle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < programmes.getChildCount(); i++) {
            rows.add(programmes.getChildAt(i));
        }
        assertEquals(programmes.getAdapter().getItemCount(), rows.size());
        return rows;
    }

    /** The programme in that row, as the schedule answer gives it. */
    private static Response programmeOf(CoreNewActivity schedule, View row) {
        // dayList is indexed like the adapter, so the row's adapter position selects its
        // programme.
        return ((Streaming) schedule.contentView.getChildAt(0)).dayList.get(programmes(schedule).getChildAdapterPosition(row));
    }

    /** The day at that position, scrolled into the row. */
    private static View dayItem(RecyclerView days, int position) throws Exception {
        // A view holder exists only for bound items, so the strip is scrolled and settled before
        // the lookup, which would otherwise give null.
        days.scrollToPosition(position);
        AppRun.settle();
        return days.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Home with a bottom bar that holds the streaming tab (type 8) in place of the galleries. */
    private static CoreHomeActivity startWithStreamingTab() throws Exception {
        Intent launch = AppRun.splashToHome(new Intent(Intent.ACTION_MAIN));
        Context context = RuntimeEnvironment.getApplication();
        // The splash stored the bar as JSON under BOTTOM_BAR_MENU_JSON; every tab of type 3 is
        // rewritten as a type 8 streaming tab.
        JsonArray bar = JsonParser.parseString(Preferences.getString(context, ApiListEnums.BOTTOM_BAR_MENU_JSON.getType())).getAsJsonArray();
        for (JsonElement e : bar) {
            JsonObject tab = e.getAsJsonObject();
            if (tab.get("type").getAsInt() == 3) {
                tab.addProperty("type", 8);
                tab.addProperty("displayName", "Yayın Akışı");
                tab.addProperty("nameForUrl", "yayin-akisi");
            }
        }
        Preferences.save(context, ApiListEnums.BOTTOM_BAR_MENU_JSON.getType(), bar.toString());
        // Home builds its bottom bar from the rewritten JSON read back from Preferences.
        CoreHomeActivity home = Robolectric.buildActivity(CoreHomeActivity.class, launch).setup().get();
        AppRun.settle();
        // the notification permission request
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return home;
    }
}
