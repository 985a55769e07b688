/*
 * A RelativeLayout that inflates the play-icon layout into itself and binds a click handler to its
 * play button. A tap starts a video activity for the fitness-test workout, built from a fixed plan
 * key and the user's gender flag.
 */
package com.dradatro.android.results.features.upselling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradatro.android.results.features.upselling.modules.NorviVioFitnessTestFragment;
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.R2;
import com.dradatro.android.results.util.ResultsUtils;

public class NorviVioPlayIconView extends RelativeLayout
{
    public NorviVioPlayIconView(Context context)
    {
        super(context);
        initView();
    }

    public NorviVioPlayIconView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public NorviVioPlayIconView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        // inflate returns this view because attachToRoot is true, so bind attaches the @OnClick
        // handler of this class.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.view_premium_promotion_play_icon, this, true));
    }

    @OnClick(R2.id.premium_promotion_review_play_button)
    public void onPlayFitnessTestClicked()
    {
        // The workout data and the gender flag are read on each tap rather than cached, so each
        // tap uses the current values.
        NorviVioFitnessTestFragment.startVideoActivity(getContext(), WorkoutDataHandler.getFitnessTestWorkoutData(
                getContext(), "body_transformation_12_weeks-version_1", ResultsUtils.isUserMale()));
    }
}
