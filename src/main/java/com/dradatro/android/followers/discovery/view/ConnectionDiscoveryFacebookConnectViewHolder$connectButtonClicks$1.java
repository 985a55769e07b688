/*
 * Checked-change listener for a holder's switch. Turning the switch on posts the FacebookConnect
 * element to the holder's uiEvents, and turning it off posts nothing.
 */
package com.dradatro.android.followers.discovery.view;

import android.widget.CompoundButton;

public final class ConnectionDiscoveryFacebookConnectViewHolder$connectButtonClicks$1 implements CompoundButton.OnCheckedChangeListener {
    public final ConnectionDiscoveryFacebookConnectViewHolder holder;

    public ConnectionDiscoveryFacebookConnectViewHolder$connectButtonClicks$1(ConnectionDiscoveryFacebookConnectViewHolder connectionDiscoveryFacebookConnectViewHolder) {
        this.holder = connectionDiscoveryFacebookConnectViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the checked transition is reported. postValue hands the value to the main thread
        // later, so posts made before delivery collapse into the last one.
        if (isChecked) {
            this.holder.uiEvents.postValue(SuggestionItemUiElement.FacebookConnect.INSTANCE);
        }
    }
}
