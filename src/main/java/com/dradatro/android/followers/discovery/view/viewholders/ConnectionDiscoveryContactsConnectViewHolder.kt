/*
 * Holds the contacts-connect row, whose only bound state is a switch that is checked while the
 * item reports a connection in progress.
 */
package com.dradatro.android.followers.discovery.view.viewholders

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.MediatorLiveData
import com.dradatro.android.followers.discovery.view.ItemContent
import com.dradatro.android.followers.discovery.view.SuggestionItemUiElement
import com.dradatro.android.results.lite.R

class ConnectionDiscoveryContactsConnectViewHolder(view: View) :
    ConnectionDiscoveryBaseViewHolder(view) {

    val suggestionLiveData = MediatorLiveData<SuggestionItemUiElement>()

    val connectSwitch = view.findViewById<SwitchCompat>(R.id.contactsConnectSwitch)

    override fun bind(content: ItemContent) {
        val item = content as? ItemContent.ContactsConnectItem
        // A non-matching ItemContent falls back to false, so a recycled holder ends up unchecked
        // rather than keeping the previous row's state.
        connectSwitch.isChecked = item?.connectInProgress ?: false
    }
}
