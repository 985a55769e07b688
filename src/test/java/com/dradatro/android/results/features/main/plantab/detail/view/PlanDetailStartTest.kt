package com.dradatro.android.results.features.main.plantab.detail.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import app.obretro.TrainingPlanStartCallable
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionnaireActivity
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.importedPlan
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.trainingplan.startPlanDetail
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.user2.UserServiceLocator
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job 20, the plan detail's start rules: a premium-only plan opens the paywall for a free user; with a plan active,
 * another plan starts only after both reset dialogs are confirmed, which quits the active plan; declining keeps it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class PlanDetailStartTest {

    private val app = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** Also before the test: a user that an earlier test left logged in is logged out, as on a fresh install. */
    @Before
    @After
    fun closeScreensAndLogOut() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun anotherPlanStartsOnlyAfterResetAndPremiumPlanOpensPaywall() {
        logInReturningUser(app)
        val userId = UserServiceLocator.getUserRepo3().userId()
        val plans = TrainingPlanContentProviderManager.getInstance(app)
        // the active plan, as its questionnaire starts it
        val active = importedPlan(app, "4_beginner_female").planId
        TrainingPlanStartCallable(TrainingPlanModel.trainingPlanModel, active, listOf(LocalDate.now()), 0, 0).call()

        val premium = detail("3_fit_and_strong_no_burpees_duration_based_female")
        premium.findViewById<View>(R.id.cta).performClick()
        idle()
        assertEquals(PremiumPurchaseActivity::class.java.name, shadowOf(premium).nextStartedActivity?.component?.className)

        val other = detail("6_six_pack_abs_and_core_female")
        val cta = other.findViewById<View>(R.id.cta)
        cta.performClick()
        answerResetDialog(R.string.more_tab_stop_trainingplan_confirm_dialog_no)
        assertEquals(TrainingPlanState.ACTIVE.toString(), plans.getLatestTrainingPlanStatus(userId).state)

        Thread.sleep(500) // the button takes one tap each 500 ms (throttleFirst, on the clock)
        cta.performClick()
        answerResetDialog(R.string.more_tab_stop_trainingplan_confirm_dialog_yes)
        answerResetDialog(R.string.more_tab_stop_trainingplan_confirm_dialog_yes)
        idleUntil { plans.getLatestTrainingPlanStatus(userId).state != TrainingPlanState.ACTIVE.toString() }
        assertEquals(TrainingPlanState.QUIT.toString(), plans.getLatestTrainingPlanStatus(userId).state)
        val questionnaire = nextStarted(app, FitnessTestQuestionnaireActivity::class.java)
        assertEquals("6_six_pack_abs_and_core_female", questionnaire.getStringExtra("plan.detail.activity.training_plan_id"))
    }

    /** The plan's detail screen, opened as the plan tab opens it. */
    private fun detail(planId: String) = startPlanDetail(app, Intent(app, PlanDetailActivity::class.java)
        .putExtra("plan.detail.activity.training_plan_data", importedPlan(app, planId).toPlanData(app)), screens)

    private var answered: Dialog? = null

    private fun answerResetDialog(answer: Int) {
        idleUntil { ShadowDialog.getLatestDialog()?.let { it !== answered && it.isShowing } == true }
        answered = ShadowDialog.getLatestDialog()
        click(answered!!.window!!.decorView, app.getString(answer))
    }
}
