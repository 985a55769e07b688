/*
 * Commits the country picker's choice: it stores the key as an index, then updates the fragment's
 * country and its legal links.
 */
package com.dradatro.android.login.registration

import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.dialog.components.RtDialogSelectionListComponent
import kotlin.jvm.internal.Ref

class CountryPickerConfirmAction(
    private val fragment: RegistrationFragment,
    private val component: RtDialogSelectionListComponent,
    private val selectedIndex: Ref.IntRef
) : (RtDialog) -> Unit {

    override fun invoke(it: RtDialog) {
        // A null key leaves the stored index as it was, so a later reset from the ref returns to
        // the previous index.
        component.selectedItemKey?.let { index ->
            selectedIndex.element = index.toInt()
        }
        fragment.setCountry(component.selectedItemKey)
        fragment.addLegalLinks()
    }
}
