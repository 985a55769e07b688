/*
 * One-shot layout listener that, on the first layout change, unregisters itself and posts the
 * scroll-tracking update for the view.
 */
package com.lorvidex.latte

import android.view.View
import com.lorvidex.latte.views.LayoutHierarchyController

internal class LatteModuleRegisterStandardListFilters1DoOnLayout(
    private val view: View,
    private val controller: LayoutHierarchyController,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removing itself first keeps later layouts from posting the update again.
        v.removeOnLayoutChangeListener(this)
        val runnable = LatteModuleRegisterStandardListFilters1Runnable(view, controller)
        // The runnable runs from the message queue after the current layout pass returns.
        view.post(runnable)
    }
}
