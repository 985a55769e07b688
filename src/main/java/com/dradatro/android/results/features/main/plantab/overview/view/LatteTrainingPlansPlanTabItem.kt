/*
 * A Groupie list item that shows a Compose-rendered templated page inside the plan tab. bind sets
 * Compose content on the binding's ComposeView, chooses one of two page ids by a feature flag and
 * hands that id to RtLatteTemplate along with its loading and error slots.
 */
package com.dradatro.android.results.features.main.plantab.overview.view

import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dradatro.android.latte.ui.LatteTemplateDefaultError
import com.dradatro.android.latte.ui.LatteTemplateDefaultLoading
import com.dradatro.android.latte.ui.RtLatteTemplate
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlanGetPlanTabEntryViewPageIdUseCase
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemLattePlansViewBinding
import com.dradatro.android.themes.compose.DradatroTheme
import com.xwray.groupie.viewbinding.BindableItem

class LatteTrainingPlansPlanTabItem : BindableItem<ListItemLattePlansViewBinding>() {
    override fun getLayout(): Int = R.layout.list_item_latte_plans_view

    override fun bind(viewBinding: ListItemLattePlansViewBinding, position: Int) {
        viewBinding.composeView.apply {
            // The composition is disposed when the view leaves the window, so a recycled row
            // composes again after it is reattached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                DradatroTheme {
                    // This is created inside the composable without remember, so each
                    // recomposition of this block makes a new use case and reads the flag again.
                    val viewPageIdUseCase = LatteTrainingPlanGetPlanTabEntryViewPageIdUseCase()
                    val viewPageId = if (viewPageIdUseCase.latteEnabled) {
                        "5c18b970-d82b-4de4-a069-d6c6d1624d31"
                    } else {
                        "69c6b5b8-3e19-4b04-a291-e6a4a1d3d2df"
                    }
                    // Loading and error states use the default template visuals, and the error
                    // slot ignores its second argument.
                    RtLatteTemplate(
                        pageId = viewPageId,
                        uiSource = "plan_tab",
                        loadingContent = { LatteTemplateDefaultLoading() },
                        errorContent = { error, _ -> LatteTemplateDefaultError(error) },
                    )
                }
            }
        }
    }

    override fun initializeViewBinding(view: View) = ListItemLattePlansViewBinding.bind(view)
}
