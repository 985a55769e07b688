/*
 * Groups a subpage's id, template item, load action, analytics and nested template models.
 */
package com.lorvidex.latte.models

data class LatteSubPageModel(
    val id: String,
    val template: LatteItemModel<*>,
    val onLoadAction: Map<String, Any?>?,
    val analytics: AnalyticsModel?,
    val nestedTemplateModels: List<LatteModel>,
)
