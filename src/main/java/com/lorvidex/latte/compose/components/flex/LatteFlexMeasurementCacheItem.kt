/*
 * Holds the placeable of one child for a single measure pass; it is null until measured.
 */
package com.lorvidex.latte.compose.components.flex

import androidx.compose.ui.layout.Placeable

internal class LatteFlexMeasurementCacheItem {
    var placeable: Placeable? = null
}
