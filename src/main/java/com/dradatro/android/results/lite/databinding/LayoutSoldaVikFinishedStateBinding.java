package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dradatro.android.results.lite.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/layout_solda_vik_finished_state.xml, written as the view-binding generator writes it.
 */
public final class LayoutSoldaVikFinishedStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button soldaVikButtonEasy;

  @NonNull
  public final Button soldaVikButtonHard;

  @NonNull
  public final Button soldaVikButtonRight;

  @NonNull
  public final TextView soldaVikDoneTimer;

  private LayoutSoldaVikFinishedStateBinding(@NonNull LinearLayout rootView, @NonNull Button soldaVikButtonEasy, @NonNull Button soldaVikButtonHard, @NonNull Button soldaVikButtonRight, @NonNull TextView soldaVikDoneTimer) {
    this.rootView = rootView;
    this.soldaVikButtonEasy = soldaVikButtonEasy;
    this.soldaVikButtonHard = soldaVikButtonHard;
    this.soldaVikButtonRight = soldaVikButtonRight;
    this.soldaVikDoneTimer = soldaVikDoneTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSoldaVikFinishedStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSoldaVikFinishedStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_solda_vik_finished_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSoldaVikFinishedStateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.soldaVikButtonEasy;
      Button soldaVikButtonEasy = rootView.findViewById(id);
      if (soldaVikButtonEasy == null) {
        break missingId;
      }

      id = R.id.soldaVikButtonHard;
      Button soldaVikButtonHard = rootView.findViewById(id);
      if (soldaVikButtonHard == null) {
        break missingId;
      }

      id = R.id.soldaVikButtonRight;
      Button soldaVikButtonRight = rootView.findViewById(id);
      if (soldaVikButtonRight == null) {
        break missingId;
      }

      id = R.id.soldaVikDoneTimer;
      TextView soldaVikDoneTimer = rootView.findViewById(id);
      if (soldaVikDoneTimer == null) {
        break missingId;
      }

      return new LayoutSoldaVikFinishedStateBinding((LinearLayout) rootView, soldaVikButtonEasy, soldaVikButtonHard, soldaVikButtonRight, soldaVikDoneTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
