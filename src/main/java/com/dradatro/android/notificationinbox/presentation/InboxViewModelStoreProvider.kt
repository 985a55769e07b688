/*
 * Exposes the given activity's ViewModelStore, so view models kept there live as long as that
 * activity.
 */
package com.dradatro.android.notificationinbox.presentation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

internal class InboxViewModelStoreProvider(private val activity: FragmentActivity) :
    () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
