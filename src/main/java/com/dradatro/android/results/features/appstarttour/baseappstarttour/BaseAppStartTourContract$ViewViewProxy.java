/*
 * Proxy for the shared tour View. It declares no actions of its own, and getView returns the proxy
 * itself.
 */
package com.dradatro.android.results.features.appstarttour.baseappstarttour;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class BaseAppStartTourContract$ViewViewProxy extends ViewProxy<BaseAppStartTourContract.View> implements BaseAppStartTourContract.View {
    @Override // com.dradatro.android.mvp.view.proxy.ViewProxy
    public BaseAppStartTourContract.View getView() {
        return this;
    }
}
