/*
 * Acts as a function value that returns the owner's ViewModelStore, read afresh on every call
 * rather than at construction.
 */
package com.dradatro.android.results.features.getstartedscreen.workoutcardonboarding

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(
    private val owner: ViewModelStoreOwner
): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
