/*
 * AndroidInjector subcomponent for GetStartedScreenFragment; its nested Factory creates the
 * injector that fills that fragment's injected members.
 */
package com.dradatro.android.results.di;

import com.dradatro.android.results.features.getstartedscreen.view.GetStartedScreenFragment;

import dagger.android.AndroidInjector;

public interface GetStartedScreenModule_ContributeGetStartedFragment$GetStartedScreenFragmentSubcomponent extends
    AndroidInjector<GetStartedScreenFragment> {

    interface Factory extends AndroidInjector.Factory<GetStartedScreenFragment> {

    }
}
