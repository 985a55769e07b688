/*
 * Holds references to a statistics comparison view: an icon, progress bar and value label for a
 * first and a second entry, plus title and subtitle labels and two constraint groups. Only the
 * constructor fills these fields, with no lookup or null check, so callers must pass views they
 * have already found; getRoot returns the root passed in.
 */
package com.dradatro.android.userprofile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.progressbar.RtProgressBar;

public final class ViewUserStatisticsComparisonBinding implements ViewBinding {

    public final View rootView;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final RtProgressBar firstProgressBar;
    public final RtProgressBar secondProgressBar;
    public final TextView firstValue;
    public final TextView secondValue;
    public final TextView subtitleLabel;
    public final TextView titleLabel;
    /**
     * Group is a ConstraintLayout helper; a visibility change on it applies to all the views it
     * references.
     */
    public final Group group;
    public final Group group2;

    /**
     * Arguments are stored as given, in this order. Swapping two views of the same type, such as
     * firstValue and secondValue, still compiles but binds each view to the wrong field.
     */
    public ViewUserStatisticsComparisonBinding(View rootView, ImageView firstIcon, ImageView secondIcon,
            RtProgressBar firstProgressBar, RtProgressBar secondProgressBar, TextView firstValue,
            TextView secondValue, TextView subtitleLabel, TextView titleLabel, Group group, Group group2) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstProgressBar = firstProgressBar;
        this.secondProgressBar = secondProgressBar;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.subtitleLabel = subtitleLabel;
        this.titleLabel = titleLabel;
        this.group = group;
        this.group2 = group2;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
