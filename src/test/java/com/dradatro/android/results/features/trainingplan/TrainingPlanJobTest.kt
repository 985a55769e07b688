package com.dradatro.android.results.features.trainingplan

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionnaireActivity
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.main.plantab.detail.view.PlanDetailActivity
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.windowTop
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.db.tables.getScheduleDates
import com.dradatro.android.results.features.trainingplan.notifications.receiver.TriggerAndScheduleNextTrainingPlanNotificationReceiver
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroActivity
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.trainingplan.obretro.plancalculation.TrainingPlanCalculationActivity
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewFragment
import com.dradatro.android.results.fragments.TrainingPlanFinishedActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.sync.ResultsSyncModule
import com.dradatro.android.user2.UserServiceLocator
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Job 20, training plan: a user picks the promoted plan on the plan tab, starts it from its detail screen, answers
 * the plan's questionnaire and sets up the first week's training days; the plan is stored as the user's active plan
 * with that week, and the plan tab then follows the active plan. From the active plan's overview the user switches on the
 * workout reminders, changes the week's training days and finishes weeks (each next week set up and calculated) up to
 * the plan finished screen.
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
        val userId = startPlan()
        val planId = importedPlan(app, "4_beginner_female").planId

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
        // Below the plan's progress header (no button in it), the week's first workout lies in the overview's scroll view
        val overview = planOverview(planTab)
        assertFalse("the progress header has no button", overview.findViewById<View>(R.id.fragment_training_plan_overview_plan_progress_container).findViewById<View>(R.id.cta).isShown)
        val scroll = overview.findViewById<View>(R.id.fragment_training_plan_overview_scroll_container)
        val workout = overview.findViewById<View>(R.id.include_training_day_item_upcoming_title)
        assertTrue("workout at ${windowTop(workout)}, scroll view ${windowTop(scroll)}+${scroll.height}", windowTop(workout) + workout.height <= windowTop(scroll) + scroll.height)
        assertEquals(app.getString(R.string.start_workout), overview.findViewById<TextView>(R.id.workout_details_button).text.toString())

        // The overview's workout reminders, switched on, set an alarm at the reminder time (17:00 unless changed) of a
        // training day; fired, its receiver posts the reminder and sets the alarm of the next one
        planOverview(planTab).findViewById<View>(R.id.notifications_enabled_switch).performClick()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val reminderAlarm = {
            alarms.scheduledAlarms.singleOrNull {
                it.operation?.let { operation -> shadowOf(operation).savedIntent.component?.className } ==
                    TriggerAndScheduleNextTrainingPlanNotificationReceiver::class.java.name
            }
        }
        idleUntil { reminderAlarm() != null }
        val reminderTime = Instant.ofEpochMilli(reminderAlarm()!!.triggerAtMs).atZone(ZoneId.systemDefault()).toLocalDateTime()
        assertTrue(reminderTime.toString(), week.getScheduleDates().map { it.atTime(17, 0) }.contains(reminderTime))
        alarms.fireAlarm(reminderAlarm()!!)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val title = app.getString(R.string.training_plan_workout_notification_card_title)
        val reminderPosted = { notifications.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() == title } }
        idleUntil { reminderPosted() && reminderAlarm() != null }
        assertTrue(notifications.allNotifications.toString(), reminderPosted())
        assertTrue("the next reminder's alarm is set", reminderAlarm() != null)
    }

    /** After the week setup the plan calculation screen shows the week's workouts, a row a day, then closes. */
    @Test
    fun planCalculationShowsTheWeeksWorkouts() {
        startPlan()
        val calculation = start(nextStarted(app, TrainingPlanCalculationActivity::class.java))
        idleUntil { calculation.isFinishing }
        val rows = calculation.findViewById<ViewGroup>(R.id.item_container)
        assertEquals(texts(calculation).toString(), 2, rows.childCount)
        assertEquals(app.getString(R.string.workout_overview_item_title, 2), rows.getChildAt(1).findViewById<TextView>(R.id.workout_title).text.toString())
        assertTrue(calculation.isFinishing)
    }

    /**
     * The active plan's "edit training days" opens the week setup in edit mode; a third day is saved to the week. With the
     * reminders on and the sync ended, the plan tab's "finish week" then opens the next week's setup.
     */
    @Test
    fun editTrainingDaysOfActivePlan() {
        val userId = startPlan()
        val overview = planOverview()
        overview.findViewById<View>(R.id.notifications_enabled_switch).performClick()
        val editDays = overview.findViewById<View>(R.id.workouts_list).findViewById<TextView>(R.id.cta)
        assertEquals(app.getString(R.string.history_detail_edit), editDays.text.toString())
        editDays.performClick()
        val edit = start(nextStarted(app, ObreTroActivity::class.java))
        assertTrue(texts(edit).toString(), texts(edit).containsAll(listOf(app.getString(R.string.week_title, 1), app.getString(R.string.save))))
        // Each day is drawn as a box: its outline has a colour.
        val dayBox = (edit.findViewById<View>(R.id.first_chip).background as android.graphics.drawable.LayerDrawable).getDrawable(1)
        assertTrue(shadowOf(dayBox as android.graphics.drawable.GradientDrawable).strokeColor != 0)
        edit.findViewById<View>(R.id.fourth_chip).performClick()
        idle()
        edit.findViewById<View>(R.id.obre_tro_cta).performClick()
        idleUntil { edit.isFinishing }

        val week = TrainingPlanContentProviderManager.getInstance(app).getCurrentTrainingWeek(userId)
        assertEquals(3, week.plannedDays)
        assertTrue(week.planSchedule, week.getScheduleDates().contains(LocalDate.now().plusDays(3)))

        idleUntil { !ResultsSyncModule.getInstance().isSyncing }
        planOverview().findViewById<View>(R.id.fragment_training_plan_overview_finish_week).performClick()
        val setup = start(awaitStarted(app, ObreTroActivity::class.java))
        assertTrue(texts(setup).toString(), texts(setup).contains(app.getString(R.string.week_title, 2)))
    }

    /**
     * Each "finish week" sets up the next week; finishing the plan's last (fourth) week opens the plan finished screen,
     * whose "not share" ends the plan.
     */
    @Test
    fun finishLastWeekFinishesPlan() {
        val userId = startPlan()
        val overviewScreen = start(MainActivity.createIntent(app, ResultsNavigationItem.PLAN, false))
        for (next in 2..4) {
            idleUntil { !ResultsSyncModule.getInstance().isSyncing } // the week's setup started a sync
            planOverview(overviewScreen).findViewById<View>(R.id.fragment_training_plan_overview_finish_week).performClick()
            idle()
            val setup = start(awaitStarted(app, ObreTroActivity::class.java))
            assertTrue(texts(setup).toString(), texts(setup).contains(app.getString(R.string.week_title, next)))
            setup.findViewById<View>(R.id.first_chip).performClick()
            setup.findViewById<View>(R.id.second_chip).performClick()
            idle()
            setup.findViewById<View>(R.id.obre_tro_cta).performClick()
            idleUntil { setup.isFinishing }
            // the new week keeps the cardio goal (45 minutes unless changed), stored in ms
            assertEquals(45 * 60000, TrainingPlanContentProviderManager.getInstance(app).getCurrentTrainingWeek(userId).cardioTargetTime)
            nextStarted(app, TrainingPlanCalculationActivity::class.java)
        }
        idleUntil { !ResultsSyncModule.getInstance().isSyncing }
        planOverview(overviewScreen).findViewById<View>(R.id.fragment_training_plan_overview_finish_week).performClick()
        idle()
        val finished = start(awaitStarted(app, TrainingPlanFinishedActivity::class.java))
        assertTrue(texts(finished).toString(), texts(finished).any { it.startsWith(app.getString(R.string.results_congrats_complete_week)) })
        assertEquals(4, TrainingPlanContentProviderManager.getInstance(app).getCurrentTrainingWeek(userId).week)
        // The screen renders its share image in the background into the files of the app's shared-files provider
        val shareImage = File(app.filesDir, "shared_images/share-image.png")
        idleUntil { shareImage.length() > 0 }
        assertTrue("the share image is rendered", shareImage.length() > 0)

        // "not share" ends the plan: it is stored as accomplished and the plan tab offers to start a plan again
        finished.findViewById<View>(R.id.activity_training_plan_finished_not_share).performClick()
        idle()
        assertTrue(finished.isFinishing)
        val status = TrainingPlanContentProviderManager.getInstance(app).getLatestTrainingPlanStatus(userId)
        assertEquals(TrainingPlanState.ACCOMPLISHED.toString(), status.state)
        val planTab = start(MainActivity.createIntent(app, ResultsNavigationItem.PLAN, false))
        click(planTab.window.decorView, app.getString(ResultsNavigationItem.PLAN.titleRes))
        idleUntil { texts(planTab).contains(app.getString(R.string.plan_tab_overview_start_plan_cta)) }
        assertTrue(texts(planTab).toString(), texts(planTab).contains(app.getString(R.string.plan_tab_overview_start_plan_cta)))
    }

    /**
     * A plan's link (job 4) on a cold start: its first step shows the plan tab, whose overview hands the next step on,
     * which opens the plan's details.
     */
    @Test
    fun planLinkOpensPlanDetailOverPlanTab() {
        logInReturningUser(app)
        val plan = importedPlan(app, "4_beginner_female").toPlanData(app)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://training-plans/4-beginner")).setClass(app, DeepLinkActivity::class.java)
        screens += Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        val main = start(nextStarted(app, MainActivity::class.java)) as MainActivity
        val detail = startPlanDetail(app, awaitStarted(app, PlanDetailActivity::class.java), screens)
        assertEquals(ResultsNavigationItem.PLAN, main.currentTab)
        assertTrue(texts(detail).toString(), texts(detail).containsAll(listOf(plan.title, plan.durationText)))
    }

    /**
     * A plan's questionnaire link (job 4): after the plan tab and the plan's details, the details screen is handed the
     * link's last step and starts the plan's questionnaire.
     */
    @Test
    fun planQuestionnaireLinkStartsQuestionnaireFromPlanDetail() {
        logInReturningUser(app)
        val plan = importedPlan(app, "4_beginner_female").toPlanData(app)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://training-plans/4-beginner/questionnaire")).setClass(app, DeepLinkActivity::class.java)
        screens += Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        start(nextStarted(app, MainActivity::class.java))
        val detailIntent = awaitStarted(app, PlanDetailActivity::class.java)
        idleUntil { !ResultsSyncModule.getInstance().isSyncing }
        startPlanDetail(app, detailIntent, screens)
        val questionnaireIntent = awaitStarted(app, FitnessTestQuestionnaireActivity::class.java)
        assertEquals(plan.id, questionnaireIntent.getStringExtra("plan.detail.activity.training_plan_id"))
        val questionnaire = start(questionnaireIntent)
        assertTrue(texts(questionnaire).toString(), texts(questionnaire).contains(app.getString(R.string.questionnaire_question1_answer3)))
    }

    /** A week created through the manager's week insert belongs to the active plan's status. */
    @Test
    fun insertedWeekBelongsToActivePlan() {
        TrainingPlanModel.setActiveTrainingPlanStatusId("status-1")
        val plans = TrainingPlanContentProviderManager.getInstance(app)
        plans.insertTrainingWeek(1, 1, 0, 2, null, 7L, 1L, 0)
        assertEquals(2, plans.getCurrentTrainingWeek(7L)?.plannedDays)
    }

    /** The week table's own create statement holds every column that its rows write and read. */
    @Test
    fun weekTableHoldsItsRows() {
        val db = SQLiteDatabase.create(null)
        db.execSQL(TrainingWeek.Table.createTable())
        db.insertOrThrow("TrainingWeek", null, TrainingWeek.Row().apply { planSchedule = "[]" }.toContentValues())
        db.query("TrainingWeek", TrainingWeek.Table.COLUMNS, null, null, null, null, null).use {
            assertTrue(it.moveToFirst())
            assertEquals("[]", TrainingWeek.Row.fromCursor(it).planSchedule)
        }
    }

    /** The user starts the promoted plan from the plan tab, answers its questionnaire and picks two training days. */
    private fun startPlan(): Long {
        logInReturningUser(app)
        val userId = UserServiceLocator.getUserRepo3().userId()
        importedPlan(app, "4_beginner_female")

        val main = start(MainActivity.createIntent(app, ResultsNavigationItem.PLAN, false))
        // The bottom navigation shows once MainActivity's navigation has loaded in the background.
        val planTab = app.getString(ResultsNavigationItem.PLAN.titleRes)
        idleUntil { texts(main).contains(planTab) }
        click(main.window.decorView, planTab)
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
        return userId
    }

    /**
     * The plan tab's overview of the active plan, as [planTab] shows it now (each week's setup switches the app's
     * screens to the plan tab, which may build its overview anew).
     */
    private fun planOverview(planTab: FragmentActivity = start(MainActivity.createIntent(app, ResultsNavigationItem.PLAN, false))): View =
        planTab.supportFragmentManager.fragments.first { it is TrainingPlanOverviewFragment }.requireView()

    private fun start(intent: Intent): FragmentActivity {
        val cls = Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        screens += controller
        idle()
        return controller.get()
    }
}
