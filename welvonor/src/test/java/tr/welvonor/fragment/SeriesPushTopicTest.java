/*
 * Exercises the programme page's push-topic buttons and its follow popup. The FirebaseToken shadow
 * makes FirebaseInstanceId.getInstance return a bare instance and getToken return whatever the
 * static token field holds. Each test sets that field before opening the page, and null means no
 * token. openFirstCard starts the app, taps the first category card on the home list and returns
 * the programme fragment found by its tag.
 */
package tr.welvonor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tr.welvonor.AppRun;
import tr.welvonor.R;
import tr.welvonor.activity.MainActivity;
import tr.welvonor.adapter.CategoryAdapter;
import tr.welvonor.util.PreferencesHandler;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SeriesPushTopicTest.FirebaseToken.class, instrumentedPackages = "com.google.firebase.iid")
public class SeriesPushTopicTest {

    /**
     * Firebase's token as Google Play services would have issued it: there is none under
     * Robolectric (and this build has no Firebase project values).
     */
    @Implements(FirebaseInstanceId.class)
    public static class FirebaseToken {
        /**
         * The field is static and shared by every test, so each test sets it before the page is
         * opened rather than relying on an earlier value.
         */
        public static String token;

        @Implementation
        protected static FirebaseInstanceId getInstance() {
            // newInstanceOf creates the object without running its constructor, so no Firebase app
            // needs to be set up.
            return Shadow.newInstanceOf(FirebaseInstanceId.class);
        }

        @Implementation
        protected String getToken() {
            return token;
        }
    }

    /** From the home screen, taps the first programme card. */
    private static SeriesScreenFragment openFirstCard() throws Exception {
        MainActivity main = AppRun.start();
        RecyclerView cards = main.findViewById(R.id.recycler_view_categories);
        int i = 0;
        // Steps past holders of other types, such as ad slots, until it reaches the first category
        // card.
        while (!(cards.findViewHolderForAdapterPosition(i) instanceof CategoryAdapter.CategoryViewHolder)) {
            i++;
        }
        cards.findViewHolderForAdapterPosition(i).itemView.performClick();
        // settle lets the fragment transaction and the programme's loads finish before the
        // fragment is looked up by its tag.
        AppRun.settle();
        return (SeriesScreenFragment) main.getSupportFragmentManager().findFragmentByTag(SeriesScreenFragment.getFragmentTagString());
    }

    @Test
    public void subscribeUnsubscribeAndFollow() throws Exception {
        FirebaseToken.token = "test-token";
        SeriesScreenFragment series = openFirstCard();
        View subscribe = series.getView().findViewById(R.id.series_push_topic_subscribe_button);
        View unsubscribe = series.getView().findViewById(R.id.series_push_topic_unsubscribe_button);
        // The topic name comes from the fragment's arguments; it is the key the preference checks
        // below use.
        String topic = series.getArguments().getString("PUSH_TOPIC_NAME");
        assertEquals(View.VISIBLE, subscribe.getVisibility());

        subscribe.performClick();
        // The buttons switch only after an asynchronous step, so the test waits for the
        // unsubscribe button instead of checking at once.
        AppRun.idleUntil(() -> unsubscribe.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, subscribe.getVisibility());
        assertTrue(PreferencesHandler.isPushTopicSubscribedBefore(topic));
        // A subscription also shows the programme subscription toast, checked against the
        // fragment's own string resource.
        assertEquals(series.getString(R.string.push_topic_subscription_message_program), ShadowToast.getTextOfLatestToast());

        unsubscribe.performClick();
        AppRun.idleUntil(() -> subscribe.getVisibility() == View.VISIBLE);
        assertFalse(PreferencesHandler.isPushTopicSubscribedBefore(topic));

        series.getView().findViewById(R.id.follow_button).performClick();
        // The follow button opens a dialog. One of its social buttons is expected to be hidden,
        // and the other should open the programme's page with ACTION_VIEW.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, popup.findViewById(R.id.button_facebook).getVisibility());
        popup.findViewById(R.id.button_twitter).performClick();
        // The intent is read from the application's shadow rather than the activity's.
        Intent social = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertEquals("https://twitter.example/sabahkahvesi", social.getDataString());
    }

    @Test
    public void withoutTokenNoTopicButtons() throws Exception {
        FirebaseToken.token = null;
        SeriesScreenFragment series = openFirstCard();
        // With no token, both topic buttons stay hidden.
        assertEquals(View.GONE, series.getView().findViewById(R.id.series_push_topic_subscribe_button).getVisibility());
        assertEquals(View.GONE, series.getView().findViewById(R.id.series_push_topic_unsubscribe_button).getVisibility());
    }
}
