/*
 * Row holder for the Facebook connect switch. databind sets the switch from a FacebookConnectItem,
 * and uiEvents is the LiveData that the connectButtonClicks listener posts into when the switch
 * turns on.
 */
package com.dradatro.android.followers.discovery.view;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.MediatorLiveData;

import com.dradatro.android.followers.R;
import com.dradatro.android.followers.discovery.view.viewholders.ConnectionDiscoveryBaseViewHolder;

public final class ConnectionDiscoveryFacebookConnectViewHolder extends ConnectionDiscoveryBaseViewHolder {

    /**
     * Receives the FacebookConnect element posted by the checked-change listener.
     */
    public final MediatorLiveData<SuggestionItemUiElement> uiEvents = new MediatorLiveData<>();

    public final SwitchCompat facebookConnectSwitch;

    public ConnectionDiscoveryFacebookConnectViewHolder(View view) {
        super(view);
        this.facebookConnectSwitch = view.findViewById(R.id.facebookConnectSwitch);
    }

    @Override
    public void databind(ItemContent itemContent) {
        SwitchCompat switchCompat = this.facebookConnectSwitch;
        ItemContent.FacebookConnectItem facebookConnectItem = itemContent instanceof ItemContent.FacebookConnectItem ? (ItemContent.FacebookConnectItem) itemContent : null;
        // Any item that is not a FacebookConnectItem, including null, leaves the switch unchecked
        // instead of throwing.
        switchCompat.setChecked(facebookConnectItem == null ? false : facebookConnectItem.isConnected);
    }
}
