/*
 * Produces a Flow that emits one suggested workout, or null, for the current user. It first tries
 * the ids in the personalized list for the suggested-workouts section. A rotating pick among those
 * ids is tried first, then each id in list order, until the workout repo resolves one. If the list
 * is missing, empty or resolves nothing, a fixed id list chosen by the selected level and gender
 * is used, and only its rotating pick is looked up. The rotation index adds the user's finished
 * workout count, the week of year and the birthdate's day of month, so the pick shifts as weeks
 * pass or sessions finish.
 */
package com.dradatro.android.results.usecases

import com.dradatro.android.constants.Gender
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.BaseWorkout
import android.app.Application
import android.content.Context
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.personalizedworkoutlist.db.PersonalizedWorkoutListRepo
import com.dradatro.android.results.features.personalizedworkoutlist.domain.PersonalizedWorkoutList
import com.dradatro.android.results.features.questionnaire.repo.UserLevelRepo
import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepo
import com.dradatro.android.results.util.time.calendarToLocalDate
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import java.time.LocalDate
import java.time.temporal.WeekFields
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Every dependency has a default taken from the locators, so the use case can be built with no
 * arguments, and tests can pass replacements such as a fixed currentLocalDate.
 */
class GetSuggestedWorkoutUseCase(
    context: Context = Locator.instance.appContext,
    private val userLevelRepo: UserLevelRepo = UserLevelRepo(context.applicationContext as Application),
    private val workoutSessionManager: CoWorkoutSessionContentProviderManager =
        CoWorkoutSessionContentProviderManager(context.applicationContext),
    private val user: UserRepo = UserServiceLocator.userRepo(),
    private val currentLocalDate: () -> LocalDate = Locator.instance.dateTimeLocator.currentLocalDate,
    private val workoutListRepo: PersonalizedWorkoutListRepo =
        Locator.instance.workoutLocator.personalizedWorkoutListRepo,
    private val workoutRepo: AllWorkoutRepo = Locator.instance.workoutLocator.allWorkoutRepo
) {

    /**
     * Gives null when the list or its items are null; otherwise the ids come out in list order,
     * and duplicates are kept.
     */
    private fun PersonalizedWorkoutList?.toIDs() = this?.items?.map { it.id }

    /**
     * Each emission of the personalized list passes through all three map steps, so a change to
     * that list produces a new suggestion.
     */
    operator fun invoke(): Flow<BaseWorkout?> = workoutListRepo
        .getPersonalizedWorkoutListsByUiSection(PersonalizedWorkoutSection.SuggestedWorkouts.key)
        .map { it.toIDs() }
        // get valid workouts from personalized workout list
        .map { ids ->
            var result: BaseWorkout? = null
            if (!ids.isNullOrEmpty()) {
                // Both getSuggestion and the lookups below suspend; this whole step runs again for
                // each upstream emission.
                val possibleSuggestion = getSuggestion(ids)
                // The rotated pick is put first, so it also appears a second time in its own
                // place. For example, ids [a, b, c] with pick b are checked as b, a, b, c, and ids
                // that fail lookup fall through to the next one.
                val itemsToCheck = listOfNotNull(possibleSuggestion) + ids
                for (s in itemsToCheck) {
                    val workout = workoutRepo.getWorkoutById(s)
                    if (workout != null) {
                        result = workout
                        break
                    }
                }
            }
            // Stays null when ids were null or empty, or when none of them resolved, which sends
            // control to the fallback step.
            result
        }
        // if no personalized workouts found get based on user level and gender
        .map { personalizedWorkout ->
            if (personalizedWorkout != null) {
                personalizedWorkout
            } else {
                // Reached only when no personalized id resolved to a workout.
                val userLevel = userLevelRepo.getSelectedLevel()
                val gender = user.gender()

                // A level string other than the four listed uses the else list no matter what the
                // gender is. In every level shown, the FEMALE and PREFER_NOT_TO_SAY lists are
                // identical.
                val itemsToCheck = when (userLevel) {
                    "level_0" -> when (gender) {
                        Gender.MALE -> listOf("burn_fat", "bravo", "power_up", "alpha", "foxtrot")
                        Gender.FEMALE -> listOf("charlie", "burn_fat", "bravo", "power_up", "delta")
                        Gender.PREFER_NOT_TO_SAY -> listOf("charlie", "burn_fat", "bravo", "power_up", "delta")
                    }
                    "level_1" -> when (gender) {
                        Gender.MALE -> listOf("charlie", "burn_fat", "bravo", "power_up", "hotel")
                        Gender.FEMALE -> listOf(
                            "charlie",
                            "burn_fat",
                            "bravo",
                            "power_up",
                            "delta",
                            "foxtrot"
                        )
                        Gender.PREFER_NOT_TO_SAY -> listOf(
                            "charlie",
                            "burn_fat",
                            "bravo",
                            "power_up",
                            "delta",
                            "foxtrot"
                        )
                    }
                    "level_2" -> when (gender) {
                        Gender.MALE -> listOf(
                            "burn_fat",
                            "charlie",
                            "power_up",
                            "bravo",
                            "alpha",
                            "kilo"
                        )
                        Gender.FEMALE -> listOf(
                            "charlie",
                            "burn_fat",
                            "bravo",
                            "power_up",
                            "foxtrot",
                            "kilo"
                        )
                        Gender.PREFER_NOT_TO_SAY -> listOf(
                            "charlie",
                            "burn_fat",
                            "bravo",
                            "power_up",
                            "foxtrot",
                            "kilo"
                        )
                    }
                    "level_3" -> when (gender) {
                        Gender.MALE -> listOf(
                            "burn_fat",
                            "charlie",
                            "power_up",
                            "bravo",
                            "hotel",
                            "oscar",
                            "quebec"
                        )
                        Gender.FEMALE -> listOf(
                            "burn_fat",
                            "charlie",
                            "oscar",
                            "hotel",
                            "power_up",
                            "delta",
                            "romeo"
                        )
                        Gender.PREFER_NOT_TO_SAY -> listOf(
                            "burn_fat",
                            "charlie",
                            "oscar",
                            "hotel",
                            "power_up",
                            "delta",
                            "romeo"
                        )
                    }
                    else -> listOf("charlie", "burn_fat", "bravo", "power_up", "delta")
                }

                // All the fixed lists have more than one id, so this always goes through the
                // seeded rotation.
                val suggestion = getSuggestion(itemsToCheck)

                // Only the single rotated id is looked up here, with no fallback to the rest of
                // the list, so if it is missing the flow emits null.
                workoutRepo.getWorkoutById(suggestion)
            }
        }

    private suspend fun getSuggestion(idsInBucket: List<String>): String {
        // A single id is returned directly, which skips the user and session lookups.
        return if (idsInBucket.size == 1) {
            idsInBucket[0]
        } else {
            val bucketsize = idsInBucket.size
            // The id is sent to the session count as the decimal string of its Long value.
            val userIdString = user.userId().toLong().toString()
            // The birth day of month, from 1 to 31, acts as a fixed offset for each user.
            val dayOfMonth = user.birthdate().calendarToLocalDate().dayOfMonth

            val idIndexInBucket = getIndexInBucket(bucketsize, dayOfMonth, userIdString)

            idsInBucket[idIndexInBucket]
        }
    }

    // index rotates with the week of year and the user's number of workout sessions
    private suspend fun getIndexInBucket(bucketsize: Int, additionalSeed: Int, userId: String): Int {
        // The date comes from the injected supplier, so the week used for rotation can be
        // controlled in tests.
        val now: LocalDate = currentLocalDate()
        // The week number follows the week definition of the default locale, so the day the
        // rotation steps on can differ between locales.
        val week = now[WeekFields.of(Locale.getDefault()).weekOfYear()]

        // The range 0 to Long.MAX_VALUE counts every finished workout the user has.
        val result = workoutSessionManager.getTotalFinishedWorkoutCount(
            userId,
            0L,
            Long.MAX_VALUE
        )

        // The sum goes up by one for each finished workout and each new week. For example, with 5
        // ids, 12 finished workouts, week 20 and birth day 7, the sum is 39 and 39 % 5 = 4, which
        // picks the fifth id.
        return (result + week + additionalSeed) % bucketsize
    }
}
