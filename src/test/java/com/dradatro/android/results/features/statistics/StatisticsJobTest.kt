package com.dradatro.android.results.features.statistics

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.exercisev2.BodyPart
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.statistics2.data.StatisticsFilterSettingsProto.TimeUnit
import com.dradatro.android.results.features.statistics2.data.StatisticsTimeUnit
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.repo.TimeFrameSelectionRepo
import com.dradatro.android.results.features.statistics2.usecase.StatisticsFilterSettingsRepo
import com.dradatro.android.results.features.statistics2.usecase.StatisticsTimeUnitHandlerUseCase
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import com.github.mikephil.charting.charts.RadarChart
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 29, statistics: a workout finished and stored as the player stores it is counted on the progress tab's statistics
 * card (this month, a free user's range: one workout, its minutes and calories); the other ranges are premium, so
 * "All time" opens the paywall. The card's "Show more" opens the statistics detail, whose list shows the statistics
 * and a radar chart of the month's exercise minutes per body part.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class StatisticsJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun finishedWorkoutIsCountedOnProgressTab() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        // What the player's content-provider adapter stores: the row at the start, its end and calories at the finish.
        val sessions = WorkoutSessionContentProviderManager.getInstance(app)
        val id = sessions.insertNewWorkout(
            UserServiceLocator.getUserRepo3().userId(), "burpee_blast", "standalone", "body_transformation",
            System.currentTimeMillis() - 1_500_000L, "Burpee Blast", 0
        )
        ResultsSettings.getAppSettings().currentWorkoutId.set(id)
        // Its exercise, stored as the player stores a finished one: squats, which train the legs.
        val squats = Exercise(
            "squats", "Squats", "en", true, 1, ExerciseMetric.REPETITIONS, Category.BODY_WEIGHT, false, true, listOf(BodyPart.LEGS),
            "https://localhost/squats.png", "https://localhost/squats.mp4", null, null, null, emptyList(), 1L, 0L, 0L, null
        )
        Locator.instance.exerciseLocator.exerciseRepo.saveExercise(squats)
        sessions.insertNewCompletedExercise(
            UserServiceLocator.getUserRepo3().userId(), ExerciseDataSet(squats, ExerciseMetric.REPETITIONS, 12), 0, 0, 60_000L,
            System.currentTimeMillis() - 1_400_000L
        )
        sessions.setWorkoutEnd(1_500_000L, 0L, false)
        sessions.setWorkoutCalories(85)

        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        val tabs = main.binding.navigation.getChildAt(0) as BottomNavigationMenuView
        tabs.getChildAt(ResultsNavigationItem.PROGRESS.id).performClick()
        val tab = { main.findTabFragment(ResultsNavigationItem.PROGRESS.value)?.view }
        settle { tab()?.findViewById<TextView>(R.id.workoutsValue)?.text.toString() == "1" }
        assertEquals("25", tab()!!.findViewById<TextView>(R.id.durationMinutesValue)!!.text.toString())
        assertEquals("85", tab()!!.findViewById<TextView>(R.id.caloriesValue)!!.text.toString())

        click(tab()!!, "All time")
        nextStarted(app, PremiumPurchaseActivity::class.java)

        // "Show more" opens the statistics detail, whose list lays out its cards: the first counts the workout too.
        click(tab()!!, app.getString(R.string.statistics_compact_view_cta))
        val detail = Robolectric.buildActivity(SingleFragmentActivity::class.java, awaitStarted(app, SingleFragmentActivity::class.java)).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.statisticsDetailsList)
        settle { list.getChildAt(0)?.findViewById<TextView>(R.id.workoutsValue)?.text.toString() == "1" }

        // Its radar chart shows the month's minutes per body part (not its empty state): all of them on the legs.
        list.scrollToPosition(1)
        val radar = { (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<RadarChart>(R.id.radarChart) } }
        settle { radar()?.data != null }
        assertEquals(View.VISIBLE, radar()!!.visibility)
        assertEquals("the radar card's header has no button", View.GONE, (radar()!!.parent.parent as View).findViewById<View>(R.id.cta).visibility)
        assertEquals(100f, radar()!!.data.getDataSetByIndex(0).getEntryForIndex(BodyPart.LEGS.ordinal).y)
        assertEquals(app.getString(R.string.body_part_legs), radar()!!.xAxis.valueFormatter.getFormattedValue(BodyPart.LEGS.ordinal.toFloat()))
    }

    /** The all-years filter makes all time the active frame, also while a custom year range is kept. */
    @Test
    fun allYearsFilterSavesAllTime() = runBlocking {
        val settings = StatisticsFilterSettingsRepo()
        settings.saveStatisticsFilterSettingsProto(TimeUnit.ALL_YEARS)
        TimeFrameSelectionRepo.savedYearSelection = StatisticsTimeUnit.Year(2020)
        TimeFrameSelectionRepo.savedUnitFlow.value = null
        val handler = StatisticsTimeUnitHandlerUseCase().apply { observeTimeUnitChanges() }
        val saved = withTimeout(10_000) { TimeFrameSelectionRepo.savedUnitFlow.filterNotNull().first() }
        handler.scope.cancel()
        settings.saveStatisticsFilterSettingsProto(TimeUnit.ALL, false)
        assertEquals(StatisticsTimeUnit.All, saved)
    }
}
