/*
 * Stores one user's abilities in per-user list storage and refreshes them from the network.
 * downSyncAbilities wraps the fetch in a NetworkDataCache that gets a guard time of zero when
 * forced and GUARD_INTERVAL otherwise. The fetch block writes the result through abilitiesAccessor
 * and then reports success. Failures other than cancellation and CachedException are reported and
 * then swallowed. The companion's init registers a Gson mapper for Ability in the shared mappers
 * table when the companion is first initialized.
 */
package com.dradatro.android.abilities

import com.google.gson.Gson
import com.dradatro.android.abilities.network.RtNetworkAbilities
import com.dradatro.android.abilities.network.domain.Ability
import com.dradatro.android.properties.accessor.DefaultPropertyAccessor
import com.dradatro.android.properties.accessor.ListPropertyAccessor
import com.dradatro.android.properties.accessor.mapping.PropertyMapper
import com.dradatro.android.properties.accessor.mapping.mappers
import com.dradatro.android.util.BuildUtil
import com.dradatro.android.util.network.NetworkDataCache
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserAbilitiesService(private val userId: String) {
    internal val abilitiesAccessor = ListPropertyAccessor(
            Ability::class, DefaultPropertyAccessor.forUser(userId)
    )

    /**
     * Disabled entries map to null and are dropped by mapNotNull, as is any enabled name for which
     * fromString returns null.
     */
    class SpecialAbilitiesFlow(private val source: Flow<List<Ability>>) :
            Flow<List<com.dradatro.android.constants.Ability>> by source.map({ abilities ->
                abilities.mapNotNull { ability ->
                    if (ability.enabled) {
                        com.dradatro.android.constants.Ability.fromString(ability.name)
                    } else {
                        null
                    }
                }
            })

    suspend fun downSyncAbilities(forceUpdate: Boolean, trackingAttributes: AbilitiesTrackingAttributes) {
        try {
            // In a non-development build the unforced guard time is 24 × 60 × 60 × 1000 =
            // 86,400,000 ms.
            val guardTime = if (forceUpdate) 0L else GUARD_INTERVAL.value
            val networkDataCache = NetworkDataCache(userId, NETWORK_CACHE_IDENTIFIER, guardTime, true) {
                RtNetworkAbilities.fetchAbilities(userId).also {
                    // The write comes before the success report, so a failing write skips the
                    // report and reaches the general catch as a failure.
                    abilitiesAccessor.write(it)
                    // report only on success
                    val trackingEvent = AbilitiesTrackingEvent(
                            trackingAttributes.className,
                            trackingAttributes.codeLocation,
                            true, null
                    )
                    UserAbilitiesApm.reportEvent(trackingEvent)
                }
            }
            networkDataCache()
        } catch (e: CancellationException) {
            // This must come before the general Exception catch, or coroutine cancellation would
            // be swallowed and reported as a failed sync.
            throw e
        } catch (e: Exception) {
            // CachedException is the one exception not reported as a failure. Every exception but a
            // cancellation is swallowed here, so callers never see a failed sync.
            if (e !is NetworkDataCache.CachedException) {
                val trackingEvent = AbilitiesTrackingEvent(
                        trackingAttributes.className,
                        trackingAttributes.codeLocation,
                        false, e
                )
                UserAbilitiesApm.reportEvent(trackingEvent)
            }
        }
    }

    companion object {
        private const val NETWORK_CACHE_IDENTIFIER = "abilityRequest"

        /**
         * Being lazy, the build check runs only on the first read, and that value is kept; the
         * development value is 180,000 ms.
         */
        val GUARD_INTERVAL: Lazy<Long> = lazy {
            if (BuildUtil.isDevelopmentBuild()) {
                3 * 60 * 1000L // 3 min
            } else {
                24 * 60 * 60 * 1000L // 24 hours
            }
        }

        init {
            // stores abilities as JSON
            mappers[Ability::class] = object : PropertyMapper<Ability> {
                private val gson = Gson()

                override fun parse(s: String): Ability = gson.fromJson(s, Ability::class.java)

                override fun format(t: Ability): String = gson.toJson(t)
            }
        }
    }
}
