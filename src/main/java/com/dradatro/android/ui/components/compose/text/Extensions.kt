/*
 * Adds a CharSequence-to-AnnotatedString conversion for Compose text.
 */
package com.dradatro.android.ui.components.compose.text

import androidx.compose.ui.text.AnnotatedString

/**
 * Returns an AnnotatedString unchanged, wraps a String, and throws for any other CharSequence.
 */
internal fun CharSequence.toAnnotatedString(): AnnotatedString = when (this) {
    is AnnotatedString -> this
    is String -> AnnotatedString(this)
    else -> throw IllegalArgumentException("Text can only be a String or AnnotatedString")
}
