/*
 * Lays out composable children in one row, running the content with EqualRowScope as receiver so
 * children can set column spans.
 */
package com.lorvidex.latte.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun EqualRow(
    modifier: Modifier = Modifier,
    content: @Composable EqualRowScope.() -> Unit,
) = Layout(
    content = {
        with(EqualRowScope) {
            content()
        }
    },
    modifier = modifier,
    measurePolicy = EqualRowMeasurePolicy(),
)
