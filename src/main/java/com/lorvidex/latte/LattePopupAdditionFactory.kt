/*
 * Creates a popup addition bound to the flow context's action dispatcher, a new one on each call.
 */
package com.lorvidex.latte

import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.views.popup.LattePopupAddition

internal object LattePopupAdditionFactory : (LatteFlowContext) -> LattePopupAddition {
    override fun invoke(context: LatteFlowContext): LattePopupAddition =
        LattePopupAddition(actionDispatcher = context.actionDispatcher)
}
