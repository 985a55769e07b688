package com.dradatro.android.network.workouts

import com.dradatro.android.network.base.data.nextUrl
import com.dradatro.android.network.workouts.data.getWorkoutItems
import com.dradatro.android.network.workouts.data.personalized.workoutlists.PersonalizedWorkoutListAttributes
import com.dradatro.android.network.workouts.data.standaloneworkouts.toDomainObject
import com.dradatro.android.network.workouts.domain.NetworkPersonalizedWorkoutList
import com.dradatro.android.network.workouts.domain.StandaloneWorkout
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

object RtNetworkWorkouts {

    /**
     * Lets Java callers invoke this as a static method on RtNetworkWorkouts.
     */
    @JvmStatic
    fun getPersonalizedWorkoutList(userId: String, locale: String?): Flow<List<NetworkPersonalizedWorkoutList>> {
        // Emits the first page, then follows the paging links until no next page is left
        val upstream = flow {
            var personalizedWorkoutListStructure = RtNetworkWorkoutsInternal.getInstance().getPersonalizedWorkoutList(userId, locale)
            emit(personalizedWorkoutListStructure)

            var nextUrl = personalizedWorkoutListStructure.nextUrl()
            while (nextUrl != null) {
                personalizedWorkoutListStructure = RtNetworkWorkoutsInternal.getInstance().getPersonalizedWorkoutListFromUrl(nextUrl, locale)
                // The next link is read before emitting, so the loop stops right after emitting
                // the page whose nextUrl is null.
                nextUrl = personalizedWorkoutListStructure.nextUrl()
                emit(personalizedWorkoutListStructure)
            }
        }
        return upstream.map {
            // Other resource types in the same page's data are dropped before mapping.
            val userPersonalizedWorkoutLists = it.data.filter { it.type == "personalized_workout_list_surrogate" }

            userPersonalizedWorkoutLists.mapNotNull {
                try {
                    // If attributes has a different type, this cast throws, and the catch below
                    // turns that into a skipped entry.
                    val attributes = it.attributes as PersonalizedWorkoutListAttributes
                    val relationships = it.relationships.relationship
                    // Lists without a ui section are skipped
                    val uiSectionId = relationships["ui_section"]?.data?.first { it.type == "ui_section" }?.id ?: return@mapNotNull null
                    NetworkPersonalizedWorkoutList(
                            id = it.id,
                            name = attributes.name,
                            locale = Locale(attributes.locale),
                            userId = userId,
                            items = relationships.getWorkoutItems(),
                            uiSection = uiSectionId
                    )
                } catch (t: Throwable) {
                    // A failure drops only this entry and the rest of the page still maps. A page
                    // with no valid list emits an empty list.
                    null
                }
            }
        }
    }

    /**
     * This is a single request with no paging. Failures of the call or of the conversion propagate
     * to the caller.
     */
    suspend fun getStandaloneWorkout(workoutId: String, locale: String): StandaloneWorkout {
        return RtNetworkWorkoutsInternal.getInstance().getStandaloneWorkout(workoutId, locale).toDomainObject()
    }
}
