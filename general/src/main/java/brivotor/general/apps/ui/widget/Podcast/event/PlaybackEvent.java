package brivotor.general.apps.ui.widget.Podcast.event;

/**
 * Asks the player to play, pause or stop; the notification shows the one last set.
 */
public enum PlaybackEvent {
    PLAY,
    PAUSE,
    STOP
}
