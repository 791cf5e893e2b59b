package brivotor.general.apps.ui.widget.Podcast.event;

/**
 * The player notification was dismissed: playback ends.
 */
public class DismissNotificationEvent {
}
