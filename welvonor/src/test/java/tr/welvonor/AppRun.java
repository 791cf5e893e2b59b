package tr.welvonor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.renterix.turquazapi.ApiHostInterceptor;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ApiServer;
import tr.welvonor.activity.MainActivity;
import tr.welvonor.activity.SplashActivity;

/** Starts the app as its launcher does, against the local stand-in server. */
public final class AppRun {
    private static ApiServer server;

    /** Starts the stand-in server once and points every API host at it. */
    public static ApiServer server() throws IOException {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty(ApiHostInterceptor.PROPERTY, server.url());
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

    /** SplashActivity's start chain until it starts MainActivity; returns that intent. */
    public static Intent splashToMain(Intent launch) throws Exception {
        server();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** From the launcher to a running MainActivity with its home screen. */
    public static MainActivity start() throws Exception {
        // A device without a SIM card reports an empty operator name.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        Intent main = splashToMain(new Intent(Intent.ACTION_MAIN));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        settle();
        return controller.get();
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

    /** Taps the drawer row that shows the given text. */
    public static void tapDrawerRow(MainActivity main, int text) {
        RecyclerView menu = main.findViewById(R.id.recycler_view_menu_list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = menu.getChildAt(i).findViewById(R.id.menu_list_item_text);
            if (label != null && label.getText().toString().equals(main.getString(text))) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no drawer row " + main.getString(text));
    }

    /** A local server that answers as the stand-in does, with each pair's first text replaced by its second. */
    public static String proxy(String... pairs) throws IOException {
        String target = server().url();
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            String body;
            try (InputStream in = new URL(target + exchange.getRequestURI()).openStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            for (int i = 0; i < pairs.length; i += 2) {
                body = body.replace(pairs[i], pairs[i + 1]);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        proxy.start();
        return "http://127.0.0.1:" + proxy.getAddress().getPort();
    }
}
