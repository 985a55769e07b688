/*
 * Offers a static entry point, callable from Java, that turns an RtSelectionBox into an observable
 * of its checked state.
 */
package com.dradatro.android.ui.components.selectionbox.rxbinding

import com.jakewharton.rxbinding3.InitialValueObservable
import com.dradatro.android.ui.components.selectionbox.RtSelectionBox

object RxRtSelectionBox {
    @JvmStatic
    fun checkedChanges(
        selectionBox: RtSelectionBox
    ): InitialValueObservable<Boolean> {
        return RtSelectionBoxCheckedChangeObservable(selectionBox)
    }
}
