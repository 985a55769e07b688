/*
 * Dagger factory that reads the module's rxWear field on each get(). Preconditions.checkNotNull
 * makes a null field fail with a NullPointerException at injection instead of passing null on.
 */
package com.dradatro.android.results.modules.wear;

import com.patloew.rxwear.RxWear;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WearModule_ProvideRxWearFactory implements Factory<RxWear> {
  private final WearModule module;

  private WearModule_ProvideRxWearFactory(WearModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RxWear get() {
    return Preconditions.checkNotNull(
        module.rxWear, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WearModule_ProvideRxWearFactory create(WearModule module) {
    return new WearModule_ProvideRxWearFactory(module);
  }
}
