/*
 * Single-method callback for dialog button clicks, usable as a Kotlin lambda.
 */
package com.dradatro.android.ui.components.dialog

fun interface RtDialogOnClickListener {
    fun onDialogClick(dialog: RtDialog)
}
