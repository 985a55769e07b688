/*
 * Acts as a function value that, on each call, builds a GenericViewModelFactory pairing the
 * WorkoutCardViewModel class with the supplied creator lambda.
 */
package com.dradatro.android.results.features.getstartedscreen.workoutcardonboarding

import androidx.lifecycle.ViewModelProvider
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory

internal class ViewModelFactoryProducer(
    private val factoryProvider: () -> WorkoutCardViewModel
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return GenericViewModelFactory(WorkoutCardViewModel::class.java, factoryProvider)
    }
}
