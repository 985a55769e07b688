/*
 * Carries what the profile card renders for points progress: totals, completion percentage, level
 * labels, a level color and string resource ids for the next-level and max-level texts.
 */
package com.dradatro.android.creatorsclub.ui.profilecard.viewmodel

import androidx.annotation.ColorInt
import com.dradatro.android.results.lite.R

/**
 * Points and level data shown on the profile card.
 */
internal data class PointsAndLevel(
    val totalPoints: Int,
    val nextLevelPoints: Int,
    val nextLevelCompletionPercentage: Float,
    val pointsNextLevelStringRes: Int = R.plurals.points_to_next_level_level,
    val pointsLastLevelStringRes: Int = R.string.max_level_reached_level,
    val currentLevel: String,
    val nextLevel: String,
    val isLastLevel: Boolean,
    @ColorInt
    val levelColor: Int,
    val showLevelPointsHeader: Boolean,
) {
    companion object {
        /**
         * Zeroed placeholder with blank levels and a hidden header; the resource ids keep their
         * defaults, and a levelColor of 0 is a fully transparent ARGB value.
         */
        val EMPTY = PointsAndLevel(
            totalPoints = 0,
            nextLevelPoints = 0,
            nextLevelCompletionPercentage = 0f,
            currentLevel = "",
            nextLevel = "",
            isLastLevel = false,
            levelColor = 0,
            showLevelPointsHeader = false,
        )
    }
}
