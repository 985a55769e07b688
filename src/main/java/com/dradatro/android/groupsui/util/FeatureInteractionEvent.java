/*
 * Maps each group interaction to a fixed human-readable label, which FeatureInteractionTracker
 * sends as the action name.
 */
package com.dradatro.android.groupsui.util;

public enum FeatureInteractionEvent {
    VIEW_LEADERBOARD("view leaderboard"),
    VIEW_DETAILS("view group details"),
    ACCEPT_INVITE("accept group invite"),
    INVITE_MEMBERS("invite members"),
    CREATE_GROUP("create group"),
    JOIN_GROUP("join group"),
    SHARE_GROUP("share group");
    
    public final String label;

    FeatureInteractionEvent(String label) {
        this.label = label;
    }
}
