/*
 * Abstract data binding base holding the month and value labels and the bar view of one bar chart
 * item; it passes 0 local fields to ViewDataBinding, so nothing is observed.
 */
package com.dradatro.android.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBarChartMonthItemBinding extends ViewDataBinding {

    public final TextView monthLabel;
    public final View barView;
    public final TextView valueLabel;

    public ViewBarChartMonthItemBinding(final Object obj, final View view, final TextView monthLabel, final View barView, final TextView valueLabel) {
        super(obj, view, 0);
        this.monthLabel = monthLabel;
        this.barView = barView;
        this.valueLabel = valueLabel;
    }
}
