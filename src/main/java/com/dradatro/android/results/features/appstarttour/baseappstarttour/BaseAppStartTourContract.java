/*
 * Common View type for every start-tour screen, adding nothing to BaseView.
 */
package com.dradatro.android.results.features.appstarttour.baseappstarttour;

import com.dradatro.android.mvp.view.BaseView;

public interface BaseAppStartTourContract {

    public interface View extends BaseView {
    }
}
