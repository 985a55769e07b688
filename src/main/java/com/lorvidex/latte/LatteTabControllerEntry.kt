/*
 * Builds a new tab controller on each call from the saved state handle, which may be null, and
 * pairs it with the tab controller companion as its key.
 */
package com.lorvidex.latte

import androidx.lifecycle.SavedStateHandle
import com.lorvidex.latte.compose.components.tab.LatteTabController
import com.lorvidex.latte.context.LatteFlowContext

public object LatteTabControllerEntry : (LatteFlowContext, SavedStateHandle?) -> Pair<LatteTabController.Companion, LatteTabController> {
    override fun invoke(context: LatteFlowContext, savedStateHandle: SavedStateHandle?): Pair<LatteTabController.Companion, LatteTabController> =
        LatteTabController to LatteTabController(savedStateHandle)
}
