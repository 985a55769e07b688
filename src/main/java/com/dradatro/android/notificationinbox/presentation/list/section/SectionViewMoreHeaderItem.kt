/*
 * Binds a section header showing the title plus a view-more button that calls viewMoreListener.
 * UISection uses it when a limited section holds more items than it shows.
 */
package com.dradatro.android.notificationinbox.presentation.list.section

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBindings
import com.dradatro.android.notificationinbox.databinding.SectionHeaderViewMoreBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton

internal class SectionViewMoreHeaderItem(
    @StringRes titleRes: Int,
    id: Long,
    internal val viewMoreListener: () -> Unit
) : HeaderItem<SectionHeaderViewMoreBinding>(titleRes, id) {

    override fun getLayout() = R.layout.section_header_view_more

    override fun bind(viewBinding: SectionHeaderViewMoreBinding, position: Int) {
        val text = viewBinding.root.context.getString(titleRes)
        viewBinding.header.text = text
        // The listener is set on every bind, replacing any earlier one on the recycled button.
        viewBinding.viewMore.setOnClickListener { viewMoreListener() }
    }

    override fun initializeViewBinding(view: View): SectionHeaderViewMoreBinding {
        // missingId tracks the view looked up next, so the exception names the first required
        // child that is absent.
        var missingId = R.id.header
        val header = ViewBindings.findChildViewById<TextView>(view, R.id.header)
        if (header != null) {
            missingId = R.id.viewMore
            val viewMore = ViewBindings.findChildViewById<RtButton>(view, R.id.viewMore)
            if (viewMore != null) {
                // The root must be a LinearLayout, or the cast throws.
                return SectionHeaderViewMoreBinding(view as LinearLayout, header, viewMore)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
