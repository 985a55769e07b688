/*
 * Provider whose get() creates a new PlanDetail activity subcomponent factory bound to the
 * enclosing component on every call.
 */
package com.dradatro.android.results.di;

import javax.inject.Provider;

public class DaggerAppComponent$2 implements Provider {
  public final DaggerAppComponent component;

  public DaggerAppComponent$2(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new PlanDetailActivitySubcomponentFactory(null);
  }
}
