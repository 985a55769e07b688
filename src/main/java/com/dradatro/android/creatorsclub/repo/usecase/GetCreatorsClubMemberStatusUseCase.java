/*
 * Holds the CreatorsClubRepo used for member status lookups, chosen once at construction from a
 * given repo and a mask.
 */
package com.dradatro.android.creatorsclub.repo.usecase;

import com.dradatro.android.creatorsclub.RtCreatorsClub;
import com.dradatro.android.creatorsclub.repo.common.CreatorsClubRepo;

public final class GetCreatorsClubMemberStatusUseCase {
    public final CreatorsClubRepo repo;

    public GetCreatorsClubMemberStatusUseCase(CreatorsClubRepo repo, int mask) {
        CreatorsClubRepo creatorsClubRepo;
        // Bit 1 of the mask selects the default repo
        if ((mask & 1) != 0) {
            RtCreatorsClub rtCreatorsClub = RtCreatorsClub.INSTANCE;
            creatorsClubRepo = RtCreatorsClub.getRepo();
        } else {
            creatorsClubRepo = repo;
        }
        this.repo = creatorsClubRepo;
    }
}
