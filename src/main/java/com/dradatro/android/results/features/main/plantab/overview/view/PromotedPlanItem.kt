/*
 * Builds a list row for a promoted plan. bind shows a premium indicator when isPlanLocked reports
 * the plan locked for the user from userRepo. It then fills a compact promotion view with the
 * plan's texts, a start-plan call to action and an icon, and wires its buttons. The plan's title
 * goes into the view's subtitle slot, and the plan's subtitle goes into the description slot.
 */
package com.dradatro.android.results.features.main.plantab.overview.view

import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.trainingplan.isPlanLocked
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemPlanTabPlanPromotedBinding
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactData
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactView
import com.dradatro.android.user2.UserRepo
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Row for a promoted plan. Its button (onSecondaryButtonClick) forwards the plan to onPlanClicked.
 */
class PromotedPlanItem(
    private val plan: PlanData,
    private val onPlanClicked: (PlanData) -> Unit,
    private val userRepo: UserRepo
) : BindableItem<ListItemPlanTabPlanPromotedBinding>() {

    override fun getLayout(): Int = R.layout.list_item_plan_tab_plan_promoted

    override fun bind(viewBinding: ListItemPlanTabPlanPromotedBinding, position: Int) {
        // GONE rather than INVISIBLE, so an unlocked row reserves no space for the indicator.
        viewBinding.premiumIndicator.visibility = if (isPlanLocked(plan, userRepo)) View.VISIBLE else View.GONE
        val promotionCompactData = RtPromotionCompactData.RtPromotionCompactDataBuilder().apply {
            subtitle = plan.title
            description = plan.subtitle
            actionText = viewBinding.root.context.getString(R.string.plan_tab_overview_start_plan_cta)
            backgroundRes = 0
            // Fall back to an empty drawable if the plan image is missing
            icon = try {
                // The elvis operator covers a null drawable, and the catch covers an id that does
                // not resolve, so icon is never null.
                ContextCompat.getDrawable(viewBinding.root.context, plan.imageResId) ?: ShapeDrawable()
            } catch (e: Resources.NotFoundException) {
                ShapeDrawable()
            }
        }.build()
        viewBinding.promotionView.setViewData(promotionCompactData)
        // Each bind installs a fresh listener that captures this item's plan, so a reused view
        // reports the plan it currently shows.
        viewBinding.promotionView.setOnButtonClickListener(object : RtPromotionCompactView.OnButtonClickListener {
            // Left empty, so only the secondary button triggers onPlanClicked.
            override fun onPrimaryButtonClick() {}
            override fun onSecondaryButtonClick() = onPlanClicked(plan)
        })
    }

    /**
     * Binds to the view already inflated from getLayout's layout.
     */
    override fun initializeViewBinding(view: View) = ListItemPlanTabPlanPromotedBinding.bind(view)
}
