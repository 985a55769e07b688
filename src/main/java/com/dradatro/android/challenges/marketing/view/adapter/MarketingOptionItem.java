/*
 * List row with a switch for one marketing option. bind detaches the old listener and sets the
 * switch to the option's checked flag. It then attaches a listener that writes the new state back
 * into the option and reports it through the callback given at construction.
 */
package com.dradatro.android.challenges.marketing.view.adapter;

import android.widget.CompoundButton;
import android.widget.Switch;

import bolts.AppLinks;

import com.dradatro.android.challenges.R$id;
import com.dradatro.android.challenges.R$layout;
import com.dradatro.android.events.data.challenge.MarketingOption;
import com.xwray.groupie.ViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MarketingOptionItem extends Item {
    public final MarketingOption marketingOption;
    public final Function1<MarketingOption, Unit> onCheckedChanged;

    @Override
    public void bind(ViewHolder holder, int position) {
        com.xwray.groupie.kotlinandroidextensions.ViewHolder kViewHolder = (com.xwray.groupie.kotlinandroidextensions.ViewHolder)holder;
        Switch sW = (Switch)(kViewHolder._$_findCachedViewById(R$id.marketingSwitch));
        // Clearing the listener before setChecked keeps a recycled view from firing the previous
        // binding's callback while its state is restored.
        sW.setOnCheckedChangeListener(null);
        sW.setChecked(marketingOption.checked);
        Switch s2 = (Switch)(kViewHolder._$_findCachedViewById(R$id.marketingSwitch));
        s2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The shared option object is changed in place before the callback runs, so the
                // callback sees the new value.
                marketingOption.checked = isChecked;
                onCheckedChanged.invoke(marketingOption);
            }
        });
        Switch sw = (Switch)(kViewHolder._$_findCachedViewById(R$id.marketingSwitch));
        AppLinks.v1(sw, marketingOption.label);
    }

    public MarketingOptionItem(MarketingOption marketingOption, Function1<? super MarketingOption, Unit> onCheckedChanged) {
        // The item id derives from the label, so a null label throws, and two options with the
        // same label get the same id.
        super((long)marketingOption.label.hashCode());
        this.marketingOption = marketingOption;
        this.onCheckedChanged = (Function1<MarketingOption, Unit>)onCheckedChanged;
    }

    @Override
    public int getLayout() {
        return R$layout.item_marketing_consent;
    }
}
