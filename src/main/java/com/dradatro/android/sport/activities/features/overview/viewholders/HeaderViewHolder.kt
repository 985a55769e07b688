/*
 * Inflates the header layout without attaching it to the parent and exposes its view binding, so
 * code outside the holder can fill the header's views.
 */
package com.dradatro.android.sport.activities.features.overview.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R
import com.dradatro.android.sport.activities.databinding.ListItemSportActivitiesHeaderBinding

internal class HeaderViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.list_item_sport_activities_header, parent, false)
) {

    internal val binding =
        ListItemSportActivitiesHeaderBinding.bind(itemView)
}
