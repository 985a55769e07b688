/*
 * Shows a list header by writing the item's description into the header text view; bind casts the
 * item to Header, so any other item kind makes it throw.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder

import com.dradatro.android.creatorsclub.databinding.ListItemPointsInfoHeaderBinding
import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem

class HeaderViewHolder internal constructor(private val binding: ListItemPointsInfoHeaderBinding) : PointsInfoViewHolder<PointsInfoItem>(binding.root) {

    override fun bind(pointsInfoItem: PointsInfoItem) {
        val item = pointsInfoItem as PointsInfoItem.Header
        binding.headerTextView.text = item.description
    }
}
