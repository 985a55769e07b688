/*
 * Shows a Material Snackbar with an optional action and lets its message wrap to four lines. The
 * resource-id variant first resolves both strings from the view's context.
 */
package com.dradatro.android.groupsui.util

import android.view.View
import android.widget.TextView
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

object SnackbarUtil {
    fun showSnackbar(
        view: View,
        messageString: String,
        actionString: String,
        listener: View.OnClickListener?
    ): Snackbar {
        // With an action, the snackbar stays until dismissed; without one, it uses the long
        // timeout.
        val duration = if (listener != null) {
            Snackbar.LENGTH_INDEFINITE
        } else {
            Snackbar.LENGTH_LONG
        }

        val snackbar = Snackbar.make(view, messageString, duration)
        // Without a listener no action is set, so actionString is ignored.
        listener?.let {
            snackbar.setAction(actionString, listener)
        }
        // If the Material text view is missing or not a TextView, the line limit is skipped.
        val snackBackTextView = snackbar.view.findViewById<View?>(R.id.snackbar_text) as? TextView
        snackBackTextView?.maxLines = 4
        snackbar.show()

        return snackbar
    }

    /**
     * Both ids must be valid string resources even when listener is null and the action text goes
     * unused.
     */
    fun showSnackbarWithResources(view: View, messageResId: Int, actionResId: Int, listener: View.OnClickListener?) {
        showSnackbar(view, view.context.getString(messageResId), view.context.getString(actionResId), listener)
    }
}
