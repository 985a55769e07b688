/*
 * On each get(), fetches RtCreatorsClub.INSTANCE through the module and passes it with a message
 * to ResultsTrackingHelper.checkNotNull before returning it. The same object comes back on every
 * call.
 */
package com.dradatro.android.creatorsclub.dagger;

import com.dradatro.android.creatorsclub.RtCreatorsClub;
import com.dradatro.android.results.util.ResultsTrackingHelper;

import dagger.internal.Factory;

public final class RtCreatorsClubModule_ProvideRtCreatorsClubFactory implements Factory {
  public final RtCreatorsClubModule module;

  public RtCreatorsClubModule_ProvideRtCreatorsClubFactory(RtCreatorsClubModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    RtCreatorsClub instance = module.provideRtCreatorsClub();
    ResultsTrackingHelper.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
