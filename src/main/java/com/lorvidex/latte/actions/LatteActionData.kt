package com.lorvidex.latte.actions

import com.lorvidex.latte.models.AnalyticsModel

/**
 * Encapsulates complete [LatteAction] data chunk with [analytics].
 *
 * @property type Type identifier of the [action] in JSON data.
 * @property action Performed action itself.
 * @property analytics Instance of [AnalyticsModel] with data required for analytics tracking.
 */
data class LatteActionData(
    val type: String,
    val action: LatteAction,
    val analytics: AnalyticsModel?
)
