/*
 * Wraps a view model constructor lambda and builds a new GenericViewModelFactory for
 * WorkoutCreatorSetupViewModel on every invocation.
 */
package com.dradatro.android.results.features.workoutcreator.setup

import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory

class ViewModelFactoryProvider(
    private val constructViewModel: () -> WorkoutCreatorSetupViewModel
) : () -> GenericViewModelFactory<WorkoutCreatorSetupViewModel> {
    override fun invoke() = GenericViewModelFactory(WorkoutCreatorSetupViewModel::class.java, constructViewModel)
}
