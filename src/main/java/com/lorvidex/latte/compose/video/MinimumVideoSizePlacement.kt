/*
 * Places the wrapped placeable at the origin; minimumVideoSize uses it while the video reports
 * zero size.
 */
package com.lorvidex.latte.compose.video

import androidx.compose.ui.layout.Placeable

internal class MinimumVideoSizePlacement(
    private val placeable: Placeable
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            placeable.place(0, 0)
        }
    }
}
