// Stand-in for the Daion core library (not served by any registry): only the members this project calls.
package com.daion.core.data;

/**
 * An ad as the Daion core reports it: times in milliseconds since the epoch, duration as given.
 */
public class DaionAdModel {
    private final String sessionId;
    private final long timestamp;
    private final long startEpoch;
    private final int duration;
    private final String type;

    public DaionAdModel(String sessionId, long timestamp, long startEpoch, int duration, String type) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.startEpoch = startEpoch;
        this.duration = duration;
        this.type = type;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getStartEpoch() {
        return startEpoch;
    }

    public int getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }
}
