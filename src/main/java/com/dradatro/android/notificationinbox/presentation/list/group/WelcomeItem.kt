/*
 * Welcome row that shows a logo from an image resource id supplied by the caller.
 */
package com.dradatro.android.notificationinbox.presentation.list.group

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradatro.android.notificationinbox.databinding.ItemWelcomeBinding
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

class WelcomeItem(private val logoResId: Int) : BindableItem<ViewBinding>() {

    override fun getLayout(): Int = R.layout.item_welcome

    override fun bind(viewBinding: ViewBinding, position: Int) {
        val binding = viewBinding as ItemWelcomeBinding
        // Only the logo is written on bind; the other views keep what the layout gives them.
        binding.logo.setImageResource(logoResId)
    }

    /**
     * Builds the binding by hand, checking body, logo, then a title id taken from
     * com.bumptech.glide.R. missingId follows each check, so the NullPointerException names the
     * first view not found.
     */
    override fun initializeViewBinding(view: View): ViewBinding {
        var missingId = R.id.body
        if (ViewBindings.findChildViewById<TextView>(view, R.id.body) != null) {
            missingId = R.id.logo
            val logo = ViewBindings.findChildViewById<ImageView>(view, R.id.logo)
            if (logo != null) {
                missingId = com.bumptech.glide.R.id.title
                if (ViewBindings.findChildViewById<TextView>(view, com.bumptech.glide.R.id.title) != null) {
                    // Only the logo and root go into the binding, and the root must be a
                    // ConstraintLayout or this cast throws.
                    return ItemWelcomeBinding(logo, view as ConstraintLayout)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
