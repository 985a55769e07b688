/*
 * Base for the level detail screen's reward sources; it holds a membership name use case for
 * subclasses and requires active, inactive and locked reward lists plus a continuation-based
 * loadRewards.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.data;

import android.content.Context;

import com.dradatro.android.creatorsclub.RtCreatorsClub;
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class RewardsRepo {
    public final MembershipNameUseCase membershipNameUseCase;

    /**
     * With i = 1 the passed use case is dropped for one built on the configured membership name
     * source; with i = 0 the argument is kept, null included.
     */
    public RewardsRepo(MembershipNameUseCase membershipNameUseCase, int i) {
        // The default use case is only created when bit 0 of the mask is set
        membershipNameUseCase = (i & 1) != 0 ? new MembershipNameUseCase(RtCreatorsClub.config.getMembershipNameSource()) : membershipNameUseCase;
        this.membershipNameUseCase = membershipNameUseCase;
    }

    public abstract List<RewardRes> getActiveRewards(Context context);

    public abstract List<RewardRes> getInactiveRewards(Context context);

    public abstract List<RewardRes> getLockedRewards(Context context);

    public abstract Object loadRewards(Context context, Continuation<? super List<RewardRes>> continuation);
}
