/*
 * Wraps a segmented progress bar inflated from a layout and lets callers set how many weeks it
 * spans.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.SegmentedProgressView;

public class TrainingPlanProgressContainer extends FrameLayout {
    public SegmentedProgressView progressView;

    public TrainingPlanProgressContainer(Context context, AttributeSet attributeSet) {
        // Layout inflation calls this two-argument form, which passes 0 as the default style
        // attribute.
        this(context, attributeSet, 0);
    }

    public void setVisibleWeeks(int weekCount) {
        this.progressView.setMaxProgress(weekCount);
    }

    public TrainingPlanProgressContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_training_plan_progress_container, this, true);
        // The inflated layout must put a SegmentedProgressView first, or this cast throws.
        SegmentedProgressView segmentedProgressView = (SegmentedProgressView) getChildAt(0);
        this.progressView = segmentedProgressView;
        // A pivot at x = 0 makes any horizontal scaling grow from the left edge.
        segmentedProgressView.setPivotX(0.0f);
    }
}
