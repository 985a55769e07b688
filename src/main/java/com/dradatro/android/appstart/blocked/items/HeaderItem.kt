/*
 * A header row that shows a title, a subtitle and a body text from three fixed string resources.
 * Its top padding follows the system window top inset. bind installs an insets listener on the
 * container and then requests insets, so the padding is reapplied whenever insets are dispatched.
 * initializeViewBinding checks four children in a fixed order before it casts the root.
 */
package com.dradatro.android.appstart.blocked.items

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.login.databinding.ItemBlockedHeaderBinding
import com.dradatro.android.login.view.requestApplyInsetsWhenAttached
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

class HeaderItem : BindableItem<ItemBlockedHeaderBinding>(ITEM_ID) {
    private val titleResId = R.string.blocked_user_general_title
    private val subTitleResId = R.string.blocked_user_general_subtitle
    private val textResId = R.string.blocked_user_general_text

    companion object {
        private const val ITEM_ID = 0L
    }

    /**
     * The three compared ids are the same constants in every instance, so any two HeaderItems are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderItem) return false

        if (titleResId != other.titleResId) return false
        if (subTitleResId != other.subTitleResId) return false

        return textResId == other.textResId
    }

    /**
     * The hash combines the same three fields that equals compares, multiplying by 31 at each
     * step, so equal items get equal hashes.
     */
    override fun hashCode(): Int {
        var result = titleResId.hashCode()
        result = 31 * result + subTitleResId.hashCode()
        result = 31 * result + textResId.hashCode()
        return result
    }

    override fun getLayout(): Int = R.layout.item_blocked_header

    override fun bind(binding: ItemBlockedHeaderBinding, position: Int) {
        // The left, right and bottom padding are kept; only the top tracks the inset. Returning
        // the insets unconsumed lets child views still receive them.
        binding.cciHeaderContainer.setOnApplyWindowInsetsListener { view, insets ->
            // Keeps the header below the status bar
            view.setPadding(view.paddingLeft, insets.systemWindowInsetTop, view.paddingRight, view.paddingBottom)
            insets
        }
        // A newly set listener runs only when insets are dispatched again, so an insets pass is
        // requested for this view.
        binding.cciHeaderContainer.requestApplyInsetsWhenAttached()
        binding.cciHeaderTitle.setText(titleResId)
        binding.cciHeaderSubTitle.setText(subTitleResId)
        binding.cciHeaderText.setText(textResId)
    }

    /**
     * The lookup order is container, subtitle, text, title, and the first absent view is the one
     * named in the exception.
     */
    override fun initializeViewBinding(view: View): ItemBlockedHeaderBinding {
        // Id of the view that is looked up next, reported if it is missing
        var missingId = R.id.cciHeaderContainer
        val cciHeaderContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.cciHeaderContainer)
        if (cciHeaderContainer != null) {
            missingId = R.id.cciHeaderSubTitle
            val cciHeaderSubTitle = ViewBindings.findChildViewById<TextView>(view, R.id.cciHeaderSubTitle)
            if (cciHeaderSubTitle != null) {
                missingId = R.id.cciHeaderText
                val cciHeaderText = ViewBindings.findChildViewById<TextView>(view, R.id.cciHeaderText)
                if (cciHeaderText != null) {
                    missingId = R.id.cciHeaderTitle
                    val cciHeaderTitle = ViewBindings.findChildViewById<TextView>(view, R.id.cciHeaderTitle)
                    if (cciHeaderTitle != null) {
                        // The root is cast to FrameLayout only after all four children are found,
                        // so a missing child is reported before a wrong root type.
                        return ItemBlockedHeaderBinding(
                                view as FrameLayout,
                                cciHeaderContainer,
                                cciHeaderSubTitle,
                                cciHeaderText,
                                cciHeaderTitle
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The ids are printed as raw ints, not as resource names.
     */
    override fun toString(): String =
            "HeaderItem(titleResId=$titleResId, subTitleResId=$subTitleResId, textResId=$textResId)"
}
