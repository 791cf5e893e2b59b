// Stand-in for the Daion core library (not served by any registry): only the members this project calls.
package com.daion.core.player;

import android.os.Looper;

/**
 * The player as Daion's helpers see it; positions in milliseconds.
 */
public interface DaionPlayer {
    Looper getApplicationLooper();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    /** The manifest of the current item (an HLS manifest for HLS), or null. */
    Object getCurrentManifest();

    String getPlayerType();

    String getPlayerVersion();

    long getContentBufferedPosition();

    long getContentPosition();

    long getCurrentPosition();

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPositionDiscontinuity(int reason);
    }
}
