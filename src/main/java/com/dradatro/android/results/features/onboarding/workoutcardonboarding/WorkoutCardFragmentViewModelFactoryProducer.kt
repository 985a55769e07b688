/*
 * Supplies a ViewModelProvider.Factory on each invocation, wrapping the given producer in a
 * GenericViewModelFactory bound to WorkoutCardViewModel, so callers control how the view model is
 * constructed.
 */
package com.dradatro.android.results.features.onboarding.workoutcardonboarding

import androidx.lifecycle.ViewModelProvider

import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory

class WorkoutCardFragmentViewModelFactoryProducer(
    private val producer: () -> WorkoutCardViewModel
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        GenericViewModelFactory(WorkoutCardViewModel::class.java, producer)
}
