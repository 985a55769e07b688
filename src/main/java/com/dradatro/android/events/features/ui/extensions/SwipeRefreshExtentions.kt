/*
 * Sets a SwipeRefreshLayout's spinner offset, primary colour and refresh callback in one call.
 */
package com.dradatro.android.events.features.ui.extensions

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dradatro.android.zendesk.R

internal fun SwipeRefreshLayout.setupSwipeRefresh(onRefresh: () -> Unit) {
    setProgressViewOffset(false, 0, 100)
    setColorSchemeResources(R.color.primary)
    setOnRefreshListener(onRefresh)
}
