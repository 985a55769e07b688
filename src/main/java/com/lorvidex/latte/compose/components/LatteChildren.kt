package com.lorvidex.latte.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.renderItem

/**
 * Renders the resolved children of [item] (the ones its flow factory produced) in one box, each
 * keyed by its id so a child keeps its state while the list changes.
 */
@Composable
internal fun LatteChildren(modifier: Modifier, item: ResolvedLatteItemModel<*>) {
    Box(modifier = modifier) {
        item.resolvedChildren.forEach { child ->
            key(child.item.common.id) {
                renderItem(child)
            }
        }
    }
}
