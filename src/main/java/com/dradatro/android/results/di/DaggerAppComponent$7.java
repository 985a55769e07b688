/*
 * Provider whose get() creates a new GarriVik gallery fragment subcomponent factory bound to the
 * enclosing component on every call.
 */
package com.dradatro.android.results.di;

import javax.inject.Provider;

public class DaggerAppComponent$7 implements Provider {
  public final DaggerAppComponent component;

  public DaggerAppComponent$7(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new GarriVikGalleryFragmentSubcomponentFactory(null);
  }
}
