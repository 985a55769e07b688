/*
 * Tells a grid how many columns each position spans. The header and both connect rows fill the
 * column count from resources, and suggestions and placeholders take one cell each.
 */
package com.dradatro.android.followers.discovery.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.dradatro.android.results.lite.R

class ConnectionDiscoveryAdapterSpanSizeLookup(
        private val adapter: ConnectionDiscoveryAdapter,
        private val context: Context
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int =
            when (ItemViewType.fromCode(adapter.getItemViewType(position))) {
                ItemViewType.HEADER,
                ItemViewType.FACEBOOK_CONNECT,
                ItemViewType.CONTACTS_CONNECT -> context.resources.getInteger(R.integer.followers_connection_discovery_columns_count)
                ItemViewType.SUGGESTION,
                ItemViewType.PLACEHOLDER -> 1
            }
}
