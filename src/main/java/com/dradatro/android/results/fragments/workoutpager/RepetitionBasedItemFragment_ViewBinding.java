/*
 * Binds the repetition page's video view and bottom-left label as required views, and an
 * onboarding view as an optional one, on top of the base binding. Unbind nulls all three and then
 * defers to the base class; a second call throws because the target reference is cleared first.
 */
package com.dradatro.android.results.fragments.workoutpager;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.fragments.workoutpager.base.WorkoutItemFragment_ViewBinding;
import com.dradatro.android.results.ui.FastVideoView;

public class RepetitionBasedItemFragment_ViewBinding extends WorkoutItemFragment_ViewBinding {
  private RepetitionBasedItemFragment target;

  @UiThread
  public RepetitionBasedItemFragment_ViewBinding(RepetitionBasedItemFragment target, View source) {
    super(target, source);
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", FastVideoView.class);
    target.bottomLeftTextView = Utils.findRequiredViewAsType(source, R.id.bottomLeft, "field 'bottomLeftTextView'", TextView.class);
    // Unlike the required lookups, findViewById returns null when the layout has no onboarding
    // view, so the fragment must cope with a null onboardingView.
    target.onboardingView = source.findViewById(R.id.onboarding);
  }

  @Override
  public void unbind() {
    RepetitionBasedItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.bottomLeftTextView = null;
    target.onboardingView = null;

    super.unbind();
  }
}
