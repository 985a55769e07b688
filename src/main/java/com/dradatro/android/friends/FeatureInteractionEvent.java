/*
 * Kinds of friend-management interaction, each carrying the label string sent to tracking.
 */
package com.dradatro.android.friends;

public enum FeatureInteractionEvent {
    VIEW("view"),
    REQUEST_FRIENDSHIP("request friendship"),
    ACCEPT_FRIENDSHIP("accept friendship"),
    DECLINE_FRIENDSHIP("decline friendship");

    public final String label;

    private FeatureInteractionEvent(String label) {
        this.label = label;
    }
}
