/*
 * Pairs the own user's progress value with a second progress value.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.entities

data class Progressions(
    val ownProgress: Float,
    val progress: Float
)
