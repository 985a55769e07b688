/*
 * Backs rows that draw nothing from data, so bind ignores its content and accepts any ItemContent.
 */
package com.dradatro.android.followers.discovery.view.viewholders

import android.view.View
import com.dradatro.android.followers.discovery.view.ItemContent

class ConnectionDiscoveryPlaceholderViewHolder(view: View) :
    ConnectionDiscoveryBaseViewHolder(view) {
    override fun bind(content: ItemContent) {
        // no op
    }
}
