/*
 * Carries the outcome of a dialog measure pass: whether the content needed scrolling.
 */
package com.dradatro.android.ui.components.dialog

data class RtDialogMeasureResult(
    val needsScrolling: Boolean
)
