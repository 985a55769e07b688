package com.dradatro.android.notificationinbox.presentation.list.group

import android.view.View
import com.dradatro.android.notificationinbox.domain.model.ActionButtonModel

/**
 * A tap on one of a row's action buttons: the row gets the button's name as its tag and is
 * clicked, so the inbox's item click handler sees which button was meant.
 */
internal class InboxItemButtonClickListener(
    private val itemView: View,
    private val actionButton: ActionButtonModel
) : View.OnClickListener {

    override fun onClick(v: View?) {
        itemView.tag = actionButton.name
        itemView.performClick()
    }
}
