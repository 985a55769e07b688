/*
 * Abstract binding for a row made of one Switch and a bindable MarketingOption; a subclass
 * implements setMarketingOption to store the option and schedule a rebind.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ItemMarketingConsentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Switch consentSwitch;
    @Bindable
    public com.dradatro.android.events.data.challenge.MarketingOption marketingOption;

    /**
     * consentSwitch is the only view parameter and is kept as a final field.
     */
    public ItemMarketingConsentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Switch consentSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.consentSwitch = consentSwitch;
    }
    public abstract void setMarketingOption(@Nullable com.dradatro.android.events.data.challenge.MarketingOption marketingOption);
}
