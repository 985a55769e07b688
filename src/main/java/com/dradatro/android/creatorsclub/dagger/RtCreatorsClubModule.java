/*
 * Hands out RtCreatorsClub.INSTANCE, so every call returns that same object.
 */
package com.dradatro.android.creatorsclub.dagger;

import com.dradatro.android.creatorsclub.RtCreatorsClub;

/**
 * Provides the {@link RtCreatorsClub} singleton.
 */
public final class RtCreatorsClubModule {
    public final RtCreatorsClub provideRtCreatorsClub() {
        return RtCreatorsClub.INSTANCE;
    }
}
