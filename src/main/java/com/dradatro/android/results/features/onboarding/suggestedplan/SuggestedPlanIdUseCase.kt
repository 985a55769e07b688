/*
 * Picks the id of the training plan to suggest during onboarding, based on the user's gender and
 * selected level, with both lookups run on the injected dispatcher. invokeRx wraps the same
 * suspend call as an RxJava Single for callers that do not use coroutines.
 */
package com.dradatro.android.results.features.onboarding.suggestedplan

import com.dradatro.android.constants.Gender
import com.dradatro.android.results.features.questionnaire.repo.UserLevelRepo
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext

class SuggestedPlanIdUseCase(
    private val userRepo: UserRepo,
    private val userLevelRepo: UserLevelRepo,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * rxSingle runs invoke in a coroutine and emits its plan id string, or signals an error if
     * either lookup throws.
     */
    fun invokeRx() = rxSingle {
        invoke()
    }

    // Beginner plan for the two lowest levels, otherwise the six-pack plan, per gender
    suspend operator fun invoke() = withContext(dispatcher) {
        val selectedLevel = userLevelRepo.getSelectedLevel()
        // Any gender value other than FEMALE gets the male plan ids.
        when (userRepo.gender()) {
            Gender.FEMALE -> {
                when (selectedLevel) {
                    "level_0", "level_1" -> "4_beginner_female"
                    else -> "6_six_pack_abs_and_core_female"
                }
            }
            else -> {
                when (selectedLevel) {
                    "level_0", "level_1" -> "4_beginner_male"
                    else -> "6_six_pack_abs_and_core_male"
                }
            }
        }
    }
}
