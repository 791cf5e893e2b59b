// Stand-in for the Kantar/spring streaming sensor (not served by any registry): only the members this project calls.
package de.spring.mobile;

/**
 * What the sensor reads from a player: positions and durations in seconds, sizes in pixels.
 */
public interface StreamAdapter {
    Meta getMeta();

    int getPosition();

    int getDuration();

    int getWidth();

    int getHeight();

    boolean isCasting();

    interface Meta {
        String getPlayerName();

        String getPlayerVersion();

        int getScreenWidth();

        int getScreenHeight();
    }
}
