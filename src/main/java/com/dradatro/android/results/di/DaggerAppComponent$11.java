package com.dradatro.android.results.di;

import javax.inject.Provider;

/**
 * Each get() returns a new ObreTro subcomponent factory bound to this component.
 */
public class DaggerAppComponent$11 implements Provider {
  public final DaggerAppComponent component;

  public DaggerAppComponent$11(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new ObreTroFragmentSubcomponentFactory(null);
  }
}
