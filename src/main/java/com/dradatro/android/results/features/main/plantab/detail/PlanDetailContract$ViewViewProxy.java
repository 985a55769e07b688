/*
 * Lets presenter code call PlanDetailContract.View methods without holding a concrete view. Each
 * View method packs its arguments into a small ViewAction object and passes it to the inherited
 * dispatch. Later, that action's execute replays the same call on whatever view object it is
 * given. The five action classes keep the call's arguments as final fields, and all of them report
 * subject 0 and isPersistent false.
 */
package com.dradatro.android.results.features.main.plantab.detail;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.results.features.main.plantab.model.PlanData;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PlanDetailContract$ViewViewProxy extends ViewProxy<PlanDetailContract.View> implements PlanDetailContract.View {
  @Override
  public void close() {
    dispatch(new PlanDetailContract$ViewViewProxy.Close());
  }

  @Override
  public void setupDetailView(PlanData plan, boolean planLocked, List<TrainingPlanWorkoutData> trainingPlanWorkoutDataList,
      Function0<Unit> primaryButtonClick) {
    // All four arguments, including the click callback, are captured together in one action, so
    // the view receives them as a single setup call rather than piecemeal.
    dispatch(new PlanDetailContract$ViewViewProxy.SetupDetailView(plan, planLocked, trainingPlanWorkoutDataList, primaryButtonClick));
  }

  @Override
  public void showPaywall() {
    dispatch(new PlanDetailContract$ViewViewProxy.ShowPaywall());
  }

  @Override
  public void startQuestionnaire(PlanData planData) {
    dispatch(new PlanDetailContract$ViewViewProxy.StartQuestionnaire(planData));
  }

  @Override
  public void triggerResetOfTrainingPlan() {
    dispatch(new PlanDetailContract$ViewViewProxy.TriggerResetOfTrainingPlan());
  }

  /**
   * Returning this rather than a concrete view means every call made through getView is turned
   * into a dispatched action.
   */
  @Override
  public PlanDetailContract.View getView() {
    return this;
  }

  public static class Close implements ViewProxy.ViewAction {
    /**
     * The cast throws ClassCastException if the object passed in does not implement
     * PlanDetailContract.View.
     */
    @Override
    public void execute(Object view) {
      ((PlanDetailContract.View)view).close();
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  public static class SetupDetailView implements ViewProxy.ViewAction {
    public final PlanData plan;

    public final boolean planLocked;

    public final List<TrainingPlanWorkoutData> trainingPlanWorkoutDataList;

    public final Function0<Unit> primaryButtonClick;

    /**
     * Stores the list and callback by reference without copying, so changes a caller makes to the
     * list before the action executes are visible to the view.
     */
    public SetupDetailView(PlanData plan, boolean planLocked, List<TrainingPlanWorkoutData> trainingPlanWorkoutDataList,
        Function0<Unit> primaryButtonClick) {
      this.plan = plan;
      this.planLocked = planLocked;
      this.trainingPlanWorkoutDataList = trainingPlanWorkoutDataList;
      this.primaryButtonClick = primaryButtonClick;
    }

    /**
     * Replays the call with exactly the four captured values, and hands the view the same callback
     * object the presenter supplied.
     */
    @Override
    public void execute(Object view) {
      ((PlanDetailContract.View)view).setupDetailView(plan, planLocked, trainingPlanWorkoutDataList, primaryButtonClick);
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  public static class ShowPaywall implements ViewProxy.ViewAction {
    @Override
    public void execute(Object view) {
      ((PlanDetailContract.View)view).showPaywall();
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  public static class StartQuestionnaire implements ViewProxy.ViewAction {
    public final PlanData planData;

    /**
     * The plan is captured at the moment startQuestionnaire is called; a null plan is stored and
     * passed through unchanged.
     */
    public StartQuestionnaire(PlanData planData) {
      this.planData = planData;
    }

    @Override
    public void execute(Object view) {
      ((PlanDetailContract.View)view).startQuestionnaire(planData);
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  /**
   * Carries no data, so any two instances of this class trigger the same call on the view.
   */
  public static class TriggerResetOfTrainingPlan implements ViewProxy.ViewAction {
    @Override
    public void execute(Object view) {
      ((PlanDetailContract.View)view).triggerResetOfTrainingPlan();
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }
}
