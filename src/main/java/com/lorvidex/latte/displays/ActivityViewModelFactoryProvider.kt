/*
 * Supplies the host activity's default ViewModel factory as a function, so a fragment can use
 * activity scope; requireActivity throws when the fragment is unattached.
 */
package com.lorvidex.latte.displays

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
