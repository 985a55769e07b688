/*
 * Lists the states a user can be in within a challenge.
 */
package com.dradatro.android.events.data.challenge;

public enum ChallengesUserStatus {
    JOINED,
    PARTICIPATING,
    COMPLETED,
    FAILED,
    QUIT,
    INVALID
}
