package tr.welvonor.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Detects the hidden gesture: a finger held on the cheat area for HOLD_DURATION_MILLIS without
 * lifting or leaving it. The caller feeds it the touch events; the listener is told once per hold.
 */
public class CheatTriggerDetector {

    /**
     * Receives the detected gesture.
     */
    public interface CheatTriggerListener {
        void onCheatTriggered();
    }

    private static final long HOLD_DURATION_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CheatTriggerListener listener;

    private final Runnable triggerRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onCheatTriggered();
        }
    };

    public CheatTriggerDetector(CheatTriggerListener listener) {
        this.listener = listener;
    }

    /**
     * A new touch starts the hold timer again.
     */
    public void onActionDown() {
        handler.removeCallbacks(triggerRunnable);
        handler.postDelayed(triggerRunnable, HOLD_DURATION_MILLIS);
    }

    /**
     * Moving inside the area keeps the hold going; leaving it is reported by onHoverExit.
     */
    public void onActionMove() {
    }

    public void onHoverExit() {
        handler.removeCallbacks(triggerRunnable);
    }

    /**
     * Lifting the finger before the time is up cancels the gesture.
     */
    public void onActionUp() {
        handler.removeCallbacks(triggerRunnable);
    }

    /**
     * Drops the pending timer and the listener, so a destroyed screen is not called back.
     */
    public void onDestroy() {
        handler.removeCallbacks(triggerRunnable);
        listener = null;
    }
}
