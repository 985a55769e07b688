/*
 * Exposes the owner's ViewModelStore as a function, reading it on each call without caching it.
 */
package com.dradatro.android.results.features.workoutcreator.setup

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
