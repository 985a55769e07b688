/*
 * Builds view models that need a SavedStateHandle. The saved-state base class, given no default
 * arguments, supplies the handle to create, which hands it to the construct lambda.
 */
package com.dradatro.android.kotlinfunctions.util

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.dradatro.android.activitydetails.ui.ActivityDetailsViewModel

/**
 * A ViewModelFactory that provides `ActivityDetailsViewModel` instances.
 *
 * @param construct a function that creates the `ActivityDetailsViewModel` using the given handle
 */
class GenericSavedStateModelFactory<VM : ViewModel>(
    owner: SavedStateRegistryOwner,
    private val construct: (handle: SavedStateHandle) -> VM
) : AbstractSavedStateViewModelFactory(owner, null) {

    /**
     * Only this class is accepted, whatever VM is.
     */
    private val modelClass = ActivityDetailsViewModel::class.java

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Any other requested class throws IllegalArgumentException instead of calling construct.
        return if (modelClass == this.modelClass) {
            construct(handle) as T
        } else {
            throw IllegalArgumentException("Requested ViewModel type ${modelClass.name} is not supported")
        }
    }
}
