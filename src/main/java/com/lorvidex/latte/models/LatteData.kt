/*
 * Holds a parsed payload of a root item, pages, popups, storages, analytics, load actions,
 * formatters, bindings and theme values. It nests further LatteData through template and widgets,
 * and the list and map fields with defaults start empty.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteData(
    val item: LatteItemModel<*>?,
    val pages: List<LatteSubpage>?,
    val popups: List<LatteSubpage>?,
    val storages: List<String>?,
    val analytics: LatteAnalytic?,
    val template: LatteData?,
    val onLoad: Map<String, Any>?,
    val dateFormatters: List<LatteDateFormatter> = emptyList(),
    val mapping: Map<String, Map<String, List<BindingStatePath>>> = emptyMap(),
    val theme: Map<String, Map<String, Any>> = emptyMap(),
    val widgets: Map<String, LatteData> = emptyMap()
)
