/*
 * Turns request parameters into a paged participant listing from the repository and exposes its
 * pages, network state and member counts as LiveData. Each new parameter set replaces the listing,
 * and the three derived streams switch to the new listing's sources. refresh and retry act on
 * whichever listing is current.
 */
package com.dradatro.android.adidascommunity.participants.base.interactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract
import com.dradatro.android.adidascommunity.participants.paging.ParticipantsListing
import com.dradatro.android.adidascommunity.participants.repo.CommunityParticipantsRepo
import com.dradatro.android.adidascommunity.participants.repo.ParticipantsRepo
import com.dradatro.android.adidascommunity.participants.repo.ParticipantsRequestParameters
import com.dradatro.android.network.groups.domain.GroupMember

class CommunityParticipantsPageInteractor(repo: CommunityParticipantsRepo) : CommunityParticipantsContract.PagedListInteractor {

    private val repo: ParticipantsRepo = repo

    private val requestParameters = MutableLiveData<ParticipantsRequestParameters>()

    /**
     * Runs only when parameters change and something observes a derived stream. Until then
     * listing.value stays null, so refresh and retry do nothing.
     */
    private val listing : LiveData<ParticipantsListing<GroupMember>> = requestParameters.map { parameters ->
        this.repo.getParticipants(parameters!!)
    }

    private val participants = listing.switchMap { it.pagedList }

    private val networkState = listing.switchMap { it.networkState }

    private val group = listing.switchMap { it.memberCounts }

    override fun refresh() {
        listing.value?.refresh?.invoke()
    }

    override fun updateRequestParameters(parameters: ParticipantsRequestParameters): Boolean {
        // Equal parameters are ignored and reported as false, so no new listing is built.
        if (requestParameters.value == parameters)
            return false

        requestParameters.value = parameters
        return true
    }

    /**
     * Joined with the default separator, giving "user, user.avatar, group".
     */
    override fun getRequestedFields() = arrayOf("user","user.avatar", "group").joinToString()

    override fun getNetworkState() = networkState

    override fun getParticipants() = participants

    override fun getGroup() = group

    override fun retry() {
        listing.value?.retry?.invoke()
    }

}
