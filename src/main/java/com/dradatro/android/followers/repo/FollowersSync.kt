/*
 * Keeps a process-wide, in-memory cache of social user lists and their counts, keyed by strings
 * that getKey derives from a KeyProvider. Each key has a stored SocialUsers and a nullable users
 * StateFlow, plus a nullable count StateFlow in a separate map; all are created lazily on first
 * access. addUsers and setUsers fill the stored data and publish counts. onConnectionStateChanged
 * then walks every key seen so far, updating or removing the affected user and pushing the new
 * list to the users flow of each list other than the one the change came from. Separate flows hold
 * follow-request "seen" flags and a Facebook-connection flag.
 */
package com.dradatro.android.followers.repo

import com.dradatro.android.followers.connectionstate.ConnectionsChangedEvent
import com.dradatro.android.followers.data.SocialConnection
import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.followers.data.SocialUserDirection
import com.dradatro.android.followers.data.SocialUsers
import com.dradatro.android.followers.discovery.suggestions.usecases.OnFacebookConnectionChangedUseCase
import com.dradatro.android.followers.requestcount.FollowRequestsSeenLocation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

object FollowersSync {

    /**
     * data always holds the current list for the key; flow carries only lists pushed by
     * onConnectionStateChanged and is null after setUsers or resetUsersFlow.
     */
    private data class FlowAndData(
        val flow: MutableStateFlow<SocialUsers?> = MutableStateFlow(null),
        var data: SocialUsers = SocialUsers(),
    )

    internal val countFlow = MutableStateFlow(0)
    internal val followRequestsSeen = MutableStateFlow(mapOf<FollowRequestsSeenLocation, Boolean>())

    private val flowAndDataByKey: MutableMap<String, FlowAndData> = mutableMapOf()
    /**
     * A null count means none has been published since creation or since resetCountFlow.
     */
    private val countFlowsByKey: MutableMap<String, MutableStateFlow<Int?>> = mutableMapOf()
    internal val facebookConnectionChanged: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    fun createFacebookConnectionChangedUseCase(): OnFacebookConnectionChangedUseCase {
        /**
         * Reset to null so that, through filterNotNull, the returned use case emits nothing until
         * a new value is set.
         */
        facebookConnectionChanged.value = null
        return OnFacebookConnectionChangedUseCaseImpl()
    }

    class OnFacebookConnectionChangedUseCaseImpl : OnFacebookConnectionChangedUseCase {
        override fun invoke() = facebookConnectionChanged.filterNotNull()
    }
    /**
     * getKey accepts only the two sub-interfaces; any other implementation of KeyProvider makes it
     * throw.
     */
    interface KeyProvider {
        interface OwnUser : KeyProvider {
            fun getDirection(): SocialUserDirection
            fun getStatus(): SocialConnectionStatus
        }

        interface Other : KeyProvider {
            val key: String
        }
    }

    /**
     * keyProvider names the list the action was taken from, or is null; a null connection means
     * none exists in that direction.
     */
    data class ConnectionStateChangedEvent(
        val userGuid: String,
        val inboundSocialConnection: SocialConnection?,
        val outboundSocialConnection: SocialConnection?,
        val keyProvider: KeyProvider?,
        val performedAction: ConnectionsChangedEvent.Action,
    )

    fun setFollowRequestsSeen(location: FollowRequestsSeenLocation, seen: Boolean) {
        /**
         * Puts into a copy, because mutating the current map in place would leave the StateFlow
         * value unchanged; writing a flag that is already set produces an equal map, and StateFlow
         * does not emit it.
         */
        followRequestsSeen.value = followRequestsSeen.value.toMutableMap().apply {
            put(location, seen)
        }
    }

    fun addUsers(
        keyProvider: KeyProvider,
        socialUsers: SocialUsers,
    ) {
        val key = getKey(keyProvider)
        val flowAndData = getFlowAndData(key)
        // The new page goes after the stored users, and overallCount comes from the new
        // page. Only the count flow is updated, not the users flow.
        val newData = socialUsers.copy(
            users = flowAndData.data.users + socialUsers.users
        )

        flowAndData.data = newData
        // For example, with 20 stored users and a new page of 20 whose overallCount is 57, the
        // stored list becomes 40 users and the count flow receives 57.
        getCountFlow(key).value = newData.overallCount
    }

    /**
     * Returns the same flow instance after clearing it, so a collector sees only counts published
     * afterwards.
     */
    fun resetCountFlow(keyProvider: KeyProvider): MutableStateFlow<Int?> {
        val key = getKey(keyProvider)
        val countFlow = getCountFlow(key)
        countFlow.value = null
        return countFlow

    }

    /**
     * For a key never filled this returns an empty SocialUsers and also registers the key, so
     * onConnectionStateChanged will visit it from then on.
     */
    fun getUsers(keyProvider: KeyProvider): SocialUsers {
        return getFlowAndData(getKey(keyProvider)).data
    }

    fun resetUsersFlow(keyProvider: KeyProvider): MutableStateFlow<SocialUsers?>  {
        return getFlowAndData(getKey(keyProvider)).let {
            it.flow.value = null
            it.flow
        }
    }

    /**
     * Replaces the stored list instead of appending, and clears any list previously pushed to the
     * users flow.
     */
    fun setUsers(keyProvider: KeyProvider, socialUsers: SocialUsers) {
        val key = getKey(keyProvider)
        getFlowAndData(key).let {
            it.flow.value = null
            it.data = socialUsers
        }
        getCountFlow(key).value = socialUsers.overallCount
    }

    fun onConnectionStateChanged(event: ConnectionStateChangedEvent) {
        // Each key visited already exists, so the getOrPut calls below never add to
        // flowAndDataByKey while it is being iterated.
        flowAndDataByKey.keys.forEach {
            // true when the change was made from the list stored under this key
            val changedViaSource = event.keyProvider?.let { keyProvider ->
                getKey(keyProvider) == it
            } ?: false

            when (it) {
                OWN_USER_INBOUND_KEY ->
                    applyConnectionChange(it, event, SocialUserDirection.INBOUND, changedViaSource)
                OWN_USER_OUTBOUND_KEY ->
                    applyConnectionChange(it, event, SocialUserDirection.OUTBOUND, changedViaSource)
                OWN_USER_INBOUND_PENDING_KEY ->
                    applyConnectionChange(it, event, SocialUserDirection.INBOUND, changedViaSource)
                OWN_USER_OUTBOUND_PENDING_KEY ->
                    applyConnectionChange(it, event, SocialUserDirection.OUTBOUND, changedViaSource)
                else -> {

                    val flowAndData = getFlowAndData(it)

                    val data = flowAndData.data

                    // A list that does not contain the user is left untouched.
                    data.users.indexOfFirst { it.guid == event.userGuid }.let usersListIndexFor@{ usersListIndex ->
                        if (usersListIndex < 0) {
                            return@usersListIndexFor
                        }

                        val newUsersList = data.users.toMutableList()
                        // Only the suggestions list drops a blocked user; every other non-own list
                        // keeps the entry with its new connections.
                        if (event.performedAction == ConnectionsChangedEvent.Action.BLOCK && it == SUGGESTIONS_KEY) {
                            newUsersList.removeAt(usersListIndex)
                        } else {
                            newUsersList[usersListIndex] = newUsersList[usersListIndex].withConnections(
                                inboundConnection = event.inboundSocialConnection,
                                outboundConnection = event.outboundSocialConnection
                            )
                        }

                        val newData = data.copy(
                            users = newUsersList
                        )
                        flowAndData.data = newData

                        // The source list only gets its stored data changed; its users flow is not
                        // updated.
                        if (!changedViaSource) {
                            flowAndData.flow.value = newData
                        }


                    }
                }
            }
        }
    }

    /**
     * Updates one own-user list. For example, with overallCount 10 and the user present in an
     * inbound list, an event whose inbound connection is null removes the entry (unless it came
     * from this list and is not a DECLINE), and the count drops to 9 in both the stored data and
     * the count flow.
     */
    private fun applyConnectionChange(
        key: String,
        event: ConnectionStateChangedEvent,
        direction: SocialUserDirection,
        changedViaSource: Boolean,
    ) {
        val flowAndData = getFlowAndData(key)

        val data = flowAndData.data

        val usersListIndex = data.users.indexOfFirst { it.guid == event.userGuid }

        val userWasFollowed = event.performedAction == ConnectionsChangedEvent.Action.ACCEPT


        var overallCount = data.overallCount

        if (usersListIndex >= 0) {

            val newUsersList = data.users.toMutableList()



            // Checks the connection matching the list's direction, so inbound lists react to the
            // inbound connection only.
            val shouldRemoveItem = when (direction) {
                SocialUserDirection.INBOUND -> {
                    event.inboundSocialConnection == null ||
                            event.inboundSocialConnection.status == SocialConnectionStatus.BLOCKED
                }

                SocialUserDirection.OUTBOUND -> {
                    event.outboundSocialConnection == null ||
                            event.outboundSocialConnection.status == SocialConnectionStatus.BLOCKED
                }
            }
            if (shouldRemoveItem) {
                // Coming from the source list, the entry stays visible unless the action is
                // DECLINE, but the count is still decremented.
                if (!changedViaSource || event.performedAction == ConnectionsChangedEvent.Action.DECLINE) {
                    newUsersList.removeAt(usersListIndex)
                }
                overallCount--
                getCountFlow(key).value = overallCount
            } else {
                newUsersList[usersListIndex] = newUsersList[usersListIndex].withConnections(
                    inboundConnection = event.inboundSocialConnection,
                    outboundConnection = event.outboundSocialConnection
                )
                // Only the own following list counts up, when a public-profile follow updates an
                // entry already in it.
                if (event.performedAction == ConnectionsChangedEvent.Action.FOLLOW_PUBLIC_PROFILE && key == OWN_USER_OUTBOUND_KEY) {
                    overallCount++
                    getCountFlow(key).value = overallCount
                }
            }

            // The adjusted count is stored as well, so the next change starts from it.
            val newData = data.copy(
                users = newUsersList,
                overallCount = overallCount
            )

            flowAndData.data = newData

            if (!changedViaSource) {
                flowAndData.flow.value = newData
            }
        } else if (userWasFollowed && key == OWN_USER_INBOUND_KEY && event.inboundSocialConnection?.status == SocialConnectionStatus.FOLLOWING) {
            overallCount++
            flowAndData.data =  data.copy(overallCount = overallCount)
            getCountFlow(key).value = overallCount

        }

    }

    private fun getFlowAndData(key: String) =
        flowAndDataByKey.getOrPut(key) {
            FlowAndData()
        }

    private fun getCountFlow(key: String) =
        countFlowsByKey.getOrPut(key) {
            MutableStateFlow(null)
        }

    /**
     * Maps each FOLLOWING or PENDING direction pair to a fixed key, for example INBOUND with
     * PENDING to the inbound-pending key; any other status throws.
     */
    private fun getKey(keyProvider: KeyProvider) = when (keyProvider) {
        is KeyProvider.OwnUser -> {
            when (Pair(keyProvider.getDirection(), keyProvider.getStatus())) {

                Pair(
                    SocialUserDirection.INBOUND,
                    SocialConnectionStatus.FOLLOWING
                ) -> OWN_USER_INBOUND_KEY
                Pair(
                    SocialUserDirection.OUTBOUND,
                    SocialConnectionStatus.FOLLOWING
                ) -> OWN_USER_OUTBOUND_KEY

                Pair(
                    SocialUserDirection.INBOUND,
                    SocialConnectionStatus.PENDING
                ) -> OWN_USER_INBOUND_PENDING_KEY

                Pair(
                    SocialUserDirection.OUTBOUND,
                    SocialConnectionStatus.PENDING
                ) -> OWN_USER_OUTBOUND_PENDING_KEY

                else -> {
                    error("Missing key for KeyProvider.OwnUser")
                }

            }
        }

        is KeyProvider.Other -> {
            keyProvider.key

        }

        else -> {
            error("Either KeyProvider.OwnUser or KeyProvider.Other must be used")
        }
    }

    /**
     * An Other key equal to one of these strings would be treated as an own-user list by
     * onConnectionStateChanged.
     */
    private const val OWN_USER_INBOUND_KEY = "ownUserInbound"
    private const val OWN_USER_OUTBOUND_KEY = "ownUserOutbound"
    private const val OWN_USER_INBOUND_PENDING_KEY = "ownUserInboundPending"
    private const val OWN_USER_OUTBOUND_PENDING_KEY = "ownUserOutboundPending"
   /**
    * getKey never returns this for OwnUser, so it can match only a key supplied by
    * KeyProvider.Other.
    */
   private const val SUGGESTIONS_KEY = "suggestions"
}
