/*
 * Tests the push message service. push builds a data message from key/value pairs, delivers it
 * straight to onMessageReceived and returns the one notification it posts. tap sends that
 * notification's content intent, checks that it starts SplashActivity and builds MainActivity from
 * the intent AppRun derives from it. assertOpened then checks which screen MainActivity started
 * and the address it was given. The tests cover each push type and check that a later normal start
 * reopens nothing.
 */
package tr.welvonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.firebase.messaging.RemoteMessage;
import com.renterix.turquazgallery.RenterixGallery;
import com.renterix.turquazvideo.SparkPlayerAcitivty;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tr.welvonor.AppRun;
import tr.welvonor.activity.MainActivity;
import tr.welvonor.activity.SplashActivity;
import tr.welvonor.activity.WebViewActivity;
import tr.welvonor.fragment.NewsFragment;

@RunWith(RobolectricTestRunner.class)
public class MyRenterixFMSTest {

    /** Delivers a data message to the service as Firebase does; returns the posted notification. */
    private static Notification push(String... keysAndValues) {
        // pushes come some time apart (the notification id and request code are the clock's value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@gcm.googleapis.com");
        // keysAndValues is read in pairs, so an odd count reaches past the end of the array.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing earlier notifications makes the count of 1 refer to this message alone.
        manager.cancelAll();
        Robolectric.buildService(MyRenterixFMS.class).create().get().onMessageReceived(message.build());
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** Taps the notification: the app's start chain runs from SplashActivity to MainActivity. */
    private static MainActivity tap(Notification notification) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        notification.contentIntent.send();
        Intent splash = shadowOf(app).getNextStartedActivity();
        // The notification opens the splash screen first, never MainActivity directly.
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        // setup runs the activity through create, start and resume, so the push's target is opened
        // during startup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRun.splashToMain(splash)).setup().get();
        AppRun.settle();
        return main;
    }

    private static void assertOpened(MainActivity main, Class<?> screen, String addressEnd) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The two screens read their address from differently cased extras, "URL" or "url". The
        // address is passed as the failure message so a mismatch shows it.
        String address = intent.hasExtra("URL") ? intent.getStringExtra("URL") : intent.getStringExtra("url");
        assertTrue(address, address.endsWith(addressEnd));
    }

    @Test
    public void pushShowsNotificationWhoseTapOpensThePushedGallery() throws Exception {
        Notification notification = push("message", "Yeni kareler", "alert", "Kayıp Vadi", "pid", "7",
                "typestr", "GaleriDetay", "refid", "2011", "u", "/diziler/kayip-vadi/galeri/2011");

        // The "alert" value becomes the notification title and the "message" value its text.
        assertEquals("Kayıp Vadi", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Yeni kareler", notification.extras.getString(Notification.EXTRA_TEXT));
        // The gallery address ends with the refid as its id parameter, here 2011.
        assertOpened(tap(notification), RenterixGallery.class, "/v1/link/314?id=2011");
    }

    @Test
    public void eachPushTypeOpensItsScreenOnce() throws Exception {
        // a news push whose link is a gallery opens the gallery
        assertOpened(tap(push("typestr", "HaberDetay", "refid", "2012", "u", "/diziler/kayip-vadi/galeri/2012")),
                RenterixGallery.class, "/v1/link/314?id=2012");

        // A news push with a news link opens no activity. It shows NewsFragment inside
        // MainActivity instead.
        MainActivity main = tap(push("typestr", "HaberDetay", "u", "/haberler/set-arkasi"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(NewsFragment.getFragmentTagString()) instanceof NewsFragment);

        // A video push builds the stream address from its refid, here 20101.
        assertOpened(tap(push("typestr", "VideoDetay", "refid", "20101")), SparkPlayerAcitivty.class, "/video/20101.m3u8");
        // a live push carries no link
        assertOpened(tap(push("typestr", "CanliYayin")), SparkPlayerAcitivty.class, ".m3u8");
        assertOpened(tap(push("typestr", "WebView", "u", "https://www.example/kampanya")), WebViewActivity.class, "/kampanya");

        // a later start from the launcher opens nothing of the last push
        assertNull(shadowOf(AppRun.start()).getNextStartedActivity());
    }
}
