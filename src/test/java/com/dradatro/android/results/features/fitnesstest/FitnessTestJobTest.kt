package com.dradatro.android.results.features.fitnesstest

import android.app.Activity
import android.content.Intent
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestResult
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionnaireActivity
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.trainingplan.answerFitnessTest
import com.dradatro.android.results.features.trainingplan.importedPlan
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Job 21, fitness test: the plan's fitness test (opened as the plan detail screen opens it) is answered through its
 * pages up to the week setup; its answers, under their question titles, are the user's current fitness test result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class FitnessTestJobTest {

    private val app = RuntimeEnvironment.getApplication()
    private var screen: ActivityController<out Activity>? = null

    /** Also before the test: a user that an earlier test left logged in is logged out, as on a fresh install. */
    @Before
    @After
    fun closeScreenAndLogOut() {
        screen?.pause()?.stop()?.destroy()
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun answeredFitnessTestIsStored() {
        logInReturningUser(app)
        val planId = importedPlan(app, "4_beginner_female").planId
        val intent = Intent(app, FitnessTestQuestionnaireActivity::class.java).putExtra("plan.detail.activity.training_plan_id", planId)
        screen = Robolectric.buildActivity(FitnessTestQuestionnaireActivity::class.java, intent).setup()
        val questionnaire = screen!!.get()
        idle()

        answerFitnessTest(questionnaire, R.id.question_exercise_frequency_never, R.id.question_fitness_level_absolute_beginner,
            R.id.second_chip, R.id.fourth_chip)
        idleUntil { questionnaire.isFinishing }
        assertTrue("questionnaire shows " + texts(questionnaire), questionnaire.isFinishing)

        val result = FitnessTestResult.getFitnessTestResult(app)
        assertNotNull(result)
        assertEquals(listOf(app.getString(R.string.questionnaire_question1_answer1)), result.answers[app.getString(R.string.questionnaire_question1_title)])
        assertEquals(listOf(app.getString(R.string.questionnaire_question2_answer1)), result.answers[app.getString(R.string.questionnaire_question2_title)])
    }
}
