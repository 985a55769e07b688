/*
 * Base binding for a participant list header with title, subtitle and detail text views.
 * headerModel holds the model last given to setHeaderModel, which the implementing class defines.
 * The 0 passed to super means no observable fields are watched.
 */
package com.dradatro.android.adidascommunity.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.adidascommunity.participants.base.list.data.HeaderViewModel;

public abstract class ViewParticipantsListHeaderBinding extends ViewDataBinding {

    public final TextView detailText;

    public HeaderViewModel headerModel;

    public final TextView subtitleText;

    public final TextView titleText;

    public abstract void setHeaderModel(HeaderViewModel headerViewModel);

    public ViewParticipantsListHeaderBinding(Object obj, View view, TextView subtitleText, TextView detailText, TextView titleText) {
        super(obj, view, 0);
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.titleText = titleText;
    }
}
