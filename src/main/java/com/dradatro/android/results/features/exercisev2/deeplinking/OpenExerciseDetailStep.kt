/*
 * Launches ExerciseDetailActivity with the exercise id, which may be null, in the "key_id" bundle
 * entry, and passes the open type to LaunchActivityStep.
 */
package com.dradatro.android.results.features.exercisev2.deeplinking

import android.os.Bundle
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.navigationsteps.LaunchActivityStep
import com.dradatro.android.results.features.exercisev2.detail.ExerciseDetailActivity

class OpenExerciseDetailStep(exerciseId: String?, openType: DeepLinkOpenType) : LaunchActivityStep<ExerciseDetailActivity>(
    ExerciseDetailActivity::class.java,
    Bundle().apply { putString("key_id", exerciseId) },
    openType
)
