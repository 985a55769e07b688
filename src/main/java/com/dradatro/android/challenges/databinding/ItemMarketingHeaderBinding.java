/*
 * Abstract header binding with title and description TextViews, an RtImageView, and two
 * independent bindable values: an image URL string and a MarketingConsent. Subclasses implement
 * setImageUrl and setMarketingConsent so that each one stores its value and schedules a rebind on
 * its own.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ItemMarketingHeaderBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.dradatro.android.ui.components.imageview.RtImageView imageView;
    @Bindable
    public java.lang.String imageUrl;
    @Bindable
    public com.dradatro.android.events.data.challenge.MarketingConsent marketingConsent;

    /**
     * The parameters come in this order: description, left guideline, right guideline, title,
     * image view. The guidelines are accepted but not kept in fields.
     */
    public ItemMarketingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView descriptionText
        , androidx.constraintlayout.widget.Guideline guidelineLeft
        , androidx.constraintlayout.widget.Guideline guidelineRight
        , android.widget.TextView titleText
        , com.dradatro.android.ui.components.imageview.RtImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.imageView = imageView;
    }
    /**
     * Each setter sets a separate dirty bit, so changing only the URL need not touch the text
     * views and the other way round.
     */
    public abstract void setImageUrl(@Nullable java.lang.String imageUrl);
    public abstract void setMarketingConsent(@Nullable com.dradatro.android.events.data.challenge.MarketingConsent marketingConsent);
}
