// Stand-in for the Kantar/spring streaming sensor (not served by any registry): only the members this project calls.
package de.spring.mobile;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One tracked playback. The player is sampled through its adapter when tracking starts and when
 * it stops; the samples are logged instead of being sent.
 */
public class Stream {
    private final SpringStreams sensor;
    private final StreamAdapter adapter;
    private final Map<String, Object> attributes;
    private final int startPosition;
    private int lastPosition = -1;
    private boolean stopped;

    Stream(SpringStreams sensor, StreamAdapter adapter, Map<String, Object> attributes) {
        this.sensor = sensor;
        this.adapter = adapter;
        this.attributes = Collections.unmodifiableMap(new HashMap<>(attributes));
        this.startPosition = adapter.getPosition();
        StreamAdapter.Meta meta = adapter.getMeta();
        Log.d(SpringStreams.TAG, "track " + sensor.getSite() + " " + this.attributes
                + " player " + meta.getPlayerName() + " " + meta.getPlayerVersion()
                + " at " + startPosition + "s of " + adapter.getDuration() + "s, "
                + adapter.getWidth() + "x" + adapter.getHeight() + (adapter.isCasting() ? " casting" : ""));
    }

    /** Ends the tracking; the position at this moment is the last sample. Later calls do nothing. */
    public synchronized void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        lastPosition = adapter.getPosition();
        Log.d(SpringStreams.TAG, "stop " + sensor.getSite() + " " + attributes.get("stream")
                + " at " + lastPosition + "s (started at " + startPosition + "s)");
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public synchronized boolean isStopped() {
        return stopped;
    }

    /** Position in seconds when tracking started. */
    public int getStartPosition() {
        return startPosition;
    }

    /** Position in seconds when stop() ran, -1 while still tracking. */
    public synchronized int getLastPosition() {
        return lastPosition;
    }
}
