/*
 * Implements the gender-selection View by turning each call into an action object and handing it
 * to the inherited dispatch method of ViewProxy, so a presenter can call it in place of a real
 * view. getView returns the proxy itself, so code that asks it for its view gets this dispatcher
 * back.
 */
package com.dradatro.android.results.appstarttour.gender_selection;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class GenderSelectionContract$ViewViewProxy extends ViewProxy<GenderSelectionContract.View> implements GenderSelectionContract.View {

  @Override public GenderSelectionContract.View getView() {
    return this;
  }

  @Override public void navigateForwardWithBackgroundChange(int newBackgroundRes) {
    dispatch(new NavigateForwardWithBackgroundChange(newBackgroundRes));
  }

  static class NavigateForwardWithBackgroundChange implements ViewProxy.ViewAction {
    private final int newBackgroundRes;

    private NavigateForwardWithBackgroundChange(int newBackgroundRes) {
      this.newBackgroundRes = newBackgroundRes;
    }

    @Override public final boolean isPersistent() {
      return false;
    }

    @Override public final int getSubject() {
      return 0;
    }

    /**
     * The cast assumes the object passed in implements GenderSelectionContract.View; any other
     * object throws ClassCastException.
     */
    @Override public final void execute(Object view) {
      ((GenderSelectionContract.View) view).navigateForwardWithBackgroundChange(newBackgroundRes);
    }
  }
}
