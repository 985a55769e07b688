/*
 * Launches ExerciseListActivity through an intent that carries the exercise id, which may be null,
 * as the "extra_preselected_exercise_id" extra, and passes the open type to LaunchIntentStep.
 */
package com.dradatro.android.results.features.exercisev2.deeplinking

import android.content.Context
import android.content.Intent
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.features.exercisev2.list.ExerciseListActivity

class OpenExerciseListStep(context: Context, exerciseId: String?, openType: DeepLinkOpenType) : LaunchIntentStep(
    Intent(context, ExerciseListActivity::class.java).also {
        it.putExtra("extra_preselected_exercise_id", exerciseId)
    },
    openType
)
