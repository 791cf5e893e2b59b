/*
 * Builds a RenterixSpecialIframe inside a bare Robolectric activity and checks it through the
 * WebView shadow. The iframe markup must be loaded unchanged as data. The WebView must be sized
 * from the 16 by 9 ratio at the display's full width. The WebView client must pass a navigated URL
 * to the click callback and claim it.
 */
package sabah.tr.turquazview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenterixSpecialIframeTest {

    @Test
    public void showsTheIframeAtFullWidthAndHandsLinksOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicked = new ArrayList<>();
        String iframe = "<iframe src=\"https://www.atv.com.tr/anket\"></iframe>";
        RenterixSpecialIframe view = new RenterixSpecialIframe(activity, iframe, 16, 9, clicked::add);
        activity.setContentView(view);

        WebView web = view.findViewById(R.id.specialWebView);
        assertEquals(iframe, shadowOf(web).getLastLoadDataWithBaseURL().data);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, web.getLayoutParams().width);
        // Height is the width scaled by 9/16 and truncated to an int, so a 320-pixel-wide display
        // gives (int) (0.5625 × 320) = 180.
        assertEquals((int) (9f / 16 * width), web.getLayoutParams().height);
        // A true result means the WebView does not load the link itself, and the URL goes to the
        // clicked list instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.atv.com.tr/anket/1"));
        assertEquals("[https://www.atv.com.tr/anket/1]", clicked.toString());
    }
}
