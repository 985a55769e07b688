/*
 * Custom layout that inflates the upselling play-icon layout into itself and opens the
 * fitness-test video when its play container is clicked. All three constructors inflate and bind
 * the same way, so the view behaves alike whether created in code or from XML.
 */
package com.dradatro.android.results.features.upselling.modules.fitnesstest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradatro.android.results.R;
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler;
import com.dradatro.android.results.util.ResultsUtils;

public class NorviVioPlayIconView extends RelativeLayout {
  public NorviVioPlayIconView(Context context) {
    super(context);
    ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.include_upselling_play_icon, this, true));
  }

  public NorviVioPlayIconView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.include_upselling_play_icon, this, true));
  }

  public NorviVioPlayIconView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
    ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.include_upselling_play_icon, this, true));
  }

  /**
   * The workout data is built at click time from the current context, a fixed plan identifier and
   * the app's fitness-test configuration, then passed to the fragment's static video launcher.
   */
  @OnClick(R.id.playIconContainer)
  public void onPlayFitnessTestClicked() {
    NorviVioFitnessTestFragment.startVideoActivity(getContext(), WorkoutDataHandler.getFitnessTestWorkoutData(getContext(), "body_transformation_12_weeks-version_1", ResultsUtils.getFitnessTestConfiguration()));
  }
}
