/*
 * Fills one entry of the 'other' section of the points-info list with its icon, title and
 * description.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder

import androidx.core.content.ContextCompat
import com.dradatro.android.creatorsclub.databinding.ListItemOtherBinding
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem

class OtherItemViewHolder internal constructor(private val binding: ListItemOtherBinding) : PointsInfoViewHolder<PointsInfoItem>(binding.root){

    override fun bind(pointsInfoItem: PointsInfoItem) {
        // Any item that is not an OtherItem fails this cast at run time.
        val item = pointsInfoItem as PointsInfoItem.OtherSectionItem.OtherItem

        // iconRes must name a drawable resource, looked up in the row's context on each bind.
        binding.otherItemIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, item.iconRes))
        binding.otherItemTitle.text = item.title
        binding.otherItemInfo.text = item.description
    }
}
