/*
 * Renders a plan's title, goal and a single duration row into a list cell, and shows a premium
 * icon when the item is built with the premium flag. Groupie calls initializeViewBinding once per
 * created view to look up the four child views, then bind fills them for each plan. A missing
 * child ends in an exception naming the id that was not found.
 */
package com.dradatro.android.results.features.main.plantab.detail.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemPlanDetailDescriptionBinding
import com.dradatro.android.ui.components.contentlist.RtContentList
import com.dradatro.android.ui.components.contentlist.listitems.IconListItem
import com.xwray.groupie.viewbinding.BindableItem

class PlanDetailDescriptionItem(
    private val planData: PlanData,
    private val isPremium: Boolean
) : BindableItem<ListItemPlanDetailDescriptionBinding>() {

    override fun getLayout() = R.layout.list_item_plan_detail_description

    override fun bind(viewBinding: ListItemPlanDetailDescriptionBinding, position: Int) {
        with(viewBinding) {
            val context = root.context
            // Only one row is built, the duration text with a calendar icon, and it is handed to
            // the content list in a single setIconList call.
            val listItems = mutableListOf<IconListItem>()

            listItems += IconListItem(context, R.drawable.calendar_32, 0, planData.durationText)

            if (isPremium) {
                planDetailsPremiumIcon.visibility = View.VISIBLE
            }

            planDetailsTitle.text = planData.title
            // The subtitle view shows the plan's goal; planData.subtitle is not read by this item.
            planDetailsSubtitle.text = planData.goal
            planDetailsContentList.setIconList(listItems)
        }
    }

    override fun initializeViewBinding(view: View): ListItemPlanDetailDescriptionBinding {
        // Looks up each required child; the last id tried is reported if one is missing
        var id = R.id.plan_details_content_list
        // Lookups run in a fixed order and stop at the first null, so if the subtitle is absent,
        // the title is never looked up and the error names plan_details_subtitle.
        val contentList = ViewBindings.findChildViewById<RtContentList>(view, id)
        if (contentList != null) {
            id = R.id.plan_details_premium_icon
            val premiumIcon = ViewBindings.findChildViewById<ImageView>(view, id)
            if (premiumIcon != null) {
                id = R.id.plan_details_subtitle
                val subtitle = ViewBindings.findChildViewById<TextView>(view, id)
                if (subtitle != null) {
                    id = R.id.plan_details_title
                    val title = ViewBindings.findChildViewById<TextView>(view, id)
                    if (title != null) {
                        // The cast expects the layout root to be a ConstraintLayout; any other
                        // root type throws ClassCastException here.
                        return ListItemPlanDetailDescriptionBinding(
                            view as ConstraintLayout,
                            contentList,
                            premiumIcon,
                            subtitle,
                            title
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
