/*
 * Holds three tracking source strings, each set by the constructor to the same fixed value.
 */
package com.dradatro.android.creatorsclub.api;

public final class TrackingUiSources {
    public final String feedSource;
    public final String feedOrigin;
    public final String feedTarget;

    public TrackingUiSources() {
        this.feedSource = "social_feed";
        this.feedOrigin = "social_feed";
        this.feedTarget = "social_feed";
    }
}
