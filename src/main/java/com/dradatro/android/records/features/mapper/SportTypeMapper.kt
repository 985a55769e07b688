/*
 * Extension functions that turn a sport type into a title string resource and a record into a
 * string key.
 */
package com.dradatro.android.records.features.mapper

import androidx.annotation.StringRes
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.network.gamification.domain.SportType
import com.dradatro.android.results.lite.R

/**
 * Any SportType not listed falls back to the generic records description string, and ALL_SPORTS
 * uses the overall section title.
 */
@StringRes
fun SportType.toTitleResId(): Int = when (this) {
    SportType.RUNNING -> R.string.sporttype_running
    SportType.WALKING -> R.string.sporttype_strolling
    SportType.CYCLING -> R.string.sporttype_cycling
    SportType.HIKING -> R.string.sporttype_hiking
    SportType.MOUNTAIN_BIKING -> R.string.sporttype_mountainbiking
    SportType.RACE_CYCLING -> R.string.sporttype_racecycling
    SportType.STRENGTH_TRAINING -> R.string.sporttype_strength_training
    SportType.ALL_SPORTS -> R.string.records_overall_section_title
    else -> R.string.records_description_fallback
}

/**
 * Three types get fixed snake_case keys here, and every other type uses its own key property.
 */
fun Record.toSportTypeKey(): String = when (sportType) {
    SportType.ALL_SPORTS -> "all_sports"
    SportType.MOUNTAIN_BIKING -> "mountain_biking"
    SportType.RACE_CYCLING -> "race_cycling"
    else -> sportType.key
}
