package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

/**
 * View binding of layout/fragment_workout_detail.xml, written as the view-binding generator writes it;
 * the constructor is public because WorkoutDetailFragment.onCreateView holds an inlined copy of bind().
 */
public final class FragmentWorkoutDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewWorkoutPremiumSubscription;

  @NonNull
  public final FrameLayout layoutWorkoutPremiumSubscription;

  @NonNull
  public final RtButton buttonWorkoutDetailStart;

  @NonNull
  public final RecyclerView recyclerViewWorkoutDetail;

  public FragmentWorkoutDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewWorkoutPremiumSubscription,
      @NonNull FrameLayout layoutWorkoutPremiumSubscription,
      @NonNull RtButton buttonWorkoutDetailStart, @NonNull RecyclerView recyclerViewWorkoutDetail) {
    this.rootView = rootView;
    this.cardViewWorkoutPremiumSubscription = cardViewWorkoutPremiumSubscription;
    this.layoutWorkoutPremiumSubscription = layoutWorkoutPremiumSubscription;
    this.buttonWorkoutDetailStart = buttonWorkoutDetailStart;
    this.recyclerViewWorkoutDetail = recyclerViewWorkoutDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_workout_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_view_workout_premium_subscription;
      CardView cardViewWorkoutPremiumSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cardViewWorkoutPremiumSubscription == null) {
        break missingId;
      }

      id = R.id.layout_workout_premium_subscription;
      FrameLayout layoutWorkoutPremiumSubscription = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkoutPremiumSubscription == null) {
        break missingId;
      }

      id = R.id.button_workout_detail_start;
      RtButton buttonWorkoutDetailStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkoutDetailStart == null) {
        break missingId;
      }

      id = R.id.recycler_view_workout_detail;
      RecyclerView recyclerViewWorkoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWorkoutDetail == null) {
        break missingId;
      }

      return new FragmentWorkoutDetailBinding((ConstraintLayout) rootView,
          cardViewWorkoutPremiumSubscription, layoutWorkoutPremiumSubscription,
          buttonWorkoutDetailStart, recyclerViewWorkoutDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
