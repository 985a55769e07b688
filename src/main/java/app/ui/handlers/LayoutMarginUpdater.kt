/*
 * Applies equal left and right margins and equal top and bottom margins to a debug view, packaged
 * as a Runnable.
 */
package app.ui.handlers

import android.view.ViewGroup
import com.dradatro.android.featureflags.debug.FeatureFlagDebugView

internal class LayoutMarginUpdater(
    private val view: FeatureFlagDebugView,
    private val horizontalMargin: Int,
    private val verticalMargin: Int
) : Runnable {
    override fun run() {
        view.run {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                rightMargin = horizontalMargin
                leftMargin = rightMargin
                bottomMargin = verticalMargin
                topMargin = bottomMargin
                requestLayout()
            }
        }
    }
}
