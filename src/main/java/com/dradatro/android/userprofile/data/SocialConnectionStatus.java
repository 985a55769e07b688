/*
 * Enum with two states, PENDING and FOLLOWING, whose ordinals follow the order in which they are
 * declared.
 */
package com.dradatro.android.userprofile.data;

public enum SocialConnectionStatus {
    PENDING,
    FOLLOWING
}
