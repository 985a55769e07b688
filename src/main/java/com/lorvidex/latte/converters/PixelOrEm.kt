/*
 * Pairs the pixel and em length units with the suffix strings written after their values.
 */
package com.lorvidex.latte.converters

internal enum class PixelOrEm(val suffix: String) { PIXEL("px"), EM("em") }
