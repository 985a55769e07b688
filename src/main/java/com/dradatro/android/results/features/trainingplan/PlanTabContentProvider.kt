/*
 * Picks the fragment shown in the plan tab from the current training plan status. An active plan
 * gets the tablet fragment on tablets and the overview fragment otherwise. Anything else,
 * including no status at all, gets the plan-tab overview fragment.
 */
package com.dradatro.android.results.features.trainingplan

import android.content.Context
import androidx.fragment.app.Fragment
import com.dradatro.android.results.features.main.plantab.overview.view.PlanTabOverviewFragment
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewFragment
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.DeviceUtil

object PlanTabContentProvider {

    private val trainingPlanModel = TrainingPlanModel.trainingPlanModel

    /**
     * Only reads userRepo3, so its initialization happens when this object is first used.
     */
    init {
        UserServiceLocator.userRepo3
    }

    fun getPlanTabFragment(context: Context): Fragment {
        // Blocks the calling thread until the status stream emits. toNullable turns an absent row
        // into null.
        val trainingPlanStatusRow = trainingPlanModel.observeTrainingPlanStatus().blockingFirst().toNullable()
        // The stored state is compared with the enum's string form.
        val trainingPlanTabContentClass = if (trainingPlanStatusRow?.state == TrainingPlanState.ACTIVE.toString()) {
            if (DeviceUtil.isTablet(context)) TrainingPlanTabletFragment::class.java else TrainingPlanOverviewFragment::class.java
        } else {
            PlanTabOverviewFragment::class.java
        }
        // Reflective creation needs a public no-argument constructor on each chosen class.
        return trainingPlanTabContentClass.newInstance()
    }
}
