package com.dradatro.android.results.features.trainingplan

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.main.plantab.detail.view.PlanDetailActivity
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.sync.ResultsSyncModule
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Steps that the plan, questionnaire and fitness test job tests share. */

/** The plan as the start's import of the bundled plans (assets json_resources/training_plans) stores it. */
internal fun importedPlan(app: Application, planId: String): TrainingPlan.Row {
    val plans = TrainingPlanContentProviderManager.getInstance(app)
    idleUntil { plans.getTrainingPlanById(planId) != null }
    return plans.getTrainingPlanById(planId)!!
}

/**
 * Opens a plan's detail screen. Its background load of the plan's weeks (synchronized on the plan store) waits until
 * the screen is resumed and listens for the result, as it takes that long on a device (the screen drops what comes
 * earlier).
 */
internal fun startPlanDetail(app: Application, intent: Intent, screens: MutableList<ActivityController<out Activity>>): FragmentActivity {
    val detail = synchronized(TrainingPlanContentProviderManager.getInstance(app)) {
        Robolectric.buildActivity(PlanDetailActivity::class.java, intent).setup().also { screens += it }.get()
    }
    // the plan shown; a start waits for a running sync (as the screen's snackbar asks)
    idleUntil { (detail.findViewById<RecyclerView>(R.id.plan_detail_list).adapter?.itemCount ?: 0) > 0 && !ResultsSyncModule.getInstance().isSyncing }
    return detail
}

/** Answers the plan's fitness test: how often and how fit, the measurements page as it is, then the week's [days]. */
internal fun answerFitnessTest(questionnaire: Activity, frequency: Int, level: Int, vararg days: Int) {
    for (answer in listOf(frequency, level)) {
        val box = questionnaire.findViewById<View>(answer)
        assertNotNull("no answer $answer shown", box)
        box.performClick()
        next(questionnaire)
    }
    next(questionnaire)
    days.forEach { questionnaire.findViewById<View>(it).performClick() }
    next(questionnaire)
}

private fun next(questionnaire: Activity) {
    idle()
    questionnaire.findViewById<View>(R.id.questionnaire_cta).performClick()
    idle()
}
