package brivotor.general.apps.ui.widget.Podcast.event;

import brivotor.general.apps.ui.widget.Podcast.util.Station;

/**
 * Asks the player to play this station (a podcast's sound).
 */
public class SelectStationEvent {
    public final Station station;

    public SelectStationEvent(Station station) {
        this.station = station;
    }
}
