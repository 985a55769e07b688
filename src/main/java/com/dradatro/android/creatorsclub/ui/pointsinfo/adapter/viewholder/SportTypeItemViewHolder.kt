/*
 * Fills one sport-type row of the points-info list with the item's icon and name.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder

import androidx.core.content.ContextCompat
import com.dradatro.android.creatorsclub.databinding.ListItemSportTypeBinding
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem

class SportTypeItemViewHolder internal constructor(private val binding: ListItemSportTypeBinding) : PointsInfoViewHolder<PointsInfoItem>(binding.root) {

    override fun bind(pointsInfoItem: PointsInfoItem) {
        // Only SportTypeItem passes this cast; any other item throws ClassCastException.
        val item = pointsInfoItem as PointsInfoItem.SportSectionItem.SportTypeItem
        // iconRes must be a valid drawable resource id; it is resolved in the row's context on
        // every bind.
        binding.sportTypeIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, item.iconRes))
        binding.sportTypeName.text = item.text
    }
}
