package brivotor.general.apps.ui.widget.Podcast.event;

/**
 * The audio is about to go to the speaker (e.g. the headphones were unplugged): playback pauses.
 */
public class HeadphoneDisconnectEvent {
}
