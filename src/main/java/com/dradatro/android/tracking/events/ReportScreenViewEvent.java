/*
 * Carries the name of one screen to report as viewed.
 */
package com.dradatro.android.tracking.events;

public class ReportScreenViewEvent {
    public final String screenName;

    public ReportScreenViewEvent(String screenName) {
        this.screenName = screenName;
    }
}
