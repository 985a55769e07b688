/*
 * Supplies the host activity's default ViewModel creation extras as a function, so a fragment can
 * use activity scope; requireActivity throws when the fragment is unattached.
 */
package com.lorvidex.latte.displays

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityViewModelCreationExtrasProvider(private val fragment: Fragment) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
