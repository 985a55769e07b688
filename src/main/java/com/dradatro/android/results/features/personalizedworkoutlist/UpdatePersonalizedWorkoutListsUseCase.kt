package com.dradatro.android.results.features.personalizedworkoutlist

import com.dradatro.android.network.workouts.domain.NetworkPersonalizedWorkoutList
import com.dradatro.android.results.features.personalizedworkoutlist.domain.PersonalizedWorkoutList
import com.dradatro.android.results.features.workoutlist.domain.toWorkoutLink

fun NetworkPersonalizedWorkoutList.toPersonalizedWorkoutList(timestamp: Long): PersonalizedWorkoutList {
    // Items that can't become a WorkoutLink are dropped, so links may be shorter than items.
    val links = items.mapNotNull { it.toWorkoutLink(timestamp, id) }
    return PersonalizedWorkoutList(id, name, locale, userId, links, uiSection)
}
