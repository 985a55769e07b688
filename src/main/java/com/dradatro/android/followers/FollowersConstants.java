/*
 * Holds constants in nested interfaces; the one nested interface shown declares no members.
 */
package com.dradatro.android.followers;

public interface FollowersConstants {

    interface USAGE_INTERACTION_EVENTS {
    }
}
