/*
 * Shows the suggestions header, with the suggestion count formatted into the title string.
 */
package com.dradatro.android.followers.discovery.view.viewholders

import android.view.View
import android.widget.TextView
import com.dradatro.android.followers.discovery.view.ItemContent
import com.dradatro.android.results.lite.R

class ConnectionDiscoverySuggestionHeader(view: View) : ConnectionDiscoveryBaseViewHolder(view) {

    val titleView: TextView = view.findViewById(R.id.connectionDiscoveryTitle)

    override fun bind(content: ItemContent) {
        // This is a hard cast, so any ItemContent other than Header throws ClassCastException and
        // callers must pass only Header items here.
        val header = content as ItemContent.Header
        titleView.text = titleView.context.getString(
            R.string.followers_connection_discovery_suggestions_title_number,
            header.suggestionCount
        )
    }
}
