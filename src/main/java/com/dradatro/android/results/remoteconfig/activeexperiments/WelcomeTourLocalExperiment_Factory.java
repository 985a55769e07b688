/*
 * Supplies WelcomeTourLocalExperiment objects through Dagger's Factory interface; the shared
 * INSTANCE builds a new experiment on each get() call.
 */
package com.dradatro.android.results.remoteconfig.activeexperiments;

import dagger.internal.Factory;

public final class WelcomeTourLocalExperiment_Factory implements Factory<WelcomeTourLocalExperiment> {
  public static final WelcomeTourLocalExperiment_Factory INSTANCE = new WelcomeTourLocalExperiment_Factory();

  @Override
  public WelcomeTourLocalExperiment get() {
    return new WelcomeTourLocalExperiment();
  }
}
