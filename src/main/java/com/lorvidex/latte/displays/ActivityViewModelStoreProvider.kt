/*
 * Supplies the host activity's ViewModelStore as a function, so a fragment shares activity-scoped
 * ViewModels; requireActivity throws when unattached.
 */
package com.lorvidex.latte.displays

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
