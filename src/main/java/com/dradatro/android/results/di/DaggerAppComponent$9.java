/*
 * Provider whose get() creates a new GarriVik side-by-side fragment subcomponent factory bound to
 * the enclosing component on every call.
 */
package com.dradatro.android.results.di;

import javax.inject.Provider;

public class DaggerAppComponent$9 implements Provider {
  public final DaggerAppComponent component;

  public DaggerAppComponent$9(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new GarriVikSideBySideFragmentSubcomponentFactory(null);
  }
}
