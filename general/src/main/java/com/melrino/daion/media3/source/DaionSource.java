package com.melrino.daion.media3.source;

import android.net.Uri;

import com.melrino.daion.media3.models.AppConfig;

public class DaionSource {
    private final String url;

    public DaionSource(String url, String userAgent, boolean isLive, AppConfig appConfig) {
        this.url = url;
    }

    public Uri getSourceUri() {
        return Uri.parse(url);
    }

    public String getUserAgent() {
        return "";
    }
}
