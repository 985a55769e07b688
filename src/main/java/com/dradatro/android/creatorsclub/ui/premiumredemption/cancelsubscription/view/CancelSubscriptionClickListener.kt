/*
 * Handles clicks on the cancel-subscription screen in one of two ways, chosen by an integer type.
 * Type 0 logs a usage event and opens the store link from the screen data in an ACTION_VIEW
 * intent. Any other type expands or collapses an FAQ item, animating the activity's content
 * layout. The caller must pass the data object that matches the type, because each branch casts
 * it.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.cancelsubscription.view

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.dradatro.android.creatorsclub.databinding.ViewFaqsCancelSubscriptionBinding
import com.dradatro.android.creatorsclub.ui.premiumredemption.cancelsubscription.model.CancelSubscriptionViewModel
import com.dradatro.android.creatorsclub.util.UsageInteractionTracker

/**
 * Type 0 opens the subscription settings of a [CancelSubscriptionViewModel.ScreenData],
 * any other type expands or collapses the FAQ item of a [ViewFaqsCancelSubscriptionBinding].
 */
internal class CancelSubscriptionClickListener(
    private val data: Any,
    private val activity: CancelSubscriptionActivity,
    private val type: Int,
) : View.OnClickListener {
    /**
     * Each click rereads the item's expanded flag, so repeated clicks alternate between expanding
     * and collapsing.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Throws ClassCastException if a type-0 listener was built with anything other
                // than ScreenData.
                val screenData = data as CancelSubscriptionViewModel.ScreenData
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // The !! throws NullPointerException when the screen data has no CTA action.
                    this.data = Uri.parse(screenData.ctaAction!!.storeLink)
                }
                // The event is tracked before startActivity, so it is logged even if no app can
                // handle the link and the launch throws.
                UsageInteractionTracker.trackEvent("click.redemption_flow_open_subscription_settings", emptyMap())
                activity.startActivity(intent)
            }
            else -> {
                data as ViewFaqsCancelSubscriptionBinding
                // The whole content layout is the transition root, so the items below also slide
                // to their new positions.
                val root: ConstraintLayout = activity.binding.contentCancelSubscription.root
                // Sets the item root's activated state so its drawables can reflect whether it is
                // expanded.
                val onExpanded: (Boolean) -> Unit = { isExpanded ->
                    data.root.isActivated = isExpanded
                }
                data.expandableLayout.run {
                    // Computed from the flag before either branch changes the views.
                    val isNowExpanded = !expanded
                    if (expanded) {
                        // The transition has to start before the visibility changes, or they would
                        // not animate.
                        TransitionManager.beginDelayedTransition(root, AutoTransition())
                        // the first child stays visible as the header of the item
                        children.filter { it != getChildAt(0) }
                            .forEach { it.visibility = View.GONE }
                    } else {
                        TransitionManager.beginDelayedTransition(root, AutoTransition())
                        // Only GONE children are shown again, so a child that was left INVISIBLE
                        // stays hidden.
                        children.filter { it.visibility == View.GONE }
                            .forEach { it.visibility = View.VISIBLE }
                    }
                    // The flag is updated only after the views change, so the branch above always
                    // reads the old state.
                    expanded = isNowExpanded
                    onExpanded(isNowExpanded)
                }
            }
        }
    }
}
