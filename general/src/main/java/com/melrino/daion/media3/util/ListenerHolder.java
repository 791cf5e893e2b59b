package com.melrino.daion.media3.util;

import com.daion.core.player.DaionPlayer;

/**
 * Lets a listener be silenced without removing it from a collection. Equality follows the wrapped
 * listener, so a holder can be found by its listener.
 */
public final class ListenerHolder {

    public interface ListenerInvocation {
        void invokeListener(DaionPlayer.Listener listener);
    }

    /** The wrapped listener. */
    public final DaionPlayer.Listener listener;

    private boolean released;

    /**
     * Creates a new container holding a {@link DaionPlayer.Listener}.
     *
     * @param listener The listener to wrap.
     */
    public ListenerHolder(DaionPlayer.Listener listener) {
        this.listener = listener;
    }

    /**
     * Calls {@link ListenerInvocation#invokeListener} for the wrapped listener if it has not been
     * released yet.
     *
     * @param listenerInvocation The invocation to forward to the wrapped listener.
     */
    public void invoke(ListenerInvocation listenerInvocation) {
        // After release, invocations are dropped silently.
        if (!released) {
            listenerInvocation.invokeListener(listener);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        // Released state is ignored. Two holders of the same listener are equal even if only one
        // is released.
        return listener.equals(((ListenerHolder) other).listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }

    /** Releases the held listener. */
    public void release() {
        // One-way: there is no way to re-enable the holder.
        released = true;
    }
}
