/*
 * Deep-link step that launches the intent from ExercisesListFragment.createActivityIntent, passing
 * null as the second argument.
 */
package com.dradatro.android.results.features.exercises.deeplinking

import android.content.Context

import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.features.exercises.list.ExercisesListFragment

/**
 * The intent is built once, when the step is constructed.
 */
class OpenExerciseListStep(context: Context, openType: DeepLinkOpenType) : LaunchIntentStep(ExercisesListFragment.createActivityIntent(context, null))
