/*
 * Applies the controller's scroll-tracking choice to a view when the posted work runs.
 */
package com.lorvidex.latte

import android.view.View
import com.lorvidex.latte.views.LayoutHierarchyController
import com.lorvidex.latte.views.scroll.ScrollingTarget

internal class LatteModuleRegisterStandardListFilters1Runnable(
    private val view: View,
    private val controller: LayoutHierarchyController,
) : Runnable {
    override fun run() {
        // trackScrolling is read when the runnable runs, not when it was posted, so the latest
        // value wins.
        if (controller.trackScrolling) (view as ScrollingTarget.Target).startScrollTracking()
        else (view as ScrollingTarget.Target).stopScrollTracking(true)
    }
}
