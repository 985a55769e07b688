package com.dradatro.android.results.ui

import android.content.Context
import android.widget.TextView
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialogBaseComponent

/**
 * This is a simple (not stateful) dialog representation that just shows a message.
 */
class SimpleDialogAlertComponent(context: Context, val message: String) : RtDialogBaseComponent(context) {

    override val layoutResId: Int
        get() = R.layout.layout_simple_dialog

    init {
        // The text is set once at construction; message is read-only, so it never changes
        // afterwards.
        findViewById<TextView>(R.id.dialogMessage).text = message
    }
}
