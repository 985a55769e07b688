/*
 * Combines a local group cache with a remote source for a single user. Most calls go straight to
 * the remote repository, but create and edit also write the returned group into the local store on
 * success. getGroups first streams cached groups and then the remote list. Its two subscriptions
 * share a lock, a completion flag and the last shown list, so a late local read cannot replace the
 * remote result.
 */
package com.dradatro.android.groupsdata.repo

import android.content.Context
import com.dradatro.android.groupsdata.repo.local.LocalGroupsRepository
import com.dradatro.android.groupsdata.repo.remote.RemoteGroupsRepository
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.GroupStatistics
import com.dradatro.android.network.groups.domain.GroupType
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.GlobalScope

class GroupsRepository(
    context: Context,
    userId: String
) : RepositoryContract.GroupsRepository {

    private val localRepository: RepositoryContract.LocalGroupsRepository
    private val remoteRepository: RepositoryContract.RemoteGroupsRepository

    /**
     * Only the remote repository receives the connectivity monitor; the local repository gets the
     * context and the user id.
     */
    init {
        val connectionReceiverState =
            ConnectivityReceiver.createConnectionStateMonitor(context.applicationContext, GlobalScope)
        localRepository = LocalGroupsRepository(context, userId)
        remoteRepository = RemoteGroupsRepository(
            connectionReceiverState,
            userId
        )
    }

    override fun getGroupsWithInvitation(): Single<List<Group>> {
        return remoteRepository.getGroupsWithInvitation()
    }

    override fun uploadAvatar(groupId: String, filePath: String?): Completable {
        return remoteRepository.uploadAvatar(groupId, filePath)
    }

    override fun acceptInvitation(group: Group): Completable {
        return remoteRepository.acceptInvitation(group)
    }

    override fun acceptTermsOfServiceOfGroup(groupId: String?): Completable {
        return remoteRepository.acceptTermsOfServiceOfGroup(groupId)
    }

    override fun declineInvitation(group: Group): Completable {
        return remoteRepository.declineInvitation(group)
    }

    override fun getAdidasGroups(types: List<GroupType>): Single<List<Group>> {
        return remoteRepository.getAdidasGroups(types)
    }

    override fun createGroup(name: String, descriptionShort: String, seeMoreLink: String): Single<Group> {
        return remoteRepository.createGroup(
            name,
            descriptionShort,
            seeMoreLink.takeIf { it.isNotBlank() }
        )
            .doOnSuccess {
                // doOnSuccess runs before downstream subscribers receive the group, so the cache
                // already holds it when they react. On error, nothing is written.
                localRepository.addOrUpdateGroup(it)
            }
    }

    override fun editGroup(
        name: String,
        description: String,
        groupId: String,
        seeMoreLink: String
    ): Single<Group> {
        return remoteRepository.updateGroupDetails(
            groupId,
            name,
            description,
            seeMoreLink.takeIf { it.isNotBlank() }
        )
            .doOnSuccess {
                // The cache is updated the same way as in createGroup, and only after the server
                // has accepted the edit.
                localRepository.addOrUpdateGroup(it)
            }
    }

    override fun getGroup(groupId: String): Single<Pair<Group, GroupStatistics>> {
        return remoteRepository.getGroup(groupId)
    }

    override fun getGroups(types: List<GroupType>): Observable<List<Group>> {
        return Observable.create { emitter ->
            var isCompleted = false
            // Both callbacks read and write isCompleted and currentList, possibly on different
            // threads, so every access holds this lock.
            val lock = Any()
            // This holds whatever local list was last emitted. It stays empty when the cache had
            // no groups of the requested types.
            var currentList: List<Group> = emptyList()
            // The local repository reads synchronously; its groups of the asked types are read on
            // subscription.
            Observable.fromCallable { localRepository.getGroups().filter { it.getType() in types } }
                .subscribeBy(
                    onNext = { localGroups ->
                        synchronized(lock) {
                            localGroups.size
                            // Local groups are only shown until the remote result arrived
                            if (!isCompleted && localGroups.isNotEmpty()) {
                                currentList = localGroups
                                emitter.onNext(localGroups)
                            }
                        }
                    },
                    onError = { emitter.onError(it) }
                )
            remoteRepository.getGroups(types)
                .subscribeBy(
                    onSuccess = { remoteGroups ->
                        synchronized(lock) {
                            remoteGroups.size
                            // Setting this under the lock makes any local emission that arrives
                            // later skip its onNext.
                            isCompleted = true
                            // Despite its name, areGroupListsEqual returns true when the lists
                            // differ. The remote list is therefore cached and emitted when it
                            // differs from what was shown or when nothing local was shown. For
                            // example, a local [A with 5 members] against a remote [A with 6] is
                            // emitted, while an identical list only completes.
                            if (areGroupListsEqual(this, currentList, remoteGroups) || currentList.isEmpty()) {
                                // The cache is replaced only together with the emission, so
                                // identical lists leave the stored rows untouched.
                                localRepository.updateGroups(remoteGroups)
                                emitter.onNext(remoteGroups)
                            }
                            // Completion is signalled whether or not the remote list was emitted.
                            emitter.onComplete()
                        }
                    },
                    onError = { emitter.onError(it) }
                )
        }
    }

    companion object {
        // Returns true if the lists differ in size or in any group's name, description, logo or member count
        fun areGroupListsEqual(groupsRepository: GroupsRepository, remoteList: List<Group>, localList: List<Group>): Boolean {
            if (remoteList.size != localList.size) {
                return true
            }
            // zip pairs the groups by position, so the same groups in a different order count as
            // different. For example, [A, B] against [B, A] compares A with B.
            return remoteList.zip(localList).any {
                (remoteGroup, localGroup) ->
                areGroupsEqual(remoteGroup, localGroup)
            }
        }

        /**
         * Returns true when the name, description, logo URL or member count differ; any other
         * field, such as the image URL, is ignored.
         */
        private fun areGroupsEqual(remoteGroup: Group, localGroup: Group): Boolean {
            return !(remoteGroup.getName() == localGroup.getName() &&
                remoteGroup.getDescription() == localGroup.getDescription() &&
                remoteGroup.getLogoUrl() == localGroup.getLogoUrl() &&
                remoteGroup.getMemberCount() == localGroup.getMemberCount())
        }
    }
}
