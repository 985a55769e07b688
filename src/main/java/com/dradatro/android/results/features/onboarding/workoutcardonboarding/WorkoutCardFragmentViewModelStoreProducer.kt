/*
 * Returns the view model store of the owner given at construction, read each time the function is
 * invoked.
 */
package com.dradatro.android.results.features.onboarding.workoutcardonboarding

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class WorkoutCardFragmentViewModelStoreProducer(
    private val owner: ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
