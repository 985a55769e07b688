/*
 * Holds a divider row that shows no item data; bind only casts the item, which throws if it is not
 * a Divider.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder

import android.view.View

import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem

class DividerViewHolder internal constructor(itemView: View) : PointsInfoViewHolder<PointsInfoItem>(itemView) {

    override fun bind(pointsInfoItem: PointsInfoItem) {
        pointsInfoItem as PointsInfoItem.Divider
    }
}
