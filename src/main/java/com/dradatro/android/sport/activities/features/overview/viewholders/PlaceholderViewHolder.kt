/*
 * Holds the inflated item placeholder layout, not attached to the parent, with no binding or
 * behaviour of its own.
 */
package com.dradatro.android.sport.activities.features.overview.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R

internal class PlaceholderViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.list_item_sport_activity_placeholder, parent, false)
)
