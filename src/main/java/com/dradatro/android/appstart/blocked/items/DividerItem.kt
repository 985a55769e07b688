/*
 * Groupie list row that draws a divider with configurable top and bottom margins, given as
 * dimension resources. The item id is derived from both resource ids, and equality compares both,
 * so two dividers with the same margins are the same row to a diff. bind converts the resources to
 * pixels and applies them on every bind.
 */
package com.dradatro.android.appstart.blocked.items

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import com.dradatro.android.login.R
import com.dradatro.android.login.databinding.ItemDividerBinding
import com.xwray.groupie.viewbinding.BindableItem

internal class DividerItem(
    @DimenRes val marginTopRes: Int = R.dimen.spacing_l,
    @DimenRes val marginBottomRes: Int = R.dimen.spacing_l,
) : BindableItem<ItemDividerBinding>(marginTopRes.toLong() * 31L + marginBottomRes.toLong()) {

    override fun getLayout(): Int = R.layout.item_divider

    override fun bind(viewBinding: ItemDividerBinding, position: Int) {
        val resources = viewBinding.root.context
        // A resource id of 0 means no margin and skips the resource lookup, which would throw for
        // id 0.
        val marginTop = if (marginTopRes != 0) resources.resources.getDimensionPixelOffset(marginTopRes) else 0
        val marginBottom = if (marginBottomRes != 0) resources.resources.getDimensionPixelOffset(marginBottomRes) else 0

        (viewBinding.divider.layoutParams as ViewGroup.MarginLayoutParams).run {
            // Left and right margins keep their existing values; only the vertical margins change.
            setMargins(leftMargin, marginTop, rightMargin, marginBottom)
            // Assigning the params back makes the view request a new layout, so the new margins
            // are applied.
            viewBinding.divider.layoutParams = this
        }
    }

    /**
     * The inflated root is itself the divider, so the same view fills both binding slots.
     */
    override fun initializeViewBinding(view: View) = ItemDividerBinding(view, view)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DividerItem) return false

        if (marginTopRes != other.marginTopRes) return false
        if (marginBottomRes != other.marginBottomRes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = marginTopRes.hashCode()
        result = 31 * result + marginBottomRes.hashCode()
        return result
    }

    override fun toString(): String {
        return "DividerItem(marginTopRes=$marginTopRes, marginBottomRes=$marginBottomRes)"
    }
}
