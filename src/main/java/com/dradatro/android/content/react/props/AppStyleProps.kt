/*
 * Turns twelve ARGB colour ints into #RRGGBBAA strings and writes them into the bundle inherited
 * from LaunchProps, under the key appStyle. Three header colours go into a nested header bundle
 * and the other nine sit at the top level. Inside that nested bundle, tintColor and
 * backgroundColor do not clash with the top-level keys of the same name.
 */
package com.dradatro.android.content.react.props

import android.os.Bundle

class AppStyleProps(
    val headerTintColor: Int,
    val headerBackgroundColor: Int,
    val headerTextColor: Int,
    val backgroundColor: Int,
    val accentColor: Int,
    val dividerColor: Int,
    val primaryTextColor: Int,
    val secondaryTextColor: Int,
    val tertiaryTextColor: Int,
    val tintColor: Int,
    val secondaryTintColor: Int,
    val imagePlaceholderColor: Int
) : LaunchProps() {
    /**
     * For example, 0xFF336699 formats as FF336699. The last six characters plus the first two give
     * #336699FF. A negative int still prints all eight hex digits.
     */
    companion object {
        // ARGB -> #RRGGBBAA
        private fun colorToRgbaHex(color: Int) = String.format("%08X", color).let {
            "#" + it.slice(2..7) + it.slice(0..1)
        }
    }

    /**
     * The inherited bundle is filled once, at construction, so later reads of the colour
     * properties do not change it.
     */
    init {
        bundle.putBundle(
            "header",
            Bundle().apply {
                putString("tintColor", colorToRgbaHex(headerTintColor))
                putString("backgroundColor", colorToRgbaHex(headerBackgroundColor))
                putString("textColor", colorToRgbaHex(headerTextColor))
            }
        )

        bundle.apply {
            putString("backgroundColor", colorToRgbaHex(backgroundColor))
            putString("accentColor", colorToRgbaHex(accentColor))
            putString("dividerColor", colorToRgbaHex(dividerColor))
            putString("primaryTextColor", colorToRgbaHex(primaryTextColor))
            putString("secondaryTextColor", colorToRgbaHex(secondaryTextColor))
            putString("tertiaryTextColor", colorToRgbaHex(tertiaryTextColor))
            putString("tintColor", colorToRgbaHex(tintColor))
            putString("secondaryTintColor", colorToRgbaHex(secondaryTintColor))
            putString("imagePlaceholderColor", colorToRgbaHex(imagePlaceholderColor))
        }
    }

    override fun getKey(): String {
        return "appStyle"
    }
}
