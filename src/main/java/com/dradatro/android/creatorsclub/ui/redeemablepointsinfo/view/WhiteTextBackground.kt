/*
 * Wraps any composable content in an RtSurface and insets it by padding that defaults to the card
 * paddings from AdiSpacing.
 */
package com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.base.RtSurface

@Composable
internal fun WhiteTextBackground(
    modifier: Modifier = Modifier,
    verticalPadding: Dp = AdiSpacing.verticalCardPadding,
    horizontalPadding: Dp = AdiSpacing.horizontalCardPadding,
    content: @Composable () -> Unit) {
    RtSurface(
        modifier = modifier,
    ) {
        // The caller's modifier sizes and places the surface, while the padding is applied to the
        // inner Box, so it insets only the content inside the surface.
        Box(
            modifier = Modifier.padding(
                horizontal = horizontalPadding,
                vertical = verticalPadding
            )
            ) {
                content()
            }
    }
}
