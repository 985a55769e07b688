/*
 * Shows a section header row: an image taken from the item's drawable resource, with the item's
 * title beside it.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder

import androidx.core.content.ContextCompat
import com.dradatro.android.creatorsclub.databinding.ListItemPointsInfoSectionHeaderBinding
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem

class SectionHeaderViewHolder internal constructor(private val binding: ListItemPointsInfoSectionHeaderBinding) : PointsInfoViewHolder<PointsInfoItem>(binding.root) {

    override fun bind(pointsInfoItem: PointsInfoItem) {
        // The cast accepts only SectionHeader items, so the adapter must route no other kind here.
        val item = pointsInfoItem as PointsInfoItem.SectionHeader

        // The drawable is resolved on every bind, so a recycled row shows the image of the item it
        // now holds.
        binding.sectionImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, item.drawableRes))
        binding.sectionHeader.text = item.title
    }
}
