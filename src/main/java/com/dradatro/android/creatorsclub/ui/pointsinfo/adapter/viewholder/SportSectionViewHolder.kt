/*
 * Shows a sport section's title and description in the two text views of the sport-section layout.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder

import com.dradatro.android.creatorsclub.databinding.ListItemPointsInfoSportSectionBinding
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem

class SportSectionViewHolder internal constructor(private val binding: ListItemPointsInfoSportSectionBinding) : PointsInfoViewHolder<PointsInfoItem>(binding.root) {

    override fun bind(pointsInfoItem: PointsInfoItem) {
        // The cast throws ClassCastException for any item that is not a SportSectionItem.
        val item = pointsInfoItem as PointsInfoItem.SportSectionItem
        binding.sportSectionTitle.text = item.title
        binding.sportSectionDescription.text = item.description
    }
}
