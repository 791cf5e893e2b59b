package com.melrino.daion.media3.events;

import com.melrino.daion.media3.models.AdModel;

public interface GlobalEventCallback {
    void onDaionAdProgress(AdModel model);

    void onDaionAdOut();

    void onDaionAdIn(AdModel adModel);

    void onDaionAdClick(AdModel adModel, String url);

    void onDaionAdReceived(AdModel adModel);

    void onDaionAdPause(AdModel adModel, long position);

    void onDaionAdResume(AdModel adModel, long position);

    void onTimeChanged(long time);
}
