/*
 * Centers an already measured video placeable inside a layout of the given width and height.
 * Alignment.Center gets a zero-sized item and the leftover space as its space, so the offset is
 * half of the difference.
 */
package com.lorvidex.latte.compose.video

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize

internal class VideoCenterPlacement(
    private val width: Int,
    private val placeable: Placeable,
    private val height: Int,
    private val scope: MeasureScope
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(scope) {
            with(placementScope) {
                with(scope) {
                    // Example: a 1080 wide layout and a 1000 wide video leave 80, so x is 40; a
                    // 1400 wide video leaves -320, so x is -160 and the overflow is cut evenly on
                    // both sides.
                    val offset = Alignment.Center.align(
                        size = IntSize.Zero,
                        space = IntSize(
                            width = width - placeable.width,
                            height = height - placeable.height
                        ),
                        layoutDirection = layoutDirection
                    )
                    // placeRelative mirrors x in right-to-left layouts, matching the
                    // layoutDirection given to align.
                    placeable.placeRelative(offset)
                }
            }
        }
    }
}
