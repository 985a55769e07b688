/*
 * Groupie list row that shows one UIWarning. It fills the title and content, shows or hides the
 * action button, and reports clicks through the callback given at construction. Groupie builds the
 * binding with initializeViewBinding and then calls bind with it.
 */
package com.dradatro.android.notificationsettings.warnings.items

import android.view.View
import androidx.viewbinding.ViewBinding
import com.dradatro.android.notificationinbox.databinding.ItemWarningBinding
import com.dradatro.android.notificationsettings.warnings.entities.UIWarning
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

class WarningItem(
    internal val warning: UIWarning,
    internal val onActionClick: (UIWarning) -> Unit
) : BindableItem<ViewBinding>() {

    override fun getLayout(): Int = R.layout.item_warning

    override fun bind(viewBinding: ViewBinding, position: Int) {
        // The cast only succeeds because initializeViewBinding always returns an
        // ItemWarningBinding. Any other binding type would throw ClassCastException here.
        with(viewBinding as ItemWarningBinding) {
            // Forced visible on every bind, so a recycled row never keeps a hidden container.
            warningContainer.visibility = View.VISIBLE

            titleText.text = warning.title
            contentText.text = warning.content

            // A non-null positive text shows the button with that text; null hides it.
            warning.positiveActionText?.let { text ->
                actionButton.visibility = View.VISIBLE
                actionButton.text = text
            } ?: run { actionButton.visibility = View.GONE }

            // The listener is set even when the button is GONE. It always passes this item's own
            // warning, not the text shown.
            actionButton.setOnClickListener { onActionClick.invoke(warning) }
        }
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return ItemWarningBinding.bind(view)
    }
}
