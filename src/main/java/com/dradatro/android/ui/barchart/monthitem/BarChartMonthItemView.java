/*
 * Draws one month column: a top label, a bar whose height is set in pixels, and a bottom month
 * label, all inflated into this vertical layout. BarChart creates the column with a shared
 * Calendar, then calls the contract setters. setType picks the colours of the texts and the bar,
 * and setBarScaling sizes the bar against the chart maximum. Attaching and detaching the view
 * attaches and detaches its presenter.
 */
package com.dradatro.android.ui.barchart.monthitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.ui.R;
import com.dradatro.android.ui.databinding.ViewBarChartMonthItemBinding;

import java.util.Calendar;

/**
 * The lint suppression is needed because the only constructor takes a Calendar, so the view cannot
 * be built from XML.
 */
@SuppressLint({"ViewConstructor"})
public class BarChartMonthItemView extends LinearLayout implements BarChartMonthItemContract.View {
    public ViewBarChartMonthItemBinding binding;

    // Lower limit in pixels for every bar, including bars with zero or missing values.
    public float minProgressHeight;

    // Height in pixels of a bar whose value equals the chart maximum.
    public float maxProgressHeight;
    public final BarChartMonthItemPresenter presenter;

    public BarChartMonthItemView(Context context, Calendar calendar) {
        super(context);
        setOrientation(VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(layoutParams);
        // Inflates with attach set to true, so the layout goes straight into this already
        // vertical, centred LinearLayout.
        this.binding = (ViewBarChartMonthItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bar_chart_month_item, this, true);
        this.minProgressHeight = getResources().getDimension(R.dimen.bar_chart_min_progress_height);
        this.maxProgressHeight = getResources().getDimension(R.dimen.bar_chart_max_progress_height);
        this.presenter = new BarChartMonthItemPresenter(calendar);
    }

    private void setMonthTextColor(int i) {
        TextView textView = this.binding.bottomText;
        Context context = getContext();
        Object lock = ContextCompat.a;
        // Takes a colour resource id and resolves it with the current context's theme.
        textView.setTextColor(context.getColor(i));
    }

    private void setProgressColor(int i) {
        // mutate gives this bar its own drawable state, so recolouring it does not change other
        // bars that share the same background resource.
        GradientDrawable gradientDrawable = (GradientDrawable) this.binding.progress.getBackground().mutate();
        Context context = getContext();
        Object lock = ContextCompat.a;
        gradientDrawable.setColor(context.getColor(i));
        this.binding.progress.setBackground(gradientDrawable);
    }

    private void setTopTextColor(int i) {
        TextView textView = this.binding.topText;
        Context context = getContext();
        Object lock = ContextCompat.a;
        textView.setTextColor(context.getColor(i));
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Links the presenter to this view while it is attached to a window; detaching below
        // unlinks it.
        this.presenter.onViewAttached(this);
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BasePresenter barChartMonthItemPresenter = this.presenter;
        if (barChartMonthItemPresenter != null) {
            barChartMonthItemPresenter.onViewDetached();
        }
    }

    @Override // com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemContract.View
    public void setBarScaling(long value, long maxValue) {
        // Scales linearly: a value of 50 with a maximum of 200 and a max height of 100px gives
        // 25px. Zero or negative values give 0.
        float f = value > 0 ? (((float) value) / ((float) maxValue)) * this.maxProgressHeight : 0.0f;
        // Clamps to the minimum, so a 25px bar under a 40px minimum is drawn at 40px.
        if (f < this.minProgressHeight) {
            f = this.minProgressHeight;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.binding.progress.getLayoutParams();
        // The cast drops the fraction, so 25.9px becomes 25px. The earlier cast requires the bar's
        // parent in the layout to be a LinearLayout.
        layoutParams.height = (int) f;
        this.binding.progress.setLayoutParams(layoutParams);
    }

    @Override // com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemContract.View
    public void setBottomText(String text) {
        this.binding.bottomText.setText(text);
    }

    @Override // com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemContract.View
    public void setBottomTextSize(float f) {
        this.binding.bottomText.setTextSize(f);
    }

    @Override // com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemContract.View
    public void setTopText(String text) {
        this.binding.topText.setText(text);
    }

    @Override // com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemContract.View
    public void setTopTextSize(float f) {
        this.binding.topText.setTextSize(f);
    }

    @Override // com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemContract.View
    public void setTopTextVisible(boolean visible) {
        // Passes the flag to the binding's topTextVisible variable instead of setting visibility
        // directly.
        this.binding.setTopTextVisible(visible);
    }

    @Override // com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemContract.View
    public void setType(int i) {
        // Types 0 and 1 give the same grey texts and primary-coloured bar. Type 3 colours all
        // three primary. Any value outside 0 to 4 changes nothing.
        if (i != 0) {
            if (i == 1) {
                setTopTextColor(R.color.text_tertiary_light);
                setMonthTextColor(R.color.text_tertiary_light);
                setProgressColor(R.color.primary);
            } else if (i == 2) {
                setMonthTextColor(R.color.text_tertiary_light);
                setProgressColor(R.color.text_tertiary_light);
            } else if (i == 3) {
                setTopTextColor(R.color.primary);
                setMonthTextColor(R.color.primary);
                setProgressColor(R.color.primary);
            } else if (i == 4) {
                setMonthTextColor(R.color.divider_light);
                setProgressColor(R.color.divider_light);
            }
        } else {
            setTopTextColor(R.color.text_tertiary_light);
            setMonthTextColor(R.color.text_tertiary_light);
            setProgressColor(R.color.primary);
        }
    }
}
