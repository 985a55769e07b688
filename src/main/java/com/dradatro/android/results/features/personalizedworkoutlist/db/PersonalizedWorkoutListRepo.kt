/*
 * Storage contract for personalized workout lists: observe one UI section's list as a Flow that
 * may emit null, and write lists that either replace or extend those stored.
 */
package com.dradatro.android.results.features.personalizedworkoutlist.db

import com.dradatro.android.results.features.personalizedworkoutlist.domain.PersonalizedWorkoutList
import kotlinx.coroutines.flow.Flow

interface PersonalizedWorkoutListRepo {
    fun getPersonalizedWorkoutListsByUiSection(uiSection: String): Flow<PersonalizedWorkoutList?>

    suspend fun replacePersonalizedWorkoutLists(items: ArrayList<PersonalizedWorkoutList>)

    suspend fun addPersonalizedWorkoutLists(items: ArrayList<PersonalizedWorkoutList>)
}
