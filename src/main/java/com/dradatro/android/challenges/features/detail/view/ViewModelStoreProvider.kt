package com.dradatro.android.challenges.features.detail.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides the view model store of the given owner.
 */
class ViewModelStoreProvider(
        private val owner: ViewModelStoreOwner
) : () -> ViewModelStore {

    /**
     * The store is read on each call, not when the provider is constructed.
     */
    override fun invoke() = owner.viewModelStore
}
