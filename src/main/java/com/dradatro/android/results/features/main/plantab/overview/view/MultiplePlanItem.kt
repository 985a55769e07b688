/*
 * A Groupie item that shows several plans in one row. bind passes the plan list and the click
 * callback to the bound view, and initializeViewBinding builds the binding by hand from the
 * inflated layout.
 */
package com.dradatro.android.results.features.main.plantab.overview.view

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemMultiplePlansBinding
import com.xwray.groupie.viewbinding.BindableItem

class MultiplePlanItem(
    private val plans: List<PlanData>,
    private val onPlanClick: (PlanData) -> Unit,
) : BindableItem<ListItemMultiplePlansBinding>() {
    override fun getLayout(): Int = R.layout.list_item_multiple_plans

    override fun bind(viewBinding: ListItemMultiplePlansBinding, position: Int) {
        viewBinding.viewHolder.setPlans(plans, onPlanClick)
    }

    override fun initializeViewBinding(view: View): ListItemMultiplePlansBinding {
        // If the child is missing, this throws with the resource name. The root must be a
        // FrameLayout, or the cast below fails.
        val plansView = ViewBindings.findChildViewById<View>(view, R.id.plan_tab_multiple_plans) as MultiplePlansView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.plan_tab_multiple_plans)
            )
        return ListItemMultiplePlansBinding(view as FrameLayout, plansView)
    }
}
