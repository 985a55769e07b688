/*
 * A Groupie GroupAdapter that keeps the Context and HistoryCompactViewListItem callback it is
 * built with as public properties, and reads the primary color at construction.
 */
package com.dradatro.android.results.features.history.compact

import android.content.Context
import androidx.core.content.ContextCompat
import com.dradatro.android.zendesk.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class HistoryCompactAdapter(
        val context: Context,
        val callback: HistoryCompactViewListItem.Callback
) : GroupAdapter<GroupieViewHolder>() {

    init {
        ContextCompat.getColor(context, R.color.primary)
    }
}
