// Stand-in for the Google Mobile Ads SDK 20+ API (play-services-ads-api is not served): only the members this project calls.
package com.google.android.gms.ads;

/**
 * A banner size in dp.
 */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** "WIDTHxHEIGHT", e.g. "300x250". */
    @Override
    public String toString() {
        return width + "x" + height;
    }
}
