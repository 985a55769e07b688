/*
 * Names the three features from which a group invite can start.
 */
package com.dradatro.android.groupsui.invite;

public enum InviteFeatureSource {
    RACES,
    CHALLENGES,
    GROUPS
}
