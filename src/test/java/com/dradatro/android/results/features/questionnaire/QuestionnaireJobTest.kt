package com.dradatro.android.results.features.questionnaire

import android.app.Activity
import android.content.Intent
import android.view.View
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.login.model.UserAuthenticationService
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.activities.TaskCompletedActivity
import com.dradatro.android.results.config.TrainingAppStartConfig
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.onboarding.FirstWorkoutActivity
import com.dradatro.android.results.features.questionnaire.view.QuestionnaireActivity
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.trainingplan.importedPlan
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.sync.ResultsSyncModule
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import localbackend.login
import localbackend.newEmail
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Job 8, onboarding questionnaire: after a registration the start opens the questionnaire (a start intent of the
 * app's start config); the user answers goal, level and barriers; the answers are stored per user and the start no
 * longer opens it; the thanks screen follows, and the first-workout screen suggests the plan for the chosen level.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class QuestionnaireJobTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Screens started by this test, closed afterwards (none stays subscribed to the app's static state). */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** Also before the test: a user that an earlier test left logged in is logged out, as on a fresh install. */
    @Before
    @After
    fun closeScreensAndLogOut() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun startOpensQuestionnaireAndStoresAnswers() {
        val response = login(newEmail(), "Secret#123", register = true).result as LoginV2Response
        UserAuthenticationService(app, UserServiceLocator).handleResponse(response, 1, UserServiceLocator.getUserRepo3())
        val userId = UserServiceLocator.getUserRepo3().userId()

        val main = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val questionnaire = start(nextStarted(app, QuestionnaireActivity::class.java))
        assertTrue(texts(questionnaire).toString(), texts(questionnaire).contains(app.getString(R.string.post_reg_onboarding_goal_title)))
        answer(questionnaire, "lose_weight")
        answer(questionnaire, "level_1")
        // a plan is suggested only while no sync runs (the login's sync finishes first, as for a user reading the page)
        idleUntil { !ResultsSyncModule.getInstance().isSyncing }
        answer(questionnaire, "no_time")

        val answers = app.getSharedPreferences("get_started_tour_settings", 0)
        assertEquals(listOf("lose_weight", "level_1", "no_time"), listOf("goal", "level", "barrier").map { answers.getString("${userId}_$it", null) })
        idleUntil { questionnaire.isFinishing }
        assertFalse(TrainingAppStartConfig.getStartIntents(main).any { it.component?.className == QuestionnaireActivity::class.java.name })
        // the thanks screen and the first-workout screen, which suggests the beginner plan for the chosen level
        val next = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(next.toString(), next.containsAll(listOf(FirstWorkoutActivity::class.java.name, TaskCompletedActivity::class.java.name)))
        val firstWorkout = start(Intent(app, FirstWorkoutActivity::class.java))
        val suggested = importedPlan(app, "4_beginner_female").toPlanData(app).title
        idleUntil { texts(firstWorkout).contains(suggested) }
        assertTrue(texts(firstWorkout).toString(), texts(firstWorkout).contains(suggested))
    }

    /** Picks the option of the shown page and goes on with the page's continue button. */
    private fun answer(activity: Activity, option: String) {
        val box = activity.window.decorView.findViewWithTag<View>(option)
        assertNotNull("no option $option in " + texts(activity), box)
        box.performClick()
        idle()
        activity.findViewById<View>(R.id.questionnaire_continue_cta).performClick()
        idle()
    }

    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        screens += controller
        idle()
        return controller.get()
    }
}
