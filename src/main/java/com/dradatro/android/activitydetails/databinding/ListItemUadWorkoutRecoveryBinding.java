/*
 * Holds a title and a value text view for a list item; getRoot returns titleText, so that text
 * view serves as the binding's root.
 */
package com.dradatro.android.activitydetails.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ListItemUadWorkoutRecoveryBinding implements ViewBinding {

    public final TextView titleText;

    public final TextView valueText;

    public ListItemUadWorkoutRecoveryBinding(TextView titleText, TextView valueText) {
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    public final View getRoot() {
        return this.titleText;
    }
}
