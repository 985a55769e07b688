/*
 * Forwards every scroll offset of an AppBarLayout to a callback while the hosting activity is not
 * destroyed. It also swaps the action bar title and the toolbar icon tint when the bar becomes
 * fully collapsed or leaves that state. The scroll range is captured once, and isCollapsed with
 * lastOffset limit title changes to one per transition.
 */
package com.dradatro.android.events.extensions

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.dradatro.android.events.ui.extensions.tintToolbarIcons

class AppBarOffsetChangeListener(
	private val layout: AppBarLayout,
	private val onOffsetCallback: (AppBarLayout, Int) -> Unit,
	private val actionBar: ActionBar?,
	private val title: String,
	private val toolbar: Toolbar,
	private val titleEnabled: Boolean
) : AppBarLayout.OnOffsetChangedListener {
	private var totalScrollRange: Int = -1
	private var isCollapsed = false
	private var lastOffset: Int = -1

	override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

		// The layout's context must be an AppCompatActivity, or the cast throws.
		if(!(this.layout.context as AppCompatActivity).isDestroyed) {
			onOffsetCallback(appBarLayout, verticalOffset)
			if (totalScrollRange == -1) {
				totalScrollRange = layout.totalScrollRange
			}

			if (lastOffset != verticalOffset) {
				// With a range of 300, the bar counts as collapsed only at offset -300.
				if (totalScrollRange + verticalOffset == 0 && !isCollapsed) {
					isCollapsed = true
					lastOffset = verticalOffset
					actionBar?.title = title
					tintToolbarIcons(toolbar, isCollapsed, titleEnabled)
				} else if (isCollapsed) {
					isCollapsed = false
					lastOffset = verticalOffset
					appBarLayout.post {
						actionBar?.title = ""
					}
					tintToolbarIcons(toolbar, isCollapsed, titleEnabled)
				}
			}
		}
	}
}
