package com.melrino.daion.media3;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.melrino.daion.media3.events.GlobalEventCallback;
import com.melrino.daion.media3.models.AppConfig;
import com.melrino.daion.media3.models.Dfp;
import com.melrino.daion.media3.source.DaionSource;

import java.util.List;

public class DaionClient {

    public void registerObstructionRuntime(View view) {
    }

    public void unregisterObstructionRuntime(View view) {
    }

    public void start(OnSourceReady onSourceReady) {
    }

    public interface OnSourceReady {
        void onSourceReady(DaionSource source);
    }

    public static class Builder {
        public Builder setPlayer(ExoPlayer player) {
            return this;
        }

        public Builder setPlayerSurface(PlayerView playerView) {
            return this;
        }

        public Builder setAppConfig(AppConfig appConfig) {
            return this;
        }

        public Builder setSourceUrl(String sourceUrl) {
            return this;
        }

        public Builder setDfp(Dfp dfp) {
            return this;
        }

        public Builder setFriendlyObstructions(List<View> views) {
            return this;
        }

        public Builder setEventListener(GlobalEventCallback callback) {
            return this;
        }

        public DaionClient build() {
            return new DaionClient();
        }
    }
}
