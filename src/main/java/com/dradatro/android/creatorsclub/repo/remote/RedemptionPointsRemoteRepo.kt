/*
 * Fetches the redemption points balance and the points journal from RedemptionPointsApiService,
 * running each call on the IO dispatcher. Both methods pass the same three arguments: a fixed
 * code, then the user country and user id from RtMembership.config. Neither method keeps state
 * between calls, so each fetch asks for whichever member the config holds at that moment.
 */
package com.dradatro.android.creatorsclub.repo.remote

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.network.RedemptionPointsApiService
import com.dradatro.android.creatorsclub.network.data.redeemablepoints.RedeemablePointsJournalNetwork
import com.dradatro.android.creatorsclub.network.data.redeemablepoints.RedemptionPointsBalanceNetwork
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.withContext

class RedemptionPointsRemoteRepo internal constructor(val redemptionPointsApiService: RedemptionPointsApiService) {

    /**
     * Set to Dispatchers.Main and Dispatchers.IO here rather than passed in, and the getters read
     * them on each access; only ioDispatcher is used in this class.
     */
    private val dispatchers: CoroutineDispatchers = object : CoroutineDispatchers {
        override val mainDispatcher: MainCoroutineDispatcher
            get() = Dispatchers.Main
        override val ioDispatcher: CoroutineDispatcher
            get() = Dispatchers.IO
    }

    suspend fun fetchPointsBalance(): RedemptionPointsBalanceNetwork {
        return withContext(dispatchers.ioDispatcher) {
            // Country and user id are read from RtMembership.config on every call, so config
            // changes apply to the next fetch.
            redemptionPointsApiService.getPointsBalance(
                "ADI", RtMembership.config.userCountry,
                RtMembership.config.userId
            )
        }
    }

    /**
     * Switches to the same thread and reads the same config values as fetchPointsBalance; it
     * differs only in calling the journal endpoint.
     */
    suspend fun fetchPointsJournal(): RedeemablePointsJournalNetwork {
        return withContext(dispatchers.ioDispatcher) {
            redemptionPointsApiService.getPointsJournal(
                "ADI", RtMembership.config.userCountry,
                RtMembership.config.userId
            )
        }
    }
}
