/*
 * Describes one selectable row of a dialog list as a Groupie item. Its key becomes the item id, so
 * key 3 gives id 3L. bind copies the icon, text and check state into the row's views, and
 * initializeViewBinding builds the binding by hand from the inflated layout. Only key, icon and
 * text take part in the data class equality, because isChecked is declared in the class body, so
 * flipping the check state leaves two items equal.
 */
package com.dradatro.android.ui.components.dialog.components.selection

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.databinding.ListItemDialogSelectionItemBinding
import com.xwray.groupie.viewbinding.BindableItem

data class RtDialogSelectionListItem(
    val key: Int,
    val icon: Drawable? = null,
    val text: String
) : BindableItem<ListItemDialogSelectionItemBinding>(key.toLong()) {
    /**
     * Read in bind, so a change shows on screen once the row is bound again.
     */
    var isChecked = false

    override fun getLayout() = R.layout.list_item_dialog_selection_item

    override fun bind(viewBinding: ListItemDialogSelectionItemBinding, position: Int) {
        viewBinding.run {
            // Both branches set visibility because a recycled row keeps the state of the item it
            // showed before. A null icon hides the image view entirely instead of leaving an empty
            // gap.
            icon?.run {
                listItemIcon.visibility = View.VISIBLE
                listItemIcon.setImageDrawable(this)
            } ?: run {
                listItemIcon.visibility = View.GONE
            }
            listItemText.text = text
            listItemCheckMark.isVisible = isChecked
        }
    }

    override fun initializeViewBinding(view: View): ListItemDialogSelectionItemBinding {
        // Tracks the view id that was looked up last, for the error message
        var id = R.id.listItemCheckMark
        // Views are looked up in the order check mark, icon, text, and id moves along with them,
        // so the exception names the first view that is missing.
        val listItemCheckMark = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.listItemCheckMark)
        if (listItemCheckMark != null) {
            id = R.id.listItemIcon
            val listItemIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.listItemIcon)
            if (listItemIcon != null) {
                id = R.id.listItemText
                val listItemText = ViewBindings.findChildViewById<TextView>(view, R.id.listItemText)
                if (listItemText != null) {
                    // The layout root must be a ConstraintLayout for this cast to succeed.
                    return ListItemDialogSelectionItemBinding(
                        view as ConstraintLayout,
                        listItemCheckMark,
                        listItemIcon,
                        listItemText
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
