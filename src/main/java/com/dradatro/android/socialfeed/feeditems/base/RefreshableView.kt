package com.dradatro.android.socialfeed.feeditems.base

import android.os.Bundle
import android.view.View

/**
 * A view that the app's configuration hands to a feed item (follow suggestions, live tracking
 * activities, a promoted challenge): the feed adds [view] to the item once and asks it to
 * [refresh] when the item's data changes.
 */
interface RefreshableView {
    val view: View

    fun refresh(data: Bundle?)
}
