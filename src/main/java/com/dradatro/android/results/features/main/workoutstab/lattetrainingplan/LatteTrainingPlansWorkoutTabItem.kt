/*
 * Groupie list item that hosts a Compose view and renders a Latte template page on the workouts
 * tab. Each bind sets the composition strategy, then the themed content, and chooses the page id
 * from a use case flag.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan

import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dradatro.android.latte.ui.LatteTemplateDefaultError
import com.dradatro.android.latte.ui.LatteTemplateDefaultLoading
import com.dradatro.android.latte.ui.RtLatteTemplate
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlanGetWorkoutTabEntryViewPageIdUseCase
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemLattePlansViewBinding
import com.dradatro.android.themes.compose.DradatroTheme
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Shows the Latte based training plans widget.
 */
class LatteTrainingPlansWorkoutTabItem : BindableItem<ListItemLattePlansViewBinding>() {
	override fun getLayout() = R.layout.list_item_latte_plans_view

	override fun bind(viewBinding: ListItemLattePlansViewBinding, position: Int) {
		viewBinding.composeView.apply {
			// Dropping the composition when the view leaves the window means a recycled row builds
			// its content again on its next bind.
			setViewCompositionStrategy(
				ViewCompositionStrategy.DisposeOnDetachedFromWindow)
			setContent {
				DradatroTheme {
					// A new use case is created on every bind and its latteEnabled flag is read.
					// True selects the first page id and false selects the second.
					RtLatteTemplate(
						pageId = if (
							LatteTrainingPlanGetWorkoutTabEntryViewPageIdUseCase().latteEnabled
						) "a5ecd760-8914-4ccf-8afa-10d6e946b339"
						else "88149909-af60-42fd-b6a3-0a5bbe58ded9",
						uiSource = "workouts_tab",
						loadingContent = { LatteTemplateDefaultLoading() }) { error, _ ->
						LatteTemplateDefaultError(latteError = error)
					}
				}
			}
		}
	}

	/**
	 * This wraps the view already inflated from the layout named in getLayout.
	 */
	override fun initializeViewBinding(view: View): ListItemLattePlansViewBinding {
		return ListItemLattePlansViewBinding.bind(view)
	}
}
