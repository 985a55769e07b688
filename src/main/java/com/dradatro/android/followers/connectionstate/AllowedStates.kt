/*
 * Modes choosing which button rules ConnectionButtonsState.resolveButtons applies.
 */
package com.dradatro.android.followers.connectionstate

enum class AllowedStates {
    ALL,
    FOLLOW_ONLY,
    REACT_AND_FOLLOW_BACK,
    FOLLOW_AND_UNFOLLOW,
    FOLLOW_OR_REACT
}
