/*
 * Serves as a zero-argument function that returns the owner's ViewModelStore, reading it again on
 * each call.
 */
package com.dradatro.android.results.features.getstartedscreen.videohookonboarding

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val owner: ViewModelStoreOwner
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
