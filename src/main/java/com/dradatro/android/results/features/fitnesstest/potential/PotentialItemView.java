/*
 * Compound row view that inflates its own layout into itself and exposes setters for a header
 * string, an image and the values of its bar preview. Each of the three constructors inflates the
 * same layout with attachToRoot true and then binds the child fields, so the setters work as soon
 * as construction returns. The value setters pass straight through to PotentialPreviewView, which
 * checks and draws them.
 */
package com.dradatro.android.results.features.fitnesstest.potential;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.results.R;

public class PotentialItemView extends RelativeLayout {
    @BindView(R.id.fitness_test_potential_preview)
    PotentialPreviewView potentialPreview;
    @BindView(R.id.fitness_test_potential_image)
    ImageView image;
    @BindView(R.id.fitness_test_potential_header)
    TextView header;

    public PotentialItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before binding, because bind looks up the children that inflation
        // has just attached to this view.
        LayoutInflater.from(context).inflate(2131624204, this, true);
        ButterKnife.bind(this, this);
    }

    public PotentialItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(2131624204, this, true);
        ButterKnife.bind(this, this);
    }

    public PotentialItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(2131624204, this, true);
        ButterKnife.bind(this, this);
    }

    public void setHeaderText(@StringRes int id) {
        header.setText(id);
    }

    public void setImage(@DrawableRes int imageResource) {
        image.setImageResource(imageResource);
    }

    /**
     * The three-value form leaves the previous value at zero, which keeps the preview's default
     * colors and drops its leading segment.
     */
    public void setPotentialValues(float nowValue, float afterFewWeeksValue, float withCardioValue) {
        potentialPreview.setValues(nowValue, afterFewWeeksValue, withCardioValue);
    }

    /**
     * A previous value above zero gets its own leading segment and recolors the later segments, as
     * decided in PotentialPreviewView.setValues.
     */
    public void setPotentialValues(float previousValue, float nowValue, float afterFewWeeksValue, float withCardioValue) {
        potentialPreview.setValues(previousValue, nowValue, afterFewWeeksValue, withCardioValue);
    }
}
