/*
 * Stands in for the progress tab view. Each of the eight View methods wraps its call in a
 * ViewAction, with the boolean or message id where one exists, and hands it to the inherited
 * dispatch. Each action's execute casts the given object to ProgressTabContract.View and makes the
 * same call. Every action here reports subject 0 and isPersistent false. getView returns the proxy
 * itself rather than a concrete view.
 */
package com.dradatro.android.results.features.main.progresstab;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class ProgressTabContract$ViewViewProxy extends ViewProxy<ProgressTabContract.View> implements ProgressTabContract.View {
  /**
   * The flag is captured at call time, so calling with true and then false produces two separate
   * actions, one carrying each value.
   */
  @Override
  public void setRefreshing(boolean show) {
    dispatch(new ProgressTabContract$ViewViewProxy.SetRefreshing(show));
  }

  @Override
  public void showChallengesView() {
    dispatch(new ProgressTabContract$ViewViewProxy.ShowChallengesView());
  }

  @Override
  public void showHistoryCompactView() {
    dispatch(new ProgressTabContract$ViewViewProxy.ShowHistoryCompactView());
  }

  /**
   * The id is stored as given; a null id reaches the view's method unchanged.
   */
  @Override
  public void showInlineInAppMessage(String inAppMessageId) {
    dispatch(new ProgressTabContract$ViewViewProxy.ShowInlineInAppMessage(inAppMessageId));
  }

  @Override
  public void showNutritionCompactView() {
    dispatch(new ProgressTabContract$ViewViewProxy.ShowNutritionCompactView());
  }

  @Override
  public void showGarriVikCompactView() {
    dispatch(new ProgressTabContract$ViewViewProxy.ShowGarriVikCompactView());
  }

  @Override
  public void showStatisticsChipsCompactView() {
    dispatch(new ProgressTabContract$ViewViewProxy.ShowStatisticsChipsCompactView());
  }

  @Override
  public void showStatisticsCompactView() {
    dispatch(new ProgressTabContract$ViewViewProxy.ShowStatisticsCompactView());
  }

  /**
   * Returning this means callers using getView go through dispatch for every progress tab command.
   */
  @Override
  public ProgressTabContract.View getView() {
    return this;
  }

  /**
   * One of only two actions in this file that carry data; the other is ShowInlineInAppMessage.
   */
  public static class SetRefreshing implements ViewProxy.ViewAction {
    public final boolean show;

    public SetRefreshing(boolean show) {
      this.show = show;
    }

    /**
     * The cast throws ClassCastException if the object given is not a ProgressTabContract.View.
     */
    @Override
    public void execute(Object view) {
      ((ProgressTabContract.View)view).setRefreshing(show);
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
   * Has no fields, so every instance is interchangeable and triggers the same call on the view.
   */
  public static class ShowChallengesView implements ViewProxy.ViewAction {
    @Override
    public void execute(Object view) {
      ((ProgressTabContract.View)view).showChallengesView();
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

  public static class ShowHistoryCompactView implements ViewProxy.ViewAction {
    @Override
    public void execute(Object view) {
      ((ProgressTabContract.View)view).showHistoryCompactView();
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
   * The id field is final and set once in the constructor, so the value replayed on the view is
   * the one passed when the proxy method ran.
   */
  public static class ShowInlineInAppMessage implements ViewProxy.ViewAction {
    public final String inAppMessageId;

    public ShowInlineInAppMessage(String inAppMessageId) {
      this.inAppMessageId = inAppMessageId;
    }

    @Override
    public void execute(Object view) {
      ((ProgressTabContract.View)view).showInlineInAppMessage(inAppMessageId);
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

  public static class ShowNutritionCompactView implements ViewProxy.ViewAction {
    @Override
    public void execute(Object view) {
      ((ProgressTabContract.View)view).showNutritionCompactView();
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
   * Like the other field-less actions, it only forwards the call, and its subject and persistence
   * values match the rest of this file.
   */
  public static class ShowGarriVikCompactView implements ViewProxy.ViewAction {
    @Override
    public void execute(Object view) {
      ((ProgressTabContract.View)view).showGarriVikCompactView();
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

  public static class ShowStatisticsChipsCompactView implements ViewProxy.ViewAction {
    @Override
    public void execute(Object view) {
      ((ProgressTabContract.View)view).showStatisticsChipsCompactView();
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
   * Its subject 0 and non-persistent values match those of the other seven actions in this file.
   */
  public static class ShowStatisticsCompactView implements ViewProxy.ViewAction {
    @Override
    public void execute(Object view) {
      ((ProgressTabContract.View)view).showStatisticsCompactView();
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
