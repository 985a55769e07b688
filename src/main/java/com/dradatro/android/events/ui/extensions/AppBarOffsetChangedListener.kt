/*
 * Forwards every app bar offset to a callback. It shows the title and re-tints the toolbar icons
 * when the bar fully collapses, and clears the title when the bar leaves that state. isCollapsed
 * and lastVerticalOffset make title and tint change only on transitions.
 */
package com.dradatro.android.events.ui.extensions

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout

internal class AppBarOffsetChangedListener(
    private val appBarLayout: AppBarLayout,
    private val offsetCallback: (appBarLayout: AppBarLayout, verticalOffset: Int) -> Unit,
    private val actionBar: ActionBar?,
    private val title: String?,
    private val toolbar: Toolbar,
    private val tintIcons: Boolean
) : AppBarLayout.OnOffsetChangedListener {
    private var isCollapsed = false
    private var totalScrollRange = -1
    private var lastVerticalOffset = -1

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if ((this.appBarLayout.context as AppCompatActivity).isDestroyed) {
            // Do nothing if the activity is already destroyed
            return
        }

        offsetCallback.invoke(appBarLayout, verticalOffset)

        // The scroll range is read on the first event and then cached, so later changes to it are
        // not seen.
        if (totalScrollRange == -1) {
            totalScrollRange = this.appBarLayout.totalScrollRange
        }
        if (lastVerticalOffset != verticalOffset) {
            // Fully collapsed means the offset equals minus the range, e.g. range 300 and offset
            // -300 sum to 0.
            if (totalScrollRange + verticalOffset == 0 && !isCollapsed) {
                isCollapsed = true
                lastVerticalOffset = verticalOffset
                actionBar?.setTitle(title)
                tintToolbarIcons(toolbar, isCollapsed, tintIcons)
            } else {
                if (isCollapsed) {
                    isCollapsed = false
                    lastVerticalOffset = verticalOffset
                    // Clearing is posted to the message queue, so it runs after this callback
                    // returns.
                    appBarLayout.post { actionBar?.setTitle("") }
                    tintToolbarIcons(toolbar, isCollapsed, tintIcons)
                }
            }
        }
    }
}
