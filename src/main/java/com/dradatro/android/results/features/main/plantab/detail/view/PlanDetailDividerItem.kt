/*
 * Inserts a fixed divider row into the plan detail list; bind sets nothing because the layout
 * alone draws it.
 */
package com.dradatro.android.results.features.main.plantab.detail.view

import com.dradatro.android.results.lite.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class PlanDetailDividerItem : Item<GroupieViewHolder>() {

    override fun getLayout() = R.layout.list_item_plan_detail_divider

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        //no-op
    }

}
