/*
 * Common base for the points-info row holders; each subclass implements bind to copy one item of
 * type T into its views.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem

abstract class PointsInfoViewHolder<T : PointsInfoItem> internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(pointsInfoItem: T)
}
