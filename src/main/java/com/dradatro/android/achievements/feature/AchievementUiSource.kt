/*
 * Screens that open badge details; the tracker sends NONE as an empty string.
 */
package com.dradatro.android.achievements.feature

enum class AchievementUiSource {
    PROGRESS_TAB,
    SOCIAL_PROFILE_ME,
    SOCIAL_PROFILE_OTHER,
    NONE
}
