package com.lorvidex.latte.compose.components.tab

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorvidex.latte.compose.ResolvedLatteItemModel

/**
 * Invoking this always throws. Tab content has to be produced through inflation.
 */
internal val tabContent: (@Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit) =
    { _, _ ->
        // tab content is never rendered directly, only through inflation
        throw UnsupportedOperationException(
            "Tab content cannot be rendered directly, it must go through " +
                    "inflation process instead"
        )
    }
