package com.dradatro.android.ui.components.dialog

interface RtDialogComponent {
    fun attachToDialog(dialog: RtDialog)
    fun onShow()
    fun onHide()
    /**
     * Width in pixels for the dialog window. 0 or less keeps the default.
     */
    fun getFixedWidth(): Int
    fun onDismiss()
    fun setViewNeedsScrolling(needsScrolling: Boolean)

    /** Runs when the dialog's positive button is pressed, before the dialog's own callbacks. */
    fun positiveContentAction() {}
}
