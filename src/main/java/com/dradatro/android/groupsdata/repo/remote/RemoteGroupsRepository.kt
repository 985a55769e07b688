/*
 * Exposes the remote group operations behind the repository contract: listing groups and
 * invitations, creating, fetching and updating groups, uploading avatars, and answering
 * invitations or terms. Every method checks connectivity when it is called and returns an
 * immediate NoConnectionError if offline. The four list and avatar calls wrap the network call in
 * defer, so it starts at subscription, and convert any failure through ErrorMapper into a group
 * error class. The other six return the network Single or Completable unchanged, so their errors
 * arrive in whatever form the network layer raises. userId is fixed at construction and supplies
 * the user for the per-user calls.
 */
package com.dradatro.android.groupsdata.repo.remote

import com.dradatro.android.groupsdata.repo.RepositoryContract
import com.dradatro.android.network.groups.RtNetworkGroupsReactive
import com.dradatro.android.network.groups.data.error.ErrorMapper
import com.dradatro.android.network.groups.data.error.NoConnectionError
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.GroupStatistics
import com.dradatro.android.network.groups.domain.GroupType
import com.dradatro.android.util.connectivity.ConnectivityReceiver

import io.reactivex.Completable
import io.reactivex.Single

class RemoteGroupsRepository(
        private val connectivityReceiver: ConnectivityReceiver,
        internal val userId: String,
) : RepositoryContract.RemoteGroupsRepository {

    override fun getGroupsWithInvitation(): Single<List<Group>> {
        if (!connectivityReceiver.isConnected())
            return Single.error(NoConnectionError())

        // The defer makes the network call start at subscription. onErrorResumeNext then swaps any
        // raw throwable for ErrorMapper's group error before subscribers see it.
        return Single.defer { RtNetworkGroupsReactive.getGroupsWithInvitations(userId) }
                .onErrorResumeNext { error: Throwable -> Single.error(ErrorMapper.mapThrowableToGroupErrorClass(error)) }
    }

    override fun uploadAvatar(groupId: String, avatarUrl: String?): Completable {
        if (!connectivityReceiver.isConnected()) return Completable.error(
                NoConnectionError()
        )

        // avatarUrl may be null and is passed through to the upload as given.
        return Completable.defer { RtNetworkGroupsReactive.uploadGroupAvatar(groupId, avatarUrl) }
                .onErrorResumeNext { error: Throwable -> Completable.error(ErrorMapper.mapThrowableToGroupErrorClass(error)) }
    }

    override fun acceptInvitation(group: Group): Completable {
        if (!connectivityReceiver.isConnected())
            return Completable.error(NoConnectionError())

        // getInvitation()!! runs while the method is called, so a group without an invitation
        // throws right here instead of producing a failed Completable.
        return RtNetworkGroupsReactive.reactToInvitation(
                group.getId(),
                group.getInvitation()!!.id,
                "accept"
        )
    }

    override fun acceptTermsOfServiceOfGroup(groupId: String?): Completable {
        if (!connectivityReceiver.isConnected())
            return Completable.error(NoConnectionError())

        // groupId is nullable here and goes to acceptGroup unchecked, together with the stored
        // userId.
        return RtNetworkGroupsReactive.acceptGroup(userId, groupId)
    }

    override fun declineInvitation(group: Group): Completable {
        if (!connectivityReceiver.isConnected())
            return Completable.error(NoConnectionError())
        // This uses the same call as acceptInvitation, differing only in the "decline" reaction
        // string, and the same !! rule applies to the invitation.
        return RtNetworkGroupsReactive.reactToInvitation(
                group.getId(),
                group.getInvitation()!!.id,
                "decline"
        )
    }

    override fun getAdidasGroups(types: List<GroupType>): Single<List<Group>> {
        if (!connectivityReceiver.isConnected())
            return Single.error(NoConnectionError())

        // The types list is forwarded as given, and any failure is mapped through ErrorMapper like
        // getGroups.
        return Single.defer { RtNetworkGroupsReactive.getAdidasGroups(userId, types) }
                .onErrorResumeNext { error: Throwable -> Single.error(ErrorMapper.mapThrowableToGroupErrorClass(error)) }
    }

    override fun createGroup(name: String, descriptionShort: String, avatarUrl: String?): Single<Group> {
        if (!connectivityReceiver.isConnected())
            return Single.error(NoConnectionError())

        return RtNetworkGroupsReactive.createGroup(
                name,
                descriptionShort,
                avatarUrl
        )
    }

    override fun getGroup(id: String): Single<Pair<Group, GroupStatistics>> {
        if (!connectivityReceiver.isConnected())
            return Single.error(NoConnectionError())

        // The group and its statistics come back as a pair, and errors are not mapped.
        return RtNetworkGroupsReactive.showGroup(id)
    }

    override fun getGroups(list: List<GroupType>): Single<List<Group>> {
        if (!connectivityReceiver.isConnected())
            return Single.error(NoConnectionError())

        // This matches getAdidasGroups in shape, and only the network call differs.
        return Single.defer { RtNetworkGroupsReactive.getGroups(userId, list) }
                .onErrorResumeNext { error: Throwable -> Single.error(ErrorMapper.mapThrowableToGroupErrorClass(error)) }
    }

    override fun updateGroupDetails(groupId: String, updatedName: String, updatedDescriptionShort: String, avatarUrl: String?): Single<Group> {
        if (!connectivityReceiver.isConnected())
            return Single.error(NoConnectionError())

        // The result is the group as returned by the update call, with avatarUrl allowed to be
        // null.
        return RtNetworkGroupsReactive.updateGroup(groupId, updatedName, updatedDescriptionShort, avatarUrl)
    }
}
