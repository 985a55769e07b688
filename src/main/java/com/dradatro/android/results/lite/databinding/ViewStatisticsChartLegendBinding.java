/*
 * Binds a ConstraintLayout chart legend holding a bar View and a TextView for the total value.
 * bind looks up both children in order and throws with the first missing id's resource name.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

public final class ViewStatisticsChartLegendBinding implements ViewBinding {

    @NonNull
    public final View legendBar;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView totalValue;

    public ViewStatisticsChartLegendBinding(@NonNull ConstraintLayout rootView, @NonNull View legendBar, @NonNull TextView totalValue) {
        this.rootView = rootView;
        this.legendBar = legendBar;
        this.totalValue = totalValue;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewStatisticsChartLegendBinding bind(@NonNull View rootView) {
        // i starts at chartLegendBar and moves to chartTotalValue only after the bar is found. A
        // missing bar therefore reports chartLegendBar, and a missing total reports
        // chartTotalValue.
        int i = R.id.chartLegendBar;
        // The bar is looked up as a plain View, so any view type with that id is accepted; only
        // the total is cast to TextView.
        View legendBarView = ViewBindings.findChildViewById(rootView, R.id.chartLegendBar);
        if (legendBarView != null) {
            i = R.id.chartTotalValue;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.chartTotalValue);
            if (textView != null) {
                return new ViewStatisticsChartLegendBinding((ConstraintLayout) rootView, legendBarView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
