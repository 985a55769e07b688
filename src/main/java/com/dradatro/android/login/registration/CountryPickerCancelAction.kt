/*
 * Resets the country picker's selection list to the index held in the Ref.IntRef when the dialog
 * is cancelled, which discards any choice that was not confirmed.
 */
package com.dradatro.android.login.registration

import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.dialog.components.RtDialogSelectionListComponent
import kotlin.jvm.internal.Ref

class CountryPickerCancelAction(
    private val fragment: RegistrationFragment,
    private val component: RtDialogSelectionListComponent,
    private val selectedIndex: Ref.IntRef
) : (RtDialog) -> Unit {

    override fun invoke(it: RtDialog) {
        component.run {
            selectedIndex.element
                .also {
                    // The stored key and the radio button are both reset, so the list stays
                    // consistent.
                    selectedItemKey = it
                    setSelectedRadioButtonIndex(it)
                }
        }
    }
}
