/*
 * Proxies the plan overview view. openPlanDetails and setupList each become a ViewAction handed to
 * the inherited dispatch, and that action's execute later repeats the call on a supplied view.
 * OpenPlanDetails reports subject 0 and is not persistent. SetupList reports subject 1 and is
 * persistent, the only action in this file with either value. getView returns the proxy itself.
 */
package com.dradatro.android.results.features.main.plantab.overview;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.results.features.main.plantab.model.PlanData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PlanTabOverviewContract$ViewViewProxy extends ViewProxy<PlanTabOverviewContract.View> implements PlanTabOverviewContract.View {
  @Override
  public void openPlanDetails(PlanData planData) {
    dispatch(new PlanTabOverviewContract$ViewViewProxy.OpenPlanDetails(planData));
  }

  @Override
  public void setupList(List<PlanData> plans, boolean showUpsell, Function1<? super PlanData, Unit> planClickedListener) {
    dispatch(new PlanTabOverviewContract$ViewViewProxy.SetupList(plans, showUpsell, planClickedListener));
  }

  @Override
  public PlanTabOverviewContract.View getView() {
    return this;
  }

  public static class OpenPlanDetails implements ViewProxy.ViewAction {
    public final PlanData planData;

    public OpenPlanDetails(PlanData planData) {
      this.planData = planData;
    }

    /**
     * Casting fails with ClassCastException if the given object is not a
     * PlanTabOverviewContract.View.
     */
    @Override
    public void execute(Object view) {
      ((PlanTabOverviewContract.View)view).openPlanDetails(planData);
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
   * Holds the list, the upsell flag and the click listener by reference, exactly as passed.
   * Because of the wildcard type, the listener may be any function whose parameter type is
   * PlanData or a supertype of it.
   */
  public static class SetupList implements ViewProxy.ViewAction {
    public final List<PlanData> plans;

    public final boolean showUpsell;

    public final Function1<? super PlanData, Unit> planClickedListener;

    public SetupList(List<PlanData> plans, boolean showUpsell, Function1<? super PlanData, Unit> planClickedListener) {
      this.plans = plans;
      this.showUpsell = showUpsell;
      this.planClickedListener = planClickedListener;
    }

    @Override
    public void execute(Object view) {
      ((PlanTabOverviewContract.View)view).setupList(plans, showUpsell, planClickedListener);
    }

    /**
     * Returning subject 1 and persistent true sets this action apart from OpenPlanDetails, which
     * returns 0 and false.
     */
    @Override
    public int getSubject() {
      return 1;
    }

    @Override
    public boolean isPersistent() {
      return true;
    }
  }
}
