/*
 * Returns the given owner's view model store on each call, for use where a store-producing lambda
 * is expected.
 */
package com.dradatro.android.adidascommunity.detail.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelStoreProvider(
    private val owner: ViewModelStoreOwner,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
