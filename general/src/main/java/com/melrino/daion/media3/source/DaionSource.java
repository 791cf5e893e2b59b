package com.melrino.daion.media3.source;

import android.net.Uri;

import com.melrino.daion.media3.models.AppConfig;

/**
 * The stream the player loads: its address and the user agent to load it with.
 */
public class DaionSource {
    private final String url;
    private final String userAgent;
    private final boolean isLive;
    private final AppConfig appConfig;

    public DaionSource(String url, String userAgent, boolean isLive, AppConfig appConfig) {
        this.url = url;
        this.userAgent = userAgent;
        this.isLive = isLive;
        this.appConfig = appConfig;
    }

    public Uri getSourceUri() {
        return Uri.parse(url);
    }

    public String getUserAgent() {
        return userAgent;
    }
}
