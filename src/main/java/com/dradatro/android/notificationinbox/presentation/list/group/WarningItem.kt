/*
 * Row showing one UIWarning's title and content, with an action button whose click passes the
 * warning to the supplied callback.
 */
package com.dradatro.android.notificationinbox.presentation.list.group

import android.view.View
import androidx.viewbinding.ViewBinding
import com.dradatro.android.notificationinbox.databinding.ItemWarningBinding
import com.dradatro.android.notificationsettings.warnings.entities.UIWarning
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

class WarningItem(internal val uiWarning: UIWarning, internal val onButtonClick: (UIWarning) -> Unit) : BindableItem<ViewBinding>() {

    override fun getLayout(): Int = R.layout.item_warning

    override fun bind(viewBinding: ViewBinding, position: Int) {
        val binding = viewBinding as ItemWarningBinding
        // The root is forced visible on each bind, whatever state a recycled view was left in.
        binding.root.visibility = View.VISIBLE
        binding.titleText.text = uiWarning.title
        binding.contentText.text = uiWarning.content

        val buttonLabel = uiWarning.positiveActionText

        binding.actionButton.run {
            // With a null label the button is hidden. The click
            // listener is set either way.
            if (buttonLabel != null) {
                visibility = View.VISIBLE
                text = buttonLabel
            } else {
                visibility = View.GONE
            }
            // The lambda captures this item's warning. Setting it on every bind replaces any
            // listener left by the item that last used the recycled view.
            setOnClickListener { onButtonClick(uiWarning) }
        }
    }

    override fun initializeViewBinding(view: View): ViewBinding = ItemWarningBinding.bind(view)
}
