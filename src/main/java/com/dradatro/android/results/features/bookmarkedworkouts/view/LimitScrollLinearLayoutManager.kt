/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at runtime through
 * verticalScrollEnabled, which canScrollVertically returns unchanged.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class LimitScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    var verticalScrollEnabled = true

    override fun canScrollVertically(): Boolean {
        return verticalScrollEnabled
    }
}
