// Stand-in for the Kantar/spring streaming sensor (not served by any registry): only the members this project calls.
package de.spring.mobile;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sensor, one per process. Tracked streams are kept and logged instead of being measured by
 * a server.
 */
public class SpringStreams {
    static final String TAG = "SpringStreams";

    private static SpringStreams instance;

    private final String site;
    private final String app;
    private final List<Stream> streams = new ArrayList<>();

    private SpringStreams(String site, String app) {
        this.site = site;
        this.app = app;
    }

    /** The first call fixes site and app; later calls return the same sensor. */
    public static synchronized SpringStreams getInstance(String site, String app, Context context) {
        if (instance == null) {
            instance = new SpringStreams(site, app);
            Log.d(TAG, "sensor " + site + "/" + app);
        } else if (!instance.site.equals(site) || !instance.app.equals(app)) {
            Log.w(TAG, "sensor already set up for " + instance.site + "/" + instance.app + ", not " + site + "/" + app);
        }
        return instance;
    }

    public synchronized Stream track(StreamAdapter adapter, Map<String, Object> attributes) {
        Stream stream = new Stream(this, adapter, attributes);
        streams.add(stream);
        return stream;
    }

    public String getSite() {
        return site;
    }

    /** The streams tracked so far, oldest first (stopped ones included). */
    public synchronized List<Stream> getStreams() {
        return new ArrayList<>(streams);
    }
}
