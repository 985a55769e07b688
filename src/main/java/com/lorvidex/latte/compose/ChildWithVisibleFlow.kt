package com.lorvidex.latte.compose

/**
 * Child with visibility flow.
 */
internal class ChildWithVisibleFlow(
    val child: ResolvedLatteItemModel<*>,
    val visible: Boolean,
)
