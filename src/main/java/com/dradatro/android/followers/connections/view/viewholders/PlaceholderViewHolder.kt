/*
 * Row holder for a placeholder row. It inflates the placeholder layout against the parent,
 * unattached, and binds no data.
 */
package com.dradatro.android.followers.connections.view.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dradatro.android.results.lite.R

internal class PlaceholderViewHolder(parent: ViewGroup) :
    ConnectionManagementViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout
                .list_item_connection_management_placeholder, parent, false)
    )
