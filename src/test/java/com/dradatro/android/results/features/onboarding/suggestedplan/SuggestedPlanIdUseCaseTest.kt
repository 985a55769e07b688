package com.dradatro.android.results.features.onboarding.suggestedplan

import com.dradatro.android.constants.Gender
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.questionnaire.repo.UserLevelRepo
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Jobs 8 and 20, the plan that the questionnaire's level answer suggests: the beginner plan for the two lowest levels
 * (and when no level was answered), the six-pack plan above them; a woman gets the female plan, anyone else the male one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SuggestedPlanIdUseCaseTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun levelAnswerAndGenderChooseThePlan() {
        logInReturningUser(app)
        val userRepo = UserServiceLocator.getUserRepo3()
        val levels = UserLevelRepo(app)
        fun suggested(gender: Gender, vararg answers: String) = runBlocking {
            userRepo.gender.set(gender)
            levels.saveSelected(answers.toList())
            SuggestedPlanIdUseCase(userRepo, levels, Dispatchers.Unconfined)()
        }

        assertEquals("4_beginner_female", suggested(Gender.FEMALE))
        assertEquals("6_six_pack_abs_and_core_female", suggested(Gender.FEMALE, "level_2"))
        assertEquals("4_beginner_male", suggested(Gender.MALE, "level_0"))
        assertEquals("6_six_pack_abs_and_core_male", suggested(Gender.MALE, "level_3"))
        assertEquals("4_beginner_male", suggested(Gender.PREFER_NOT_TO_SAY, "level_1"))
    }
}
