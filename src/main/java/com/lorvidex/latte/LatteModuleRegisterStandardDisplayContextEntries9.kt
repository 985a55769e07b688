/*
 * Pairs the LatteContentBlockController companion with whatever lazy addition the flow context
 * holds for that controller class, which may be null.
 */
package com.lorvidex.latte

import com.lorvidex.latte.contentblock.LatteContentBlockController
import com.lorvidex.latte.context.LatteFlowContext

internal val LatteModuleRegisterStandardDisplayContextEntries9: (LatteFlowContext) -> Pair<LatteContentBlockController.Companion, Lazy<LatteContentBlockController>?> = { flowContext ->
    LatteContentBlockController to flowContext.getAddition(LatteContentBlockController::class.java)
}
