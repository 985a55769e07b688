package com.dradatro.android.themes.compose.values

import androidx.compose.ui.unit.dp

/**
 * Spacings taken from [AdiSpacing], under the names the Rt components use.
 */
object RtSpacing {
    val xxs = 2.dp
    val xs = AdiSpacing.xs
    val s = AdiSpacing.small
    val small = AdiSpacing.small
    // Its getter would clash with the one of small, so it gets a JVM name of its own.
    @get:JvmName("getUpperSmall")
    val Small = AdiSpacing.small
    val m = AdiSpacing.medium
    val medium = AdiSpacing.medium
    val l = AdiSpacing.large
    val large = AdiSpacing.large
    val xl = AdiSpacing.xLarge
    val extraLarge = AdiSpacing.xLarge
    val contentSpacing = AdiSpacing.medium
    val screenPadding = AdiSpacing.medium

    // Under the one-letter names that callers use: b a small gap, c the horizontal padding of a row.
    val b = AdiSpacing.b
    val c = AdiSpacing.e
}
