package com.dradatro.android.themes.compose.values

/**
 * Icon sizes taken from [AdiSize].
 */
object RtIconSize {
    /**
     * Aliases; change sizes in AdiSize so both names stay equal.
     */
    val small = AdiSize.small
    val medium = AdiSize.medium
    val large = AdiSize.large
    val extraLarge = AdiSize.extraLarge
}
