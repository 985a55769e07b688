/*
 * Pairs the paragraph and span styles that a p or div pushes together.
 */
package com.lorvidex.latte.converters

import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle

internal data class BlockElementStyle(val paragraphStyle: ParagraphStyle, val spanStyle: SpanStyle)
