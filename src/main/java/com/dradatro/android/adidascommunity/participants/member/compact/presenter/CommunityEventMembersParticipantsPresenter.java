/*
 * Presents an event's participants as a paged list of group members by wiring the base
 * participants presenter with a new CommunityMemberRequestParamsInteractor. Every constructor
 * argument goes to the base class unchanged, and this class also keeps its own copies of the view
 * interactor, page size and size. Member pages and member counts are both observed through
 * CommunityMembersObserver, told apart by a mode argument.
 */
package com.dradatro.android.adidascommunity.participants.member.compact.presenter;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.dradatro.android.adidascommunity.participants.CommunityParticipantsContract;
import com.dradatro.android.adidascommunity.participants.base.compact.presenter.CommunityParticipantsPresenter;
import com.dradatro.android.adidascommunity.participants.member.compact.interactor.CommunityMemberRequestParamsInteractor;
import com.dradatro.android.adidascommunity.participants.repo.CommunityMemberCounts;
import com.dradatro.android.network.groups.domain.GroupMember;
import com.dradatro.android.util.connectivity.ConnectivityInteractor;

import memberobservers.CommunityMembersObserver;

public class CommunityEventMembersParticipantsPresenter extends CommunityParticipantsPresenter {
    public final CommunityParticipantsContract.ViewInteractor viewInteractor;
    public int pageSize;
    public final int size;

    public CommunityEventMembersParticipantsPresenter(CommunityParticipantsContract.PagedListInteractor pagedListInteractor, ConnectivityInteractor connectivityInteractor, CommunityParticipantsContract.ViewInteractor viewInteractor, String eventId, int listType, boolean isListMode, int pageSize, int size) {
        super(pagedListInteractor, connectivityInteractor, viewInteractor, new CommunityMemberRequestParamsInteractor(), eventId, listType, isListMode, pageSize, size);
        this.viewInteractor = viewInteractor;
        this.pageSize = pageSize;
        this.size = size;
    }

    @Override
    public Observer<PagedList<GroupMember>> getMembersObserver() {
        // Each call builds a new observer, with mode 0 for member pages, so a caller that later
        // removes it must keep this reference.
        return new CommunityMembersObserver(this, 0);
    }

    @Override
    public Observer<CommunityMemberCounts> getCountsObserver() {
        // This is the same observer class with mode 1 for the counts stream, and it is also a
        // fresh instance on every call.
        return new CommunityMembersObserver(this, 1);
    }
}
