/*
 * Uses the route trace as the preview after the shared binding. showMap falls back to the large
 * icon when the activity has no trace or drawing it fails.
 */
package com.dradatro.android.sport.activities.features.overview.viewholders

import android.view.ViewGroup
import com.dradatro.android.sport.activities.features.overview.model.UiModel

internal class SportActivityMapViewHolder constructor(
    parent: ViewGroup,
    override val onItemClickListener: (String) -> Unit,
    spanCount: Int
) : BaseSportActivityViewHolder(parent, onItemClickListener, spanCount) {

    override fun bind(sportActivity: UiModel.SportActivity) {
        super.bind(sportActivity)

        showMap(sportActivity)
    }
}
