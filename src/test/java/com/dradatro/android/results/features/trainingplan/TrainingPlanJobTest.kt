package com.dradatro.android.results.features.trainingplan

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionnaireActivity
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.main.plantab.detail.view.PlanDetailActivity
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Job 20, training plan: a user picks the promoted plan on the plan tab, starts it from its detail screen, answers
 * the plan's questionnaire and sets up the first week's training days; the plan is stored as the user's active plan
 * with that week, and the plan tab then follows the active plan.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class TrainingPlanJobTest {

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
    fun choosePlanAndSetUpFirstWeek() {
        logInReturningUser(app)
        val userId = UserServiceLocator.getUserRepo3().userId()
        val planId = importedPlan(app, "4_beginner_female").planId

        val main = start(MainActivity.createIntent(app, ResultsNavigationItem.PLAN, false))
        click(main.window.decorView, app.getString(ResultsNavigationItem.PLAN.titleRes))
        val startPlan = app.getString(R.string.plan_tab_overview_start_plan_cta)
        idleUntil { texts(main).contains(startPlan) }
        click(main.window.decorView, startPlan)
        val detail = startPlanDetail(app, nextStarted(app, PlanDetailActivity::class.java), screens)
        detail.findViewById<View>(R.id.cta).performClick()
        idle()
        val questionnaire = start(nextStarted(app, FitnessTestQuestionnaireActivity::class.java))
        answerFitnessTest(questionnaire, R.id.question_exercise_frequency_two_three_times, R.id.question_fitness_level_moderately_fit,
            R.id.first_chip, R.id.third_chip)
        idleUntil { questionnaire.isFinishing }
        assertTrue("questionnaire shows " + texts(questionnaire), questionnaire.isFinishing)

        val plans = TrainingPlanContentProviderManager.getInstance(app)
        val status = plans.getLatestTrainingPlanStatus(userId)
        assertEquals(planId, status.trainingPlanId)
        assertEquals(TrainingPlanState.ACTIVE.toString(), status.state)
        val week = plans.getCurrentTrainingWeek(userId)
        assertEquals(status.resourceId, week.trainingPlanStatusId)
        assertEquals(2, week.plannedDays)

        // the plan tab now follows the active plan: its overview shows the plan's first week
        val planTab = start(MainActivity.createIntent(app, ResultsNavigationItem.PLAN, false))
        assertTrue(planTab.supportFragmentManager.fragments.toString(), planTab.supportFragmentManager.fragments.any { it is TrainingPlanOverviewFragment })
        assertTrue(texts(planTab).toString(), texts(planTab).contains(app.getString(R.string.week_title, 1)))
    }

    private fun start(intent: Intent): FragmentActivity {
        val cls = Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        screens += controller
        idle()
        return controller.get()
    }
}
