package com.dradatro.android.results.crm

import android.view.View
import android.view.ViewGroup
import com.dradatro.android.crm.views.InAppMessageListenerProxy
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemInlineInAppMessageViewBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * List row that shows one inline in-app message, loaded by the identifier passed in.
 */
class InlineInAppMessageItem(private val identifier: String) :
    BindableItem<ListItemInlineInAppMessageViewBinding>() {

    /**
     * Always false, so the message view does not animate its layout.
     */
    private val animateLayout: Boolean = false

    override fun getLayout(): Int = R.layout.list_item_inline_in_app_message_view

    override fun bind(viewBinding: ListItemInlineInAppMessageViewBinding, position: Int) {
        // Null when the card's parent uses params without margins; the margin changes below then
        // do nothing.
        val layoutParams = viewBinding.card.layoutParams as? ViewGroup.MarginLayoutParams
        viewBinding.inlineMessage.apply {
            setAnimateLayout(animateLayout)
            loadMessage(
                identifier,
                object : InAppMessageListenerProxy {
                    // The top margin is applied only while a message is shown, so empty rows
                    // don't add spacing.
                    override fun onMessageLoaded() {
                        layoutParams?.topMargin = viewBinding.root.context
                            .resources
                            .getDimensionPixelOffset(R.dimen.spacing_xs)
                        viewBinding.card.layoutParams = layoutParams
                    }

                    // A closed message leaves no gap above the card, so the row collapses to
                    // nothing.
                    override fun onMessageClosed() {
                        layoutParams?.topMargin = 0
                        viewBinding.card.layoutParams = layoutParams
                    }
                }
            )
        }
    }

    override fun initializeViewBinding(view: View): ListItemInlineInAppMessageViewBinding =
        ListItemInlineInAppMessageViewBinding.bind(view)
}
