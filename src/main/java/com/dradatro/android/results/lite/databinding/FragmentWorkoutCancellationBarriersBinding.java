package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.results.lite.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/fragment_workout_cancellation_barriers.xml, written as the view-binding generator writes it.
 */
public final class FragmentWorkoutCancellationBarriersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView barriersScrollView;

  @NonNull
  public final IncludeWorkoutCancellationBarriersBinding cancellationBarriers;

  @NonNull
  public final View moreContentGradient;

  @NonNull
  public final TextView barriersQuitInfo;

  @NonNull
  public final RtButton barriersQuitDiscardCta;

  @NonNull
  public final RtButton barriersSaveCta;

  private FragmentWorkoutCancellationBarriersBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull NestedScrollView barriersScrollView, @NonNull IncludeWorkoutCancellationBarriersBinding cancellationBarriers, @NonNull View moreContentGradient, @NonNull TextView barriersQuitInfo, @NonNull RtButton barriersQuitDiscardCta, @NonNull RtButton barriersSaveCta) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.barriersScrollView = barriersScrollView;
    this.cancellationBarriers = cancellationBarriers;
    this.moreContentGradient = moreContentGradient;
    this.barriersQuitInfo = barriersQuitInfo;
    this.barriersQuitDiscardCta = barriersQuitDiscardCta;
    this.barriersSaveCta = barriersSaveCta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutCancellationBarriersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutCancellationBarriersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_workout_cancellation_barriers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutCancellationBarriersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.barriersScrollView;
      NestedScrollView barriersScrollView = rootView.findViewById(id);
      if (barriersScrollView == null) {
        break missingId;
      }

      id = R.id.cancellationBarriers;
      View cancellationBarriersView = rootView.findViewById(id);
      if (cancellationBarriersView == null) {
        break missingId;
      }
      IncludeWorkoutCancellationBarriersBinding cancellationBarriers = IncludeWorkoutCancellationBarriersBinding.bind(cancellationBarriersView);

      id = R.id.moreContentGradient;
      View moreContentGradient = rootView.findViewById(id);
      if (moreContentGradient == null) {
        break missingId;
      }

      id = R.id.barriersQuitInfo;
      TextView barriersQuitInfo = rootView.findViewById(id);
      if (barriersQuitInfo == null) {
        break missingId;
      }

      id = R.id.barriersQuitDiscardCta;
      RtButton barriersQuitDiscardCta = rootView.findViewById(id);
      if (barriersQuitDiscardCta == null) {
        break missingId;
      }

      id = R.id.barriersSaveCta;
      RtButton barriersSaveCta = rootView.findViewById(id);
      if (barriersSaveCta == null) {
        break missingId;
      }

      return new FragmentWorkoutCancellationBarriersBinding((LinearLayout) rootView, toolbar, barriersScrollView, cancellationBarriers, moreContentGradient, barriersQuitInfo, barriersQuitDiscardCta, barriersSaveCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
