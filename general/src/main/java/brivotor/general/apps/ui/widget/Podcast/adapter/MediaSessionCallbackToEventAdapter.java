/*
 * Forwards MediaSessionCompat transport callbacks to the CoreApp bus as PlaybackEvent values, so
 * media controls drive playback through the same bus as notification buttons. A play-from-media-id
 * request becomes a SelectStationEvent.
 */
package brivotor.general.apps.ui.widget.Podcast.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import brivotor.general.apps.application.CoreApp;
import brivotor.general.apps.ui.widget.Podcast.event.PlaybackEvent;
import brivotor.general.apps.ui.widget.Podcast.event.SelectStationEvent;
import brivotor.general.apps.ui.widget.Podcast.util.RadioPlayerService;
import brivotor.general.apps.ui.widget.Podcast.util.Station;

public class MediaSessionCallbackToEventAdapter extends MediaSessionCompat.Callback {

    @Override
    public void onPlay() {
        super.onPlay();
        CoreApp.bus.post(PlaybackEvent.PLAY);
    }

    @Override
    public void onPause() {
        super.onPause();
        CoreApp.bus.post(PlaybackEvent.PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        CoreApp.bus.post(PlaybackEvent.STOP);
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        Station station = extras != null && extras.containsKey(RadioPlayerService.EXTRA_STATION) ? ((Station) extras.getParcelable(RadioPlayerService.EXTRA_STATION)) :
                new Station("", "", "Unknown Station", mediaId, "", "");
        CoreApp.bus.post(new SelectStationEvent(station));
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        // The base implementation interprets media key events and calls onPlay, onPause and the
        // other callbacks above.
        return super.onMediaButtonEvent(mediaButtonEvent);
    }
}
