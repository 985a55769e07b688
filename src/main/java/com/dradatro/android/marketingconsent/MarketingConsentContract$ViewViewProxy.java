/*
 * Stands in for the marketing consent View. Each view call is wrapped in a ViewAction command and
 * passed to the ViewProxy base's dispatch. Each action's execute casts its target to the View and
 * calls the matching method. Both actions report command type 0 and are not persistent.
 */
package com.dradatro.android.marketingconsent;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class MarketingConsentContract$ViewViewProxy extends ViewProxy implements MarketingConsentContract.View {
  @Override
  public Object getView() {
    // Returns the proxy itself as the view object.
    return this;
  }

  @Override
  public final void startThirdPartyConsent() {
    dispatch(new StartThirdPartyConsent());
  }

  @Override
  public final void exit() {
    dispatch(new Exit());
  }

  static class StartThirdPartyConsent implements ViewProxy.ViewAction {
    @Override
    public final int getCommandType() {return 0;}

    @Override
    public final void execute(Object _object) {((MarketingConsentContract.View)_object).startThirdPartyConsent();}

    @Override
    public final boolean isPersistent() {return false;}
  }

  static class Exit implements ViewProxy.ViewAction {
    @Override
    public final int getCommandType() {return 0;}

    @Override
    public final void execute(Object _object) {((MarketingConsentContract.View)_object).exit();}

    @Override
    public final boolean isPersistent() {return false;}
  }
}
