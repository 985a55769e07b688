/*
 * Dagger factory that hands out the creators-club config held by the running ResultsApplication
 * instance. Each get() fetches it afresh rather than caching it, and requires a non-null module
 * first.
 */
package com.dradatro.android.results.config;

import com.dradatro.android.results.ResultsApplication;
import com.dorberel.kit.sdk.bitmoji.ml.j;

import dagger.internal.Factory;

public final class ConfigModule_ProvideCreatorsClubConfigFactory implements Factory {
    public final ConfigModule module;

    public ConfigModule_ProvideCreatorsClubConfigFactory(ConfigModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        if (module == null) {
            // A null module makes get() throw a NullPointerException, even though the module is
            // not otherwise used.
            throw null;
        }
        ResultsCreatorsClubConfig creatorsClubConfig = ResultsApplication.Companion.getInstance().getCreatorsClubConfig();
        j.a(creatorsClubConfig, "Cannot return null from a non-@Nullable @Provides method");
        return creatorsClubConfig;
    }
}
