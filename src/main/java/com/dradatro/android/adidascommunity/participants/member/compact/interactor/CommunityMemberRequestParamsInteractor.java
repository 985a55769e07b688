/*
 * Supplies fixed request parameters for loading community members: a filter on the single value
 * "member", and sort keys roles, first_name and last_name.
 */
package com.dradatro.android.adidascommunity.participants.member.compact.interactor;

import com.dradatro.android.adidascommunity.participants.CommunityParticipantsContract;
import com.dradatro.android.network.groups.data.member.MemberFilter;

import java.util.ArrayList;
import java.util.Collections;

public final class CommunityMemberRequestParamsInteractor implements CommunityParticipantsContract.RequestParamsInteractor {

    @Override
    public MemberFilter getFilter() {
        // Builds a new mutable ArrayList on each call, so no two callers share the filter's list.
        return new MemberFilter(new ArrayList<>(Collections.singletonList("member")));
    }

    @Override
    public String[] getSort() {
        // Returns a new array on each call with the keys in this order, so a caller changing it
        // does not affect later calls.
        return new String[]{"roles", "first_name", "last_name"};
    }
}
