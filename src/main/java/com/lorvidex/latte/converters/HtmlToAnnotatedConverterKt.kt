/*
 * Converts a builder to an AnnotatedString, logging and returning empty text instead of throwing
 * when the builder raises IllegalArgumentException or IllegalStateException, so one failing block
 * doesn't stop a conversion.
 */
@file:JvmName("HtmlToAnnotatedConverterKt")

package com.lorvidex.latte.converters

import androidx.compose.ui.text.AnnotatedString

import com.lorvidex.latte.config.LatteLog

internal fun AnnotatedString.Builder.toAnnotatedStringOrEmpty(): AnnotatedString {
    return try {
        toAnnotatedString()
    } catch (e: IllegalArgumentException) {
        LatteLog.logError("Error converting html to annotated string", e)
        AnnotatedString("")
    } catch (e: IllegalStateException) {
        LatteLog.logError("Error converting html to annotated string", e)
        AnnotatedString("")
    }
}
