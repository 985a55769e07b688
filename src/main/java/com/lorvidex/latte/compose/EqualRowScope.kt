package com.lorvidex.latte.compose

import androidx.compose.ui.Modifier

/**
 * Receiver for EqualRow content, giving children withColSpan to set their column span.
 */
object EqualRowScope {
    fun Modifier.withColSpan(colSpan: Int): Modifier =
        this.then(EqualRowLayoutData(colSpan))
}
