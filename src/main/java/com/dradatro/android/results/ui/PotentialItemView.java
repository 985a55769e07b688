/*
 * A row view made of an image, a header text and a PotentialPreviewView, inflated from
 * layout_item_potential. Each constructor inflates the layout into itself and then binds the three
 * fields, so the setters work as soon as the view is constructed. The two setPotentialValues
 * overloads forward to the preview's matching setValues, with or without a previous-week value.
 */
package com.dradatro.android.results.ui;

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

import com.dradatro.android.results.lite.R;

public class PotentialItemView extends RelativeLayout {

    @BindView(R.id.item_potential_image)
    ImageView image;

    @BindView(R.id.item_potential_header)
    TextView header;

    @BindView(R.id.item_potential_preview)
    public PotentialPreviewView potentialPreview;

    public PotentialItemView(final Context context) {
        super(context);
        // attachToRoot is true, so the children are added directly to this RelativeLayout and
        // bind(this, this) can find them by id.
        LayoutInflater.from(context).inflate(R.layout.layout_item_potential, this, true);
        ButterKnife.bind(this, this);
    }

    public PotentialItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_item_potential, this, true);
        ButterKnife.bind(this, this);
    }

    public PotentialItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_item_potential, this, true);
        ButterKnife.bind(this, this);
    }

    public void setHeaderText(@StringRes int resId) {
        this.header.setText(resId);
    }

    public void setImage(@DrawableRes int resId) {
        this.image.setImageResource(resId);
    }

    /**
     * The preview treats the previous value as 0 here. now, afterFewWeeks and withCardio must sum
     * to at most 1 or setValues throws IllegalArgumentException; for example, 0.3 + 0.4 + 0.2
     * leaves 0.1 for the background.
     */
    public void setPotentialValues(float nowPercentage, float afterFewWeeksPercentage, float withCardioPercentage) {
        potentialPreview.setValues(nowPercentage, afterFewWeeksPercentage, withCardioPercentage);
    }

    /**
     * nowPercentage is an end position that includes the previous part. For example, previous 0.2
     * and now 0.35 give a current-week segment 0.15 wide.
     */
    public void setPotentialValues(float previousPercentage, float nowPercentage, float afterFewWeeksPercentage, float withCardioPercentage) {
        potentialPreview.setValues(previousPercentage, nowPercentage, afterFewWeeksPercentage, withCardioPercentage);
    }
}
