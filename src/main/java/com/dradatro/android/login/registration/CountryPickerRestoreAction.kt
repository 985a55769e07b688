/*
 * Reapplies the index held in the Ref.IntRef to the country selection list, setting both its
 * stored key and its checked radio button.
 */
package com.dradatro.android.login.registration

import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.dialog.components.RtDialogSelectionListComponent
import kotlin.jvm.internal.Ref

class CountryPickerRestoreAction(
    private val fragment: RegistrationFragment,
    private val component: RtDialogSelectionListComponent,
    private val selectedIndex: Ref.IntRef
) : (RtDialog) -> Unit {

    override fun invoke(it: RtDialog) {
        component.run {
            // The ref is read at call time, so this picks up any index written to it after
            // construction.
            selectedIndex.element
                .also {
                    selectedItemKey = it
                    setSelectedRadioButtonIndex(it)
                }
        }
    }
}
