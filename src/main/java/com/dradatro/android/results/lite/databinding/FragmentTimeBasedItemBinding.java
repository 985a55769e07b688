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
import com.dradatro.android.results.ui.CircularProgressView;
import com.dradatro.android.results.lite.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/fragment_time_based_item.xml, written as the view-binding generator writes it.
 */
public final class FragmentTimeBasedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View fragmentExerciseProgressBackgroundDummy;

  @NonNull
  public final ImageView fragmentTimeBasedItemCheckmark;

  @NonNull
  public final TextView fragmentTimeBasedItemCountdown;

  @NonNull
  public final TextView fragmentTimeBasedItemCountdownAdditional;

  @NonNull
  public final TextView fragmentTimeBasedItemGetReadyText;

  @NonNull
  public final CircularProgressView fragmentTimeBasedItemProgress;

  @NonNull
  public final View fragmentTimeBasedItemProgressBackground;

  @NonNull
  public final View fragmentTimeBasedItemProgressBackgroundFinished;

  private FragmentTimeBasedItemBinding(@NonNull LinearLayout rootView, @NonNull View fragmentExerciseProgressBackgroundDummy, @NonNull ImageView fragmentTimeBasedItemCheckmark, @NonNull TextView fragmentTimeBasedItemCountdown, @NonNull TextView fragmentTimeBasedItemCountdownAdditional, @NonNull TextView fragmentTimeBasedItemGetReadyText, @NonNull CircularProgressView fragmentTimeBasedItemProgress, @NonNull View fragmentTimeBasedItemProgressBackground, @NonNull View fragmentTimeBasedItemProgressBackgroundFinished) {
    this.rootView = rootView;
    this.fragmentExerciseProgressBackgroundDummy = fragmentExerciseProgressBackgroundDummy;
    this.fragmentTimeBasedItemCheckmark = fragmentTimeBasedItemCheckmark;
    this.fragmentTimeBasedItemCountdown = fragmentTimeBasedItemCountdown;
    this.fragmentTimeBasedItemCountdownAdditional = fragmentTimeBasedItemCountdownAdditional;
    this.fragmentTimeBasedItemGetReadyText = fragmentTimeBasedItemGetReadyText;
    this.fragmentTimeBasedItemProgress = fragmentTimeBasedItemProgress;
    this.fragmentTimeBasedItemProgressBackground = fragmentTimeBasedItemProgressBackground;
    this.fragmentTimeBasedItemProgressBackgroundFinished = fragmentTimeBasedItemProgressBackgroundFinished;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeBasedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeBasedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_time_based_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeBasedItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fragmentExerciseProgressBackgroundDummy;
      View fragmentExerciseProgressBackgroundDummy = rootView.findViewById(id);
      if (fragmentExerciseProgressBackgroundDummy == null) {
        break missingId;
      }

      id = R.id.fragmentTimeBasedItemCheckmark;
      ImageView fragmentTimeBasedItemCheckmark = rootView.findViewById(id);
      if (fragmentTimeBasedItemCheckmark == null) {
        break missingId;
      }

      id = R.id.fragmentTimeBasedItemCountdown;
      TextView fragmentTimeBasedItemCountdown = rootView.findViewById(id);
      if (fragmentTimeBasedItemCountdown == null) {
        break missingId;
      }

      id = R.id.fragmentTimeBasedItemCountdownAdditional;
      TextView fragmentTimeBasedItemCountdownAdditional = rootView.findViewById(id);
      if (fragmentTimeBasedItemCountdownAdditional == null) {
        break missingId;
      }

      id = R.id.fragmentTimeBasedItemGetReadyText;
      TextView fragmentTimeBasedItemGetReadyText = rootView.findViewById(id);
      if (fragmentTimeBasedItemGetReadyText == null) {
        break missingId;
      }

      id = R.id.fragmentTimeBasedItemProgress;
      CircularProgressView fragmentTimeBasedItemProgress = rootView.findViewById(id);
      if (fragmentTimeBasedItemProgress == null) {
        break missingId;
      }

      id = R.id.fragmentTimeBasedItemProgressBackground;
      View fragmentTimeBasedItemProgressBackground = rootView.findViewById(id);
      if (fragmentTimeBasedItemProgressBackground == null) {
        break missingId;
      }

      id = R.id.fragmentTimeBasedItemProgressBackgroundFinished;
      View fragmentTimeBasedItemProgressBackgroundFinished = rootView.findViewById(id);
      if (fragmentTimeBasedItemProgressBackgroundFinished == null) {
        break missingId;
      }

      return new FragmentTimeBasedItemBinding((LinearLayout) rootView, fragmentExerciseProgressBackgroundDummy, fragmentTimeBasedItemCheckmark, fragmentTimeBasedItemCountdown, fragmentTimeBasedItemCountdownAdditional, fragmentTimeBasedItemGetReadyText, fragmentTimeBasedItemProgress, fragmentTimeBasedItemProgressBackground, fragmentTimeBasedItemProgressBackgroundFinished);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
