/*
 * Renders one drawable resource as the cropped full background of the plan-finished share layout.
 * The resource id is fixed at construction, and bind applies it to the view with id background
 * inside the layout passed in.
 */
package com.dradatro.android.results.ui.sharing;

import android.view.View;
import android.widget.ImageView;

import com.dradatro.android.common.view.BaseRenderView;
import com.dradatro.android.results.R;
import com.dradatro.android.results.fragments.TrainingPlanFinishedActivity;

public class SharingDrawableRenderView extends BaseRenderView
{
    /**
     * Resource id of the picture to show, applied unchanged on every bind.
     */
    private final int drawableResId;

    public SharingDrawableRenderView(TrainingPlanFinishedActivity application, int drawableResId)
    {
        super(application);
        this.drawableResId = drawableResId;
    }

    @Override
    public void bind(View layout)
    {
        ((ImageView)layout.findViewById(R.id.background)).setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((ImageView)layout.findViewById(R.id.background)).setImageDrawable(getResources().getDrawable(drawableResId));
    }

    @Override
    public final int getLayoutResId()
    {
        return R.layout.share_plan_finished;
    }

    /**
     * Nothing to prepare; the drawable is set in bind.
     */
    @Override
    public void prepareView()
    {
    }
}
