/*
 * Renders a debug overlay into a TextView once per second: a fixed SDK version label, the player
 * type and version, and whole seconds of content buffered ahead of the playhead. For HLS streams
 * it also shows the playhead's wall-clock time and coloured date-range and program-date-time
 * entries from the media playlist. start registers as a player listener and schedules the first
 * refresh. Each refresh, whether from a player event or the posted Runnable, rebuilds the text and
 * reposts itself on the view until stop unregisters and cancels the pending post.
 */
package com.melrino.daion.media3.debug;

import android.graphics.Color;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.hls.HlsManifest;

import com.daion.core.player.DaionPlayer;
import com.melrino.daion.media3.util.CustomTagParser;

import java.io.IOException;
import java.util.Date;
import java.util.List;

class DebugDateTime implements DaionPlayer.Listener, Runnable {

    private static final int REFRESH_INTERVAL_MS = 1000;
    private final DaionPlayer Player;
    private final TextView textView;

    private boolean started;

    /**
     * Creates a new helper for showing debug information.
     *
     * <p>Updates the debug information when the player state or position changes, and periodically
     * while started.
     *
     * @param player The {@link DaionPlayer}.
     * @param textView The {@link TextView} used to display debug information.
     */
    public DebugDateTime(DaionPlayer player, TextView textView) {
        // Listener callbacks and posted runnables write the TextView directly, so the player's
        // application looper must be the main looper; any other looper fails this check with
        // IllegalArgumentException.
        Assertions.checkArgument(player.getApplicationLooper() == Looper.getMainLooper());
        this.Player = player;
        this.textView = textView;
    }

    /** Starts periodic updates of the {@link TextView}. */
    public final void start() {
        // Repeated start calls return here, so the listener is never added twice.
        if (started) {
            return;
        }
        started = true;
        Player.addListener(this);
        updateAndPost();
    }

    /** Stops periodic updates of the {@link TextView}. */
    public final void stop() {
        if (!started) {
            return;
        }
        started = false;
        Player.removeListener(this);
        // Cancels the pending refresh; without this the posted Runnable would keep rescheduling
        // itself after stop.
        textView.removeCallbacks(this);
    }

    // DaionPlayer.Listener implementation.

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        updateAndPost();
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        updateAndPost();
    }

    // Runnable implementation.

    @Override
    public final void run() {
        updateAndPost();
    }

    protected final void updateAndPost() {
		getDateInformation();
        // Dropping any queued refresh first keeps at most one pending post, so player events
        // arriving between ticks restart the one-second wait instead of starting extra refresh
        // chains.
        textView.removeCallbacks(this);
        textView.postDelayed(this, REFRESH_INTERVAL_MS);
    }

    // Protected methods.
    protected void getDateInformation() {

        SpannableStringBuilder dateinfo = new SpannableStringBuilder();
		   // Null when no manifest has loaded; a non-null manifest must be an HlsManifest, or this
		   // cast throws ClassCastException.
		   HlsManifest hlsManifest = (HlsManifest) Player.getCurrentManifest();

        Object textInfo = "1.1.5";
		SpannableString span = new SpannableString(String.format("Daion version: %s\n", textInfo));
        span.setSpan(new ForegroundColorSpan(Color.CYAN), 0, span.length(), 0);
        dateinfo.append(span);

		span = new SpannableString(String.format("Player: %s, version: %s\n", Player.getPlayerType(), Player.getPlayerVersion()));
        span.setSpan(new ForegroundColorSpan(Color.CYAN), 0, span.length(), 0);
        dateinfo.append(span);

        // Buffered position minus playback position, both in milliseconds, integer-divided to
        // whole seconds: 4500 ms ahead shows 4.
        long BufferTime = (Player.getContentBufferedPosition() - Player.getContentPosition()) / 1000;
        span = new SpannableString(String.format("Buffer Time (Sec): %s\n", BufferTime));
        span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, span.length(), 0);
        dateinfo.append(span);
        Date dateNow = new Date();
        long dateNowInLong = -1;
        if (hlsManifest != null) {
            // The playlist start time in microseconds becomes milliseconds, and the playhead
            // offset in milliseconds is added. For example, 1,000,000,000 µs plus 2,500 ms gives
            // epoch millisecond 1,002,500.
            dateNowInLong = (hlsManifest.mediaPlaylist.startTimeUs / 1000) + Player.getCurrentPosition();
            dateNow = new Date(dateNowInLong);
        }

        if (hlsManifest != null) {
            span = new SpannableString( dateNow.toString());
            span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, span.length(), 0);
            dateinfo.append(span);

            // The parser is a shared singleton whose lists persist across refreshes, and the whole
            // tag list is reparsed every second. Repeated date ranges are kept out only by its
            // start-order check.
            CustomTagParser Tcp = CustomTagParser.getInstance();

            if (hlsManifest != null) {
                List<String> ts = hlsManifest.mediaPlaylist.tags;
                try {
                    for (int c = 0; c < ts.size(); c++) {
                        Tcp.ParseCustomTags(ts.get(c));
                    }
                } catch (IOException e) {
                }
            }

            List<CustomTagParser.DateRanges> dr = Tcp.getDateRanges();
            for (int dc = 0; dc < dr.size(); dc++) {
                CustomTagParser.DateRanges obj = dr.get(dc);
                span = new SpannableString(String.format("\nDate Range : ID: %s " +
                                "Starts at: %s, " +
                                "Ends at: %s, " +
                                "Duration(Sec): %s",
                        obj.id,
                        new Date(obj.startDate / 1000),
                        new Date((obj.startDate / 1000) + obj.daionDuration),
                        obj.duration));

                // Stored start dates are microseconds, so dividing by 1000 lines them up with
                // dateNowInLong in milliseconds. The entry is green before its start and white
                // once past start plus X-DAION-DUR, which is added as milliseconds. It is red
                // while the playhead is inside, bounds included.
                if (dateNowInLong < obj.startDate / 1000) {
                    span.setSpan(new ForegroundColorSpan(Color.GREEN), 0, span.length(), 0);
                }else if(dateNowInLong > ((obj.startDate / 1000 +obj.daionDuration))){
                    span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, span.length(), 0);

                }else
                span.setSpan(new ForegroundColorSpan(Color.RED), 0, span.length(), 0);
                dateinfo.append(span);

            }
            List<CustomTagParser.ProgramDateTime> pdt = Tcp.getProgramDateTimes();
            for (int d = 0; d < pdt.size(); d++) {
                CustomTagParser.ProgramDateTime obj = pdt.get(d);
                span = new SpannableString(String.format("\nProgramDateTimes : " +
                                "Starts at: %s, " +
                                "Ends at: %s, " +
                                "Duration(Sec): %s",
                        new Date(obj.startDate / 1000),
                        new Date(obj.endDate / 1000),
                        Double.toString(obj.duration)));
                // Same colouring for program-date-time entries, with the stored end date as the
                // upper bound.
                if (dateNowInLong < obj.startDate / 1000) {
                    span.setSpan(new ForegroundColorSpan(Color.GREEN), 0, span.length(), 0);
                }else if(dateNowInLong > ((obj.endDate / 1000))){
                    span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, span.length(), 0);
                }
                else
                    span.setSpan(new ForegroundColorSpan(Color.RED), 0, span.length(), 0);
                dateinfo.append(span);
            }
        }

        if (dateinfo.length() != 0) {
            textView.setText(dateinfo, TextView.BufferType.SPANNABLE);
        }else{
            textView.setText("");
        }


    }
	
}
