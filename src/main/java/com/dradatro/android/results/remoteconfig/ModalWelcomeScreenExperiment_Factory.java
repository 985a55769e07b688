/*
 * Returns a new ModalWelcomeScreenExperiment on each get() call; the factory holds no state, so
 * one shared INSTANCE serves every caller.
 */
package com.dradatro.android.results.remoteconfig;

import dagger.internal.Factory;

public final class ModalWelcomeScreenExperiment_Factory implements Factory<ModalWelcomeScreenExperiment> {
  public static final ModalWelcomeScreenExperiment_Factory INSTANCE = new ModalWelcomeScreenExperiment_Factory();

  @Override
  public ModalWelcomeScreenExperiment get() {
    return new ModalWelcomeScreenExperiment();
  }
}
