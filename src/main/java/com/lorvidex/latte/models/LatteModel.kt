/*
 * Describes a page as data: its template item, named subpages and popups, storages, analytics,
 * load action, date formatters, binding mappings, theme, and nested or widget models, each with an
 * empty or null default.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.context.LatteDisplayContext

data class LatteModel(
    val subpages: Map<String, LatteSubPageModel> = emptyMap(),
    val template: LatteItemModel<*> = LatteItemModel<EmptyLatteComponentModel>(),
    val storages: List<String> = emptyList(),
    val analytics: AnalyticsModel? = null,
    val onLoadAction: Map<String, Any?>? = null,
    val dateFormatters: Map<String, LatteDateFormatterModel> = emptyMap(),
    val popups: Map<String, LatteSubPageModel> = emptyMap(),
    val nestedTemplateModels: List<LatteModel> = emptyList(),
    val mapping: Map<String, Map<String, List<BindingStatePath>>> = emptyMap(),
    val theme: Map<String, Map<String, Any>> = emptyMap(),
    val widgets: Map<String, LatteModel> = emptyMap()
) : LatteDisplayContext.Element {
    /**
     * The companion object is the key that identifies this element type in a LatteDisplayContext.
     */
    companion object :
        LatteDisplayContext.Element.Key<LatteModel>
}
