/*
 * Groupie list row for the user-merge layout, with a no-op bind. Its view binding is assembled by
 * hand from three required child views. Every instance has the fixed id 0, and any two instances
 * compare equal, so list diffs never see a change between them.
 */
package com.dradatro.android.appstart.blocked.items

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.login.R
import com.dradatro.android.login.databinding.ItemCciMergeUserBinding
import com.dradatro.android.ui.components.imageview.RtIconImageView
import com.xwray.groupie.viewbinding.BindableItem

internal class CciUserMergeItem : BindableItem<ItemCciMergeUserBinding>(0L) {

    override fun getLayout(): Int = R.layout.item_cci_merge_user

    override fun bind(viewBinding: ItemCciMergeUserBinding, position: Int) {}

    override fun initializeViewBinding(view: View): ItemCciMergeUserBinding {
        // id always holds the most recently searched resource, so the exception at the end names
        // exactly the first view that was not found.
        var id = R.id.cci_welcome_arrow
        val cciWelcomeArrow = ViewBindings.findChildViewById<ImageView>(view, id)
        if (cciWelcomeArrow != null) {
            id = R.id.rtIconImageView
            val rtIconImageView = ViewBindings.findChildViewById<RtIconImageView>(view, id)
            if (rtIconImageView != null) {
                id = R.id.rtIconImageView2
                val rtIconImageView2 = ViewBindings.findChildViewById<RtIconImageView>(view, id)
                if (rtIconImageView2 != null) {
                    // The ConstraintLayout root fills both the root slot and the last constructor
                    // slot of the binding.
                    val root = view as ConstraintLayout
                    return ItemCciMergeUserBinding(root, cciWelcomeArrow, rtIconImageView, rtIconImageView2, root)
                }
            }
        }
        // Reached only when one of the three nested lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun equals(other: Any?): Boolean {
        // Equality depends on class alone, so hashCode is based on the class too, which keeps the
        // two consistent.
        return other != null && CciUserMergeItem::class == other::class
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
