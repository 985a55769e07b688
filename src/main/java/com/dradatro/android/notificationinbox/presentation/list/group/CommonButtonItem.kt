/*
 * Base for inbox rows that carry action buttons. Its static helper rebuilds the button row from
 * the item's button models and gives each button a click listener built from the row view and its
 * model.
 */
package com.dradatro.android.notificationinbox.presentation.list.group

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dradatro.android.notificationinbox.domain.model.ActionButtonModel
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton

abstract class CommonButtonItem<T : ViewBinding> protected constructor(item: InboxItem) : CommonItem<T>(item) {

    companion object {
        @JvmStatic
        fun bindButtons(actionButtons: List<ActionButtonModel>?, itemView: ConstraintLayout, buttonContainer: LinearLayout) {
            // Clearing first keeps a recycled row from piling up buttons from earlier binds. A
            // non-null but empty list still leaves the empty container visible.
            buttonContainer.removeAllViews()
            buttonContainer.visibility = if (actionButtons != null) View.VISIBLE else View.GONE
            actionButtons?.forEach {
                val context = itemView.context
                val inflater = LayoutInflater.from(context)
                // Each button is inflated with no parent and then added, giving one button per
                // model in list order.
                val button = inflater.inflate(R.layout.inbox_item_button, null, false) as RtButton
                button.text = it.name
                button.setOnClickListener(InboxItemButtonClickListener(itemView, it))
                buttonContainer.addView(button)
            }
        }
    }
}
