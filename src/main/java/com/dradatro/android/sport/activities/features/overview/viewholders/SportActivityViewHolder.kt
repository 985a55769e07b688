/*
 * Always shows the activity's large icon as the preview after the shared binding, never a map or a
 * photo.
 */
package com.dradatro.android.sport.activities.features.overview.viewholders

import android.view.ViewGroup
import com.dradatro.android.sport.activities.features.overview.model.UiModel

internal class SportActivityViewHolder constructor(
    parent: ViewGroup,
    override val onItemClickListener: (String) -> Unit,
    spanCount: Int
) : BaseSportActivityViewHolder(parent, onItemClickListener, spanCount) {

    override fun bind(sportActivity: UiModel.SportActivity) {
        super.bind(sportActivity)
        showIcon(sportActivity.iconResIdBig)
    }
}
