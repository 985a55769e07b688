/*
 * Presenter for the full list view of event members. It reuses the member presenter with list mode
 * forced on and adds one counts observer, built once from the view interactor and size and handed
 * out on every request.
 */
package com.dradatro.android.adidascommunity.participants.member.list.presenter;

import androidx.lifecycle.Observer;

import com.dradatro.android.adidascommunity.participants.CommunityParticipantsContract;
import com.dradatro.android.adidascommunity.participants.member.compact.presenter.CommunityEventMembersParticipantsPresenter;
import com.dradatro.android.adidascommunity.participants.repo.CommunityMemberCounts;
import com.dradatro.android.util.connectivity.ConnectivityInteractor;

import countobservers.CommunityCountsObserver;

public final class CommunityMembersParticipantsListPresenter extends CommunityEventMembersParticipantsPresenter {
    public int listPageSize;
    public final Observer<CommunityMemberCounts> listCountsObserver;

    public CommunityMembersParticipantsListPresenter(CommunityParticipantsContract.PagedListInteractor pagedListInteractor, ConnectivityInteractor connectivityInteractor, CommunityParticipantsContract.ViewInteractor viewInteractor, String eventId, int listType, int pageSize, int size) {
        // List mode is fixed to true here, so callers of this class cannot choose compact mode.
        super(pagedListInteractor, connectivityInteractor, viewInteractor, eventId, listType, true, pageSize, size);
        this.listPageSize = pageSize;
        this.listCountsObserver = new CommunityCountsObserver(this, viewInteractor, size);
    }

    @Override
    public Observer<CommunityMemberCounts> getListCountsObserver() {
        // Returns the same instance each time, unlike the parent's observers, which are new per
        // call.
        return this.listCountsObserver;
    }
}
