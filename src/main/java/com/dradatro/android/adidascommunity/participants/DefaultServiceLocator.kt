/*
 * Builds the participants repository from one shared group network API and one I/O thread pool.
 * Each call to createParticipantsRepo returns a new repository, but all of them share the same
 * executor and API.
 */
package com.dradatro.android.adidascommunity.participants

import com.dradatro.android.adidascommunity.participants.repo.CommunityParticipantsRepo
import com.dradatro.android.network.groups.RtNetworkGroups
import java.util.concurrent.Executors

abstract class DefaultServiceLocator {

    private val api by lazy { RtNetworkGroups }
    /**
     * The pool has five threads and is created once per locator.
     */
    private val ioExecutor = Executors.newFixedThreadPool(5)

    //==============================================================================================
    // repository
    //==============================================================================================

    fun createParticipantsRepo(): CommunityParticipantsRepo =
        CommunityParticipantsRepo(ioExecutor, api)

    //==============================================================================================
}
