/*
 * Base view contract, extending BaseView, that both tour screens' View interfaces extend.
 */
package com.dradatro.android.results.appstarttour.baseappstarttour;

import com.dradatro.android.mvp.view.BaseView;

public interface BaseAppStartTourContract
{
    interface View extends BaseView
    {
    }
}
