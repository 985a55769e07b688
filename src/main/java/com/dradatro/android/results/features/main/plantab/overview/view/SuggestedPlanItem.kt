/*
 * Renders a suggested plan as a content card. The card shows the plan's goal as the description,
 * its title, a duration row, a difficulty row, an image from imageResId and a fixed suggestion
 * teaser. Tapping the card passes the plan to onPlanClicked.
 */
package com.dradatro.android.results.features.main.plantab.overview.view

import android.view.View
import androidx.core.content.ContextCompat
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemPlanTabPlanSuggestedBinding
import com.dradatro.android.ui.components.contentcard.RtContentCard
import com.xwray.groupie.viewbinding.BindableItem

class SuggestedPlanItem(
    private val data: PlanData,
    private val onPlanClicked: (PlanData) -> Unit
) : BindableItem<ListItemPlanTabPlanSuggestedBinding>() {

    override fun getLayout() = R.layout.list_item_plan_tab_plan_suggested

    override fun initializeViewBinding(view: View) = ListItemPlanTabPlanSuggestedBinding.bind(view)

    override fun bind(viewBinding: ListItemPlanTabPlanSuggestedBinding, position: Int) {
        val context = viewBinding.root.context
        val durationIcon = ContextCompat.getDrawable(context, R.drawable.ic_values_duration)
        val difficultyIcon = ContextCompat.getDrawable(context, R.drawable.ic_tab_progress)
        // If either icon fails to load, bind returns before touching the description, the card
        // data or the click listener, so none of them are set on this bind.
        if (durationIcon == null || difficultyIcon == null) {
            return
        }
        viewBinding.planDescription.text = data.goal
        // The difficulty value is the same "all levels" string for every plan and is not taken
        // from data. Only the duration text varies per plan.
        val contentCardData = RtContentCard.Data(
            title = data.title,
            contentValues = RtContentCard.Data.ContentValues(
                RtContentCard.Data.ContentValues.ContentValue(durationIcon, data.durationText),
                RtContentCard.Data.ContentValues.ContentValue(
                    difficultyIcon,
                    context.getString(R.string.plan_detail_difficulty_all_levels)
                )
            ),
            imageBuilder = ImageBuilder.create(context).apply { resourceId = data.imageResId },
            teaser = RtContentCard.Data.Teaser(context.getString(R.string.onboarding_suggested_training_plan_suggested_hint))
        )
        viewBinding.contentCard.setData(contentCardData)
        // The lambda captures this item's data, so a reused card reports the plan it was last
        // bound with.
        viewBinding.contentCard.clickListener = { onPlanClicked(data) }
    }
}
