/*
 * Shows the plan's cover image as a list row by setting the drawable resource id carried in the
 * plan data onto the image view.
 */
package com.dradatro.android.results.features.main.plantab.detail.view

import android.view.View
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemPlanDetailHeaderBinding
import com.dradatro.android.ui.components.imageview.RtImageView
import com.xwray.groupie.viewbinding.BindableItem

class PlanDetailHeaderItem(
    private val planData: PlanData
) : BindableItem<ListItemPlanDetailHeaderBinding>() {

    override fun getLayout() = R.layout.list_item_plan_detail_header

    override fun bind(viewBinding: ListItemPlanDetailHeaderBinding, position: Int) {
        with(viewBinding) {
            coverImage.setImageResource(planData.imageResId)
        }
    }

    /**
     * Casting throws ClassCastException if the layout root is not an RtImageView; the binding then
     * gets that one view as both its root and its coverImage.
     */
    override fun initializeViewBinding(view: View): ListItemPlanDetailHeaderBinding {
        // The root view is the image itself
        val imageView = view as RtImageView
        return ListItemPlanDetailHeaderBinding(imageView, imageView)
    }

}
