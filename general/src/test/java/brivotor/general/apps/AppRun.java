package brivotor.general.apps;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.ui.activity.core.CoreHomeActivity;
import brivotor.general.apps.ui.activity.core.CoreSplashActivity;
import stubs.server.GeneralApiServer;

/** Starts the app as its launcher does, against the local stand-in server. */
public final class AppRun {
    private static GeneralApiServer server;

    /** Starts the stand-in server once and points every API host at it. */
    public static GeneralApiServer server() throws IOException {
        if (server == null) {
            server = GeneralApiServer.start();
            System.setProperty(ApiClient.API_HOST_PROPERTY, server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets pending network answers arrive and runs them. */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The splash until it starts the home screen; returns that intent. */
    public static Intent splashToHome(Intent launch) throws Exception {
        server();
        CoreSplashActivity splash = Robolectric.buildActivity(CoreSplashActivity.class, launch).setup().get();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** From the launcher to a running home screen with its content. */
    public static CoreHomeActivity start() throws Exception {
        return start(new Intent(Intent.ACTION_MAIN), () -> {
        });
    }

    /** From the launcher started with this intent; beforeHome runs once the config is stored. */
    public static CoreHomeActivity start(Intent launch, Runnable beforeHome) throws Exception {
        Intent home = splashToHome(launch);
        // a device without a SIM card, that has let the app notify
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        beforeHome.run();
        ActivityController<CoreHomeActivity> controller = Robolectric.buildActivity(CoreHomeActivity.class, home).setup();
        CoreHomeActivity activity = controller.get();
        idleUntil(() -> activity.newsScrollArray.size() > 0);
        settle();
        return activity;
    }

    /** The texts a person sees, in view-tree order. */
    public static void visibleTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }
}
