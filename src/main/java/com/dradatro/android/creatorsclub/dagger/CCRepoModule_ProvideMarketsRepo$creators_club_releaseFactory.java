/*
 * Supplies the markets repository on each get() call. It throws a NullPointerException (via throw
 * null) when built without a module instance, then reads the repository from RtCreatorsClub.config
 * and passes it through FileUtil.checkNotNull with the non-null provides message before returning
 * it.
 */
package com.dradatro.android.creatorsclub.dagger;

import com.dradatro.android.creatorsclub.RtCreatorsClub;
import com.dradatro.android.creatorsclub.repo.common.MarketsRepo;
import com.dradatro.android.util.FileUtil;

import dagger.internal.Factory;

public final class CCRepoModule_ProvideMarketsRepo$creators_club_releaseFactory implements Factory {
    public final CCRepoModule module;

    public CCRepoModule_ProvideMarketsRepo$creators_club_releaseFactory(CCRepoModule cCRepoModule) {
        this.module = cCRepoModule;
    }

    @Override
    public Object get() {
        if (module == null) {
            throw null;
        }
        MarketsRepo provideMarketsRepo = RtCreatorsClub.config.getMarketsRepo();
        FileUtil.checkNotNull(provideMarketsRepo, "Cannot return null from a non-@Nullable @Provides method");
        return provideMarketsRepo;
    }
}
