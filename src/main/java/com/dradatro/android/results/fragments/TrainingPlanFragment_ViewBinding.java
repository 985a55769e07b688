package com.dradatro.android.results.fragments;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import androidx.cardview.widget.CardView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dradatro.android.ui.scrollview.ObservableScrollView;
import com.dradatro.android.results.ui.ObbeVikView;
import com.dradatro.android.results.ui.TrainingplanProgressContainer;

/**
 * Binds the views and click handlers of TrainingPlanFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class TrainingPlanFragment_ViewBinding implements Unbinder {
  private TrainingPlanFragment target;

  private View view2131952452;

  private View view2131952463;

  private View view2131952461;

  private View view2131952729;

  @UiThread
  public TrainingPlanFragment_ViewBinding(final TrainingPlanFragment target, View source) {
    this.target = target;

    View view;
    target.dayContainer = Utils.findRequiredViewAsType(source, 2131952455, "field 'dayContainer'", LinearLayout.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, 2131952453, "field 'scrollContainer'", ObservableScrollView.class);
    target.userPic = Utils.findRequiredViewAsType(source, 2131952447, "field 'userPic'", ImageView.class);
    target.trainingPlanProgress = Utils.findRequiredViewAsType(source, 2131952450, "field 'trainingPlanProgress'", TrainingplanProgressContainer.class);
    target.daysLeft = Utils.findRequiredViewAsType(source, 2131952451, "field 'daysLeft'", TextView.class);
    target.weekTitle = Utils.findRequiredViewAsType(source, 2131952448, "field 'weekTitle'", TextView.class);
    target.toolbarExtension = Utils.findRequiredView(source, 2131952446, "field 'toolbarExtension'");
    target.downloadVideosCard = Utils.findRequiredViewAsType(source, 2131952790, "field 'downloadVideosCard'", CardView.class);
    target.weekDateRange = Utils.findRequiredViewAsType(source, 2131952449, "field 'weekDateRange'", TextView.class);
    target.motivationCardContainer = Utils.findRequiredViewAsType(source, 2131952728, "field 'motivationCardContainer'", ViewGroup.class);
    target.renewPremiumContainer = Utils.findRequiredView(source, 2131952454, "field 'renewPremiumContainer'");
    target.cardioGoalContainer = Utils.findRequiredViewAsType(source, 2131952456, "field 'cardioGoalContainer'", ViewGroup.class);
    target.obbeVikView = Utils.findRequiredViewAsType(source, 2131952459, "field 'obbeVikView'", ObbeVikView.class);
    target.obbeVikText = Utils.findRequiredViewAsType(source, 2131952458, "field 'obbeVikText'", TextView.class);
    target.cardioEmptyText = Utils.findRequiredViewAsType(source, 2131952460, "field 'cardioEmptyText'", TextView.class);
    target.healthNutritionTextContainer = Utils.findRequiredViewAsType(source, 2131952462, "field 'healthNutritionTextContainer'", LinearLayout.class);
    target.nutritionContainer = Utils.findRequiredViewAsType(source, 2131952732, "field 'nutritionContainer'", ViewGroup.class);
    target.nutritionTitle = Utils.findRequiredViewAsType(source, 2131952734, "field 'nutritionTitle'", TextView.class);
    target.nutritionTeaser = Utils.findRequiredViewAsType(source, 2131952735, "field 'nutritionTeaser'", TextView.class);
    target.nutritionImage = Utils.findRequiredViewAsType(source, 2131952733, "field 'nutritionImage'", ImageView.class);
    target.renewPremiumBlocker = Utils.findRequiredView(source, 2131952464, "field 'renewPremiumBlocker'");
    view = Utils.findRequiredView(source, 2131952452, "field 'finishWeekButton' and method 'onFinishWeekClicked'");
    target.finishWeekButton = Utils.castView(view, 2131952452, "field 'finishWeekButton'", Button.class);
    view2131952452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishWeekClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952463, "field 'finishWeekInAdvanceButton' and method 'onFinishInAdvanceClicked'");
    target.finishWeekInAdvanceButton = Utils.castView(view, 2131952463, "field 'finishWeekInAdvanceButton'", Button.class);
    view2131952463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishInAdvanceClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952461, "field 'cardioOpenDradatro' and method 'onCardioOpenDradatroClicked'");
    target.cardioOpenDradatro = Utils.castView(view, 2131952461, "field 'cardioOpenDradatro'", Button.class);
    view2131952461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardioOpenDradatroClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952729, "method 'hideMotivationCard'");
    view2131952729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideMotivationCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayContainer = null;
    target.scrollContainer = null;
    target.userPic = null;
    target.trainingPlanProgress = null;
    target.daysLeft = null;
    target.weekTitle = null;
    target.toolbarExtension = null;
    target.downloadVideosCard = null;
    target.finishWeekButton = null;
    target.finishWeekInAdvanceButton = null;
    target.weekDateRange = null;
    target.motivationCardContainer = null;
    target.renewPremiumContainer = null;
    target.cardioGoalContainer = null;
    target.obbeVikView = null;
    target.obbeVikText = null;
    target.cardioEmptyText = null;
    target.cardioOpenDradatro = null;
    target.healthNutritionTextContainer = null;
    target.nutritionContainer = null;
    target.nutritionTitle = null;
    target.nutritionTeaser = null;
    target.nutritionImage = null;
    target.renewPremiumBlocker = null;

    view2131952452.setOnClickListener(null);
    view2131952452 = null;
    view2131952463.setOnClickListener(null);
    view2131952463 = null;
    view2131952461.setOnClickListener(null);
    view2131952461 = null;
    view2131952729.setOnClickListener(null);
    view2131952729 = null;
  }
}
