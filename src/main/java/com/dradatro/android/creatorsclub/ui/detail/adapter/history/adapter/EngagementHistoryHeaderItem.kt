/*
 * Shows a date header row in a Groupie list. `bind` formats the epoch-millisecond date in the
 * locale's medium date style, and `initializeViewBinding` builds the binding by hand from the root
 * view.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.history.adapter

import android.view.View
import android.widget.TextView
import com.dradatro.android.creatorsclub.databinding.ListItemEngagementHistoryHeaderBinding
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem
import java.text.DateFormat

internal class EngagementHistoryHeaderItem(val date: Long) : BindableItem<ListItemEngagementHistoryHeaderBinding>() {

    override fun getLayout() = R.layout.list_item_engagement_history_header

    override fun bind(viewBinding: ListItemEngagementHistoryHeaderBinding, position: Int) {
        // `DateFormat.format` accepts the `Long` as milliseconds since the epoch, and it uses the
        // device's default locale and time zone.
        viewBinding.headerTextView.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
    }

    override fun initializeViewBinding(view: View): ListItemEngagementHistoryHeaderBinding {
        // The layout's root is the header text view itself
        val textView = view as TextView
        // The same view is passed as both the root and the header text view.
        return ListItemEngagementHistoryHeaderBinding(textView, textView)
    }
}
