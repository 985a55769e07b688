package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxGroup;
import com.dradatro.android.results.lite.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/include_workout_cancellation_barriers.xml, written as the view-binding generator writes it.
 */
public final class IncludeWorkoutCancellationBarriersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView barriersTitle;

  @NonNull
  public final TextView barriersSubTitle;

  @NonNull
  public final RtSelectionBoxGroup barriersSelectionGroup;

  private IncludeWorkoutCancellationBarriersBinding(@NonNull LinearLayout rootView, @NonNull TextView barriersTitle, @NonNull TextView barriersSubTitle, @NonNull RtSelectionBoxGroup barriersSelectionGroup) {
    this.rootView = rootView;
    this.barriersTitle = barriersTitle;
    this.barriersSubTitle = barriersSubTitle;
    this.barriersSelectionGroup = barriersSelectionGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWorkoutCancellationBarriersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWorkoutCancellationBarriersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_workout_cancellation_barriers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWorkoutCancellationBarriersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.barriersTitle;
      TextView barriersTitle = rootView.findViewById(id);
      if (barriersTitle == null) {
        break missingId;
      }

      id = R.id.barriersSubTitle;
      TextView barriersSubTitle = rootView.findViewById(id);
      if (barriersSubTitle == null) {
        break missingId;
      }

      id = R.id.barriersSelectionGroup;
      RtSelectionBoxGroup barriersSelectionGroup = rootView.findViewById(id);
      if (barriersSelectionGroup == null) {
        break missingId;
      }

      return new IncludeWorkoutCancellationBarriersBinding((LinearLayout) rootView, barriersTitle, barriersSubTitle, barriersSelectionGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
