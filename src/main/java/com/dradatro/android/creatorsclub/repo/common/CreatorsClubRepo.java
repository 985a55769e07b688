/*
 * Saves member details and member status from a network response into the local database, and
 * exposes the stored status as a Flow. Both rows are keyed by the GUID and user country that the
 * shared LocalRepo config returns at call time. Writes and reads for the same user and country
 * therefore meet the same rows. saveMemberDetails inserts the details row first and the status row
 * second.
 */
package com.dradatro.android.creatorsclub.repo.common;

import com.dradatro.android.creatorsclub.network.data.member.EmbeddedMemberDetails;
import com.dradatro.android.creatorsclub.network.data.member.MemberDetailsNetwork;
import com.dradatro.android.creatorsclub.network.data.member.MemberStatusNetwork;
import com.dradatro.android.creatorsclub.repo.local.LocalRepo;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.sqdelight.MemberDetails;
import com.dradatro.android.sqdelight.MemberStatus;

import java.util.MissingResourceException;

import kotlinx.coroutines.flow.Flow;

import generated.outline.support.common.StringBuilderFactory;

public final class CreatorsClubRepo {
    public final LocalRepo localRepo;

    public CreatorsClubRepo(LocalRepo localRepo) {
        this.localRepo = localRepo;
    }

    public final void saveMemberDetails(MemberDetailsNetwork memberDetailsNetwork) {
        EmbeddedMemberDetails embedded = memberDetailsNetwork.getEmbedded();
        // The embedded status must be present. Without it nothing is written, and the method
        // throws MissingResourceException, whose message ends with the MemberStatusNetwork class
        // name.
        if ((embedded == null ? null : embedded.getStatus()) != null) {
            LocalRepo localRepo = this.localRepo;
            MemberDetails memberDetails = new MemberDetails.Impl(localRepo.config.getGUID(), localRepo.config.getUserCountry(), memberDetailsNetwork.getMemberId());
            localRepo.database.getMemberDetailsQueries().insertMemberDetails(memberDetails);
            MemberStatusNetwork status = memberDetailsNetwork.getEmbedded().getStatus();
            LocalRepo localRepo2 = this.localRepo;
            // The completion percentage is divided by 100 before it is stored, so readers of
            // MemberStatus get it on a different scale from the one the network sends.
            MemberStatus memberStatus = new MemberStatus.Impl(localRepo2.config.getGUID(), localRepo2.config.getUserCountry(), status.getTotalPoints(), status.getNextLevelPoints(), status.getNextLevelCompletionPercentage() / 100, status.getTierId());
            localRepo2.database.getMemberStatusQueries().insertMemberStatus(memberStatus);
            return;
        }
        StringBuilder builder = StringBuilderFactory.newStringBuilder("Missing resource in network request");
        builder.append(MemberStatusNetwork.class.getName());
        throw new MissingResourceException(builder.toString(), "javaClass", "");
    }

    public final Flow<MemberStatus> observeMemberStatus() {
        LocalRepo localRepo = this.localRepo;
        // The query uses the current GUID and country, so rows saved under another country are not
        // returned.
        return ResultsUtils.mapToOneOrNull(ResultsUtils.asFlow(localRepo.database.getMemberStatusQueries().getMemberStatus(localRepo.config.getGUID(), localRepo.config.getUserCountry())), null, 1);
    }
}
