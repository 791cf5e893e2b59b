/*
 * Holds one ad's session id, timestamp, start epoch, duration and type, and derives the end epoch
 * once at construction; createAdModel copies these values from a DaionAdModel.
 */
package com.melrino.daion.media3.models;

import com.daion.core.data.DaionAdModel;

public class AdModel {

    protected String sessionId;
    protected long timestamp;
    protected long startEpoch;
    protected int duration;
    protected String type;
    protected long endEpoch;

    public AdModel (String sessionId, long timestamp, long startEpoch, int duration, String type) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.startEpoch = startEpoch;
        this.duration = duration;
        this.type = type;
        // Fixed here as start plus duration in the same unit, so a start of 1000 with duration 30
        // gives 1030. Later changes to startEpoch or duration through the protected fields do not
        // update it.
        this.endEpoch = startEpoch + duration;
    }

    public static AdModel createAdModel(DaionAdModel daionAdModel) {
        return new AdModel(daionAdModel.getSessionId(), daionAdModel.getTimestamp(), daionAdModel.getStartEpoch(), daionAdModel.getDuration(), daionAdModel.getType());
    }

    public int getDuration() {
        return duration;
    }

    public long getEndEpoch() { return endEpoch; }

    public String getSessionId() {
        return sessionId;
    }

    public long getStartEpoch() {
        return startEpoch;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
