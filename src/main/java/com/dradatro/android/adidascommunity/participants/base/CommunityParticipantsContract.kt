package com.dradatro.android.adidascommunity.participants.base

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.dradatro.android.adidascommunity.participants.base.list.data.HeaderViewModel
import com.dradatro.android.adidascommunity.participants.paging.NetworkState
import com.dradatro.android.adidascommunity.participants.repo.CommunityMemberCounts
import com.dradatro.android.adidascommunity.participants.repo.ParticipantsRequestParameters
import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.view.BaseView
import com.dradatro.android.network.groups.data.member.MemberFilter
import com.dradatro.android.network.groups.domain.GroupMember

/**
 * The participants contract of the compact view and the list screen (base/ and crew/), in the form
 * their presenters call: the paged list comes from the page interactor's LiveData streams. The Java
 * contract of the parent package is the older form that participants/member/ implements.
 */
interface CommunityParticipantsContract {

    abstract class Presenter : BasePresenter<View>(View::class.java) {
        abstract fun onMemberClicked(member: GroupMember)

        abstract fun reload(reloadAll: Boolean)

        abstract fun retry()

        abstract fun loadPage()
    }

    interface View : BaseView {
        fun setHeaderDataForList(headerViewModel: HeaderViewModel)

        fun showHeaderTitle(title: String)

        fun showCompactTitle(title: String)

        fun showExplanation(explanationText: String)

        fun hideExplanation()

        fun showServiceNotAvailableError()

        fun showNoNetworkError()

        fun clearParticipants()

        fun showEmptyState()

        fun hideEmptyOrErrorState()

        fun setCompactViewVisibility(visible: Boolean)

        fun setShowMoreVisibility(visible: Boolean)

        fun setNetworkState(state: NetworkState)

        fun onGroupMembersLoaded(list: PagedList<GroupMember>)
    }

    interface PagedListInteractor {
        fun getRequestedFields(): String

        fun getNetworkState(): LiveData<NetworkState>

        fun getParticipants(): LiveData<PagedList<GroupMember>>

        fun getGroup(): LiveData<CommunityMemberCounts>

        /** False when the parameters equal the current ones (nothing is reloaded). */
        fun updateRequestParameters(parameters: ParticipantsRequestParameters): Boolean

        fun refresh()

        fun retry()
    }

    interface RequestParamsInteractor {
        fun getFilter(): MemberFilter

        fun fields(): Array<String>
    }

    interface ViewInteractor {
        fun onMemberClicked(userGuid: String)

        fun loadPage(page: Int, pageSize: Int, groupId: String)

        fun getCompactTitle(externalCount: Int, memberCount: Int, maxCount: Int, overallCount: Int): String

        fun getHeaderTitle(externalCount: Int, memberCount: Int, maxCount: Int, overallCount: Int): String

        fun getExplanation(externalCount: Int, memberCount: Int): String
    }
}
