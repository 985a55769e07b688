package com.lorvidex.latte.converters

import androidx.compose.ui.text.TextStyle

/**
 * Interface for measuring text width.
 * Used for measuring text width in the annotated string builder.
 */
internal interface LatteTextMeasurer {
    /**
     * Measure the width of the given text.
     */
    fun measureWidth(text: String, style: TextStyle): Float
}
