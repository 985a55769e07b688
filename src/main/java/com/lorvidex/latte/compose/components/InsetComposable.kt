package com.lorvidex.latte.compose.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.models.LatteInsetModel

/**
 * Represents a LatteInsetModel composable. It consumes the LatteInsetModel api and provides a
 * spacer padded by the device window insets on the requested edge. Without an edge the spacer
 * only uses the given modifier.
 *
 * The data model for this composable is declared in [LatteInsetModel].
 *
 *
 * @param modifier compose parent modifier of the composable.
 * @param item represents latte view model passed to this composable.
 */

@Composable
internal fun insetSpacer(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteInsetModel>,
) {
    // A missing model or edge leaves the spacer sized by the given modifier alone, with no inset
    // padding.
    val insetModifier = item.item.component?.edge?.let {
        when (it) {
            LatteInsetModel.Edge.BOTTOM -> modifier.windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom))
            // STATUS_BAR and TOP both pad by the top system bar inset. There is no separate status
            // bar handling.
            LatteInsetModel.Edge.STATUS_BAR,
            LatteInsetModel.Edge.TOP,
                -> modifier.windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Top))
        }
    } ?: modifier
    Spacer(
        modifier = insetModifier
    )
}
