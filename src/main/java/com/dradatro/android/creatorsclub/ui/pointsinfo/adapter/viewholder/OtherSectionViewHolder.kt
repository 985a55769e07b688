/*
 * Shows the title and description of an 'other' section row, reusing the sport-section layout
 * binding for its two text views.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder

import com.dradatro.android.creatorsclub.databinding.ListItemPointsInfoSportSectionBinding
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem

class OtherSectionViewHolder internal constructor(private val binding: ListItemPointsInfoSportSectionBinding) : PointsInfoViewHolder<PointsInfoItem>(binding.root) {

    override fun bind(pointsInfoItem: PointsInfoItem) {
        // Casting to OtherSectionItem throws for any item not of that type.
        val item = pointsInfoItem as PointsInfoItem.OtherSectionItem
        binding.sportSectionTitle.text = item.title
        binding.sportSectionDescription.text = item.description
    }
}
