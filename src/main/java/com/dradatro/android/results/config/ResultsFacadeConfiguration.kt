/*
 * Lists the content provider facades used by this app, each built on the context given to the
 * constructor.
 */
package com.dradatro.android.results.config

import android.content.Context
import com.dradatro.android.common.contentProvider.ContentProviderFacade
import com.dradatro.android.common.contentProvider.FacadeConfiguration
import com.dradatro.android.common.contentProvider.behaviour.BehaviourFacade
import com.dradatro.android.common.contentProvider.versioning.VersioningFacade
import com.dradatro.android.results.features.exercises.db.ExerciseFacade
import com.dradatro.android.results.features.fitnesstest.data.db.FitnessTestFacade
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.facades.NutritionGuideFacade
import com.dradatro.android.results.features.garrivik.db.ProgressPicFacade
import com.dradatro.android.results.features.standaloneworkouts.db.StandaloneWorkoutFacade
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanFacade
import com.dradatro.android.results.features.voicefeedback.db.ResultsVoiceFeedbackFacade
import com.dradatro.android.results.features.workout.db.WorkoutFacade

class ResultsFacadeConfiguration(val context: Context) : FacadeConfiguration {
    /**
     * Each call creates a new list of ten fresh facade instances in this fixed order, starting
     * with the versioning and behaviour facades from the common module; nothing is cached between
     * calls.
     */
    override fun getFacades(): List<ContentProviderFacade> = listOf(
        VersioningFacade(context),
        BehaviourFacade(context),
        WorkoutFacade(context),
        TrainingPlanFacade(context),
        ResultsVoiceFeedbackFacade(context),
        FitnessTestFacade(context),
        NutritionGuideFacade(context),
        ProgressPicFacade(context),
        ExerciseFacade(context),
        StandaloneWorkoutFacade(context)
    )
}
