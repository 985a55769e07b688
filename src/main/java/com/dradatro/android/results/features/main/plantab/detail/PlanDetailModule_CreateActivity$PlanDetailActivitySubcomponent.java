/*
 * Declares the Dagger Android injector for PlanDetailActivity, together with the nested factory
 * type that creates it.
 */
package com.dradatro.android.results.features.main.plantab.detail;

import com.dradatro.android.results.features.main.plantab.detail.view.PlanDetailActivity;

import dagger.android.AndroidInjector;

public interface PlanDetailModule_CreateActivity$PlanDetailActivitySubcomponent extends AndroidInjector<PlanDetailActivity> {
  interface Factory extends AndroidInjector.Factory<PlanDetailActivity> {}
}
