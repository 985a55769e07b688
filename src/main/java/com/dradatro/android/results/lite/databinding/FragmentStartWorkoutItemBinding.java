package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dradatro.android.results.features.exercisev2.view.LoopingVideoView;
import com.dradatro.android.results.lite.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/fragment_start_workout_item.xml, written as the view-binding generator writes it.
 */
public final class FragmentStartWorkoutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentStartWorkoutItemArrow;

  @NonNull
  public final TextView fragmentStartWorkoutItemHeadline;

  @NonNull
  public final TextView fragmentStartWorkoutItemHint;

  @NonNull
  public final TextView fragmentStartWorkoutItemSubhead;

  @NonNull
  public final LoopingVideoView workoutItemExerciseVideo;

  private FragmentStartWorkoutItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView fragmentStartWorkoutItemArrow, @NonNull TextView fragmentStartWorkoutItemHeadline, @NonNull TextView fragmentStartWorkoutItemHint, @NonNull TextView fragmentStartWorkoutItemSubhead, @NonNull LoopingVideoView workoutItemExerciseVideo) {
    this.rootView = rootView;
    this.fragmentStartWorkoutItemArrow = fragmentStartWorkoutItemArrow;
    this.fragmentStartWorkoutItemHeadline = fragmentStartWorkoutItemHeadline;
    this.fragmentStartWorkoutItemHint = fragmentStartWorkoutItemHint;
    this.fragmentStartWorkoutItemSubhead = fragmentStartWorkoutItemSubhead;
    this.workoutItemExerciseVideo = workoutItemExerciseVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartWorkoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartWorkoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_start_workout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartWorkoutItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fragmentStartWorkoutItemArrow;
      ImageView fragmentStartWorkoutItemArrow = rootView.findViewById(id);
      if (fragmentStartWorkoutItemArrow == null) {
        break missingId;
      }

      id = R.id.fragmentStartWorkoutItemHeadline;
      TextView fragmentStartWorkoutItemHeadline = rootView.findViewById(id);
      if (fragmentStartWorkoutItemHeadline == null) {
        break missingId;
      }

      id = R.id.fragmentStartWorkoutItemHint;
      TextView fragmentStartWorkoutItemHint = rootView.findViewById(id);
      if (fragmentStartWorkoutItemHint == null) {
        break missingId;
      }

      id = R.id.fragmentStartWorkoutItemSubhead;
      TextView fragmentStartWorkoutItemSubhead = rootView.findViewById(id);
      if (fragmentStartWorkoutItemSubhead == null) {
        break missingId;
      }

      id = R.id.workoutItemExerciseVideo;
      LoopingVideoView workoutItemExerciseVideo = rootView.findViewById(id);
      if (workoutItemExerciseVideo == null) {
        break missingId;
      }

      return new FragmentStartWorkoutItemBinding((LinearLayout) rootView, fragmentStartWorkoutItemArrow, fragmentStartWorkoutItemHeadline, fragmentStartWorkoutItemHint, fragmentStartWorkoutItemSubhead, workoutItemExerciseVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
