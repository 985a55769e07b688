/*
 * Wraps content so ripples inside it use a ColorRippleTheme built from the given colour, via
 * LocalRippleTheme.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dradatro.android.themes.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.ui.graphics.Color

@Composable
fun ProvideRtRippleColor(
    color: Color = Color(0xFF7B8993),
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalRippleTheme provides ColorRippleTheme(color),
        content = content
    )
}
