/*
 * Builds a FrameLayout that inflates a wrapper layout holding a ComposeView, and the factory fills
 * that view with the MembershipStatus composable inside DradatroTheme. The three feed values of
 * the given TrackingUiSources pass straight into MembershipStatus, so the caller decides which
 * screen the status reports for.
 */
package com.dradatro.android.creatorsclub.ui.membership.views

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dradatro.android.creatorsclub.api.TrackingUiSources
import com.dradatro.android.creatorsclub.databinding.ViewProfileCardComposeWrapperBinding
import com.dradatro.android.themes.compose.DradatroTheme

class CustomizableMembershipStatusComposerWrapper(
    context: Activity,
) : FrameLayout(context) {

    /**
     * Inflating with this as the root attaches the layout to the wrapper while it is constructed;
     * the factory then reaches composeView through this binding.
     */
    private val binding = ViewProfileCardComposeWrapperBinding.inflate(LayoutInflater.from(context), this)

    companion object {
        fun withCustomUiSources(
            context: Activity,
            trackingUiSources: TrackingUiSources
        ): CustomizableMembershipStatusComposerWrapper {
            return CustomizableMembershipStatusComposerWrapper(context).apply {
                binding.composeView.apply {
                    // The composition is released when the wrapper is detached from its window,
                    // not when the Activity lifecycle ends.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
                    setContent {
                        DradatroTheme {
                            MembershipStatus(
                                feedSource = trackingUiSources.feedSource,
                                feedOrigin = trackingUiSources.feedOrigin,
                                feedTarget = trackingUiSources.feedTarget,
                            )
                        }
                    }
                }
            }
        }
    }
}
