package com.dradatro.android.ui.components.compose.base

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A one dp line between items, in the divider colour of the theme.
 */
@Composable
fun RtDivider(modifier: Modifier = Modifier) {
    Divider(modifier = modifier, thickness = 1.dp)
}
