package com.melrino.daion.media3.player;

import android.view.ViewGroup;

/**
 * Holds the view and enabled state of the single ad timer control.
 */
public class SingleAdTimerControl {

    private final ViewGroup singleAdTimerControlView;
    private final boolean isEnabled;

    /**
     * Copies the builder state once. Later setter calls on the same builder do not reach this
     * object.
     */
    private SingleAdTimerControl(Builder builder) {
        this.singleAdTimerControlView = builder.view;
        this.isEnabled = builder.enabled;
    }

    public ViewGroup getSingleAdTimerControlView() {
        return singleAdTimerControlView;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public static class Builder {

        private final boolean enabled;
        /**
         * Stays null until set. A built control then returns null for its view.
         */
        private ViewGroup view;

        /**
         * Create a SingleAdTimerControlView control when creating the player.
         *  @param enabled whether the SingleAdTimerControlView button/control is created or not
         *
         * */
        public Builder(boolean enabled) {
            this.enabled = enabled;
        }

        public SingleAdTimerControl build() {
            return new SingleAdTimerControl(this);
        }
        /**
         * @param view the SingleAdTimerControlView control/view that is added
         *
         * */
        public Builder setSingleAdTimerControlView(ViewGroup view) {
            this.view = view;
            return this;
        }
    }
}
