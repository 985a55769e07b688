/*
 * Row holder for the list header. It inflates the header layout against the parent without
 * attaching it and binds no data.
 */
package com.dradatro.android.followers.connections.view.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dradatro.android.results.lite.R

internal class HeaderViewHolder(parent: ViewGroup) : ConnectionManagementViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.list_item_connection_management_header,
        parent,
        false
    )
) {
}
