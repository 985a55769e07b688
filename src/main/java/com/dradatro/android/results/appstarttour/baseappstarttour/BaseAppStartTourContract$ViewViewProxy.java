/*
 * View proxy for the base tour view; with no view methods to forward, it defines no actions and
 * getView returns itself.
 */
package com.dradatro.android.results.appstarttour.baseappstarttour;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class BaseAppStartTourContract$ViewViewProxy 
    extends ViewProxy<BaseAppStartTourContract.View> 
    implements BaseAppStartTourContract.View 
{
    

    public BaseAppStartTourContract.View getView() {
        return this;
    }

}
