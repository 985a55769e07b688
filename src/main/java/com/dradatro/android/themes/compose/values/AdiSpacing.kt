package com.dradatro.android.themes.compose.values

import androidx.compose.ui.unit.dp

/**
 * Spacings of the design system. Several names stand for one step of the scale (xs 4, s 8,
 * m 16, l 24, xl 32, xxl 48 dp); the names for a use take the step that fits it.
 */
object AdiSpacing {
    // The capitalised names get JVM names of their own: their getters would clash with those of
    // the lower-case names.
    val xs = 4.dp
    val XS = xs
    val extraSmall = xs
    val small = 8.dp
    val s = small
    @get:JvmName("getUpperS")
    val S = small
    @get:JvmName("getUpperSmall")
    val Small = small
    val medium = 16.dp
    val m = medium
    @get:JvmName("getUpperM")
    val M = medium
    @get:JvmName("getUpperMedium")
    val Medium = medium
    val BASE_200 = medium
    val large = 24.dp
    val l = large
    @get:JvmName("getUpperL")
    val L = large
    @get:JvmName("getUpperLarge")
    val Large = large
    val xLarge = 32.dp
    val xl = xLarge
    val XL = xLarge
    val extraLarge = xLarge
    @get:JvmName("getUpperExtraLarge")
    val ExtraLarge = xLarge
    val xxLarge = 48.dp
    val extraExtraLarge = xxLarge

    val itemSpacing = small
    val iconSpacing = small
    val iconTextSpacing = small
    val iconPadding = small
    val verticalSpacing = small
    val horizontalSpacing = small
    val contentSpacing = medium
    val verticalPadding = medium
    val horizontalPadding = medium
    val verticalCardPadding = medium
    val horizontalCardPadding = medium
    val cellHorizontalPadding = medium
    val bottomSpacing = medium
    val sectionSpacing = large
    val surfaceElevation = 2.dp
    val cardElevation = surfaceElevation
    val horizontalContentPadding = medium

    // The steps of the scale in ascending order, under the one-letter names that callers use.
    val a = 2.dp
    val b = 4.dp
    val c = 8.dp
    val d = 12.dp
    val e = 16.dp
    val f = 24.dp
    val g = 32.dp
    val h = 48.dp
}
