package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.dradatro.android.challenges.features.detail.viewmodel.ChallengeViewState
import com.dradatro.android.crm.views.InAppMessageListenerProxy
import com.dradatro.android.crm.views.InlineInAppMessageView
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareLinearLayout
import com.dradatro.android.zendesk.R

/**
 * On the challengesDetail screen you can find this view which is responsible for showing the InAppMessage in case of a pending message.
 * The message is shown wrapped into a CardView.
 */
class ChallengeILIAMView(
    context: Context,
    attrs: AttributeSet?
) : LifecycleAwareLinearLayout(context, attrs, 0) {
    /**
     * Empty until a caller sets it. The message identifier is built from it in showInAppMessage.
     */
    var identifierPrefix: String = ""

    /**
     * The inline in-app message view shown inside the card
     */
    private val iliamView: InlineInAppMessageView by lazy {
        InlineInAppMessageView(context).apply {
            setAnimateLayout(true)
        }
    }

    /**
     * The divider which will be added to the content when the message has been displayed
     */
    private val divider: View by lazy {
        View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.spacing_xs)
            )
            setBackgroundColor(ContextCompat.getColor(context, R.color.winter_wonderland))
        }
    }

    init {
        // Vertical, so the divider added after the card sits below it.
        orientation = LinearLayout.VERTICAL

        elevation = resources.getDimension(R.dimen.elevation_card)

        // The card gets the same attributes as this layout and holds the message view.
        val card = CardView(context, attrs, 0).apply {
            addView(iliamView)
        }
        addView(card)
    }

    /**
     * Will try to show the InAppMessage which is needed. If the feature is not enabled, nothing will happen
     *
     * @param viewState state of the Challenge Feature which holds the needed information
     */
    fun showInAppMessage(viewState: ChallengeViewState) {
        // When disabled, no message is loaded and the divider is never added.
        if (viewState.areIliamsEnabled) {
            // The divider is only shown while a message is displayed
            val suffix: String = viewState.iliamIdentifierSuffix
            // Prefix "detail" with suffix "abc" gives "detail_abc". An empty suffix gives just
            // "detail", with no trailing underscore.
            iliamView.loadMessage(
                if (suffix.isNotEmpty()) identifierPrefix + "_" + suffix else identifierPrefix,
                object : InAppMessageListenerProxy {
                    override fun onMessageClosed() {
                        // Does nothing if the divider is not currently a child.
                        removeView(divider)
                    }

                    override fun onMessageLoaded() {
                        // The divider is one shared lazy view and can have only one parent. Adding
                        // it while it still has a parent, such as after a second show, would throw
                        // IllegalStateException.
                        divider.detach()
                        addView(divider)
                    }
                }
            )
        }
    }

    /**
     * If needed this method will let the divider detach from the View to allow him to be added to another parent
     */
    private fun View.detach() {
        // Only called on the divider, so removing the divider from its parent detaches the
        // receiver.
        if (this.parent != null) {
            (parent as ViewGroup).removeView(divider)
        }
    }
}
