/*
 * Event type built from a category, action, label and long value.
 */
package com.dradatro.android.tracking.events;

public class AnalyticsTrackingEvent {
    public AnalyticsTrackingEvent(String category, String action, String label, long value) {
    }
}
