/*
 * Defines the participants-screen contract. It has a Presenter that reacts to refresh, retry,
 * show-more and member taps, a View it updates, and three interactors for paged member data,
 * request parameters, and display text and navigation. PagedListInteractor exposes LiveData
 * streams for network state, member pages and member counts, and also offers retry, refresh and a
 * load call that returns a boolean. ViewInteractor builds header and explanation text from counts
 * and start indexes for the compact and sheet views.
 */
package com.dradatro.android.adidascommunity.participants;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.dradatro.android.adidascommunity.participants.base.list.data.HeaderViewModel;
import com.dradatro.android.adidascommunity.participants.repo.CommunityMemberCounts;
import com.dradatro.android.adidascommunity.participants.repo.ParticipantsRequestParameters;
import com.dradatro.android.events.list.paging.NetworkState;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.groups.data.member.MemberFilter;
import com.dradatro.android.network.groups.domain.GroupMember;

public interface CommunityParticipantsContract {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter() {
            // Passes the View interface's Class object to BasePresenter, so concrete presenters
            // need only a no-argument constructor.
            super(View.class);
        }

        public abstract void onScreenRefreshed();

        public abstract void onRetryClicked();

        /**
         * The boolean carries the new collapsed state of the show-more control.
         */
        public abstract void onShowMoreToggled(boolean showMoreCollapsed);

        public abstract void onMemberClicked(GroupMember groupMember);
    }

    interface View extends BaseView {
        void setHeaderDataForList(HeaderViewModel headerData);

        void showHeaderTitle(String headerTitle);

        void showCompactTitle(String compactTitle);

        void showExplanation(String explanation);

        void hideExplanation();

        void showServiceNotAvailableError();

        void showNoNetworkError();

        void clearParticipants();

        void showEmptyState();

        void hideEmptyOrErrorState();

        void setCompactViewVisibility(boolean visible);

        void setShowMoreVisibility(boolean visible);

        void setNetworkState(NetworkState networkState);

        void onGroupMembersLoaded(PagedList<GroupMember> groupMembers);
    }

    interface PagedListInteractor {
        String getInclude();

        void retry();

        void refresh();

        LiveData<NetworkState> networkState();

        /**
         * Member pages arrive as a LiveData of PagedList, the same type the View receives in
         * onGroupMembersLoaded.
         */
        LiveData<PagedList<GroupMember>> participants();

        LiveData<CommunityMemberCounts> group();

        boolean loadParticipants(ParticipantsRequestParameters params);
    }

    interface RequestParamsInteractor {

        MemberFilter getFilter();

        String[] getSort();
    }

    interface ViewInteractor {

        /**
         * Each title method takes both the compact and the sheet view's count and start index, so
         * one call has the figures for both layouts.
         */
        String getHeaderTitle(int compactViewCount, int compactViewStartIndex, int sheetViewCount, int sheetViewStartIndex);

        String getSecondaryHeaderTitle(int compactViewCount, int compactViewStartIndex, int sheetViewCount, int sheetViewStartIndex);

        String getExplanationText(int compactViewCount, int sheetViewCount);

        /**
         * Receives the group id plus both view counts, so the opened list can be given the same
         * limits as the compact screen.
         */
        void openParticipantsList(String groupId, int compactViewCount, int sheetViewCount);

        void openUserProfile(String userId);
    }
}
