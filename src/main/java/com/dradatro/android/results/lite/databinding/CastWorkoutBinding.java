package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dradatro.android.results.features.exercisev2.view.LoopingVideoView;
import com.dradatro.android.results.ui.VerticalProgressView;
import com.dradatro.android.results.ui.WorkoutProgressIndicator;

/**
 * View binding of layout/cast_workout.xml (the workout shown on the cast display). Its views are
 * looked up by CastWorkoutPresentation itself, which hands them to this constructor.
 */
public final class CastWorkoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomLeftText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView exerciseNameText;

  @NonNull
  public final WorkoutProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView roundList;

  @NonNull
  public final FrameLayout remoteContentContainer;

  @NonNull
  public final VerticalProgressView exerciseProgress;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView elapsedTimeText;

  @NonNull
  public final LoopingVideoView videoView;

  @NonNull
  public final RelativeLayout relativeLayout;

  public CastWorkoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomLeftText,
      @NonNull TextView titleText, @NonNull TextView exerciseNameText,
      @NonNull WorkoutProgressIndicator progressIndicator, @NonNull RecyclerView roundList,
      @NonNull FrameLayout remoteContentContainer, @NonNull VerticalProgressView exerciseProgress,
      @NonNull TextView quantityText, @NonNull TextView elapsedTimeText,
      @NonNull LoopingVideoView videoView, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.bottomLeftText = bottomLeftText;
    this.titleText = titleText;
    this.exerciseNameText = exerciseNameText;
    this.progressIndicator = progressIndicator;
    this.roundList = roundList;
    this.remoteContentContainer = remoteContentContainer;
    this.exerciseProgress = exerciseProgress;
    this.quantityText = quantityText;
    this.elapsedTimeText = elapsedTimeText;
    this.videoView = videoView;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
