/*
 * Holds a challenge event id, named "challenge_event.id", and a status, both null by default, for
 * QueryMap.
 */
package com.dradatro.android.network.events.domain.filter

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

public class UserStatusFilterRemote(
    @QueryMapName("challenge_event.id") var challengeId: String? = null,
    @QueryMapName("status") var status: String? = null,
) : QueryMap() {

    /**
     * Returns "filter", the same key EventFilter uses.
     */
    override fun getKey(): String =
        KEY

    private companion object {
        @Deprecated("")
        const val KEY = "filter"
    }
}
