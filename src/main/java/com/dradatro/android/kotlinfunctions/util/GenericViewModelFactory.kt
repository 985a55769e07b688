package com.dradatro.android.kotlinfunctions.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A ViewModelFactory that provides instances of the given [viewModelClass].
 *
 * @param construct a function that will create the ViewModel
 */
class GenericViewModelFactory<VM : ViewModel>(
    private val viewModelClass: Class<VM>,
    private val construct: () -> VM
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Equality is exact, so only viewModelClass itself is built and any other requested class
        // throws. construct runs on every create call.
        return if (modelClass == this.viewModelClass) {
            construct() as T
        } else {
            throw IllegalArgumentException("Requested ViewModel type ${modelClass.name} is not supported")
        }
    }
}
