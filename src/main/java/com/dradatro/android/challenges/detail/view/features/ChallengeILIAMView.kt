/*
 * Hosts an inline in-app message inside a card in a vertical layout, and shows one lazily created
 * divider under it while a message is present. showInAppMessage builds the identifier from
 * identifierPrefix and the state's suffix, then hands it to the message view with a listener whose
 * loaded and closed callbacks add and remove the divider. Set identifierPrefix before calling
 * showInAppMessage.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.detail.viewmodel.ChallengeViewState
import com.dradatro.android.crm.views.InAppMessageListenerProxy
import com.dradatro.android.crm.views.InlineInAppMessageView
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareLinearLayout

class ChallengeILIAMView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defaultValue: Int = 0
) : LifecycleAwareLinearLayout(context, attributeSet, defaultValue) {

    private val iliamView by lazy {
        InlineInAppMessageView(this@ChallengeILIAMView.context, null, 0).apply {
            setAnimateLayout(true)
        }
    }

    var identifierPrefix: String = ""

    private val divider by lazy {
        View(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.spacing_xs)
                )
            setBackgroundColor(ContextCompat.getColor(context, R.color.winter_wonderland))
        }
    }

    init {
        orientation = VERTICAL
        elevation = resources.getDimension(R.dimen.elevation_card)

        // The inner card gets this layout's own attributes and style value. Because the divider is
        // later appended as the card's sibling, it always lands below the card.
        addView(CardView(context, attributeSet, defaultValue).apply {
            addView(iliamView)
        })
    }

    fun showInAppMessage(state: ChallengeViewState) {
        if (state.areIliamsEnabled) {
            // With prefix "challenge" and suffix "summer", the identifier becomes
            // "challenge_summer". An empty suffix leaves just "challenge", with no trailing
            // underscore.
            iliamView.a(
                if (state.iliamIdentifierSuffix.isNotEmpty()) {
                    "${identifierPrefix}_${state.iliamIdentifierSuffix}"
                } else {
                    identifierPrefix
                },
                object : InAppMessageListenerProxy() {
                    override fun onInAppClosed() {
                        this@ChallengeILIAMView.removeView(divider)
                    }

                    override fun onInAppLoaded() {
                        // A view can have only one parent, and addView throws if the divider is
                        // still attached. A repeated load must therefore detach it first.
                        removeDividerFromParent()

                        this@ChallengeILIAMView.addView(divider)
                    }
                }
            )
        }
    }

    private fun removeDividerFromParent() {
        if (divider.parent != null) {
            (divider.parent as ViewGroup).removeView(divider)
        }
    }
}
