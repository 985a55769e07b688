/*
 * Dagger factory that returns the module's connectedNodeId on each get(), reading the field every
 * time. Because the value is marked @Nullable, it may be null, and no null check is made.
 */
package com.dradatro.android.results.modules.wear;

import android.support.annotation.Nullable;

import dagger.internal.Factory;

public final class WearModule_ProvideConnectedNodeIdFactory implements Factory<String> {
  private final WearModule module;

  private WearModule_ProvideConnectedNodeIdFactory(WearModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  @Nullable
  public String get() {
    return module.connectedNodeId;
  }

  public static WearModule_ProvideConnectedNodeIdFactory create(WearModule module) {
    return new WearModule_ProvideConnectedNodeIdFactory(module);
  }
}
