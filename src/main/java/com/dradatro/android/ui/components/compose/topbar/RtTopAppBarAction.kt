package com.dradatro.android.ui.components.compose.topbar

import androidx.compose.ui.graphics.painter.Painter

/**
 * Each [RtTopAppBarAction] represents a model of an action which will be shown in the TopAppBar.
 *
 * @param painter The icon which will be drawn for this specific action.
 * @param applyTint Defines if this icon should be tinted with the theme's icon tint.
 * @param onClick An callback which will be called when user clicks on this action.
 */
data class RtTopAppBarAction(
    val painter: Painter,
    val applyTint: Boolean = true,
    val onClick: () -> Unit
)
