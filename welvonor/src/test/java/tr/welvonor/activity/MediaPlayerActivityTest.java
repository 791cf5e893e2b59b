/*
 * Starts MediaPlayerActivity with a "URL" extra and checks, through the VideoView shadow, that
 * surface_view was given exactly that URI and was started during setup with no user action.
 */
package tr.welvonor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import tr.welvonor.R;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

    @Test
    public void playsTheGivenUrl() {
        String url = "https://video.example/kayip-vadi/1.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class).putExtra("URL", url);
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();

        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.surface_view));
        assertEquals(url, video.getVideoURIString());
        // START means start() had been called on the VideoView by the time setup() returned.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
