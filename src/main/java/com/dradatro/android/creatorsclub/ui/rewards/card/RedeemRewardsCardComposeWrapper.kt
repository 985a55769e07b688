/*
 * Hosts the Compose redeem-rewards card inside a FrameLayout, which can be placed in XML layouts
 * through the AttributeSet constructor. The binding inflates a layout holding a ComposeView, and
 * setViewModel then makes this view visible and sets that ComposeView's content to the card,
 * wrapped in DradatroTheme.
 */
package com.dradatro.android.creatorsclub.ui.rewards.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import com.dradatro.android.creatorsclub.databinding.ViewRedeemRewardsCardComposeWrapperBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme

class RedeemRewardsCardComposeWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Inflates with attachToParent true, so the layout joins this FrameLayout immediately.
     */
    private val binding = ViewRedeemRewardsCardComposeWrapperBinding.inflate(LayoutInflater.from(context), this, true)

    internal fun setViewModel(viewModel: RedeemRewardsCardViewModel) {
        isVisible = true
        with(binding.wrapperComposeView) {
            // Ties disposal of the composition to the view-tree lifecycle's destruction rather
            // than to window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DradatroTheme {
                    RedeemRewardsCard(model = viewModel)
                }
            }
        }
    }
}
