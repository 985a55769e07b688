package com.lorvidex.latte.models

import com.lorvidex.latte.context.LatteFlowContext
import java.util.UUID

/**
 * Class used to represent general page data, for a specific flow.
 *
 * @property flowUUID the flow uuid the page data is attached to.
 * @property flowContext the flow context the page data is attached to.
 * @property model the page model.
 */
data class LattePageData(
    val flowUUID: UUID,
    val flowContext: LatteFlowContext,
    val model: LatteModel
)
