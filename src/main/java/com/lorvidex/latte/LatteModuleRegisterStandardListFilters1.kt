/*
 * Decides whether a scrolling target view should start or stop scroll tracking, and when. Dispatch
 * happens only while the controller does not suppress it and the screen lifecycle is at least
 * STARTED. A laid-out view gets the update posted directly; otherwise a one-shot layout listener
 * posts it after the next layout.
 */
package com.lorvidex.latte

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import com.lorvidex.latte.views.LayoutHierarchyController
import com.lorvidex.latte.views.scroll.ScrollingTarget

/**
 * The cast throws ClassCastException for any view that is not a ScrollingTarget.Target.
 */
internal val LatteModuleRegisterStandardListFilters1: (View, controller: LayoutHierarchyController) -> Unit = { view, controller ->
    view as ScrollingTarget.Target
    if (!controller.suppressScrollDispatch && controller.screenLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        // A view that is laid out but has a pending layout request is treated as not ready.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            view.post(LatteModuleRegisterStandardListFilters1Runnable(view, controller))
        } else {
            // Wait until view is laid out and then update scrolling state
            view.addOnLayoutChangeListener(LatteModuleRegisterStandardListFilters1DoOnLayout(view, controller))
        }
    }
}
