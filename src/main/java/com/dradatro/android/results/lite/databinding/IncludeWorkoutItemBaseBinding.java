/*
 * Binds the shared base of a workout item: a looping exercise video, a play icon inside its
 * FrameLayout container, a shadow image, two overlay views and a padding view, all under a plain
 * View root. bind requires seven ids in order and throws with the name of the first one missing.
 * When all are present, it passes the root uncast, with the seven views, to the constructor.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.features.exercisev2.view.LoopingVideoView;
import com.dradatro.android.results.lite.R;

public final class IncludeWorkoutItemBaseBinding implements ViewBinding {
  public final View rootView;

  public final View paddingView;

  public final ImageView playIconView;

  public final FrameLayout playIconContainer;

  public final View shaderDarkView;

  public final View shaderPrimaryView;

  public final ImageView shadowView;

  public final LoopingVideoView videoView;

  /**
   * Three parameters are plain View (padding, dark overlay, primary overlay) and two are
   * ImageView, so a swapped argument compiles silently; keep this order in step with bind's call.
   */
  public IncludeWorkoutItemBaseBinding(View rootView, View paddingView,
      ImageView playIconView, FrameLayout playIconContainer,
      View shaderDarkView, View shaderPrimaryView,
      ImageView shadowView, LoopingVideoView videoView) {
    this.rootView = rootView;
    this.paddingView = paddingView;
    this.playIconView = playIconView;
    this.playIconContainer = playIconContainer;
    this.shaderDarkView = shaderDarkView;
    this.shaderPrimaryView = shaderPrimaryView;
    this.shadowView = shadowView;
    this.videoView = videoView;
  }

  public static IncludeWorkoutItemBaseBinding bind(View rootView) {
    int id;
    // Leaves the block with the ID of the first missing view.
    missingId: {
      id = R.id.workoutItemBasePadding;
      // Found as a plain View, so the check requires only that some view carries the id, not a
      // particular class.
      View paddingView = ViewBindings.findChildViewById(rootView, id);
      if (paddingView == null) {
        break missingId;
      }

      id = R.id.workoutItemBasePlayIcon;
      ImageView playIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIconView == null) {
        break missingId;
      }

      id = R.id.workoutItemBasePlayIconContainer;
      FrameLayout playIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playIconContainer == null) {
        break missingId;
      }

      id = R.id.workoutItemBaseShaderDark;
      View shaderDarkView = ViewBindings.findChildViewById(rootView, id);
      if (shaderDarkView == null) {
        break missingId;
      }

      id = R.id.workoutItemBaseShaderPrimaryColor;
      View shaderPrimaryView = ViewBindings.findChildViewById(rootView, id);
      if (shaderPrimaryView == null) {
        break missingId;
      }

      id = R.id.workoutItemBaseShadow;
      ImageView shadowView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // The video view is checked last; if it and the padding view are both missing, the message
      // names the padding view.
      id = R.id.workoutItemExerciseVideo;
      LoopingVideoView videoView = (LoopingVideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new IncludeWorkoutItemBaseBinding(rootView, paddingView, playIconView,
          playIconContainer, shaderDarkView, shaderPrimaryView, shadowView, videoView);
    }
    // Reached only through a break; a missing shadow, for example, reports
    // ":id/workoutItemBaseShadow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
