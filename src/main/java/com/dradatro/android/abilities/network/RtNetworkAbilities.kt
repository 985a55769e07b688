/*
 * Public entry point that fetches one user's ability flags through the registered wrapper and
 * turns them into Ability values.
 */
package com.dradatro.android.abilities.network

import com.dradatro.android.abilities.network.domain.Ability
import com.dradatro.android.network.base.RtNetworkWrapper

object RtNetworkAbilities {

    suspend fun fetchAbilities(userGuid: String): List<Ability> {
        val abilities = (RtNetworkWrapper.getWrapper(RtNetworkAbilitiesInternal::class.java) as RtNetworkAbilitiesInternal)
            .getAbilities(userGuid)

        // The list follows the map's iteration order, and an empty map gives an empty list.
        return abilities.map { Ability(it.key, it.value) }
    }
}
