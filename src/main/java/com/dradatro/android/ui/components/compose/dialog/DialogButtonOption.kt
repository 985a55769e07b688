/*
 * Bundles a dialog button's label, optional icon, enabled flag and click handler.
 */
package com.dradatro.android.ui.components.compose.dialog

import androidx.compose.ui.graphics.painter.Painter

data class DialogButtonOption(val text: String, val icon: Painter? = null, val isEnabled: Boolean = true, val onClick: () -> Unit)
