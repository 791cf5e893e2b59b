/*
 * Turns broadcasts from the playback notification's buttons, and the system audio-becoming-noisy
 * broadcast, into events on the shared CoreApp bus. The GERI and ILERI actions instead call
 * CoreApp.changeRadio. Any other action is logged and ignored.
 */
package brivotor.general.apps.ui.widget.Podcast.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import brivotor.general.apps.application.CoreApp;
import brivotor.general.apps.ui.widget.Podcast.event.DismissNotificationEvent;
import brivotor.general.apps.ui.widget.Podcast.event.HeadphoneDisconnectEvent;
import brivotor.general.apps.ui.widget.Podcast.event.PlaybackEvent;

public class BroadcastToEventAdapter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BroadcastToEventAdapter", "onReceive: " + intent.getAction());
        String action = intent.getAction();

        // A null action is replaced before the switch, because switching on a null String throws
        // NullPointerException; the replacement matches no case.
        switch (action != null ? action : "") {
            case "tr.welvonor.ACTION_NOTIFICATION_PLAY": {
                CoreApp.bus.post(PlaybackEvent.PLAY);
                break;
            }
            case "tr.welvonor.ACTION_NOTIFICATION_PAUSE": {
                CoreApp.bus.post(PlaybackEvent.PAUSE);
                break;
            }
            case "tr.welvonor.ACTION_NOTIFICATION_GERI": {
                // GERI passes false to changeRadio and ILERI passes true.
                CoreApp.changeRadio(false);
                break;
            }
            case "tr.welvonor.ACTION_NOTIFICATION_ILERI": {
                CoreApp.changeRadio(true);
                break;
            }
            case "tr.welvonor.ACTION_NOTIFICATION_DISMISS": {
                CoreApp.bus.post(new DismissNotificationEvent());
                break;
            }
            // The system sends this just before audio output moves back to the speaker, for
            // example when headphones are unplugged.
            case AudioManager.ACTION_AUDIO_BECOMING_NOISY: {
                CoreApp.bus.post(new HeadphoneDisconnectEvent());
            }
        }
    }
}
