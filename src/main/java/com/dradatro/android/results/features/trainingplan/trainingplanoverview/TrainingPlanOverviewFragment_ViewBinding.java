/*
 * Connects a TrainingPlanOverviewFragment to its layout. The constructor resolves seventeen
 * required views into the fragment's fields and attaches debounced click listeners to four views,
 * each forwarding to a handler on the fragment. The binding keeps its own references to those four
 * clickable views. This lets unbind() detach their listeners after it has nulled the fragment's
 * fields. unbind() must follow construction and can run only once.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.features.main.plantab.overview.view.MultiplePlansView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikContainerView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition.NutritionGuideTeaserView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview.TrainingWeekOverviewView;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;
import com.dradatro.android.ui.scrollview.ObservableScrollView;

public class TrainingPlanOverviewFragment_ViewBinding implements Unbinder {
  public TrainingPlanOverviewFragment target;

  /**
   * References to the four clickable views, held so that unbind() can remove their listeners. The
   * two finish-week buttons are stored only here and not on the fragment.
   */
  public View nutritionTeaserContainer;

  public View finishWeekButton;

  public View finishWeekInAdvanceButton;

  public View renewPremiumButton;

  /**
   * Plain fields are bound first; then each clickable view is looked up, stored and given a
   * listener. Both lookup helpers throw IllegalStateException, quoting the description, when an id
   * is missing, and findRequiredViewAsType also throws when the view has the wrong type.
   */
  @UiThread
  public TrainingPlanOverviewFragment_ViewBinding(final TrainingPlanOverviewFragment target, View source) {
    this.target = target;

    View view;
    target.trainingPlanProgressView = Utils.findRequiredViewAsType(source, R.id.trainingPlanProgressView, "field 'trainingPlanProgressView'", ViewGroup.class);
    target.finishWeekButtonContainer = Utils.findRequiredView(source, R.id.finishWeekButtonContainer, "field 'finishWeekButtonContainer'");
    target.finishWeekInAdvanceButtonContainer = Utils.findRequiredView(source, R.id.finishWeekInAdvanceButtonContainer, "field 'finishWeekInAdvanceButtonContainer'");
    target.downloadVideosCard = Utils.findRequiredViewAsType(source, R.id.downloadVideosCard, "field 'downloadVideosCard'", CardView.class);
    target.cardioContainer = Utils.findRequiredViewAsType(source, R.id.cardioContainer, "field 'cardioContainer'", ViewGroup.class);
    target.weekOverviewView = Utils.findRequiredViewAsType(source, R.id.weekOverviewView, "field 'weekOverviewView'", TrainingWeekOverviewView.class);
    target.obbeVikContainerView = Utils.findRequiredViewAsType(source, R.id.obbeVikContainer, "field 'obbeVikContainerView'", ObbeVikContainerView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", ObservableScrollView.class);
    // renewPremiumContainer and renewPremiumBlocker are bound as plain Views, so only View methods
    // are available on them without a cast.
    target.renewPremiumContainer = Utils.findRequiredView(source, R.id.renew_premium_container, "field 'renewPremiumContainer'");
    target.renewPremiumBlocker = Utils.findRequiredView(source, R.id.renew_premium_blocker, "field 'renewPremiumBlocker'");
    target.motivationCardContainer = Utils.findRequiredViewAsType(source, R.id.motivationCardContainer, "field 'motivationCardContainer'", ViewGroup.class);
    target.motivationCardClose = Utils.findRequiredViewAsType(source, R.id.btn_close_motivation, "field 'motivationCardClose'", ImageView.class);
    target.planName = Utils.findRequiredViewAsType(source, R.id.planName, "field 'planName'", RtCompactView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The teaser container is stored twice: on the fragment for its own use, and here so that
    // unbind() can clear its listener after the fragment's field is nulled.
    view = Utils.findRequiredView(source, R.id.nutritionGuideTeaserContainer, "field 'nutritionGuideTeaserContainer' and method 'onNutritionTeaserClicked'");
    target.nutritionGuideTeaserContainer = view;
    nutritionTeaserContainer = view;
    // DebouncingOnClickListener shares one enabled flag among all its instances. A tap that
    // arrives before the previous tap's re-enable has run is ignored, so rapid taps call only one
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNutritionTeaserClicked();
      }
    });
    target.nutritionGuideTeaserView = Utils.findRequiredViewAsType(source, R.id.nutrition_guide_teaser_view, "field 'nutritionGuideTeaserView'", NutritionGuideTeaserView.class);
    target.otherPlans = Utils.findRequiredViewAsType(source, R.id.other_plans, "field 'otherPlans'", MultiplePlansView.class);
    // The finish-week buttons are bound for clicks only. The fragment holds their containers, not
    // the buttons themselves.
    view = Utils.findRequiredView(source, R.id.finishWeekButton, "method 'onFinishWeekClicked'");
    finishWeekButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishWeekClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.finishWeekInAdvanceButton, "method 'onFinishWeekInAdvanceClicked'");
    finishWeekInAdvanceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishWeekInAdvanceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.renew_premium_button, "method 'onNutritionTeaserClicked'");
    renewPremiumButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNutritionTeaserClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingPlanOverviewFragment target = this.target;
    // target is cleared before anything else, so a repeated call fails at once with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the seventeen view fields set in the constructor is nulled, so the fragment no
    // longer references the view hierarchy.
    target.trainingPlanProgressView = null;
    target.finishWeekButtonContainer = null;
    target.finishWeekInAdvanceButtonContainer = null;
    target.downloadVideosCard = null;
    target.cardioContainer = null;
    target.weekOverviewView = null;
    target.obbeVikContainerView = null;
    target.scrollContainer = null;
    target.renewPremiumContainer = null;
    target.renewPremiumBlocker = null;
    target.motivationCardContainer = null;
    target.motivationCardClose = null;
    target.planName = null;
    target.toolbar = null;
    target.nutritionGuideTeaserContainer = null;
    target.nutritionGuideTeaserView = null;
    target.otherPlans = null;

    // Listeners are removed through the binding's own fields because the fragment's fields were
    // cleared above. Each listener captures target, so this drops the views' references to the
    // fragment.
    nutritionTeaserContainer.setOnClickListener(null);
    nutritionTeaserContainer = null;
    finishWeekButton.setOnClickListener(null);
    finishWeekButton = null;
    finishWeekInAdvanceButton.setOnClickListener(null);
    finishWeekInAdvanceButton = null;
    renewPremiumButton.setOnClickListener(null);
    renewPremiumButton = null;
  }
}
