package com.melrino.daion.media3.player;

import android.view.View;

/**
 * Read-only result of the Builder. The view is null if the setter was never called.
 */
public class CallToActionButton {

    private final boolean isEnabled;
    private final View callToActionButtonView;

    private CallToActionButton(Builder builder) {
        this.callToActionButtonView = builder.view;
        this.isEnabled = builder.enabled;
    }

    public View getCallToActionButtonView() {
        return callToActionButtonView;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public static class Builder {

        private final boolean enabled;
        private View view;

        /**
         * Create a Call To Action Control when creating the player.
         *  @param enabled whether the Call To Action button/control is created or not
         *
         * */
        public Builder(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Each call creates a new object with the builder's current view. Later setter calls do
         * not change objects already built.
         */
        public CallToActionButton build() {
            return new CallToActionButton(this);
        }
        /**
         * @param view the Call To Action button/control that is added
         *
         * */
        public Builder setCallToActionButtonView(View view) {
            this.view = view;
            return this;
        }
    }
}
