package com.melrino.daion.media3.events;

import com.melrino.daion.media3.models.AdModel;

/**
 * What the Daion client reports while the stream plays; called on the player's thread (main).
 * Positions and times are in milliseconds.
 */
public interface GlobalEventCallback {
    /** While playback is inside an ad break, on each check. */
    void onDaionAdProgress(AdModel model);

    /** Playback left the ad break. */
    void onDaionAdOut();

    /** Playback entered an ad break. */
    void onDaionAdIn(AdModel adModel);

    /** The ad was tapped; url is its click target. */
    void onDaionAdClick(AdModel adModel, String url);

    /** A new ad break was read from the playlist. */
    void onDaionAdReceived(AdModel adModel);

    /** Playback stopped inside an ad break, at this position. */
    void onDaionAdPause(AdModel adModel, long position);

    /** Playback went on inside an ad break, from this position. */
    void onDaionAdResume(AdModel adModel, long position);

    /** The stream's clock (the program date time at the play position), while playing. */
    void onTimeChanged(long time);
}
