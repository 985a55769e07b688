/*
 * Abstract row binding that holds the title and description TextViews plus the bindable Section,
 * and leaves setSection to a subclass, which must store the value and schedule a rebind.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ItemAboutSectionBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.TextView titleText;
    @Bindable
    public com.dradatro.android.events.data.challenge.Section section;

    /**
     * The parameters are in the order the subclass passes its mapped views; the two guidelines are
     * accepted but not kept in fields.
     */
    public ItemAboutSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guidelineLeft
        , androidx.constraintlayout.widget.Guideline guidelineRight
        , android.widget.TextView descriptionText
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }
    public abstract void setSection(@Nullable com.dradatro.android.events.data.challenge.Section section);
}
