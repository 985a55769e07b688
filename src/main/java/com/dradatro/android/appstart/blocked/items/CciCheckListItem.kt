/*
 * Groupie list row that shows the checkmark-list layout with whatever content the layout itself
 * defines, because bind changes nothing. Its view binding is built by hand from the inflated view.
 * Every instance has the same fixed id of 0 and counts as equal to every other instance, so a diff
 * treats any two of them as the same unchanged row.
 */
package com.dradatro.android.appstart.blocked.items

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.login.R
import com.dradatro.android.login.databinding.ItemCciCheckmarkListBinding
import com.xwray.groupie.viewbinding.BindableItem

internal class CciCheckListItem : BindableItem<ItemCciCheckmarkListBinding>(0L) {

    override fun getLayout(): Int = R.layout.item_cci_checkmark_list

    override fun bind(viewBinding: ItemCciCheckmarkListBinding, position: Int) = with(viewBinding) {
    }

    override fun initializeViewBinding(view: View): ItemCciCheckmarkListBinding {
        // The lookup must find the LinearLayout; if it is absent, the exception names the missing
        // resource instead of failing later at use.
        val checkmarkList = ViewBindings.findChildViewById<LinearLayout>(view, R.id.checkmark_list)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.checkmark_list)
            )
        // Assumes the layout's root is a FrameLayout, otherwise the cast throws
        // ClassCastException.
        return ItemCciCheckmarkListBinding(view as FrameLayout, checkmarkList)
    }

    /**
     * Equality depends only on the runtime class, since the item carries no state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
