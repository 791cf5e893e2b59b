/*
 * Drives the about page under Robolectric. Each test starts the main activity through AppRun,
 * opens the page from drawer row 7, and sends synthetic touches to its hidden layout. Time passes
 * only when idleFor advances the main looper's clock, so the five second hold is simulated rather
 * than waited. A hold that lasts five seconds must start a mail chooser whose text carries the
 * version. A press lifted after four seconds, or one that moves to x -100, must start nothing.
 */
package tr.welvonor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tr.welvonor.AppRun;
import tr.welvonor.R;
import tr.welvonor.activity.MainActivity;
import tr.welvonor.adapter.MenuListAdapterTest;

@RunWith(RobolectricTestRunner.class)
public class AboutScreenFragmentTest {

    @Test
    public void holdingTheAboutPageFiveSecondsMailsDiagnostics() throws Exception {
        MainActivity main = AppRun.start();
        View page = aboutPage(main);
        assertEquals("Sürüm v1.0.0", ((TextView) page.findViewById(R.id.app_version)).getText().toString());
        View cheat = page.findViewById(R.id.about_cheat_layout);
        touch(cheat, MotionEvent.ACTION_DOWN, 10);
        touch(cheat, MotionEvent.ACTION_MOVE, 20);
        // idleFor runs every main-looper task that comes due within the next five seconds, which
        // includes anything posted with a five second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail itself travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // The whole diagnostics text is passed as the failure message, so a missing version line
        // prints the body it was checked against.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("Version: 1.0.0"));
    }

    @Test
    public void liftingOrLeavingBeforeFiveSecondsMailsNothing() throws Exception {
        MainActivity main = AppRun.start();
        View cheat = aboutPage(main).findViewById(R.id.about_cheat_layout);
        touch(cheat, MotionEvent.ACTION_DOWN, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        touch(cheat, MotionEvent.ACTION_UP, 10);
        // The extra five seconds give any timer left over from the lifted press time to fire
        // before the second press starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        touch(cheat, MotionEvent.ACTION_DOWN, 10);
        // Moving to x -100 takes the pointer left of the layout, so the second press must not
        // count as a hold.
        touch(cheat, MotionEvent.ACTION_MOVE, -100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static View aboutPage(MainActivity main) {
        // Taps menu row 7 through the adapter test's helper, then returns the view of the fragment
        // that helper reports in the content frame.
        MenuListAdapterTest.tap(main, 7);
        return MenuListAdapterTest.content(main).getView();
    }

    private static void touch(View view, int action, float x) {
        // Down time and event time are both 0, y is fixed at 10 and meta state is 0, so only the
        // action and x differ between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }
}
