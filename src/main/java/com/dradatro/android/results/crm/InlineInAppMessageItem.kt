package com.dradatro.android.results.crm

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.crm.views.InAppMessageListenerProxy
import com.dradatro.android.crm.views.InlineInAppMessageView
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemInlineInAppMessageViewBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * List row that shows one inline in-app message, loaded by the identifier passed in.
 */
class InlineInAppMessageItem(private val identifier: String) :
    BindableItem<ListItemInlineInAppMessageViewBinding>() {

    override fun getLayout(): Int = R.layout.list_item_inline_in_app_message_view

    override fun bind(viewBinding: ListItemInlineInAppMessageViewBinding, position: Int) {
        // Null when the card's parent uses params without margins; the margin changes below then
        // do nothing.
        val layoutParams = viewBinding.card.layoutParams as? ViewGroup.MarginLayoutParams
        viewBinding.inlineMessage.apply {
            // Copies this item's flag, which is always false, so the message view does not animate
            // its layout.
            animateLayout = this@InlineInAppMessageItem.animateLayout
            loadMessage(
                identifier = identifier,
                configListener = object : InAppMessageListenerProxy {
                    override fun onMessageHidden() {
                        // A hidden message leaves no gap above the card, so the row collapses to
                        // nothing.
                        layoutParams?.topMargin = 0
                        viewBinding.card.layoutParams = layoutParams
                    }

                    // The top margin is applied only while a message is visible, so empty rows
                    // don't add spacing.
                    override fun onMessageShown() {
                        layoutParams?.topMargin = viewBinding.layout.context
                            .resources
                            .getDimensionPixelOffset(R.dimen.spacing_xs)
                        viewBinding.card.layoutParams = layoutParams
                    }
                }
            )
        }
    }

    /**
     * Declared after bind() but set at construction, so it is ready before any bind.
     */
    private val animateLayout: Boolean = false

    override fun initializeViewBinding(view: View): ListItemInlineInAppMessageViewBinding {
        // The layout's root view is the card itself, which is why it is passed as both root and
        // card below.
        val card = view as CardView
        // Missing child view fails fast with the resource name, like a generated binding would.
        val inlineMessage = ViewBindings.findChildViewById<InlineInAppMessageView>(
            view,
            R.id.list_item_inline_in_app_message_view_iiam,
        ) ?: throw NullPointerException(
            "Missing required view with ID: " +
                view.resources.getResourceName(R.id.list_item_inline_in_app_message_view_iiam),
        )
        return ListItemInlineInAppMessageViewBinding(card, card, inlineMessage)
    }
}
